/*
 * Builds, in code, a translucent black vertical panel with a close row on top and a scrolling
 * white text area under it. updateStatistics rewrites the whole text from a map on each call, in
 * the map's iteration order, and reset empties it. The panel never hides itself: closing is
 * whatever listener the owner passes to setOnCloseListener.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirex.android.R;

import java.util.Map;

/**
 * The in-meeting statistics panel: one "name: value" line for each figure of the engine's
 * statistics, and a close button.
 */
public class CallStatisticsView extends LinearLayout {

    protected final TextView closeButton;
    protected final TextView content;

    public CallStatisticsView(Context context) {
        this(context, null);
    }

    public CallStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        closeButton = new TextView(context);
        closeButton.setText("\u00D7");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(20);
        closeButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        closeButton.setPadding(24, 8, 24, 8);
        // The minimum height is 48 density-independent pixels turned into pixels, e.g. 48 × 2.0 =
        // 96 px on a density-2.0 screen, so the small glyph still gets a row tall enough to tap.
        closeButton.setMinHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        // Gives screen readers a word for the glyph, which alone reads as a symbol.
        closeButton.setContentDescription(context.getString(R.string.close));
        addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setPadding(24, 0, 24, 16);
        // Only the text area scrolls; the close row sits outside the ScrollView, so it stays in
        // place while the ScrollView takes the remaining height.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void updateStatistics(Map<String, Object> statistics) {
        StringBuilder text = new StringBuilder();
        // A null map leaves the builder empty, so the panel goes blank instead of failing; values
        // go through append(Object), so a null value prints as "null".
        if (statistics != null) {
            for (Map.Entry<String, Object> entry : statistics.entrySet()) {
                text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        content.setText(text);
    }

    public void reset() {
        content.setText("");
    }
}
