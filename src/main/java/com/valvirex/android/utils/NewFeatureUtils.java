/*
 * Keeps a new-feature flag as an int under the key newfeature in the preference file of the same
 * name, and records the installed version and revision after an install or upgrade. hasNewFeature
 * reports true while the stored value is 0 or absent. updateNewfeature2Read and
 * checkPostAppUpgrade both write 1. checkPostAppUpgrade is static and needs only a Context; the
 * instance methods use the Context given to the constructor.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.utils.VersionUtil;

import com.valvirex.android.preferences.AppVersionPreferences;

import common.storage.prefs.SharedPreferencesProvider;

public class NewFeatureUtils {

    private Context mContext;
    private static final  String TAG = "NewFeature";
    private static final int HAS_NEW_FEATURE = 0x0;
    private static final int NO_NEW_FEATURE = 0x1;
    /**
     * Compared only when the stored and current version codes are equal.
     */
    private static final int CURRENT_REVISION = 18905;
    /**
     * Value 1, the same as NO_NEW_FEATURE, so hasNewFeature returns false right after
     * checkPostAppUpgrade writes it.
     */
    private static final int WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION = 1;

    public NewFeatureUtils(Context context) {

        this.mContext = context;
    }

    public boolean hasNewFeature() {
        SharedPreferences sharedPreferences = SharedPreferencesProvider.getPreferences(mContext, "newfeature");
        // The default HAS_NEW_FEATURE makes a missing entry count as having a new feature.
        int newfeature = sharedPreferences.getInt("newfeature", HAS_NEW_FEATURE);
        if (newfeature == HAS_NEW_FEATURE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新新版本功能标志
     */
    public void updateNewfeature2Read() {
        setNewFeature(mContext, NO_NEW_FEATURE);
    }

    public static void checkPostAppUpgrade(Context context) {
        int newVersion = VersionUtil.getRestVersionCode();
        int oldVersion = AppVersionPreferences.getInstance().getVersionCode();
        int oldRevision = AppVersionPreferences.getInstance().getRevision();
        L.i(TAG
                , "oldVersion: " + oldVersion + ", newVersion: " + newVersion + ", oldRevision: " + oldRevision + ", newRevision:" + CURRENT_REVISION);

        int count = SharedPreferencesProvider.getPreferences(context, "count").getInt("count", -1);

        // The missing-entry default of -1 also falls here, so an absent count is treated as a
        // first install.
        if (count < 0) { //首次安装
            setNewFeature(context, WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION);
            AppVersionPreferences.getInstance().setVersionCode(newVersion);
            AppVersionPreferences.getInstance().setRevision(CURRENT_REVISION);
            AppVersionPreferences.getInstance().setHasNewVersion(false);
        } else {
            //之前安装过并且是更新版本
            if (newVersion > oldVersion || (newVersion == oldVersion && CURRENT_REVISION > oldRevision)) {
                // Example: stored version 5 with revision 18000 and current version 5 gives 18905
                // greater than 18000, so this branch runs; a current version of 4 changes nothing.
                setNewFeature(context, WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION);
                AppVersionPreferences.getInstance().setVersionCode(newVersion);
                AppVersionPreferences.getInstance().setRevision(CURRENT_REVISION);
                AppVersionPreferences.getInstance().setHasNewVersion(false);
            }
        }
    }

    //--------------私有方法--------------------

    private static void setNewFeature(Context context, int HAS_MORE_FUNCTION) {
        SharedPreferences sharedPreferences = SharedPreferencesProvider.getPreferences(context, "newfeature");
        sharedPreferences.edit().putInt("newfeature", HAS_MORE_FUNCTION).apply();
    }
}
