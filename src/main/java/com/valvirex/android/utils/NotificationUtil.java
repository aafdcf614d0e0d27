package com.valvirex.android.utils;

import android.content.Context;
import android.utils.SysNotificationBuilder;

import com.valvirex.android.R;

/**
 * The system-bar notifications of a call.
 */
public class NotificationUtil {

    private static final int RING_NOTIFICATION_ID = 3073;

    private final Context context;

    public NotificationUtil(Context context) {
        this.context = context;
    }

    /** "Incoming call" in the system bar, with the ring sound; tapping it opens the app. */
    public void showRingNotification() {
        SysNotificationBuilder.build(context, context.getString(R.string.app_name),
                context.getString(R.string.incoming_call), 0L, false, RING_NOTIFICATION_ID,
                R.drawable.ic_launcher, R.raw.notification, null);
    }
}
