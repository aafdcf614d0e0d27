/*
 * Tracks news-message read state in one shared preferences file behind a lazily created singleton.
 * For each user it keeps the last timestamp, position and message id; it also keeps a global icon
 * count, a global user id and per-message click flags. Per-user keys join the numeric user id with
 * a suffix, so user 42 reads "42_MessageTimestamp", while click flags are keyed by a string id
 * instead. Every write goes through apply, so it returns at once and reaches disk later.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import common.storage.prefs.SharedPreferencesProvider;

public class NewsMessagePreferences {

    private static class InstanceHolder {
        private static NewsMessagePreferences INSTANCE = new NewsMessagePreferences();
    }

    //SP文件名
    private final static String PREFS_NAME = "NewsMessage";
    private final static String MESSAGE_TIMESTAMP_KEY = "_MessageTimestamp";
    private final static String MESSAGE_POSITION_KEY = "_MessagePosition";
    private final static String MESSAGE_ID_KEY = "_MessageId";
    private final static String USER_ID_KEY = "_userId";
    private final static String IS_CLICK_NEWS_KEY = "_isClickNews";
    private final static String ICON_COUNT_KEY = "icon_cout";

    private SharedPreferences prefs;

    private NewsMessagePreferences() {
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),PREFS_NAME);
    }

    public static NewsMessagePreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setMessageTimestamp(long userId,long timestamp) {
        prefs.edit().putLong(userId + MESSAGE_TIMESTAMP_KEY, timestamp).apply();
    }

    public long getMessageTimestamp(long userId) {
        // 0 means no timestamp was stored for this user.
        return prefs.getLong(userId + MESSAGE_TIMESTAMP_KEY, 0l);
    }

    public int getMessagePosition(long userId) {
        return prefs.getInt(userId + MESSAGE_POSITION_KEY, 0);
    }

    public void setMessagePosition(int position,long userId) {
        prefs.edit().putInt(userId + MESSAGE_POSITION_KEY, position).apply();
    }

    public String getMessageId(long userId) {
        // Returns "" rather than null when no id was stored.
        return prefs.getString(userId + MESSAGE_ID_KEY, "");
    }

    public void setMessageId(String messageId,long userId) {
        prefs.edit().putString(userId + MESSAGE_ID_KEY, messageId).apply();
    }

    public void setIconCount(int  ucount) {
        prefs.edit().putInt(ICON_COUNT_KEY , ucount).apply();
    }

    public int getIconCount() {
       return prefs.getInt(ICON_COUNT_KEY , 0);
    }

    public long getUserId() {
        // USER_ID_KEY has no prefix, so the file holds one user id in total, and 0 when it is
        // unset.
        return prefs.getLong(USER_ID_KEY , 0l);
    }

    public void  setUserId(long userId) {
        prefs.edit().putLong(USER_ID_KEY , userId).apply();
    }

    public void  setClickNews(String id,boolean value) {
        // Because the id is a String, a null id builds the key "null_isClickNews" through string
        // concatenation.
        prefs.edit().putBoolean(id + IS_CLICK_NEWS_KEY , value).apply();
    }

    public boolean  isClickNews(String id) {
       return prefs.getBoolean(id + IS_CLICK_NEWS_KEY , false);
    }

    public void clearAll() {
        // Clears every user's entries together with the global count and user id.
        prefs.edit().clear().apply();
    }

}
