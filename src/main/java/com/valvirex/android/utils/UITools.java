package com.valvirex.android.utils;

import android.os.SystemClock;

/**
 * Guards of the screens' click handlers.
 */
public final class UITools {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime;

    private UITools() {
    }

    /** True for a click that comes within half a second of the one before. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
