package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.utils.PixelUtils;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Key-value data store for cmr settings.
 * 
 */
public class CmrPreference {

    /**
     * The file name is the package name plus this suffix.
     */
    private final String cmrPreferencesKey = "_cmr_prefrences";

    private final String cmrAdminNameKey = "cmr_admin_name";

    private final String cmrAdminPhoneKey = "cmr_admin_phone";

    private final String cmrNumberKey = "cmr_number";

    private SharedPreferences preferences;

    public CmrPreference(Context context) {
        preferences = SharedPreferencesProvider.getSharedPreferences(context,
                context.getPackageName() + cmrPreferencesKey);
    }

    /**
     * saves the name of the cmr administrator.
     * 
     * @param adminName the name of the administrator.
     */
    public void setAdminName(String adminName) {
        preferences.edit().putString(cmrAdminNameKey, PixelUtils.orDefault((Object) adminName, "")).apply();
    }

    /**
     * return the name of the cmr administrator.
     */
    public String getAdminName() {
        return preferences.getString(cmrAdminNameKey, "");
    }

    /**
     * return the phone number of the cmr administrator.
     */
    public String getAdminPhone() {
        return preferences.getString(cmrAdminPhoneKey, "");
    }

    /**
     * return the cmr number.
     */
    public String getNumber() {
        return preferences.getString(cmrNumberKey, "");
    }

    /**
     * wrap a string in parentheses, or return "" for a null or blank string.
     * 
     * @param str the string to wrapped.
     */
    public static String wrapInParentheses(String str) {
        // Only null or whitespace-only text is treated as empty. Non-blank text is wrapped as
        // given without trimming, so " ab " becomes "( ab )".
        if (str == null || str.trim().isEmpty()) {
            return "";
        } else {
            return "(" + str + ")";
        }
    }

    public void clear() {
        // Empty strings are written instead of removing the keys, and the getters return "" either
        // way. These three separate applies are not one atomic edit.
        setAdminName("");
        setAdminPhone("");
        setNumber("");
    }

    /**
     * save the phone number of the cmr administrator.
     */
    public void setAdminPhone(String phone) {
        preferences.edit().putString(cmrAdminPhoneKey, PixelUtils.orDefault((Object) phone, "")).apply();

    }

    /**
     * save the cmr number.
     */
    public void setNumber(String number) {
        // Unlike the admin setters, the number is not passed through orDefault. Under the
        // SharedPreferences contract, putString with null removes the key, and getNumber then
        // returns "".
        preferences.edit().putString(cmrNumberKey, number).apply();
    }
}
