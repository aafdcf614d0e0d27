/*
 * A Scroller that runs every scroll for one stored duration. Both startScroll overloads pass that
 * duration to the superclass, so any duration a caller supplies is ignored.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    /**
     * Scroll length in milliseconds, 500 until setDuration changes it. A change applies only to
     * scrolls started after it.
     */
    private int duration = 500;

    public DurationScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return this.duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded, so callers such as a pager that pass their own time
        // still get the stored value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
