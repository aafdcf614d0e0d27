/*
 * Entry point the call screen uses to drive the floating window: it wraps a FloatWindowManager
 * built for the same activity together with the overlay permission helper. checkShowFloatWindow
 * shows or refreshes the window in audio or video mode, or asks for permission when it is missing;
 * the other methods log and forward hold, mute, call time and video info. It also picks which
 * video layout to show and leaves the window either by broadcast or by starting the meeting
 * activity directly.
 */
package com.dalralia.call.manager.floatwindow;

import android.content.Intent;
import android.log.L;
import android.view.Gravity;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.valvirex.android.intent.IntentActions;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.net.util.StringUtils;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

import lib.permission.overlay.helper.FloatPermissionHelper;

public class FloatWindowPresenter {
    private static final String TAG = "FloatWindowPresenter";

    private FloatPermissionHelper permissionHelper;
    private FloatWindowManager floatWindowManager;
    private AppCompatActivity activity;

    public FloatWindowPresenter(AppCompatActivity activity) {
        this.activity = activity;
        this.floatWindowManager = new FloatWindowManager(activity);
        this.permissionHelper = FloatPermissionHelper.getInstance();
    }

    /**
     * The manager reports -1 when no video is set, so a layoutId of -1 matches then.
     */
    public boolean isFloatMode(int layoutId) {
        return floatWindowManager.getLayoutId() == layoutId;
    }

    public void showHoldHint(boolean isMuted) {
        L.i(TAG, "showHoldHint");
        floatWindowManager.setHoldMode(true, isMuted);
    }

    /**
     * Removes the window first; the following null info is then ignored by the manager, which
     * forwards it only while shown.
     */
    public void dismissFloatWindow() {
        L.i(TAG, "dismissFloatWindow");
        floatWindowManager.destroyFloatWindow();
        floatWindowManager.updateSdkLayoutInfo(null);
    }

    public boolean isFloatShowing() {
        return FloatWindowManager.isShowing();
    }

    public boolean hasOverlayPermission() {
        return permissionHelper.hasPermission(activity);
    }

    public void showHoldReason(String holdReason) {
        floatWindowManager.showHoldReason(holdReason);
    }

    public void hideHoldHint(boolean isMuted) {
        L.i(TAG, "hideHoldHint");
        floatWindowManager.setHoldMode(false, isMuted);
    }

    /**
     * Removes the window, then starts JalrovikMeetingActivity with the incoming-call action.
     */
    public void backToMainActivity() {
        L.i(TAG, "backToMainActivity");
        floatWindowManager.destroyFloatWindow();
        Intent intent = new Intent(activity, JalrovikMeetingActivity.class);
        intent.setAction(IntentActions.Call.INCOMING);
        activity.startActivity(intent);
        floatWindowManager.updateSdkLayoutInfo(null);
    }

    public void updateAudioState(boolean mute) {
        L.i(TAG, "updateAudioState:" + mute);
        floatWindowManager.setAudioMute(mute);
    }

    /**
     * In video mode the mute state comes from videoInfo.isAudioMuted when info is present, else
     * the local flag. updateWindow runs first because updateSdkLayoutInfo applies only once the
     * window is showing, so if addView fails the info is not applied.
     */
    public void checkShowFloatWindow(boolean hold, boolean isAudioMode, boolean isLocalAudioMuted,
        VideoInfo videoInfo) {
        L.i(TAG, "checkIsNeedShowFloatWindow isAudioMode:" + isAudioMode
            + ", sdkLayoutInfo:" + videoInfo);
        if (hasOverlayPermission()) {
            if (isAudioMode) {
                floatWindowManager.updateWindow(hold, FloatWindowManager.MODE_AUDIO,
                    isLocalAudioMuted);
            } else {
                floatWindowManager.updateWindow(hold, FloatWindowManager.MODE_VIDEO, videoInfo!=null?videoInfo.isAudioMuted:isLocalAudioMuted);
                floatWindowManager.updateSdkLayoutInfo(videoInfo);
            }
        } else {
            //没有覆盖权限，弹框
            showRequestPermissionDialog(activity);
        }
    }

