/*
 * Keeps a visitor's display name in its own SharedPreferences file named "VisitorInfo", apart from
 * the user settings file. Each instance opens that file from the given context, and getVisitorName
 * returns "" until a name is saved with apply.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

public class VisitorInfoPreferences {

    private SharedPreferences prefs;

    public VisitorInfoPreferences(Context context) {
        prefs = SharedPreferencesProvider.getSharedPreferences(context, visitorInfoPrefsName);
    }

    public String getVisitorName() {
        return prefs.getString(visitorNameKey, "");
    }

    private static final String visitorInfoPrefsName = "VisitorInfo";

    public void setVisitorName(String visitorName) {
        prefs.edit().putString(visitorNameKey, visitorName).apply();
    }

    private static final String visitorNameKey = "VisitorName";
}
