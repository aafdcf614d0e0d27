/*
 * Stores local audio, network and recording settings in a store named from the app package, with
 * one wrapper per constructor call. Most keys are prefixed with the userId field, so setUserId
 * must be called before reading or writing them. Until then userId is 0 and values land under keys
 * like "0_save_net_mode". The live red tip flag instead takes an explicit id on each call.
 * Observer and recording modes are stored as the int codes of SaveRecodingMode.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Key-value data store for local configuration.
 * 
 */
public class LocalConfigPreference {

    /**
     * This String is only the store-name suffix; the store itself is localPreferences. With
     * package name p, the store name is p followed by this text.
     */
    private final String preferences = "_local_config_prefrences";

    private final String netModeKey = "_save_net_mode";

    private final String netModeNotifyKey = "_save_net_mode_notify";

    private SharedPreferences localPreferences;

    private final String observerModeKey = "_save_observer_mode"; 

    private final String recordingModeKey = "_save_recording_mode";

    private final String autoEchoCancelKey = "_save_auto_echo_cancel";
    
    private final String addFamilyGuideCounterKey = "_add_family_guide_counter";

    private final String liveRedtipVisibilityKey = "_xiaoyu_live_redtip_visibility";

    /**
     * Prefix for most keys; stays 0 until setUserId, and changing it switches every later read and
     * write to a different set of keys.
     */
    private long userId;

    public LocalConfigPreference(Context context) {
        localPreferences = SharedPreferencesProvider.getSharedPreferences(context,
                context.getPackageName() + preferences);
    }

    public void setAutoEchoCancel(boolean autoEchoCancel) {
        localPreferences.edit().putBoolean(userId + autoEchoCancelKey, autoEchoCancel).apply();
    }

    public void setNetModeNotify(boolean netModeNotify) {
        localPreferences.edit().putBoolean(userId + netModeNotifyKey, netModeNotify).apply();
    }

    public void setNetMode(boolean netMode) {
        localPreferences.edit().putBoolean(userId + netModeKey, netMode).apply();
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Defaults to true, so echo cancellation is on for a user with nothing stored; isNetModeNotify
     * likewise defaults to true.
     */
    public boolean isAutoEchoCancel() {
        return localPreferences.getBoolean(userId + autoEchoCancelKey, true);
    }

    public boolean isNetMode() {
        return localPreferences.getBoolean(userId + netModeKey, false);
    }

    public boolean isNetModeNotify() {
        return localPreferences.getBoolean(userId + netModeNotifyKey, true);
    }
    
    public int getAddFamilyGuideCounter() {
        return localPreferences.getInt(userId + addFamilyGuideCounterKey, 0);
    }

    /**
     * Defaults to SAVE_ONLY's code 1, while getRecordingMode defaults to SHARE's code 2.
     */
    public int getObserverMode() {
        return localPreferences.getInt(userId + observerModeKey,
                SaveRecodingMode.SAVE_ONLY.getType());
    }

    public int getRecordingMode() {
        return localPreferences.getInt(userId + recordingModeKey,
                SaveRecodingMode.SHARE.getType());
    }
    
    public void setAddFamilyGuideCounter(int counter) {
        localPreferences.edit().putInt(userId + addFamilyGuideCounterKey, counter).apply();
    }

    /**
     * Stores any int without checking it against the SaveRecodingMode codes.
     */
    public void setObserverMode(int mode) {
        localPreferences.edit().putInt(userId + observerModeKey, mode).apply();
    }

    public void setRecordingMode(int mode) {
        localPreferences.edit().putInt(userId + recordingModeKey, mode).apply();
    }

    /**
     * Uses the given id rather than the userId field, so it does not depend on setUserId.
     */
    public boolean isLiveRedtipVisible(long id) {
        return localPreferences.getBoolean(id + liveRedtipVisibilityKey, false);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLiveRedtipVisible(long id, boolean visible) {
        localPreferences.edit().putBoolean(id + liveRedtipVisibilityKey, visible).apply();
    }

    /**
     * Maps each mode to the int kept in preferences: SAVE_ONLY is 1 and SHARE is 2.
     */
    public enum SaveRecodingMode {
        SAVE_ONLY(1), SHARE(2);

        private int type;

        SaveRecodingMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
