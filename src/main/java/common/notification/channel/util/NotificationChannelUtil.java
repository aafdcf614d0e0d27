package common.notification.channel.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.valvirex.android.activity.MobileApplication;

/** The channel of the app's own notifications (download progress and the like). */
public final class NotificationChannelUtil {

    private static final String CHANNEL_ID = "app_notifications";

    private NotificationChannelUtil() {
    }

    /** The channel id, after making sure that the channel exists. */
    public static String getChannelId() {
        Context context = MobileApplication.getAppContext();
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
            }
        }
        return CHANNEL_ID;
    }
}
