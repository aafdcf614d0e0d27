/*
 * Persists app-version, update-prompt and call-setting values in one shared preferences file,
 * reached through a lazily created singleton. Each getter reads one key with a fixed fallback.
 * Each setter writes one key through apply, so a read in the same process sees the new value at
 * once while the disk write finishes in the background. Most keys are global. The float-mic,
 * set-mute, local-face and preview keys are built per user by putting the user id in front of a
 * suffix, so several accounts on one device keep separate values.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import common.storage.prefs.SharedPreferencesProvider;

public class AppVersionPreferences {

	private static final String TAG = "AppVersionPreference";

	/**
	 * Holder idiom: the JVM initializes INSTANCE only when getInstance first touches this class,
	 * and class initialization is thread-safe, so one instance is created without any locking.
	 */
	private static class InstanceHolder {
		private static AppVersionPreferences INSTANCE = new AppVersionPreferences();
	}
	private final String VERSION_CODE_KEY = "version_code";
	private final String REVISION_KEY = "revision";
	
	private final String VERSION_PREFS_NAME = "nemo.preference.app.version";

	private String NEW_VERSION_URL_KEY = "new_version_url";
	private String NOTIFY_KEY = "notify";
	private String HAS_NEW_VERSION_KEY = "has_new_version";
	private String LAST_ALERT_TIME_KEY = "last_alert_time";
	private String ENABLE_WIFI_AUTO_UPDATE_KEY = "enableWiFiAutoUpdate";
	private String SIG_VERSION_KEY = "sig_version";
	private String ENABLE_CLOSE_CAMERA_KEY = "enableCloseCamera";
    private String ENABLE_MUTE_MIC_KEY = "enableMuteMic";
	private String CALL_ORIENTATION_INDEX_KEY = "call_orientation_index";
	private String ENABLE_FLOAT_MIC_KEY = "_enableFloatMic";
	private String IS_HAS_SET_MUTE_KEY = "_isHasSetMute";
	private String BROADCAST_LOCAL_FACE_KEY = "broadcast_local_face";
    private String SHOW_REMOTE_FACE_KEY = "show_remote_face";
    private String SHOW_REMOTE_FACE_TYPE_KEY = "show_remote_face_type";
    private String PREVIEW_BEFORE_JOIN_KEY = "preview_before_join";


	private SharedPreferences prefs;

	/**
	 * Runs once, when the holder class is initialized, and opens the preference file that every
	 * method below shares.
	 */
	private AppVersionPreferences() {
		prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),VERSION_PREFS_NAME);
	}

	public static AppVersionPreferences getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public int getVersionCode() {
		// -1 marks a version code that was never stored; a stored code is returned unchanged.
		return prefs.getInt(VERSION_CODE_KEY, -1);
	}

	public void setVersionCode(int versionCode) {
		prefs.edit().putInt(VERSION_CODE_KEY, versionCode).apply();
	}

	public String getNewVersionUrl() {
		return prefs.getString(NEW_VERSION_URL_KEY, null);
	}

	public void setNewVersionUrl(String url) {
		prefs.edit().putString(NEW_VERSION_URL_KEY, url).apply();
	}

	public int getRevision() {
		// Falls back to 0, unlike the version code, so an unset revision and a stored revision 0
		// read the same.
		return prefs.getInt(REVISION_KEY, 0);
	}

	public void setRevision(int rev) {
		prefs.edit().putInt(REVISION_KEY, rev).apply();
	}

	public boolean isNotify() {
		return prefs.getBoolean(NOTIFY_KEY, false);
	}

	/**
	 * @param notify
	 *            True if turn on notification on new version available False if
	 *            turn off notification
	 */
	public void setNotify(boolean notify) {
		prefs.edit().putBoolean(NOTIFY_KEY, notify).apply();
	}

	public boolean hasNewVersion() {
		return prefs.getBoolean(HAS_NEW_VERSION_KEY, false);
	}

	public void setHasNewVersion(boolean newVersion) {
		prefs.edit().putBoolean(HAS_NEW_VERSION_KEY, newVersion).apply();
	}

	public long getLastAlertTime() {
		return prefs.getLong(LAST_ALERT_TIME_KEY, 0);
	}

	public void setLastAlertTime(long timestamp) {
		prefs.edit().putLong(LAST_ALERT_TIME_KEY, timestamp).apply();
	}

	public boolean isEnableWiFiAutoUpdate() {
		// Defaults to true, so auto-update on Wi-Fi counts as on until
		// setEnableWiFiAutoUpdate(false) is written.
		return prefs.getBoolean(ENABLE_WIFI_AUTO_UPDATE_KEY, true);
	}

	public void setEnableWiFiAutoUpdate(boolean enableWiFiAutoUpdate) {
		prefs.edit().putBoolean(ENABLE_WIFI_AUTO_UPDATE_KEY, enableWiFiAutoUpdate).apply();
	}

	public int getCallOrientation() {
		// Stores an index rather than the enum itself, with AUTO_ORIENTATION's ordinal as the
		// fallback. Reordering the CallOrientationPolicy constants would change what already saved
		// indexes mean.
		return prefs.getInt(CALL_ORIENTATION_INDEX_KEY, CallOrientationPolicy.AUTO_ORIENTATION.ordinal());
	}

	public void setCallOrientation(int callOrientationIndex){
		// No range check: any int is written and later returned by getCallOrientation as it is.
		prefs.edit().putInt(CALL_ORIENTATION_INDEX_KEY, callOrientationIndex).apply();
	}

	public boolean isEnableCloseCamera() {
		return prefs.getBoolean(ENABLE_CLOSE_CAMERA_KEY, false);
	}

	public void setEnableCloseCamera(boolean enableCloseCamera) {
		prefs.edit().putBoolean(ENABLE_CLOSE_CAMERA_KEY, enableCloseCamera).apply();
	}

    public boolean isEnableMuteMic() {
        return prefs.getBoolean(ENABLE_MUTE_MIC_KEY, false);
    }

    public void setEnableMuteMic(boolean enableMuteMic) {
        prefs.edit().putBoolean(ENABLE_MUTE_MIC_KEY, enableMuteMic).apply();
    }

    public boolean isEnableFloatMic(long userId) {
        // The key is the decimal user id followed by the suffix, so user 42 reads
        // "42_enableFloatMic". Unlike most flags here, it defaults to true.
        return prefs.getBoolean(userId + ENABLE_FLOAT_MIC_KEY, true);
    }

    public void setEnableFloatMic(boolean enableFloatMic,long userId) {
        // The value comes before the user id, which is the reverse of setHasSetMute.
        prefs.edit().putBoolean(userId + ENABLE_FLOAT_MIC_KEY, enableFloatMic).apply();
    }

    public boolean isHasSetMute(long userId) {
        return prefs.getBoolean(userId + IS_HAS_SET_MUTE_KEY, false);
    }

    /**
     * Takes the user id first. Swapped arguments fail to compile because the types differ.
     */
    public void setHasSetMute(long userId,boolean setMute) {
        prefs.edit().putBoolean(userId + IS_HAS_SET_MUTE_KEY, setMute).apply();
    }

    public boolean isBroadcastLocalFace(long userId) {
        // This suffix has no leading underscore, so user 42 maps to "42broadcast_local_face". The
        // setter builds the same text, so the pair stays in step.
        return prefs.getBoolean(userId +BROADCAST_LOCAL_FACE_KEY, false);
    }

    public void setBroadcastLocalFace(boolean broadcastLocalFace,long userId) {
        prefs.edit().putBoolean(userId + BROADCAST_LOCAL_FACE_KEY, broadcastLocalFace).apply();
    }

	public void setPreviewBeforeJoin(boolean isPreviewBeforeJoin, long userId) {
		prefs.edit().putBoolean(userId + PREVIEW_BEFORE_JOIN_KEY, isPreviewBeforeJoin).apply();
	}

	public boolean isPreviewBeforeJoin(long userId) {
		// Defaults to true: preview counts as on for a user until false is stored under their key.
		return prefs.getBoolean(userId + PREVIEW_BEFORE_JOIN_KEY, true);
	}
}
