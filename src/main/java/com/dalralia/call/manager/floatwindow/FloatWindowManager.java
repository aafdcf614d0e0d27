/*
 * Owns the floating call window: it builds a shared FloatWindowConfig and
 * WindowManager.LayoutParams from screen density, creates one FloatCellView bound to both, adds it
 * as a system overlay on the first successful updateWindow and removes it in destroyFloatWindow.
 * Whether the window is shown is held in a static flag shared by every instance, and each show or
 * hide sends a broadcast whose action is the package name plus a suffix, with an isShow extra. The
 * other public methods forward hold, mute, call time and video info to the cell view, most only
 * when a value changed or the window is showing.
 */
package com.dalralia.call.manager.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.log.L;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.toast.ToastUtil;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import lib.permission.overlay.helper.FloatPermissionHelper;

public class FloatWindowManager {

    private static final String TAG = "FloatWindowManager";

    public static final String REQUEST_PERMISSION_ACTION_SUFFIX =
            ".ACTION_REQUEST_FLOAT_PERMISSION";
    /**
     * Appended to the package name to form the show/hide broadcast action.
     */
    private static final String SHOW_WINDOW_ACTION_SUFFIX = ".ACTION_SHOW_FLOAT_WINDOW";

    public static final int MODE_VIDEO = 0;
    public static final int MODE_AUDIO = 1;

    private FloatWindowConfig config;
    private Activity activity;


    private WindowManager.LayoutParams layoutParams;
    private FloatCellView cellView;
    private WindowManager windowManager;

    /**
     * Static, so isShowing works without an instance and all managers share it; set true only
     * after addView succeeds and false after removal.
     */
    private static boolean floatShowing = false;

    public FloatWindowManager(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        init();
    }

    private void createCellView() {
        cellView = new FloatCellView(activity, config, layoutParams);
        // A tap on the overlay calls backToCallActivity.
        cellView.setFloatWindowClickListener(this::backToCallActivity);
    }

    /**
     * 悬浮窗口尺寸、位置
     */
    private void initConfig() {
        config = new FloatWindowConfig();
        config.screenWidth = ScreenUtils.getScreenWidth(activity);
        config.screenHeight = ScreenUtils.getScreenHeight(activity);
        //显示
        config.mode = MODE_VIDEO;

        //视频窗口： 160 * 90
        config.videoWidth = DensityUtils.dp2px(activity, 160);
        // Divides before multiplying, so the remainder is dropped: 160 dp at 2.75x is 440 px, 440
        // / 16 = 27, times 9 gives 243 instead of 247.5.
        config.videoHeight = config.videoWidth / 16 * 9;
        config.audioWidth = DensityUtils.dp2px(activity, 64);
        // Lets the audio panel's height follow its content.
        config.audioHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        config.margin = DensityUtils.dp2px(activity, 16);
        config.statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        // Equal to the status bar height, so dragging cannot move the window up over the status
        // bar.
        config.minY = ScreenUtils.getStatusBarHeight(activity);
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL keep key focus in the app below and pass touches
        // outside the overlay to the windows behind it; KEEP_SCREEN_ON holds the screen on while
        // the overlay is attached.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_SCALED
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0 以上需要加入
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // Either type needs overlay permission; without it addView throws, which updateWindow
            // catches.
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Measures x and y from the top-left corner, the same frame as the raw coordinates
        // FloatCellView uses when dragging.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // Starts at the 160 x 90 dp video size, just below the status bar.
        layoutParams.width = DensityUtils.dp2px(activity, 160);
        layoutParams.height = DensityUtils.dp2px(activity, 90);
        layoutParams.x = 0;
        layoutParams.y = ScreenUtils.getStatusBarHeight(activity);
    }

    public static boolean isShowing() {
        return floatShowing;
    }

    private void sendHideBroadcast() {
        Intent intent = new Intent(activity.getPackageName() + SHOW_WINDOW_ACTION_SUFFIX);
        intent.putExtra("isShow", false);
        activity.sendBroadcast(intent);
    }

    private void sendShowBroadcast() {
        Intent intent = new Intent(activity.getPackageName() + SHOW_WINDOW_ACTION_SUFFIX);
        intent.putExtra("isShow", true);
        activity.sendBroadcast(intent);
    }

