/*
 * Shows a draggable floating call window that holds either a video cell or a small audio panel,
 * and reports taps on it. One touch listener on both panels turns raw screen coordinates into new
 * x/y values in the WindowManager.LayoutParams, with y kept at or below config.minY, and calls the
 * click listener when a gesture ends within the system touch slop. The config and layoutParams
 * objects are shared with FloatWindowManager, so mode, hold and mute flags written on either side
 * are seen by both. While a VideoInfo is set, a self-reposting runnable refreshes the video frame
 * about every 66 ms until cancelRefresh runs or null info arrives.
 */
package com.dalralia.call.manager.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.log.L;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.valvirex.android.R;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;

public class FloatCellView extends RelativeLayout {

    private static final String TAG = "FloatCellView";

    /**
     * Latest raw screen position of the pointer, set on ACTION_DOWN and on every ACTION_MOVE;
     * isTap and moveWindow read it.
     */
    private float rawX;
    private float rawY;
    /**
     * Smallest y the window may be moved to, copied from config.minY in initWindow.
     */
    private int minY = 0;
    /**
     * Touch offset inside the touched panel at ACTION_DOWN; moveWindow subtracts it so the grabbed
     * point stays under the finger.
     */
    private float downX;
    private float downY;
    private FloatWindowConfig config;
    private FloatWindowClickListener clickListener;
    /**
     * The same LayoutParams object the manager passes to addView, so changing x/y here and calling
     * updateViewLayout moves the overlay.
     */
    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager = null;
    private RelativeLayout rootLayout;
    private VideoCell videoCell;
    private RelativeLayout audioLayout;
    private ImageView audioIcon;
    private TextView callTimeText;
    private TextView holdText;

    /**
     * Each run refreshes one frame and posts itself again through scheduleRefresh, so the loop
     * continues until removeCallbacks clears it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoCell != null) {
                videoCell.refreshFrame();
                scheduleRefresh();
            }
        }
    };

    /**
     * Raw screen position at ACTION_DOWN, the fixed baseline for the tap test.
     */
    private float downRawX;
    private float downRawY;

    /**
     * Leaves config, layoutParams and the child views unset; only the three-argument constructor
     * inflates the layout.
     */
    public FloatCellView(Context context) {
        super(context);
    }

    public FloatCellView(Context context, FloatWindowConfig config, WindowManager.LayoutParams layoutParams) {
        super(context, null);

        // config must be assigned before initWindow and inflateViews, which read config.minY and
        // config.mode.
        this.config = config;
        this.layoutParams = layoutParams;

        initWindow();
        inflateViews();
    }

    private void initWindow() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        minY = config.minY;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void inflateViews() {
        // Passing this as the root attaches the inflated layout as children of this view.
        View view =
            LayoutInflater.from(getContext()).inflate(R.layout.layout_call_video_float_window, this);
        rootLayout = view.findViewById(R.id.float_root_view);
        videoCell = view.findViewById(R.id.float_cell_vc);

        audioLayout = view.findViewById(R.id.float_audio_rl);
        audioIcon = view.findViewById(R.id.ic_audio_call_iv);
        callTimeText = view.findViewById(R.id.call_time_tv);
        holdText = view.findViewById(R.id.float_hold_text);

        // Both panels share one listener, so dragging and tapping work in either mode.
        videoCell.setOnTouchListener(touchListener);
        audioLayout.setOnTouchListener(touchListener);

        ViewCompat.setElevation(rootLayout, 12.0F);

        // Applies the initial size, background and panel visibility from config.mode.
        setMode(config.mode);
    }

