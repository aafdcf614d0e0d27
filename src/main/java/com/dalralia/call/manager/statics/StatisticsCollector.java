package com.dalralia.call.manager.statics;

import android.view.View;
import android.view.ViewStub;

import com.google.gson.Gson;
import com.valvirex.android.activity.base.widget.CallStatisticsView;

import io.jalrovik.rtc.model.meeting.Statistics;

import java.util.Map;

/**
 * Keeps the latest meeting statistics sample that the presenter collects from the engine on its
 * timer and shows it on the statistics panel, which the meeting screen's stub inflates on the
 * first sample; the close listener is told when that panel is closed.
 */
public class StatisticsCollector {

    public interface OnCloseListener {
        void onClose();
    }

    private final ViewStub panelStub;
    private OnCloseListener onCloseListener;
    private Statistics latest;
    private CallStatisticsView panel;

    public StatisticsCollector(ViewStub panelStub) {
        this.panelStub = panelStub;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Drops the kept sample. */
    public void reset() {
        latest = null;
        if (panel != null) {
            panel.reset();
        }
    }

    /** Keeps the given sample as the latest one and shows its figures on the panel. */
    @SuppressWarnings("unchecked")
    public void collect(Statistics statistics) {
        latest = statistics;
        if (panel == null) {
            panel = (CallStatisticsView) panelStub.inflate();
            panel.setOnCloseListener(v -> {
                panel.setVisibility(View.GONE);
                reset();
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            });
        }
        panel.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        panel.updateStatistics(gson.fromJson(gson.toJsonTree(statistics), Map.class));
    }
}
