package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collection;
import java.util.Map;

/**
 * The in-meeting roster panel: from the engine's statistics, one line for each participant of
 * each list in them (the per-participant figures), under the list's name.
 */
public class CallRosterView extends CallStatisticsView {

    public CallRosterView(Context context) {
        this(context, null);
    }

    public CallRosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateStatistics(Map<String, Object> statistics) {
        StringBuilder text = new StringBuilder();
        if (statistics != null) {
            for (Map.Entry<String, Object> entry : statistics.entrySet()) {
                if (entry.getValue() instanceof Collection) {
                    text.append(entry.getKey()).append('\n');
                    for (Object participant : (Collection<?>) entry.getValue()) {
                        text.append("  ").append(participant).append('\n');
                    }
                }
            }
        }
        content.setText(text);
    }
}
