/*
 * Builds four arrow buttons and a record button in code, and stays hidden until setVisible(true)
 * is called. Each arrow tells a tap from a hold by time. A press schedules a hold runnable after
 * STEP_MAX_MS, which sends the turn action and marks the button's tag. On release, a set tag sends
 * the stop action, and an unset tag sends the step action. Every action goes out with an empty
 * Bundle, and only if a listener has been set.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvirex.android.activity.call.CallListener;

/**
 * Remote control of a monitored camera in a meeting: turn left/right and tilt up/down while a
 * button is held (a tap steps), and start or stop recording. Each press goes to the meeting as a
 * CallListener action.
 */
public class IPCControlView extends LinearLayout {

    /**
     * These are the action ids the meeting's dispatchAction receives. Left and right share
     * TURN_STOP, and up and down share TILT_STOP.
     */
    private static final int ACTION_RECORD = 5;
    private static final int TURN_LEFT = 12;
    private static final int TURN_RIGHT = 13;
    private static final int TURN_STOP = 14;
    private static final int STEP_LEFT = 15;
    private static final int STEP_RIGHT = 16;
    private static final int TILT_UP = 20;
    private static final int TILT_DOWN = 21;
    private static final int STEP_UP = 22;
    private static final int STEP_DOWN = 23;
    private static final int TILT_STOP = 24;
    /**
     * A release within 300 ms counts as a tap.
     */
    private static final long STEP_MAX_MS = 300;

    private CallListener actionListener;
    private final Button recordButton;

    public IPCControlView(Context context) {
        this(context, null);
    }

    public IPCControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(directionButton(context, "\u2190", TURN_LEFT, STEP_LEFT, TURN_STOP));
        addView(directionButton(context, "\u2191", TILT_UP, STEP_UP, TILT_STOP));
        addView(directionButton(context, "\u2193", TILT_DOWN, STEP_DOWN, TILT_STOP));
        addView(directionButton(context, "\u2192", TURN_RIGHT, STEP_RIGHT, TURN_STOP));
        recordButton = new Button(context);
        recordButton.setText("REC");
        recordButton.setOnClickListener(v -> send(ACTION_RECORD));
        addView(recordButton);
        setVisibility(GONE);
    }

    private Button directionButton(Context context, String label, int turn, int step, int stop) {
        Button button = new Button(context);
        button.setText(label);
        // The tag is set before sending, so the release that follows knows a hold began and sends
        // stop.
        Runnable hold = () -> {
            button.setTag(Boolean.TRUE);
            send(turn);
        };
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                // Releasing at 120 ms sends only the step action. Releasing at 800 ms sends the
                // turn action at 300 ms and then the stop action.
                v.postDelayed(hold, STEP_MAX_MS);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
                // Removing the callback keeps a quick tap from also sending a turn action.
                v.removeCallbacks(hold);
                // ACTION_CANCEL is handled like a release, so a cancelled hold still stops the
                // movement.
                if (v.getTag() != null) {
                    v.setTag(null);
                    send(stop);
                } else {
                    send(step);
                }
            }
            // Consuming every event bypasses the button's own click handling, which is why the
            // pressed look is set by hand.
            return true;
        });
        return button;
    }

    private void send(int actionId) {
        if (actionListener != null) {
            actionListener.dispatchAction(actionId, new Bundle());
        }
    }

    public void setActionListener(CallListener listener) {
        actionListener = listener;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /** Red while a recording starts or runs. */
    public void setRecordingState(String state) {
        // Any other state, including null, shows black. Calling equals on the constants keeps a
        // null state from throwing.
        boolean recording = "RECORDING_STATE_ACTING".equals(state) || "RECORDING_STATE_STARTING".equals(state);
        recordButton.setTextColor(recording ? Color.RED : Color.BLACK);
    }

    public void setRecordButtonEnabled(boolean enabled) {
        recordButton.setEnabled(enabled);
    }
}
