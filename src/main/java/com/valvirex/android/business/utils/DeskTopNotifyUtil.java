/*
 * Posts a badge-count notification. updateBadgeCount clamps the count and passes it through
 * sendToMobile to sendIconNumNotification, which registers the channel on Android 8.0 and later
 * and builds a notification from the schedule item. That notification is then passed through
 * IconBadgeNumManager and posted under the fixed id 32154. Each send stores the
 * NotificationManager in a static field, and cancelBadgeNotification uses that field to remove id
 * 32154, so the cancel does nothing until a send has run. sendToXiaomiNotificationBar separately
 * posts a notification on Xiaomi devices and sets its message count through reflection, and
 * sendToSony builds a launcher badge broadcast.
 */
package com.valvirex.android.business.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.log.L;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.badge.model.IconBadgeNumManager;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.utils.CommonDef;

import java.lang.reflect.Method;

/**
 * 桌面通知管理类.
 */
public class DeskTopNotifyUtil {
    /**
     * Assigned only by sendToXiaomiNotificationBar.
     */
    static Context context;
    /**
     * Written by both send paths and read by cancelBadgeNotification.
     */
    static NotificationManager mNotificationManager;

    @SuppressLint("DefaultLocale")
    public static void updateBadgeCount(Context context, int num, RecentScheduleBean.DataBean dataBean) {
        // Counts above 99 are capped, so 150 becomes 99 and 5 stays 5; zero and negative counts
        // become 0.
        if(num > 0){
            num =Math.max(0, Math.min(num, 99));
        }else{
            num = 0;
        }
        sendToMobile(context, num, dataBean);
    }

    private static void sendIconNumNotification(Context context, int count, RecentScheduleBean.DataBean dataBean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager = manager;
        if (manager == null) {
            return;
        }
        // Below Android 8.0 there are no channels, so the builder gets a null id.
        String channelId = null;
        // 8.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = createNotificationChannel();
            // The channel is registered again on every send; the platform accepts re-creating a
            // channel with the same id.
            manager.createNotificationChannel(channel);
            channelId = channel.getId();
        }
        try {
            // A null dataBean gives an empty title, text and subtext, while the count is still
            // applied through setNumber.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(dataBean == null ? "" : dataBean.getTitle())
                    .setContentText(dataBean == null ? "" : dataBean.getPeriodContent())
                    .setSubText(dataBean == null ? "" : dataBean.getConferenceNumber())
                    .setAutoCancel(true)
                    .setNumber(count);//显示数量
            Notification notification = builder.build();

            IconBadgeNumManager numManager = new IconBadgeNumManager();
            // The returned notification replaces the built one, since the badge manager may hand
            // back a different object.
            notification = numManager.setIconBadgeNum(context.getApplicationContext(), notification, count);
            // The fixed id makes each call replace the previous badge notification instead of
            // adding another.
            manager.notify(32154, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel() {
        // Every badge notification shares this single fixed channel id.
        String id = "test";
        NotificationChannel channel = new NotificationChannel(id, "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        return channel;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void cancelBadgeNotification() {
        // Stays null until one of the send methods has run in this process.
        if (mNotificationManager == null) {
            return;
        }
        mNotificationManager.cancel(32154);//清除角标通知
    }

    private static void sendToMobile(Context context, int count, RecentScheduleBean.DataBean dataBean) {
        sendIconNumNotification( context, count, dataBean);
    }

    ///发送到sony手机上面
    private static void sendToSony(Context context, int badgeCount) {
        try {
            String launcherClassName = getLauncherClassName(context);

            if (launcherClassName == null) {
                return;
            }
            // Only a count of 0 hides the badge; any other value, including negatives and values
            // of 1000 or more, keeps isShow true.
            boolean isShow = true;
            if (badgeCount == 0) {
                isShow = false;
            } else if (badgeCount < 1000) {
                isShow = true;
            }
            Intent localIntent = new Intent();
            localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
            localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);//是否显示
            localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);// 启动页
            // The launcher receives the count as a string.
            localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(badgeCount));// 数字
            localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());//包名
            context.sendBroadcast(localIntent);
        } catch (Exception ignored) {
        }
    }

    private static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Default-category resolution is tried first, then any match with flags 0; if both return
        // null, the next access throws NullPointerException, which sendToSony's catch swallows.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            resolveInfo = pm.resolveActivity(intent, 0);
        }
        return resolveInfo.activityInfo.name;
    }


    /**
     * 从notification检测Hack插入数字
     *
     * @param context context
     * @param msg     msg
     * @param number  number
     */
    @SuppressLint("NewApi")
    public static void sendToXiaomiNotificationBar(Context context, String msg, int number) {
        DeskTopNotifyUtil.context = context;
        try {
            // The manufacturer is matched case-insensitively, and nothing is posted on other
            // devices.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                //如果是小米定制系统
                Intent intent = new Intent(context, MainActivity.class);
                // Tapping the notification opens MainActivity with this extra set to true.
                intent.putExtra("clearNotification", true);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(intent);
                // Request code 0 with FLAG_UPDATE_CURRENT makes later calls update the extras of
                // the same PendingIntent.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder notification = new Notification.Builder(context);
                notification.setContentTitle(context.getResources().getString(R.string.app_name));
                notification.setContentText(msg);
                notification.setSmallIcon(R.drawable.ic_launcher_app_list);
                notification.setContentIntent(pendingIntent);
                // 0x1 is Notification.DEFAULT_SOUND, so the notification plays the default sound
                // only.
                notification.setDefaults(0x1);

                Notification ntf = notification.build();

                try {
                    // Reads the ROM-specific extraNotification field and calls its
                    // setMessageCount; on systems without them the exception is printed and the
                    // notification is still posted without a count.
                    Object miuiNotification = ntf.getClass().getDeclaredField("extraNotification").get(ntf);
                    Method method = miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                    method.invoke(miuiNotification, number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted under the id from CommonDef.getNotificationId() rather than 32154.
                mNotificationManager.notify(CommonDef.getNotificationId(), ntf);
            }
        } catch (Exception e) {
            // Any other failure is logged with a fixed message only, without the exception detail.
            L.e("sendToXiaomiNotificationBar error");
        }
    }

}
