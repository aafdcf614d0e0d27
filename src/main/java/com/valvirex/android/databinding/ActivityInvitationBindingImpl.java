/*
 * Turns the activity_invitation view tree into a binding. The public constructor has
 * ViewDataBinding.mapBindings fill a 31-slot array, and the private constructor casts each slot
 * into the parent's fields. The two views the parent does not name, the root and the share text
 * view, are kept here. State is a single long of dirty bits guarded by synchronized (this): value
 * 2 marks a new meetingActivity and value 4 marks a full invalidation. Setters and invalidateAll
 * set bits and call requestRebind; executeBindings later takes and clears the bits and acts only
 * on mask 6.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.meeting.StartMeetingViewModel;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;

/**
 * Concrete binding for activity_invitation. Its one expression is the share view's click, bound
 * to the meetingActivity's showInviteShareDialog.
 */
public class ActivityInvitationBindingImpl extends ActivityInvitationBinding {

  /**
   * Null because the layout includes no other layouts; mapBindings receives it as is.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots 1 to 29, with slot 0 as the root LinearLayout; the share view, which has no
   * id, is tagged binding_30. The size passed to mapBindings must be 31, one more than the highest
   * slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each number is the index the private constructor reads from bindings, so a slot changed here
    // must be changed in the matching cast too.
    sViewsWithIds.put(R.id.image_close, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_conf_set, 3);
    sViewsWithIds.put(R.id.subjectHint, 4);
    sViewsWithIds.put(R.id.et_subject, 5);
    sViewsWithIds.put(R.id.iv_subject_clear, 6);
    sViewsWithIds.put(R.id.layoutTime, 7);
    sViewsWithIds.put(R.id.tv_time, 8);
    sViewsWithIds.put(R.id.iv_time_arrow, 9);
    sViewsWithIds.put(R.id.layoutDuration, 10);
    sViewsWithIds.put(R.id.tv_Duration, 11);
    sViewsWithIds.put(R.id.tv_rand_meeting, 12);
    sViewsWithIds.put(R.id.switch_random, 13);
    sViewsWithIds.put(R.id.view_random, 14);
    sViewsWithIds.put(R.id.layout_meeting_pwd, 15);
    sViewsWithIds.put(R.id.tv_meeting_pwd, 16);
    sViewsWithIds.put(R.id.view_space, 17);
    sViewsWithIds.put(R.id.layout_meeting, 18);
    sViewsWithIds.put(R.id.text_meeting, 19);
    sViewsWithIds.put(R.id.tv_meeting_number, 20);
    sViewsWithIds.put(R.id.linear_right, 21);
    sViewsWithIds.put(R.id.meeting_status, 22);
    sViewsWithIds.put(R.id.layout_pwd, 23);
    sViewsWithIds.put(R.id.tv_pwd_tip, 24);
    sViewsWithIds.put(R.id.tv_alter_pwd, 25);
    sViewsWithIds.put(R.id.image_arrow, 26);
    sViewsWithIds.put(R.id.txtCalendar, 27);
    sViewsWithIds.put(R.id.switchCalendar, 28);
    sViewsWithIds.put(R.id.bt_invite, 29);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 4.
   */
  private long mDirtyFlags = -1L;

  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  /**
   * Only executeBindings uses this field, to attach or remove the click listener.
   */
  @androidx.annotation.NonNull
  private final android.widget.TextView mboundView30;

  /**
   * mapBindings walks the tree under root once and returns an array of length 31 indexed by slot.
   */
  public ActivityInvitationBindingImpl(
      @androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  /**
   * Passes 0 as the local field count because nothing here is observed; onFieldChange always
   * returns false to match.
   */
  private ActivityInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[29]
        , (android.widget.EditText) bindings[5]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[21]
        , (android.view.View) bindings[22]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Switch) bindings[28]
        , (android.widget.Switch) bindings[13]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[27]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[17]
        );
    // The tags mapBindings relied on are cleared on the root and the share view once they are
    // captured. setRootTag then stores this binding on root so a later bind on the same view can
    // find it.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mboundView30 = (android.widget.TextView) bindings[30];
    this.mboundView30.setTag(null);
    setRootTag(root);
    // Schedules the first pass. With the flags at 4, the test in executeBindings (4 & 6 = 4)
    // passes, so the listener is set even before any activity is supplied, to null in that case.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs: 4 alone already satisfies mask 6, so any pending bit 2 adds
      // nothing.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Locked because setters write the flags under the same monitor; this is true right after
    // construction, since the flags hold 4.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Id 2 goes to the presenter setter and 3 to the activity setter. Any other id leaves both
    // untouched and returns false, so the caller knows it was not consumed. A value of the wrong
    // class throws ClassCastException at the cast.
    if (2 == variableId) {
      setMeetingPresenter((StartMeetingViewModel) variable);
    }
    else if (3 == variableId) {
      setMeetingActivity((StartMeetingActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMeetingPresenter(
      @androidx.annotation.Nullable StartMeetingViewModel meetingPresenter) {
    // Only stores the reference, with no dirty bit and no requestRebind; no binding expression
    // here reads the presenter.
    this.meetingPresenter = meetingPresenter;
  }

  @Override
  public void setMeetingActivity(
      @androidx.annotation.Nullable StartMeetingActivity meetingActivity) {
    this.meetingActivity = meetingActivity;
    synchronized (this) {
      // Value 2 records the activity change. Example: after a completed pass the flags are 0, this
      // makes them 2, and 2 & 6 = 2 lets the next pass rebind the listener.
      mDirtyFlags |= 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and then zeroing under the lock means a setter that runs during the pass sets fresh
    // bits and schedules another pass, instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final StartMeetingActivity activity = meetingActivity;
    if ((dirtyFlags & 6) != 0) {
      // A null activity removes the listener. Otherwise the method reference captures this
      // activity instance, so a later setMeetingActivity needs another pass to replace it.
      mboundView30.setOnClickListener(activity == null ? null : activity::showInviteShareDialog);
    }
  }

}
