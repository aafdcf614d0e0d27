/*
 * Remembers, for each user, whether the space banner was closed and whether it should be shown, in
 * its own shared preferences file behind a lazily created singleton. Keys are the user id plus a
 * suffix, so user 42 gives "42_isCloseSpaceBanner". Both flags default to false, and each setter
 * blocks on commit until the file is saved.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import common.storage.prefs.SharedPreferencesProvider;

public class EpidemicPreferences {

    private static class InstanceHolder {
        private static final EpidemicPreferences INSTANCE = new EpidemicPreferences();
    }

    //SP文件名
    private final static String PREFS_NAME = "EpidemicSp";
    public static final String CLOSE_SPACE_BANNER_KEY="_isCloseSpaceBanner";
    public static final String SHOW_SPACE_BANNER_KEY="_isShowSpaceBanner";

    private SharedPreferences prefs;

    private EpidemicPreferences() {
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),PREFS_NAME);
    }

    public static EpidemicPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The value comes before the user id in both setters.
     */
    public void setCloseSpaceBanner(boolean isCloseSpaceBanner,long userId) {
        prefs.edit().putBoolean(userId + CLOSE_SPACE_BANNER_KEY, isCloseSpaceBanner).commit();
    }

    public void setShowSpaceBanner(boolean isShowSpaceBanner,long userId) {
        prefs.edit().putBoolean(userId + SHOW_SPACE_BANNER_KEY, isShowSpaceBanner).commit();
    }

    public boolean isCloseSpaceBanner(long userId) {
        return prefs.getBoolean(userId + CLOSE_SPACE_BANNER_KEY, false);
    }

    public boolean isShowSpaceBanner(long userId) {
        return prefs.getBoolean(userId + SHOW_SPACE_BANNER_KEY, false);
    }
}
