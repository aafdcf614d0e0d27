/*
 * Generic string store for key/value pairs chosen by callers, kept in its own shared preferences
 * file behind a lazily created singleton. saveString commits synchronously, getString returns null
 * for an unknown key, and clearAll drops every entry through apply.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import common.storage.prefs.SharedPreferencesProvider;

public class H5DataPreferences {

    private static class InstanceHolder {
        private static H5DataPreferences INSTANCE = new H5DataPreferences();
    }

    //SP文件名
    public final static String PREFS_NAME = "h5_data";

    private SharedPreferences prefs;

    private H5DataPreferences() {
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),PREFS_NAME);
    }

    public static H5DataPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

}
