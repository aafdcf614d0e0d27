/*
 * Holds typed references to the seventeen views of R.layout.activity_video_preview, with no
 * bindable variables, and supplies the same static inflate and bind entry points as the other
 * bindings in this package. The protected constructor takes the views in a fixed positional order
 * and copies them into public final fields. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.ButtonStyle;

public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ButtonStyle joinMeetingButton;
  @NonNull
  public final CheckBox allowPreviewCheckBox;
  @NonNull
  public final ImageView audioImageView;
  @NonNull
  public final ImageView videoImageView;
  @NonNull
  public final LinearLayout closeLayout;
  @NonNull
  public final LinearLayout muteLayout;
  @NonNull
  public final RelativeLayout noVideoLayout;
  @NonNull
  public final FrameLayout videoPreviewLayout;
  @NonNull
  public final View dividerLine;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final RelativeLayout titleBar;
  @NonNull
  public final TextView leaveMeetingText;
  @NonNull
  public final TextView meetingPreviewTipText;
  @NonNull
  public final TextView noEnterMeetingVideoMuteText;
  @NonNull
  public final TextView previewTitleText;
  @NonNull
  public final TextView userNameText;
  @NonNull
  public final RoundedImageView userAvatorImage;

  /**
   * The argument order does not follow the field order; the Impl passes array slots in exactly
   * this sequence, so a reordering must change both places.
   */
  protected ActivityVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonStyle joinMeetingButton, CheckBox allowPreviewCheckBox, ImageView audioImageView,
      ImageView videoImageView, LinearLayout closeLayout, LinearLayout muteLayout,
      RelativeLayout noVideoLayout, FrameLayout videoPreviewLayout, View dividerLine,
      RelativeLayout rootLayout, RelativeLayout titleBar, TextView leaveMeetingText,
      TextView previewTitleText, TextView previewTipText, TextView titleNoVideoText,
      TextView titleUserNameText, RoundedImageView userAvatorImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinMeetingButton = joinMeetingButton;
    this.allowPreviewCheckBox = allowPreviewCheckBox;
    this.audioImageView = audioImageView;
    this.videoImageView = videoImageView;
    this.closeLayout = closeLayout;
    this.muteLayout = muteLayout;
    this.noVideoLayout = noVideoLayout;
    this.videoPreviewLayout = videoPreviewLayout;
    this.dividerLine = dividerLine;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.leaveMeetingText = leaveMeetingText;
    // From here parameter names and fields differ: with the Impl's arguments,
    // meetingPreviewTipText gets slot 12 (tv_meeting_preview_tip), noEnterMeetingVideoMuteText
    // slot 5 (tv_no_enter_meeting_video_mute), previewTitleText slot 14 (tv_preview_title) and
    // userNameText slot 4 (tv_user_name).
    this.meetingPreviewTipText = previewTitleText;
    this.noEnterMeetingVideoMuteText = previewTipText;
    this.previewTitleText = titleNoVideoText;
    this.userNameText = titleUserNameText;
    this.userAvatorImage = userAvatorImage;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates against root's layout params; the view is added to root only if attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here or in the root-less variant, so the layout id is always
    // activity_video_preview.
    return ViewDataBinding.<ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.activity_video_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view's layout params are not applied until it is placed in a
    // container.
    return ViewDataBinding.<ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.activity_video_preview, null, false, component);
  }

  @Deprecated
  public static ActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated activity_video_preview layout.
    return (ActivityVideoPreviewBinding) ViewDataBinding.bind(component, view, R.layout.activity_video_preview);
  }
}
