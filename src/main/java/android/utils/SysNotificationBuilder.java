/*
 * Posts a notification in the system bar through one app-wide channel, using a sound taken from a
 * raw resource id. It builds the tap target from either a class name or the app's launcher intent.
 */
package android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Posts a notification in the system bar. Tapping it opens the activity named by handlerActivity
 * (a class name in this app), or the app's launcher activity when none is named.
 */
public class SysNotificationBuilder {

    /**
     * On Android O and later, every notification posted here shares this one channel.
     */
    private static final String CHANNEL_ID = "app_notifications";

    public static void build(Context context, String title, String content, long when, boolean ongoing,
                             int notificationId, int smallIcon, int soundRes, String handlerActivity) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + soundRes);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on each call and named after the title. Once a channel
            // exists, Android keeps its first sound and importance, so later sound values do not
            // change it.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context).setSound(sound);
        }
        Intent intent;
        if (handlerActivity != null && !handlerActivity.isEmpty()) {
            intent = new Intent().setComponent(new ComponentName(context, handlerActivity));
        } else {
            // This can be null when the app has no launcher activity. In that case, tapping the
            // notification opens nothing.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // notificationId doubles as the request code, so each id has its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the intent's extras when the same id is posted again.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // A when of 0 or less stamps the current time. An ongoing notification is never
        // auto-cancelled on tap.
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(when > 0 ? when : System.currentTimeMillis())
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // Posting again with the same id replaces the notification already shown.
        manager.notify(notificationId, builder.build());
    }
}