    public void updateCallTime(String time) {
        // Null becomes empty, so startsWith below always has a string.
        if (time==null) {
            time = "";
        }
        // Removes one leading zero-hour part: "00:12:34" becomes "12:34", and "00:00:05" becomes
        // "00:05".
        if (time.startsWith("00:")) {
            time = time.substring(3);
        }
        floatWindowManager.updateCallTime(time);
    }

    /**
     * OK asks the permission helper to request overlay permission; cancel does nothing.
     */
    private void showRequestPermissionDialog(FragmentActivity fragmentActivity) {
        L.i(TAG, "showRequestPermissionDialog");
        DoubleButtonDialog.showDialogWithGravity(fragmentActivity.getSupportFragmentManager(),
            fragmentActivity.getString(R.string.string_float_permission_title),
            fragmentActivity.getString(R.string.string_float_permission_content),
            Gravity.START,
            fragmentActivity.getString(com.jalrovik.net.R.string.string_dialog_ok),
            fragmentActivity.getString(com.jalrovik.net.R.string.string_dialog_cancel),
            new DoubleButtonDialog.ButtonClickListener() {
                @Override
                public void onPrimaryButtonClicked(Button button) {
                    FloatPermissionHelper.getInstance().applyPermission(fragmentActivity);
                }

                @Override
                public void onSecondButtonClicked(Button button) {
                }
            }, "showRequestPermissionDialog");
    }

    public void updateSdkLayoutInfo(VideoInfo videoInfo) {
        L.i(TAG, "updateSDKLayoutInfo:" + videoInfo);
        floatWindowManager.updateSdkLayoutInfo(videoInfo);
    }

    public void updateVideoMuteState(boolean isLocalMuted, String stateMsg) {
        L.i(TAG, "updateVideoMuteState:" + isLocalMuted + ", reason:" + stateMsg);
        floatWindowManager.updateVideoMuteState(isLocalMuted, stateMsg);
    }

    public void backToCallActivity() {
        L.i(TAG, "backToCallActivity");
        // Same action FloatWindowService listens for, written out instead of using
        // START_CALL_ACTION_SUFFIX.
        Intent intent = new Intent(activity.getPackageName() + ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY");
        activity.sendBroadcast(intent);
    }

    /**
     * 根据当前的视频布局信息返回窗口视频显示信息
     */
    @Nullable
    public SDKLayoutInfo selectLayoutInfo(List<SDKLayoutInfo> sdkLayoutInfoList,
        @NonNull String currentLayoutId) {
        // Picks by priority; for example with [A active speaker, B remote id "x", C content] and
        // currentLayoutId "x", C is returned; without C, B; with an empty id, A; with none of
        // these, the first. A null or empty list returns null.
        if (sdkLayoutInfoList == null || sdkLayoutInfoList.size() == 0) {
            return null;
        }
        // 优先级：内容 > 当前layoutId > 主讲 > 第一个
        for (SDKLayoutInfo sdkLayoutInfo : sdkLayoutInfoList) {
            if (sdkLayoutInfo.isContent()) {
                return sdkLayoutInfo;
            }
        }
        // An empty id skips the id match and goes straight to the speaker check.
        if (StringUtils.isNotEmpty(currentLayoutId)) {
            for (SDKLayoutInfo sdkLayoutInfo : sdkLayoutInfoList) {
                if (currentLayoutId.equals(sdkLayoutInfo.getRemoteID())) {
                    return sdkLayoutInfo;
                }
            }
        }
        for (SDKLayoutInfo sdkLayoutInfo : sdkLayoutInfoList) {
            if (sdkLayoutInfo.isActiveSpeaker()) {
                return sdkLayoutInfo;
            }
        }
        return sdkLayoutInfoList.get(0);
    }
}