    /**
     * Becomes true once the pointer has left the touch slop during the current gesture; from then
     * on each move drags the window.
     */
    private boolean downState = false;

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downState = false;
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                rawX = downRawX;
                rawY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                // Before the drag starts, a move only tests the slop, so the move that crosses it
                // does not move the window; for example, with an 8 px slop, moves of 5 px then 12
                // px keep the tap candidate and then start the drag, and the window first moves on
                // the next event.
                if (!downState) {
                    boolean tap = isTap();
                    if (!tap) {
                        downState = true;
                    }
                } else {
                    moveWindow();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Judged only by the final position, so a drag that ends back within the slop of
                // its start also counts as a click.
                if (isTap()) {
                    notifyClick();
                }
                downState = false;
                break;
            default:
                break;
        }
        return true;
    };

    private static final int DRAG_SLOP = 15;

    private boolean isTap() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Uses the platform's density-scaled touch slop; each axis is tested on its own, so the
        // tap area is a square around the down point.
        int dragSlop = configuration.getScaledTouchSlop();
        return Math.abs(downRawX - rawX) <= dragSlop &&
            Math.abs(downRawY - rawY) <= dragSlop;
    }

    private void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    private void moveWindow() {
        // With gravity TOP|START these are offsets from the top-left corner; for example rawX 300
        // and downX 40 give x 260, and rawY 50, downY 30 with minY 60 give y 20, which is raised
        // to 60. Only the top edge is bounded.
        int xInScreen = (int) (rawX - downX);
        int yInScreen = (int) (rawY - downY);
        yInScreen = (yInScreen < minY) ? minY : yInScreen;
        updatePosition(xInScreen, yInScreen);
    }

    /**
     * Writes into the shared layoutParams, so a later updateViewLayout from the manager keeps this
     * dragged position.
     */
    private synchronized void updatePosition(int x, int y) {
        if (windowManager != null) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(this,
                layoutParams);  //刷新显示
        }
    }

    public void scheduleRefresh() {
        // Removing first leaves at most one pending refresh; a 66 ms delay gives about 15 frames
        // per second.
        removeCallbacks(refreshRunnable);
        postDelayed(refreshRunnable, 66);
    }

    public long getLayoutId() {
        // Returns -1 while no VideoInfo is set, otherwise the shown participant's id.
        return videoCell.getVideoInfo() == null ? -1 : videoCell.getVideoInfo().participantId;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setCallTime(String time) {
        if (callTimeText == null) {
            L.e(TAG, "timeTv is null!");
            return;
        }

        // Ignored while holding, so the hold text that setHoldState puts in the same view stays
        // visible.
        if (config.holding) {
            L.e(TAG, "mode is hold!");
            return;
        }
        callTimeText.setText(time);
    }

    public void setFloatWindowClickListener(FloatWindowClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Non-null info marks the cell as a float cell, binds it and starts the refresh loop; null
     * stops the loop.
     */
    public void setSDKLayoutInfo(VideoInfo videoInfo) {
        if (videoInfo != null && videoCell != null) {
            videoCell.setIsFloatWindowCell(true);
            videoCell.setLayoutInfo(videoInfo);
            scheduleRefresh();
        } else {
            cancelRefresh();
            L.i(TAG, "sdk layout info is null!");
        }
    }

    public void cancelRefresh() {
        removeCallbacks(refreshRunnable);
    }

    /**
     * Writes config.mode before switching, because setMuted and setHoldState choose their branch
     * from it. Video mode uses the fixed config size; audio mode uses audioWidth with a
     * wrap-content height.
     */
    public void setMode(int mode) {
        config.mode = mode;
        if (mode == FloatWindowManager.MODE_VIDEO) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.videoWidth,
                config.videoHeight);
            rootLayout.setLayoutParams(params);
            rootLayout.setBackgroundColor(Color.WHITE);
            //切换显示
            audioLayout.setVisibility(GONE);
            videoCell.setVisibility(VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.audioWidth,
                config.audioHeight);
            rootLayout.setLayoutParams(params);
            rootLayout.setBackgroundResource(com.jalrovik.net.R.drawable.bg_dialog);
            // Makes the audio icon match the hold state or config.audioMuted whenever the audio
            // panel is shown.
            if (config.holding) {
                setHoldState(true, config.audioMuted);
            } else {
                setMuted(config.audioMuted);
            }
            //切换显示
            videoCell.setVisibility(GONE);
            audioLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * In audio mode this swaps the panel icon; in video mode it is passed to the video cell.
     */
    public void setMuted(boolean muted) {
        if (config.mode == FloatWindowManager.MODE_AUDIO) {
            audioIcon.setImageResource(muted ? R.drawable.ic_float_audio_mute_red
                : R.drawable.ic_float_audio_phone);
        } else {
            //videoCell
            videoCell.setMuteAudio(muted);
        }
    }

    /**
     * In audio mode the hold label is always hidden; holding shows a pause icon and puts the hold
     * string in place of the call time, and unholding restores only the icon, leaving that text
     * until the next setCallTime. In video mode only the hold label's visibility changes.
     */
    public void setHoldState(boolean hold, boolean muteAudio) {
        if (config.mode == FloatWindowManager.MODE_AUDIO) {
            holdText.setVisibility(View.GONE);
            if (hold) {
                audioIcon.setImageResource(R.drawable.ic_float_audio_pause);
                callTimeText.setText(R.string.string_float_audio_hold);
            } else {
                audioIcon.setImageResource(muteAudio ? R.drawable.ic_float_audio_mute_red
                    : R.drawable.ic_float_audio_phone);
            }
        } else {
            holdText.setVisibility(hold ? VISIBLE : View.GONE);
        }
    }

    /**
     * Has no effect in audio mode, where the video cell is hidden.
     */
    public void setVideoMuted(boolean isVideoMuted, String stateMsg) {
        if (config.mode == FloatWindowManager.MODE_VIDEO) {
            videoCell.setVideoMuteState(isVideoMuted, stateMsg);
        }
    }

    /**
     * Two specific tokens pick two reason strings, "STATE:200" hides the label without changing
     * its text, and any other value, null included, sets the general hold text. The text branches
     * do not change visibility.
     */
    public void setHoldReason(String text) {
        if ("SIG:720".equals(text)) {
            holdText.setText(R.string.dialog_waiting_room_float_reason1);
        } else if ("SIG:721".equals(text)) {
            holdText.setText(R.string.dialog_waiting_room_float_reason2);
        } else if ("STATE:200".equals(text)) {
            holdText.setVisibility(View.GONE);
        } else {
            holdText.setText(R.string.onhold_text_desc);
        }
    }

    /**
     * Single callback fired when a gesture on either panel ends as a tap.
     */
    interface FloatWindowClickListener {

        void onClick();

    }
}
