/*
 * Maps the meeting layout's views into a 56-slot array and passes those slots to the superclass
 * constructor as typed fields, wrapping slot 54 in a ViewStubProxy. Two variables, a
 * MeetingViewModel presenter and an activity, are stored but never read by executeBindings. Dirty
 * state is one long guarded by the binding's own lock: construction and invalidateAll set it to 4,
 * hasPendingBindings reports whether it is nonzero, and executeBindings clears it before
 * forwarding to the stub's binding.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import app.meeting.viewmodel.MeetingViewModel;

/**
 * Binds the meeting call layout to the view fields of JalrovikMeetingBinding. It holds no bound
 * expressions. The only work done at bind time is forwarding to the statistics stub's binding once
 * that stub has been inflated.
 */
public class MeetingCallBinding extends JalrovikMeetingBinding  {

    /**
     * Null because no included layout here needs a binding of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 through 3 do not
     * appear here, so those views are picked up by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_refresh, 4);
        sViewsWithIds.put(R.id.progress_dialog, 5);
        sViewsWithIds.put(R.id.operation_volume_brightness, 6);
        sViewsWithIds.put(R.id.layer_slide_left, 7);
        sViewsWithIds.put(R.id.layout_phone_call, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
        sViewsWithIds.put(R.id.pager_indicator, 10);
        sViewsWithIds.put(R.id.image_index, 11);
        sViewsWithIds.put(R.id.layout_index_tip, 12);
        sViewsWithIds.put(R.id.tv_index, 13);
        sViewsWithIds.put(R.id.fragment_container, 14);
        sViewsWithIds.put(R.id.on_hold_content, 15);
        sViewsWithIds.put(R.id.share_content_view, 16);
        sViewsWithIds.put(R.id.layout_notification_container, 17);
        sViewsWithIds.put(R.id.live_container, 18);
        sViewsWithIds.put(R.id.live_img, 19);
        sViewsWithIds.put(R.id.tv_live_text, 20);
        sViewsWithIds.put(R.id.recordingbar, 21);
        sViewsWithIds.put(R.id.isChairmanMode, 22);
        sViewsWithIds.put(R.id.request_speak_bar, 23);
        sViewsWithIds.put(R.id.layout_lock_people, 24);
        sViewsWithIds.put(R.id.isMuteSpeaker, 25);
        sViewsWithIds.put(R.id.videostatus_bar, 26);
        sViewsWithIds.put(R.id.sign_answer_bar, 27);
        sViewsWithIds.put(R.id.layout_calling_status, 28);
        sViewsWithIds.put(R.id.inviteCallNum, 29);
        sViewsWithIds.put(R.id.viewInviteCall, 30);
        sViewsWithIds.put(R.id.request_speak_view, 31);
        sViewsWithIds.put(R.id.inviteView, 32);
        sViewsWithIds.put(R.id.conf_invite_other, 33);
        sViewsWithIds.put(R.id.invitation_call_view, 34);
        sViewsWithIds.put(R.id.sharescreen_layout, 35);
        sViewsWithIds.put(R.id.state_sharescreen_icon, 36);
        sViewsWithIds.put(R.id.state_sharescreen_txt, 37);
        sViewsWithIds.put(R.id.hold_meeting_toolbar, 38);
        sViewsWithIds.put(R.id.webview_hostMeeting, 39);
        sViewsWithIds.put(R.id.state_shareimage_layoutindacate, 40);
        sViewsWithIds.put(R.id.list_indicate, 41);
        sViewsWithIds.put(R.id.meeting_ctrl_danmaku, 42);
        sViewsWithIds.put(R.id.inOutReminder, 43);
        sViewsWithIds.put(R.id.message_bubble, 44);
        sViewsWithIds.put(R.id.float_mic_view, 45);
        sViewsWithIds.put(R.id.call_toolbar, 46);
        sViewsWithIds.put(R.id.waiting_room_bubble, 47);
        sViewsWithIds.put(R.id.monitor_control, 48);
        sViewsWithIds.put(R.id.conf_answer_view, 49);
        sViewsWithIds.put(R.id.conf_setting, 50);
        sViewsWithIds.put(R.id.filter_setting, 51);
        sViewsWithIds.put(R.id.conversation_roster, 52);
        sViewsWithIds.put(R.id.conversation_statics, 53);
        sViewsWithIds.put(R.id.view_statistics_info, 54);
        sViewsWithIds.put(R.id.dtmf, 55);
    }
    /**
     * Final, so it can be set only in the private constructor, after the super call has returned.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks the root's view tree once and places into the returned array each view
     * whose id is in sViewsWithIds, or whose tag names a slot. Slots for views that are not found
     * stay null.
     */
    public MeetingCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 56: the highest slot used, 55, plus one. A new id mapped to slot 56
        // also needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the superclass's parameter order, not slot order: slot 46 comes first
     * and slot 55 last. A new view therefore needs both a slot and a matching position in that
     * constructor. Each cast throws ClassCastException if the view at that slot has a different
     * type in the layout.
     */
    private MeetingCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalralia.call.widget.CallToolbar) bindings[46]
            , (com.dalralia.call.widget.call.ConfAnswerView) bindings[49]
            , (com.dalralia.call.widget.call.AddOtherConference) bindings[33]
            , (com.dalralia.call.widget.call.CallSettingView) bindings[50]
            , (com.valvirex.android.activity.base.widget.CallRosterView) bindings[52]
            , (com.valvirex.android.activity.base.widget.CallStatisticsView) bindings[53]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.dalralia.call.widget.call.FaceFilterSettingView) bindings[51]
            , (com.dalralia.call.widget.call.FloatMicView) bindings[45]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[38]
            , (android.widget.ImageView) bindings[11]
            , (com.dalralia.call.widget.call.RemiderDanmuView) bindings[43]
            , (com.dalralia.call.widget.call.InvitationCallView) bindings[34]
            , (android.widget.TextView) bindings[29]
            , (com.dalralia.call.widget.call.addmore.AddMore) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.GridView) bindings[41]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (com.dalralia.call.widget.danmaku.DanmakuView) bindings[42]
            , (com.dalralia.chat.view.MessageBubbleView) bindings[44]
            , (com.valvirex.android.activity.call.view.IPCControlView) bindings[48]
            , (com.valvirex.android.activity.call.OnHoldContentView) bindings[15]
            , (android.view.View) bindings[6]
            , (com.valvirex.android.activity.base.widget.ViewPageIndicator) bindings[10]
            , (android.view.View) bindings[5]
            , (com.dalralia.call.widget.call.RecordingBar) bindings[21]
            , (com.dalralia.call.widget.call.RequestSpeakBar) bindings[23]
            , (com.dalralia.call.widget.call.RequestSpeakView) bindings[31]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.dalralia.call.widget.share.ShareContentView) bindings[16]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.dalralia.call.widget.call.SignAnswerBar) bindings[27]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (com.dalralia.call.widget.call.VideoStatusBar) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (com.dalralia.call.widget.ViewPagerNoSlide) bindings[9]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[54])
            , (com.dalralia.call.widget.call.WaitingRoomBubbleView) bindings[47]
            , (android.webkit.WebView) bindings[39]
            , (android.widget.FrameLayout) bindings[55]
        );
        // Views found by tag get their tags cleared once they are mapped. The root, slot 0, is kept
        // in this class because the superclass takes no parameter for it.
        this.relativeLayoutTop.setTag(null);
        this.relativeLayoutBottom.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speakerLayout.setTag(null);
        // Links the binding the proxy creates on inflation back to this binding.
        this.viewStubProxy.setContainingBinding(this);
        // Stores this binding in the root's tag, so looking up the binding from the root view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings. This runs after the
        // field initializer, so the flags hold 4 rather than -1 once construction ends.
        invalidateAll();
    }
    // Invalidate flag for use in executeBindings
    private long mDirtyFlags = -1;
    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use to write
     * them. After construction this returns true until executeBindings clears the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 4 goes to setPresenter and id 2 goes to setActivity. Any other id returns false,
     * telling the caller this layout does not use it. A value of the wrong type throws
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPresenter((MeetingViewModel) variable);
        }
        else if (2 == variableId) {
            setActivity((JalrovikMeetingActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Only stores the view model; it marks nothing dirty and requests no rebind, and
     * executeBindings never reads it.
     */
    @Override
    public void setPresenter(@Nullable MeetingViewModel Presenter) {
        this.presenter = Presenter;
    }

    /**
     * As with setPresenter, the activity is stored and no rebind follows.
     */
    @Override
    public void setActivity(@Nullable JalrovikMeetingActivity Activity) {
        this.activity = Activity;
    }


    /**
     * The flags are set before requestRebind, so hasPendingBindings already reports true while the
     * scheduled pass is waiting to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Returns false for every change because the superclass was given 0 local fields, so nothing
     * observable is registered to call this.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are cleared first, so an invalidateAll that lands while the stub's binding runs
     * leaves them nonzero again, and its requestRebind schedules another pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub at slot 54 inflates, so before that a pass only clears
        // the flags. Afterwards the stub's binding runs its pending bindings right away instead of
        // waiting for its own scheduled pass.
        if (viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
        }
    }
}
