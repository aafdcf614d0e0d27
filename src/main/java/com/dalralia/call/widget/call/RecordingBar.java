/*
 * Shows a recording indicator with a blinking icon and, when sharing is enabled, a per-second
 * elapsed-time counter, driven by the recording-state strings passed to setRecordingState. The
 * state string is mapped to an internal code, and that code decides the action: recording starts
 * the blink and, if sharing is enabled, the timer; pause stops the timer and shows a paused text;
 * idle stops both, resets the elapsed time, hides the bar and may toast an error. The two
 * Runnables re-post themselves with postDelayed, so they keep running until their callbacks are
 * removed. setMeetingActivity must be called before setVisible or setRecordingState, because both
 * read the view model.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.utils.PixelUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.widget.toast.ToastUtil;

import app.meeting.viewmodel.MeetingViewModel;

public class RecordingBar extends RelativeLayout {
    private static final String TAG = "RecordingBar";
    /**
     * Tick intervals in milliseconds for the elapsed-time text and for the icon blink.
     */
    private static final int TIMER_INTERVAL_MS = 1000;
    private static final int BLINK_INTERVAL_MS = 500;

    private TextView timerText;
    private ImageView iconView;

    private MeetingViewModel viewModel;

    /**
     * Grows by TIMER_INTERVAL_MS per tick and is cleared only by stopTimers, so it survives a
     * pause; after 65 ticks formatDuration receives 65000.
     */
    private long elapsedMillis = 0L;

    public RecordingBar(Context context) {
        super(context);
        initView();
    }

    public RecordingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setMeetingActivity(JalrovikMeetingActivity meetingActivity) {
        // Using the activity as owner gives the activity-scoped MeetingViewModel, the same
        // instance other views of that activity get.
        viewModel = new ViewModelProvider(meetingActivity).get(MeetingViewModel.class);
    }

    public void setVisible(boolean visible) {
        // While reconnecting, a request to show is ignored; hiding always goes through.
        if (visible && viewModel.isReconnecting()) {
            return;
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    private void startTimers() {
        setVisible(true);
        // The first tick comes one interval after the bar is shown, so the text starts from the
        // value set by the caller.
        timerText.postDelayed(timerRunnable, TIMER_INTERVAL_MS);
        iconView.postDelayed(blinkRunnable, BLINK_INTERVAL_MS);
    }

    private void stopTimers() {
        timerText.removeCallbacks(timerRunnable);
        iconView.removeCallbacks(blinkRunnable);
        elapsedMillis = 0L;
        setVisible(false);
    }

    public void initView() {
        View.inflate(getContext(), R.layout.conversation_recording_bar, this);
        timerText = findViewById(R.id.video_recording_timer);
        iconView = findViewById(R.id.video_recording_icon);
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedMillis += TIMER_INTERVAL_MS;
            timerText.setText(getResources().getString(R.string.recording_text) + " " + PixelUtils.formatDuration(elapsedMillis));
            // Re-posting keeps the counter ticking once per second until its callback is removed.
            iconView.postDelayed(timerRunnable, TIMER_INTERVAL_MS);
        }
    };

    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            int visibility = iconView.getVisibility();
            // Toggling every 500 ms gives one on-off blink cycle per second.
            iconView.setVisibility(visibility == VISIBLE ? INVISIBLE : VISIBLE);
            iconView.postDelayed(blinkRunnable, BLINK_INTERVAL_MS);
        }
    };

    private void showError(String reason, String userName) {
        // A null reason or "STATE:200" shows no toast; an empty reason shows the generic
        // unavailable text, and any other reason is looked up in ErrorCodePreferences.
        if (reason != null && !reason.equals("STATE:200")) {
            String actualToast;
            if (!TextUtils.isEmpty(reason)) {
                actualToast = ErrorCodePreferences.getInstance().getErrorMessage(reason);
            } else {
                actualToast = getContext().getString(R.string.recording_service_unavailable);
            }
            ToastUtil.showToast(getContext(), actualToast, Toast.LENGTH_SHORT);
        }
    }

    public void setRecordingState(String state, String reason, String userName) {
        L.i(TAG, "setRecordingState reason "+reason + ",state: "+state+",userName: "+userName);
        // Unknown state strings keep -1 and fall through to the no-op default case; a null state
        // throws, since a switch on a String dereferences it.
        int recordingState = -1;
        switch (state) {
            case "RECORDING_STATE_ACTING":
                recordingState = 0;
                break;
            case "RECORDING_STATE_IDLE":
                recordingState = 1;
                break;
            case "RECORDING_STATE_STARTING":
                recordingState = 2;
                break;
            case "PAUSE_RECORD":
                recordingState = 3;
                break;
            case "RESUME_RECORD":
                recordingState = 4;
                break;
        }
        switch (recordingState) {
            case 0:
                if (viewModel.isShareEnabled()) {
                    // Pending callbacks are removed before restarting so a repeated recording
                    // state does not post a second timer or blink chain.
                    timerText.removeCallbacks(timerRunnable);
                    iconView.removeCallbacks(blinkRunnable);
                    startTimers();
                    // Shows the current elapsed time at once instead of waiting for the first
                    // tick.
                    timerText.setText(getResources().getString(R.string.recording_text) + " " + PixelUtils.formatDuration(elapsedMillis));
                } else {
                    // Without sharing only the blink runs and the label carries no time.
                    setVisible(true);
                    iconView.removeCallbacks(blinkRunnable);
                    iconView.postDelayed(blinkRunnable, BLINK_INTERVAL_MS);
                    timerText.setText(getResources().getString(R.string.recording_text));
                }
                break;
            case 3:
                // Only the timer stops; the blink keeps going and elapsedMillis is kept, so a
                // later recording state counts on from the same value.
                timerText.removeCallbacks(timerRunnable);
                timerText.setText(getContext().getString(R.string.str_recording_pausing));
                break;
            case 4:
                // Resume and starting states change nothing in the bar.
                break;
            case 1:
                // Idle resets the elapsed time and hides the bar before any error toast.
                stopTimers();
                showError(reason, userName);
                break;
            case 2:
                break;
            case -1:
            default:
                break;
        }
    }
}
