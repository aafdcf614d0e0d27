/*
 * Holds typed references to the 22 views of the contact_frame_header layout and gives static ways
 * to obtain an instance, either by inflating that layout or by wrapping a view already inflated
 * from it. The overloads without a component argument fetch DataBindingUtil's default component
 * and forward to the component-taking versions. Those versions call ViewDataBinding with
 * R.layout.contact_frame_header. A concrete subclass supplies the views through the protected
 * constructor, and this class only stores them.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Every view field is final and set once in the constructor, so the references stay fixed for the
 * life of the binding.
 */
public abstract class ContactFrameHeaderBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout availableCmrLayout;

  @androidx.annotation.NonNull
  public final TextView availableCmrName;

  @androidx.annotation.NonNull
  public final Button btJumpToInvite;

  @androidx.annotation.NonNull
  public final TextView entName;

  @androidx.annotation.NonNull
  public final TextView entNamePrefix;

  @androidx.annotation.NonNull
  public final RelativeLayout entNameView;

  @androidx.annotation.NonNull
  public final TextView groupName;

  @androidx.annotation.NonNull
  public final ImageView headAvailableCmrImg;

  @androidx.annotation.NonNull
  public final ImageView headGroupImg;

  @androidx.annotation.NonNull
  public final ImageView headImg;

  @androidx.annotation.NonNull
  public final ImageView imageMonitor;

  @androidx.annotation.NonNull
  public final ImageView inviteRedtip;

  @androidx.annotation.NonNull
  public final ImageView ivImage;

  @androidx.annotation.NonNull
  public final TextView name;

  @androidx.annotation.NonNull
  public final RelativeLayout relaInvite;

  @androidx.annotation.NonNull
  public final RelativeLayout relaSelfNemo;

  @androidx.annotation.NonNull
  public final RelativeLayout relaVideoMonitor;

  @androidx.annotation.NonNull
  public final RelativeLayout selfGroup;

  @androidx.annotation.NonNull
  public final TextView tvAddTip;

  @androidx.annotation.NonNull
  public final TextView tvInviteJoin;

  @androidx.annotation.NonNull
  public final TextView tvMonitor;

  @androidx.annotation.NonNull
  public final View viewFirstLine;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
   * subclass will use. The views are stored in the order received, so a subclass must pass them in
   * exactly this parameter order.
   */
  protected ContactFrameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout availableCmrLayout, TextView availableCmrName, Button btJumpToInvite,
      TextView entName, TextView entNamePrefix, RelativeLayout entNameView, TextView groupName,
      ImageView headAvailableCmrImg, ImageView headGroupImg, ImageView headImg,
      ImageView imageMonitor, ImageView inviteRedtip, ImageView ivImage, TextView name,
      RelativeLayout relaInvite, RelativeLayout relaSelfNemo, RelativeLayout relaVideoMonitor,
      RelativeLayout selfGroup, TextView tvAddTip, TextView tvInviteJoin, TextView tvMonitor,
      View viewFirstLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableCmrLayout = availableCmrLayout;
    this.availableCmrName = availableCmrName;
    this.btJumpToInvite = btJumpToInvite;
    this.entName = entName;
    this.entNamePrefix = entNamePrefix;
    this.entNameView = entNameView;
    this.groupName = groupName;
    this.headAvailableCmrImg = headAvailableCmrImg;
    this.headGroupImg = headGroupImg;
    this.headImg = headImg;
    this.imageMonitor = imageMonitor;
    this.inviteRedtip = inviteRedtip;
    this.ivImage = ivImage;
    this.name = name;
    this.relaInvite = relaInvite;
    this.relaSelfNemo = relaSelfNemo;
    this.relaVideoMonitor = relaVideoMonitor;
    this.selfGroup = selfGroup;
    this.tvAddTip = tvAddTip;
    this.tvInviteJoin = tvInviteJoin;
    this.tvMonitor = tvMonitor;
    this.viewFirstLine = viewFirstLine;
  }

  /**
   * With attachToRoot true the inflated view is added to root. Otherwise root, which may be null,
   * only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static ContactFrameHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view gets no layout parameters
   * from a container.
   */
  @androidx.annotation.NonNull
  public static ContactFrameHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from contact_frame_header, using the default component.
   */
  public static ContactFrameHeaderBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component through untyped along with this layout's resource id.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ContactFrameHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.contact_frame_header, root, attachToRoot, component);
  }

  /**
   * Same as above with a null parent and attachToRoot false.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static ContactFrameHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.contact_frame_header, null, false, component);
  }

  /**
   * The cast assumes the view came from contact_frame_header. The layout id is passed so that the
   * lookup can check against it.
   */
  @Deprecated
  public static ContactFrameHeaderBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (ContactFrameHeaderBinding)bind(component, view, R.layout.contact_frame_header);
  }
}
