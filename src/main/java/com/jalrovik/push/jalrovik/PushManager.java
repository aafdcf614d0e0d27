/*
 * A process-wide singleton that stores one push token per vendor in a named SharedPreferences
 * file. It picks which token to report from the device manufacturer. init must be called before
 * any token getter or setter, because prefs stays null until then. It also posts a high-importance
 * incoming-call notification on its own channel. The constants are the action, extra and key names
 * used with it.
 */
package com.jalrovik.push.jalrovik;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valvirex.android.R;

import java.io.Serializable;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * 推送管理
 */
public class PushManager {
    public static final String HUAWEI_NOTIFY_URI = "hwpush://com.jalrovik.push/notify_detail";
    public static final String OPPO_NOTIFY_URI = "oppush://com.jalrovik.push/notify_detail";
    public static final String XIAOMI_NOTIFY_URI = "xiaomi://com.jalrovik.push/notify_detail";
    public static final String TAG = "PushManager";
    public static final String ACTION_START_APP = "com.jalrovik.push.action.START_APP";
    /**
     * 消息到达的action
     */
    public static final String ACTION_PUSH_MESSAGE = "com.jalrovik.push.action.PUSH_MESSAGE";
    /**
     * 推送类型，见 PushType
     */
    public static final String EXTRA_PUSH_TYPE = "com.jalrovik.push.extra.PUSH_TYPE";

    /**
     * 推送消息的body
     */

    public static final String EXTRA_PUSH_DATA = "cmm.jalrovik.push.extra.PUSH_DATA";
    public static final String KEY_MESSAGE_TYPE = "messageType";
    public static final String KEY_MESSAGE = "message";
    /**
     * File name passed to SharedPreferencesProvider in init. The KEY_*_TOKEN constants below are
     * keys inside that file, and each setter/getter pair uses exactly one of them.
     */
    public static final String PUSH_CONFIG_NAME = "pushConfig";
    public static final String KEY_XG_TOKEN = "xg_token";
    public static final String KEY_XM_TOKEN = "xm_token";
    public static final  String KEY_HW_TOKEN = "hw_token";
    public static final String KEY_OP_TOKEN = "op_token";
    public static final String KEY_VV_TOKEN = "vv_token";
    /**
     * Null until init runs, so any token method called before init throws NullPointerException. A
     * later init replaces it.
     */
    private SharedPreferences prefs;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }

        return instance;
    }

    public void setHwToken(String token) {
        // apply() writes to disk in the background; the in-memory value is visible to getHwToken
        // immediately.
        prefs.edit().putString(KEY_HW_TOKEN, token).apply();
    }

    /**
     * 客户程序初始化
     */
    public void init(Context context) {
        L.i(TAG, "manufacturer : " + Build.MANUFACTURER);
        prefs = SharedPreferencesProvider.getSharedPreferences(context, PUSH_CONFIG_NAME);
    }

    /**
     * Being Serializable lets a value be carried as a serializable extra, such as EXTRA_PUSH_TYPE.
     */
    public enum PushType implements Serializable {
        JALROVIK,
        XINGE,
        HUAWEI,
        XIAOMI,
        MEIZU,
        OPPO,
        VIVO;
    }


    public void setVvToken(String regId) {
        prefs.edit().putString(KEY_VV_TOKEN, regId).apply();
    }

    public void setXmToken(String regId) {
        prefs.edit().putString(KEY_XM_TOKEN, regId).apply();
    }

    public void setXgToken(String regId) {
        prefs.edit().putString(KEY_XG_TOKEN, regId).apply();
    }

    public String getXmToken() {
        // Returns an empty string, not null, when no token was ever stored.
        return prefs.getString(KEY_XM_TOKEN, "");
    }

    public String getXgToken() {
        return prefs.getString(KEY_XG_TOKEN, "");
    }

    public boolean isHuawei() {
        // Case-insensitive, so "HUAWEI" and "Huawei" both match.
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    public boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public String getHwToken() {
        return prefs.getString(KEY_HW_TOKEN, "");
    }
    public String getOpToken() {
        return prefs.getString(KEY_OP_TOKEN, "");
    }

    /**
     * Checks Xiaomi, then Huawei, then Oppo. Any other manufacturer gets the XG token. For
     * example, MANUFACTURER "vivo" returns getXgToken(), not getVvToken().
     */
    public String getPushToken() {
        if(isXiaomi()){
            return getXmToken();
        }else if(isHuawei()){
            return getHwToken();
        }else if(isOppo()){
            return getOpToken();
        }
        return getXgToken();
    }

    public String getVvToken() {
        return prefs.getString(KEY_VV_TOKEN, "");
    }

    public interface PushCodes {
        /**
         * The bounds are 1 and 38 in decimal.
         */
        int MIN_CODE = 0x01;
        int MAX_CODE = 0x26;
    }

    public void setOpToken(String regId) {
        prefs.edit().putString(KEY_OP_TOKEN, regId).apply();
    }


    public void showCallNotification(Context context) {
        String name = context.getString(R.string.call_notify_name);
        String description = context.getString(R.string.call_notify_desc);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the one passed to the builder below. Creating a channel that
            // already exists only updates its name and description, not its importance.
            NotificationChannel channel = new NotificationChannel("jalrovik-call-ring",
                    name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setName(name);
            channel.setDescription(description);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                "jalrovik-call-ring");
        mBuilder.setContentTitle(context.getString(R.string.in_call_notification_title))
                .setContentText(context.getString(R.string.hava_income_call));
        mBuilder.setTicker(context.getString(R.string.hava_income_call));
        // The notification is removed when the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.drawable.app_icon);


        // The fixed id 0 makes each call replace the previous call notification instead of adding
        // another.
        notificationManager.notify(0, mBuilder.build());
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getRegId(Context context) {
        return null;
    }
}
