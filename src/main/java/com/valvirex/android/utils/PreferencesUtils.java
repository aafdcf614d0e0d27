/*
 * Thin wrappers over one SharedPreferences file, named by PREFERENCE_NAME and fetched through
 * SharedPreferencesProvider on every call. Writes use commit() and return whether it succeeded,
 * and the one-argument getters fall back to fixed defaults.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

public class PreferencesUtils {
    public static String CALLENTER = "enter";
    public static String KEY_CALL_URI = "uri_key";


    /**
     * Public and not final, so reassigning it changes the file every later call reads and writes.
     */
    public static String PREFERENCE_NAME = "callRing";


    /**
     * Removes every key in this file only; other preference files are untouched.
     */
    public static boolean clearPreferences(Context context) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PreferencesUtils.PREFERENCE_NAME);
        SharedPreferences.Editor edit = settings.edit();
        edit.clear();
        // commit() writes synchronously and returns false when the write fails.
        return edit.commit();

    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * The -1 default here and in getInt and getLong cannot be told apart from a stored -1; pass an
     * explicit default when -1 is a real value.
     */
    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0f);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    /**
     * Null is returned for a missing key.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // Each put opens its own editor and commits it, so writing n values costs n separate disk
        // writes.
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        SharedPreferences.Editor edit = settings.edit();
        edit.putFloat(key, value);
        return edit.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        SharedPreferences.Editor edit = settings.edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    public static boolean putString(Context context, String key,
                                    String value) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * As with any SharedPreferences getter, asking for a key that holds another type throws
     * ClassCastException instead of returning the default.
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        return settings.getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        return settings.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        return settings.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        return settings.getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences settings = SharedPreferencesProvider.getSharedPreferences(context, PREFERENCE_NAME);
        return settings.getString(key, defValue);
    }


}