    /**
     * 从悬浮窗口点击进入通话界面
     */
    public void backToCallActivity() {
        // Sends two broadcasts: the start-call action that FloatWindowService's receiver listens
        // for, and a fixed action. It does not remove the overlay, and any exception is only
        // logged.
        L.i(TAG, "checkIsNeedBackToCallActivity");
        try {
            Intent i = new Intent(activity.getPackageName() + FloatWindowService.START_CALL_ACTION_SUFFIX);
            activity.sendBroadcast(i);
            Intent floatCallIntent = new Intent();
            floatCallIntent.setAction("jalrovik.floatcall.action");
            activity.sendBroadcast(floatCallIntent);
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "e.getMessage(): " + e.getMessage());
        }

    }

    public void showHoldReason(String text) {
        cellView.setHoldReason(text);
    }

    public long getLayoutId() {
        return cellView.getLayoutId();
    }

    /**
     * Order matters: config and layoutParams must exist before createCellView passes them to the
     * view.
     */
    public void init() {
        initConfig();
        initLayoutParams();
        createCellView();
    }

    public void destroyFloatWindow() {
        L.i(TAG, "destroyFloatWindow called");
        try {
            // The flag is cleared and the hide broadcast sent whenever the flag was set, even if
            // the view was no longer attached; an exception during removal leaves the flag set.
            if (windowManager != null && cellView != null && floatShowing) {
                if (cellView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(cellView);
                }
                floatShowing = false;
                sendHideBroadcast();
            }
        } catch (Exception ex) {
            L.i(TAG, "exception: " + ex.getMessage());
        }
    }

    /**
     * Applies mode, mute and hold changes by comparing with config, then adds the view if it is
     * not yet shown. A mode change sets width to 160 or 64 dp, height to 90 dp in both, and relays
     * out only an attached view.
     */
    public void updateWindow(boolean isHolding, int mode, boolean localAudioMuted) {
        if (config.mode != mode) {  //更新显示模式
            config.mode = mode;
            //视频通话
            if (config.mode == MODE_VIDEO) {
                //视频窗口： 160 * 90
                layoutParams.width = DensityUtils.dp2px(activity, 160);
            } else {
                layoutParams.width = DensityUtils.dp2px(activity, 64);
            }
            layoutParams.height = DensityUtils.dp2px(activity, 90);
            cellView.setMode(config.mode);
            if (floatShowing && windowManager != null && cellView.isAttachedToWindow()) {
                windowManager.updateViewLayout(cellView, layoutParams);
            }
        }
        //静音状态  音频
        if (localAudioMuted != config.audioMuted) {
            config.audioMuted = localAudioMuted;
            cellView.setMuted(localAudioMuted);
        }

        //holding
        if (isHolding != config.holding) {
            config.holding = isHolding;
            cellView.setHoldState(isHolding, config.audioMuted);
        }

        // Shows the window at most once; if addView fails a permission toast appears and the flag
        // stays false, so the next call tries again.
        if (windowManager != null && cellView != null && layoutParams != null
            && !floatShowing) {
            try {
                windowManager.addView(cellView, layoutParams);
                floatShowing = true;
                sendShowBroadcast();
            } catch (Exception e) {
                L.i(TAG, "windowManager.addView failed : " + e.getMessage());
                ToastUtil.showToast(activity,
                    R.string.string_float_permission_content);
            }
        }
    }

    public void updateSdkLayoutInfo(VideoInfo sdkLayoutInfo) {
        // 当前显示为音频模式时，不更新布局
        if (floatShowing && config.mode == MODE_VIDEO) {
            cellView.setSDKLayoutInfo(sdkLayoutInfo);
        }
    }

    /**
     * Unlike updateWindow, writes the hold flag and updates the view without comparing or checking
     * whether the window is shown.
     */
    public void setHoldMode(boolean isHold, boolean isMuted) {
        config.holding = isHold;
        cellView.setHoldState(isHold, isMuted);
    }

    public void updateVideoMuteState(boolean isLocalMuted, String stateMsg) {
        if (floatShowing && config.mode == MODE_VIDEO) {
            cellView.setVideoMuted(isLocalMuted, stateMsg);
        }
    }

    /**
     * Does not update config.audioMuted, so the next updateWindow still compares against the older
     * value.
     */
    public void setAudioMute(boolean isLocalMute) {
        if (floatShowing) {
            cellView.setMuted(isLocalMute);
        }
    }

    public void updateCallTime(String callTime) {
        // Only audio mode shows the call time.
        if (config.mode == MODE_AUDIO) {
            cellView.setCallTime(callTime);
        }
    }

    /**
     * Skipped when the activity is finishing; OK asks the permission helper to request overlay
     * permission and prints any exception, and cancel does nothing.
     */
    public static void showRequestPermissionDialog(FragmentActivity fragmentActivity) {
        if (!fragmentActivity.isFinishing()) {
            DoubleButtonDialog.showDialogWithGravity(fragmentActivity.getSupportFragmentManager(),
                fragmentActivity.getString(R.string.string_float_permission_title),
                fragmentActivity.getString(R.string.string_float_permission_content),
                Gravity.START,
                fragmentActivity.getString(com.jalrovik.net.R.string.string_dialog_ok),
                fragmentActivity.getString(com.jalrovik.net.R.string.string_dialog_cancel),
                new DoubleButtonDialog.ButtonClickListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        FloatPermissionHelper permissionHelper = FloatPermissionHelper.getInstance();
                        try {
                            permissionHelper.applyPermission(fragmentActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                    }
                }, "showRequestPermissionDialog");
        }
    }
}
