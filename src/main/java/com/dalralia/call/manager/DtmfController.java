/*
 * The keypad is built once, in the constructor, from the KEYS string. After that the class only
 * toggles the container's visibility, and show, hide and isShowing share nothing but that view.
 */
package com.dalralia.call.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * The DTMF keypad of a call: twelve keys (1-9, *, 0, #) in the given container; each key press is
 * handed to the listener as its digit.
 */
public class DtmfController {

    public interface DtmfListener {
        void onDtmf(String dtmf);
    }

    private static final String KEYS = "123456789*0#";

    private final View container;

    public DtmfController(View container, DtmfListener listener) {
        this.container = container;
        // Only a ViewGroup can hold the grid. Any other view gets no keys but is still hidden and
        // toggled.
        if (container instanceof ViewGroup) {
            GridLayout grid = new GridLayout(container.getContext());
            // Three columns lay out the twelve keys as four rows, so the order of KEYS is row
            // order: 123, 456, 789, *0#.
            grid.setColumnCount(3);
            for (int i = 0; i < KEYS.length(); i++) {
                // Each lambda captures its own key string, so pressing the eleventh button sends
                // "0".
                String key = String.valueOf(KEYS.charAt(i));
                Button button = new Button(container.getContext());
                button.setText(key);
                button.setOnClickListener(v -> listener.onDtmf(key));
                grid.addView(button);
            }
            ((ViewGroup) container).addView(grid);
        }
        // The keypad starts hidden whatever the container type.
        container.setVisibility(View.GONE);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }
}
