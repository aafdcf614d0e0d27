/*
 * Builds the ongoing call notifications from the application context and posts or removes them
 * with NotificationManagerCompat. The two getters differ only in the content text they pass to
 * build, which registers the channel, wires the tap intent and returns the notification; the show
 * methods post it and both cancel methods remove it by the shared id.
 */
package base.call.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;

/**
 * The ongoing notifications of a call: one while in a meeting, one while sharing the screen. Both
 * use id 20, so one replaces the other; tapping either reopens the meeting screen.
 */
public final class CallNotificationCompat {

    /**
     * Both notifications share this id, so showing one replaces the other and cancelling either
     * removes whichever one is shown.
     */
    private static final int NOTIFICATION_ID = 20;
    private static final String CHANNEL_ID = "call";
    /**
     * The activity is resolved by name at run time, so renaming or moving it is not caught by the
     * compiler and tapping the notification would no longer open it.
     */
    private static final String MEETING_ACTIVITY = "com.dalralia.call.activity.JalrovikMeetingActivity";

    private CallNotificationCompat() {
    }

    private static Notification build(String text) {
        Context context = MobileApplication.getAppContext();
        // Channels exist only from API level O on; creating one again with the same id only
        // refreshes its name and description, so doing this on every build is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.call_notify_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.call_notify_desc));
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent intent = new Intent().setClassName(context, MEETING_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes both notifications share one PendingIntent
        // whose intent is refreshed; newer platform levels require an explicit mutability flag
        // such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(context.getString(R.string.in_call_notification_title))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build();
    }

    public static Notification getCallNotification() {
        return build(MobileApplication.getAppContext().getString(R.string.incall));
    }

    public static Notification getScreenShareNotification() {
        return build(MobileApplication.getAppContext().getString(R.string.app_name));
    }

    public static void showCallNotification() {
        NotificationManagerCompat.from(MobileApplication.getAppContext()).notify(NOTIFICATION_ID, getCallNotification());
    }

    public static void showScreenShareNotification() {
        NotificationManagerCompat.from(MobileApplication.getAppContext()).notify(NOTIFICATION_ID, getScreenShareNotification());
    }

    public static void cancelCallNotification() {
        NotificationManagerCompat.from(MobileApplication.getAppContext()).cancel(NOTIFICATION_ID);
    }

    public static void cancelScreenShareNotification() {
        // Cancels the shared id, so it also removes the in-call notification if that one is
        // showing.
        cancelCallNotification();
    }
}
