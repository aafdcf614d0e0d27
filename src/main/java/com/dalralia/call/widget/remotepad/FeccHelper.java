/*
 * Builds the far-end camera controls in a call toolbar. init must run first, because it looks up
 * the pad and creates the toggle button; before that, the other methods do nothing or return
 * false, since each one checks for null. Every control reports to the CallListener as an action id
 * with a null argument. The toggle button and the pad are linked: hiding the button, or finding it
 * hidden in updateState, also closes the pad.
 */
package com.dalralia.call.widget.remotepad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;

/**
 * Far-end camera control in the call toolbar: a "FECC" button opens the layout's camera pad, whose
 * direction buttons ControlPad binds, with zoom buttons in its lower corners. Holding a zoom button
 * zooms the far camera (released: stop), a tap zooms it one step.
 */
public class FeccHelper {

    private final RelativeLayout toolbar;
    private final CallListener listener;
    private Button feccButton;
    private RelativeLayout panel;
    private final View[] moveButtons = new View[4];
    private final Button[] zoomButtons = new Button[2];

    public FeccHelper(RelativeLayout toolbar, CallListener listener) {
        this.toolbar = toolbar;
        this.listener = listener;
    }

    public void init() {
        Context context = toolbar.getContext();
        // The pad must already be in the toolbar's layout. If findViewById returns null here, the
        // lookups that follow throw.
        panel = toolbar.findViewById(R.id.fecc_pad);
        // left and right pan, up and down tilt
        moveButtons[0] = panel.findViewById(R.id.runm_left);
        moveButtons[1] = panel.findViewById(R.id.runm_right);
        moveButtons[2] = panel.findViewById(R.id.runm_up);
        moveButtons[3] = panel.findViewById(R.id.runm_down);
        // zoom, stop, step action ids of each zoom button
        zoomButtons[0] = addButton(panel, "+", 34, 38, 36, RelativeLayout.ALIGN_PARENT_START);
        zoomButtons[1] = addButton(panel, "\u2212", 35, 38, 37, RelativeLayout.ALIGN_PARENT_END);

        feccButton = new Button(context);
        feccButton.setText("FECC");
        // The button starts hidden; setFeccButtonVisible(true) reveals it.
        feccButton.setVisibility(View.GONE);
        // Toggles the pad. Any state other than VISIBLE, including INVISIBLE, opens it.
        feccButton.setOnClickListener(v -> panel.setVisibility(isPanelShowing() ? View.GONE : View.VISIBLE));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored under toolbar_top_layout at the right edge. The rule depends on that id being a
        // sibling inside the toolbar.
        buttonParams.addRule(RelativeLayout.BELOW, R.id.toolbar_top_layout);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toolbar.addView(feccButton, buttonParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    private Button addButton(RelativeLayout parent, String text, int turnAction, int stopAction, int stepAction, int corner) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setPadding(0, 0, 0, 0);
        // A one-element array lets the lambdas below share and change the flag. Each button gets
        // its own flag.
        final boolean[] turning = new boolean[1];
        // Returning true consumes the long click, so releasing after a hold does not also fire the
        // step action from the click listener.
        button.setOnLongClickListener(v -> {
            turning[0] = true;
            listener.onAction(turnAction, null);
            return true;
        });
        // Returns false so the button's own touch handling, which detects clicks and long presses,
        // still runs. The listener only adds the stop action: a hold sends the turn action, then
        // the stop on release or cancel, while a plain tap sends only the step action.
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning[0]) {
                turning[0] = false;
                listener.onAction(stopAction, null);
            }
            return false;
        });
        button.setOnClickListener(v -> listener.onAction(stepAction, null));
        // The buttons are 48 dp squares, for example 144 px at density 3.
        int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The corner is ALIGN_PARENT_START for zoom in and ALIGN_PARENT_END for zoom out.
        params.addRule(corner);
        parent.addView(button, params);
        return button;
    }

    public void setFeccButtonVisible(boolean visible) {
        if (feccButton == null) {
            return;
        }
        feccButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing the button again does not reopen the pad. Hiding it always closes the pad.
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

    /** control: the far camera can pan (left, right); tilt: it can tilt (up, down). */
    public void setFeccZoomState(boolean control, boolean tilt) {
        for (int i = 0; i < moveButtons.length; i++) {
            if (moveButtons[i] != null) {
                // Indices 0 and 1 are left and right, which follow control; 2 and 3 are up and
                // down, which follow tilt. This relies on the order init fills the array in.
                moveButtons[i].setEnabled(i < 2 ? control : tilt);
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
