/*
 * Keeps ticket and voucher state in one SharedPreferences file named by PREFS_NAME, reached
 * through a lazily built singleton. Some values sit under global keys. Others are per user: the
 * user id is put in front of a key suffix, so user 42's group id lives under
 * "42_voucherInfoGroupId". The list of last received items is stored as a Gson JSON string and
 * decoded back through a TypeToken. Most writers use commit, which writes to disk before
 * returning, while clear and setLastShowTicketsTime use apply, which writes in the background.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.TicketsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * 和券相关的 sharedPreferences
 */
public class TicketPreferences {

    /**
     * Set once in the private constructor and used by every getter and setter.
     */
    private SharedPreferences prefs;

    public static TicketPreferences getInstance() {
        return InstanceHolder.instance;
    }

    public static final String PREFS_NAME = "ticketDetail";
    public static final String KEY_MONEY_AMOUNT = "_moneyAmount";
    public static final String KEY_TYPE_GROUP = "_typeGroup";
    public static final String KEY_MONEY_URL = "_moneyUrl";
    public static final String KEY_RECEIVE_LAST_ITEM_LIST = "_receiveLastItemList";
    public static final String KEY_VOUCHER_INFO_ID = "_voucherInfoId";
    public static final String KEY_VOUCHER_INFO_GROUP_ID = "_voucherInfoGroupId";
    private static final String KEY_LAST_SHOW_TICKETS_TIME = "_lastShowTicketsTime";
    public static final String KEY_TICKET_IS_VALID = "_ticketIsValid";

    public void setVoucherInfoId(String voucherInfoId) {
        prefs.edit().putString(KEY_VOUCHER_INFO_ID, voucherInfoId).commit();
    }

    /**
     * The key is the decimal user id followed by the suffix, so each user keeps a separate group
     * id in the same file.
     */
    public void setVoucherInfoGroupId(long userId, String voucherInfoGroupId) {
        prefs.edit().putString(Long.toString(userId) + KEY_VOUCHER_INFO_GROUP_ID, voucherInfoGroupId).commit();
    }

    /**
     * Removes every key in the file, the global ones and every user's per-user entries alike.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public String getVoucherInfoGroupId(long userId) {
        return prefs.getString(Long.toString(userId) + KEY_VOUCHER_INFO_GROUP_ID, "");
    }

    public void setMoneyUrl(String moneyUrl) {
        prefs.edit().putString(KEY_MONEY_URL, moneyUrl).commit();
    }

    public String getMoneyUrl() {
        return prefs.getString(KEY_MONEY_URL, "");
    }

    public void setMoneyAmount(int moneyAmount) {
        prefs.edit().putInt(KEY_MONEY_AMOUNT, moneyAmount).commit();
    }

    /**
     * Returns 0 when no amount was ever stored.
     */
    public int getMoneyAmount() {
        return prefs.getInt(KEY_MONEY_AMOUNT, 0);
    }

    public void setReceiveLastItemList(List<TicketsBean.ReceiveLastItemListBean> receiveLastItemList) {
        Gson gson = new Gson();
        String json = gson.toJson(receiveLastItemList);
        prefs.edit().putString(KEY_RECEIVE_LAST_ITEM_LIST, json).commit();
    }

    /**
     * When nothing was stored, json stays null and Gson's fromJson returns null, so callers get
     * null rather than an empty list.
     */
    public List<TicketsBean.ReceiveLastItemListBean> getReceiveLastItemList() {
        String json = prefs.getString(KEY_RECEIVE_LAST_ITEM_LIST, null);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ReceiveLastItemListBean objects instead of generic maps.
        Type type = new TypeToken<List<TicketsBean.ReceiveLastItemListBean>>() {
        }.getType();
        List<TicketsBean.ReceiveLastItemListBean> list = gson.fromJson(json, type);
        return list;
    }

    public String getVoucherInfoId() {
        return prefs.getString(KEY_VOUCHER_INFO_ID, "");
    }

    public void setTypeGroup(int typeGroup) {
        prefs.edit().putInt(KEY_TYPE_GROUP, typeGroup).commit();
    }

    /**
     * Defaults to 1, not 0, when no group was stored.
     */
    public int getTypeGroup() {
        return prefs.getInt(KEY_TYPE_GROUP, 1);
    }

    public void setLastShowTicketsTime(long userId, long setupTime) {
        prefs.edit().putLong(Long.toString(userId) + KEY_LAST_SHOW_TICKETS_TIME, setupTime).apply();
    }

    /**
     * Returns 0 for a user with no stored time.
     */
    public long getLastShowTicketsTime(long userId) {
        return prefs.getLong(Long.toString(userId) + KEY_LAST_SHOW_TICKETS_TIME, 0);
    }

    /**
     * False for any user whose flag was never set.
     */
    public boolean isTicketValid(long userId) {
        return prefs.getBoolean(Long.toString(userId) + KEY_TICKET_IS_VALID, false);
    }

    public void setTicketValid(long userId, boolean isValid) {
        prefs.edit().putBoolean(Long.toString(userId) + KEY_TICKET_IS_VALID, isValid).commit();
    }

    private TicketPreferences() {
        prefs = SharedPreferencesProvider.create(MobileApplication.getAppContext(),
                PREFS_NAME);
    }

    /**
     * Loaded on the first getInstance call, so the constructor runs once then, and the JVM's class
     * initialization hands every caller the same instance.
     */
    private static class InstanceHolder {
        private static TicketPreferences instance = new TicketPreferences();
    }
}
