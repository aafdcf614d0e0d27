package com.dalralia.call.widget.remotepad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvirex.android.activity.call.CallListener;

/**
 * Far-end camera control in the call toolbar: a "FECC" button opens a row of pan, tilt and zoom
 * buttons. Holding a button turns the far camera (released: stop), a tap moves it one step.
 */
public class FeccHelper {

    private final RelativeLayout toolbar;
    private final CallListener listener;
    private Button feccButton;
    private LinearLayout panel;
    private final Button[] moveButtons = new Button[4];
    private final Button[] zoomButtons = new Button[2];

    public FeccHelper(RelativeLayout toolbar, CallListener listener) {
        this.toolbar = toolbar;
        this.listener = listener;
    }

    public void init() {
        Context context = toolbar.getContext();
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.argb(160, 0, 0, 0));
        panel.setVisibility(View.GONE);
        // turn, stop, step action ids of each direction
        moveButtons[0] = addButton(panel, "\u25C0", 12, 14, 15);
        moveButtons[1] = addButton(panel, "\u25B6", 13, 14, 16);
        moveButtons[2] = addButton(panel, "\u25B2", 20, 24, 22);
        moveButtons[3] = addButton(panel, "\u25BC", 21, 24, 23);
        zoomButtons[0] = addButton(panel, "+", 34, 38, 36);
        zoomButtons[1] = addButton(panel, "\u2212", 35, 38, 37);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbar.addView(panel, panelParams);

        feccButton = new Button(context);
        feccButton.setText("FECC");
        feccButton.setVisibility(View.GONE);
        feccButton.setOnClickListener(v -> panel.setVisibility(isPanelShowing() ? View.GONE : View.VISIBLE));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toolbar.addView(feccButton, buttonParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    private Button addButton(LinearLayout parent, String text, int turnAction, int stopAction, int stepAction) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        final boolean[] turning = new boolean[1];
        button.setOnLongClickListener(v -> {
            turning[0] = true;
            listener.onAction(turnAction, null);
            return true;
        });
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning[0]) {
                turning[0] = false;
                listener.onAction(stopAction, null);
            }
            return false;
        });
        button.setOnClickListener(v -> listener.onAction(stepAction, null));
        parent.addView(button);
        return button;
    }

    public void setFeccButtonVisible(boolean visible) {
        if (feccButton == null) {
            return;
        }
        feccButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            panel.setVisibility(View.GONE);
        }
    }

    public boolean isPanelShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void setZoomVisible(boolean visible) {
        for (Button button : zoomButtons) {
            if (button != null) {
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** control: the far camera can pan and tilt; zoom: it can zoom. */
    public void setFeccZoomState(boolean control, boolean zoom) {
        for (Button button : moveButtons) {
            if (button != null) {
                button.setEnabled(control);
            }
        }
        for (Button button : zoomButtons) {
            if (button != null) {
                button.setEnabled(zoom);
            }
        }
    }

    /** Closes the panel when its button is no longer shown. */
    public void updateState() {
        if (feccButton != null && feccButton.getVisibility() != View.VISIBLE && panel != null) {
            panel.setVisibility(View.GONE);
        }
    }
}
