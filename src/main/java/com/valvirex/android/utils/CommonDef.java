package com.valvirex.android.utils;

import android.content.Context;
import android.utils.VersionUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * App-wide values: the version name shown to the user and ids for notifications that must not
 * replace each other.
 */
public final class CommonDef {

    /** Above the fixed ids the app posts with (ring, call, update, badge). */
    private static final AtomicInteger NEXT_NOTIFICATION_ID = new AtomicInteger(0x60000);

    private CommonDef() {
    }

    public static String getAppVersionName(Context context) {
        return VersionUtil.getAppVersionName(context);
    }

    /** A new id on each call, so each notification posted with it stays. */
    public static int getNotificationId() {
        return NEXT_NOTIFICATION_ID.incrementAndGet();
    }
}
