/*
 * Shows a red badge with white text over a target view. On the first show the badge has no parent,
 * so the target is swapped out of its parent for a FrameLayout in the same slot with the same
 * layout params. That frame holds the target at full size and the badge on top at the chosen
 * corner. Later calls only update the badge's layout params and visibility.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge (count or word) drawn over a corner of another view. On first show the target is
 * wrapped in a frame that holds both.
 */
public class BadgeView extends TextView {

    /** Gravity of each badge position: 1 top left, 2 top right, 3 bottom left, 4 bottom right,
     * 5 centre, 6 centre left, 7 centre right, 8 top centre. */
    private static final int[] POSITIONS = {Gravity.TOP | Gravity.RIGHT, Gravity.TOP | Gravity.LEFT,
            Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER,
            Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.RIGHT,
            Gravity.TOP | Gravity.CENTER_HORIZONTAL};

    private final View target;
    /**
     * Index into POSITIONS; the default 2 is top right.
     */
    private int position = 2;
    /**
     * Margins are in pixels and apply on both sides of each axis.
     */
    private int marginHorizontal;
    private int marginVertical;

    public BadgeView(Context context, View target, boolean round) {
        super(context);
        this.target = target;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        if (round) {
            background.setShape(GradientDrawable.OVAL);
        } else {
            // Sizes are given in dp and scaled by density, e.g. 8 dp is 16 px at density 2.
            background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        }
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginHorizontal = horizontal;
        marginVertical = vertical;
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        // A position outside 0 to 8 falls back to index 2, top right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, POSITIONS[position >= 0 && position < POSITIONS.length ? position : 2]);
        params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        // If the target has no ViewGroup parent, the badge is not attached and only its layout
        // params are set.
        if (getParent() == null && target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            parent.addView(frame, index, targetParams);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The badge is added after the target, so it is drawn above it.
            frame.addView(this, params);
        } else {
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        hide(false);
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    public int increment(int offset) {
        int value;
        try {
            value = Integer.parseInt(getText().toString());
        } catch (NumberFormatException e) {
            // Text that is not an int, such as empty text, counts as 0: "5" with increment(2)
            // shows "7", and "new" with increment(1) shows "1".
            value = 0;
        }
        value += offset;
        setText(String.valueOf(value));
        return value;
    }

    public int decrement(int offset) {
        return increment(-offset);
    }
}
