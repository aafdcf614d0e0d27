/*
 * Tracks contact-sync state per termId in one SharedPreferences store, reached through a single
 * lazily created instance. Every key is the termId followed by a suffix, so several term ids keep
 * separate values in one file. Most setters use commit and return its boolean result, so callers
 * learn whether the write reached disk. setEnterpriseName is the one exception: it uses apply and
 * returns nothing. clearContactState resets only part of these values for one termId.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Key-value data store for contact state.
 * 
 */
public class ContactStatePreference {

    /**
     * Name of the store passed to SharedPreferencesProvider.
     */
    public static final String PREFERENCE_NAME = "contactstate";

    public static final String INSERT_DATA_KEY = "_isInsertData";

    /**
     * With termId 7 the key becomes "7_version"; RULE_VERSION_KEY and ENTERPRISE_ID_KEY have no
     * underscore, giving "7rule_version" and "7enterpriseId".
     */
    public static final String VERSION_KEY = "_version";

    public static final String RULE_VERSION_KEY = "rule_version";

    public static final String ENTERPRISE_ID_KEY = "enterpriseId";

    public static final String ENTERPRISE_NAME_KEY = "enterpriseName";

    public static final String SYNC_CONTACT_KEY = "_isSyncContact";

    public static final String SHOW_RED_POINT_KEY = "_isShowRedPoint";

    public static final String PACKAGE_VERSION_CODE_KEY = "_packageVersionCode";

    /**
     * Private unlike the other suffixes, so it is reachable only through setAppVersionCode and
     * getAppVersionCode.
     */
    private static final String APP_VERSION_CODE_KEY = "_AppVersionCode";

    private SharedPreferences preferences;

    public static ContactStatePreference getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Blocking write; returns false if the commit to disk failed.
     */
    public boolean setVersion(long termId, int version) {
        return preferences.edit().putInt(termId + VERSION_KEY, version).commit();
    }

    public String getEnterpriseName(long termId) {
        return preferences.getString(termId + ENTERPRISE_NAME_KEY, "");
    }

    /**
     * Returns 0 when no version was stored for that termId, the same value clearContactState
     * writes.
     */
    public int getVersion(long termId) {
        return preferences.getInt(termId + VERSION_KEY, 0);
    }

    public int getPackageVersionCode(long termId) {
        return preferences.getInt(termId + PACKAGE_VERSION_CODE_KEY, 0);
    }

    public boolean isShowRedPoint(long termId) {
        return preferences.getBoolean(termId + SHOW_RED_POINT_KEY, false);
    }

    public int getRuleVersion(long termId) {
        return preferences.getInt(termId + RULE_VERSION_KEY, 0);
    }

    public boolean isInsertData(long termId) {
        return preferences.getBoolean(termId + INSERT_DATA_KEY, false);
    }

    /**
     * Resets only the insert flag, version and enterprise id; the rule version, enterprise name,
     * sync flag, red point and both version codes stay as they were. Each call is a separate
     * commit, and their results are discarded.
     */
    public void clearContactState(long termId) {
        setInsertData(termId, false);
        setVersion(termId, 0);
        setEnterpriseId(termId, "");
    }

    /**
     * initializes preference key-value store for contact state.
     */
    private ContactStatePreference() {
        // Runs once, from InstanceHolder.
        preferences = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),
                PREFERENCE_NAME);
    }

    private static class InstanceHolder {
        private static ContactStatePreference INSTANCE = new ContactStatePreference();
    }

    public boolean setInsertData(long termId, boolean isInsertData) {
        return preferences.edit().putBoolean(termId + INSERT_DATA_KEY, isInsertData).commit();
    }

    /**
     * Returns an empty string when unset or after clearContactState.
     */
    public String getEnterpriseId(long termId) {
        return preferences.getString(termId + ENTERPRISE_ID_KEY, "");
    }

    public boolean setSyncContact(long termId, boolean isSync) {
        return preferences.edit().putBoolean(termId + SYNC_CONTACT_KEY, isSync).commit();
    }

    public boolean setRuleVersion(long termId, int version) {
        return preferences.edit().putInt(termId + RULE_VERSION_KEY, version).commit();
    }

    public boolean setEnterpriseId(long termId, String enterpriseId) {
        return preferences.edit().putString(termId + ENTERPRISE_ID_KEY, enterpriseId).commit();
    }

    /**
     * Uses apply, so it returns nothing and the disk write happens in the background.
     */
    public void setEnterpriseName(long termId, String enterpriseName) {
        preferences.edit().putString(termId + ENTERPRISE_NAME_KEY, enterpriseName).apply();
    }

    public boolean setPackageVersionCode(long termId, int code) {
        return preferences.edit().putInt(termId + PACKAGE_VERSION_CODE_KEY, code).commit();

    }

    public boolean setAppVersionCode(long termId, int appVersionCode) {
        return preferences.edit().putInt(termId + APP_VERSION_CODE_KEY, appVersionCode).commit();
    }

    public boolean setShowRedPoint(long termId, boolean isShow) {
        return preferences.edit().putBoolean(termId + SHOW_RED_POINT_KEY, isShow).commit();
    }

    public int getAppVersionCode(long termId) {
        return preferences.getInt(termId + APP_VERSION_CODE_KEY, 0);
    }
}
