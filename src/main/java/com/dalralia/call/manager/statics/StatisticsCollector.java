package com.dalralia.call.manager.statics;

import android.view.ViewStub;

import io.jalrovik.rtc.model.meeting.Statistics;

/**
 * Keeps the latest meeting statistics sample that the presenter collects from the engine on its
 * timer. The statistics panel stub of the meeting screen is held for the panel that shows it; the
 * close listener is told when that panel is closed.
 */
public class StatisticsCollector {

    public interface OnCloseListener {
        void onClose();
    }

    private final ViewStub panelStub;
    private OnCloseListener onCloseListener;
    private Statistics latest;

    public StatisticsCollector(ViewStub panelStub) {
        this.panelStub = panelStub;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Drops the kept sample. */
    public void reset() {
        latest = null;
    }

    /** Keeps the given sample as the latest one. */
    public void collect(Statistics statistics) {
        latest = statistics;
    }
}
