/*
 * Defines the abstract binding type for the activity_invitation layout. It holds a final reference
 * to each named view in that layout, two bindable variables, and static factories that either
 * inflate the layout or attach to a view that already exists. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_invitation, and
 * uses DataBindingUtil's default component when none is given. The views are fixed at construction
 * and never reassigned. Only the two variables change afterwards, through setters a subclass must
 * supply, and the getters return whatever was last stored.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.meeting.StartMeetingViewModel;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;

/**
 * Holds no rebinding logic of its own; which variable changes trigger a rebind is left to the
 * subclass that implements the two abstract setters.
 */
public abstract class ActivityInvitationBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the argument of the same
   * name, so it refers to the same view object for the binding's whole life.
   */
  @androidx.annotation.NonNull
  public final Button inviteButton;

  @androidx.annotation.NonNull
  public final EditText subjectEdit;

  @androidx.annotation.NonNull
  public final ImageView arrowImage;

  @androidx.annotation.NonNull
  public final ImageView closeImage;

  @androidx.annotation.NonNull
  public final ImageView subjectClearImage;

  @androidx.annotation.NonNull
  public final ImageView timeArrowImage;

  @androidx.annotation.NonNull
  public final LinearLayout durationLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout meetingLayout;

  @androidx.annotation.NonNull
  public final LinearLayout meetingPwdLayout;

  @androidx.annotation.NonNull
  public final LinearLayout pwdLayout;

  @androidx.annotation.NonNull
  public final LinearLayout timeLayout;

  @androidx.annotation.NonNull
  public final LinearLayout rightLayout;

  @androidx.annotation.NonNull
  public final View meetingStatusView;

  @androidx.annotation.NonNull
  public final TextView subjectHintText;

  @androidx.annotation.NonNull
  public final Switch calendarSwitch;

  @androidx.annotation.NonNull
  public final Switch randomSwitch;

  @androidx.annotation.NonNull
  public final TextView meetingText;

  @androidx.annotation.NonNull
  public final TextView alterPwdText;

  @androidx.annotation.NonNull
  public final TextView confSetText;

  @androidx.annotation.NonNull
  public final TextView durationText;

  @androidx.annotation.NonNull
  public final TextView meetingNumberText;

  @androidx.annotation.NonNull
  public final TextView meetingPwdText;

  @androidx.annotation.NonNull
  public final TextView pwdTipText;

  @androidx.annotation.NonNull
  public final TextView randMeetingText;

  @androidx.annotation.NonNull
  public final TextView timeText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView calendarText;

  @androidx.annotation.NonNull
  public final View randomView;

  @androidx.annotation.NonNull
  public final View spaceView;

  /**
   * Protected so the subclass setter can write it directly; it stays null until
   * setMeetingPresenter runs. ActivityInvitationBindingImpl stores it without marking anything
   * dirty, so changing it causes no rebind.
   */
  @androidx.databinding.Bindable
  protected StartMeetingViewModel meetingPresenter;

  /**
   * ActivityInvitationBindingImpl reads this when it rebinds the share view's click listener; a
   * null value there leaves that view with no listener.
   */
  @androidx.databinding.Bindable
  protected StartMeetingActivity meetingActivity;

  /**
   * The view arguments must arrive in exactly this order. Many share a type (several TextView,
   * LinearLayout and ImageView parameters), so a swapped pair still compiles but puts the wrong
   * view in a field. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button inviteButton, EditText subjectEdit, ImageView arrowImage, ImageView closeImage,
      ImageView subjectClearImage, ImageView timeArrowImage, LinearLayout durationLayout,
      RelativeLayout meetingLayout, LinearLayout meetingPwdLayout, LinearLayout pwdLayout,
      LinearLayout timeLayout, LinearLayout rightLayout, View meetingStatusView,
      TextView subjectHintText, Switch calendarSwitch, Switch randomSwitch, TextView meetingText,
      TextView alterPwdText, TextView confSetText, TextView durationText,
      TextView meetingNumberText, TextView meetingPwdText, TextView pwdTipText,
      TextView randMeetingText, TextView timeText, TextView titleText, TextView calendarText,
      View randomView, View spaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteButton = inviteButton;
    this.subjectEdit = subjectEdit;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.subjectClearImage = subjectClearImage;
    this.timeArrowImage = timeArrowImage;
    this.durationLayout = durationLayout;
    this.meetingLayout = meetingLayout;
    this.meetingPwdLayout = meetingPwdLayout;
    this.pwdLayout = pwdLayout;
    this.timeLayout = timeLayout;
    this.rightLayout = rightLayout;
    this.meetingStatusView = meetingStatusView;
    this.subjectHintText = subjectHintText;
    this.calendarSwitch = calendarSwitch;
    this.randomSwitch = randomSwitch;
    this.meetingText = meetingText;
    this.alterPwdText = alterPwdText;
    this.confSetText = confSetText;
    this.durationText = durationText;
    this.meetingNumberText = meetingNumberText;
    this.meetingPwdText = meetingPwdText;
    this.pwdTipText = pwdTipText;
    this.randMeetingText = randMeetingText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.calendarText = calendarText;
    this.randomView = randomView;
    this.spaceView = spaceView;
  }

  /**
   * Abstract so the concrete class decides whether storing a new presenter should schedule a
   * rebind.
   */
  public abstract void setMeetingPresenter(
      @androidx.annotation.Nullable StartMeetingViewModel meetingPresenter);

  /**
   * Returns the last value passed to setMeetingPresenter, or null before any call.
   */
  @androidx.annotation.Nullable
  public StartMeetingViewModel getMeetingPresenter() {
    return meetingPresenter;
  }

  public abstract void setMeetingActivity(
      @androidx.annotation.Nullable StartMeetingActivity meetingActivity);

  @androidx.annotation.Nullable
  public StartMeetingActivity getMeetingActivity() {
    return meetingActivity;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component to the four-argument
   * inflate.
   */
  @androidx.annotation.NonNull
  public static ActivityInvitationBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated tree is added to root; when it is
   * false, the tree is returned without being added.
   */
  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityInvitationBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_invitation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned binding's root view is not attached anywhere until
   * the caller adds it.
   */
  @androidx.annotation.NonNull
  public static ActivityInvitationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ActivityInvitationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_invitation, null, false, component);
  }

  /**
   * For a view already inflated from activity_invitation; supplies the default component.
   */
  public static ActivityInvitationBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvitationBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for the given layout id, and the cast narrows it
    // to this type, throwing ClassCastException if the result is another binding class.
    return (ActivityInvitationBinding)ViewDataBinding.bind(component, view, R.layout.activity_invitation);
  }
}
