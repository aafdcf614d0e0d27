/*
 * Stores CPU values, a novice-guidance flag, login-state flags and arbitrary strings in a shared
 * preferences file named "VulturePreferences". It also reports live device facts from
 * android.os.Build and the app's version name. It is not a singleton: each instance opens the file
 * through SharedPreferencesProvider when constructed. Every write uses apply.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.utils.VersionUtil;

import common.storage.prefs.SharedPreferencesProvider;

import io.jalrovik.rtc.internal.model.RemoteType;

public class VulturePreferences {

	private String CPU_FREQUENCY_KEY = "cpu_frequency";
	private String CPU_CORE_COUNT_KEY = "cpu_core_count";
	private String CPU_NAME_KEY = "cpu_name";
	private String NOVICE_GUIDANCE_KEY = "novice_guidance";
	public  String SSO_LOGIN_COMPANY_KEY = "sso_login_company";
	private static final String ANONYMOUS_MODE_KEY = "anonymous_mode";
	private static final String LOGIN_MODE_CHANGED_KEY = "login_mode_changed";
	private static final String NEWLY_REGISTERED_KEY = "newly_registered";
	private static final String LOGIN_FLAG_KEY = "login_flag";
	private static final String LOGIN_EXTRA_KEY = "login_extra";
	private static final String START_MEETING_GUIDE_KEY = "show_start_meeting_guide";
	private final Context context;
	private SharedPreferences prefs;
	/**
	 * Fallback for getString and getLoginExtra, so a missing key reads as "" and not null.
	 */
	private static final String DEFAULT_VALUE = "";
	public VulturePreferences(Context context) {
		// Only the application context is kept, so holding this object does not keep an Activity
		// alive.
		this.context = context.getApplicationContext();
		prefs = SharedPreferencesProvider.getSharedPreferences(context,"VulturePreferences");
	}

	public int getCpuCoreCount() {
		return prefs.getInt(CPU_CORE_COUNT_KEY, 0);
	}

	public int getCpuFrequency() {
		return prefs.getInt(CPU_FREQUENCY_KEY, 0);
	}

	public boolean isNoviceGuidance() {
		// Defaults to true until setNoviceGuidance(false) is stored.
		return prefs.getBoolean(NOVICE_GUIDANCE_KEY, true);
	}

	public void setCpuCoreCount(int count) {
		prefs.edit().putInt(CPU_CORE_COUNT_KEY, count).apply();
	}

	public void setCpuFrequency(int frequency) {
		prefs.edit().putInt(CPU_FREQUENCY_KEY, frequency).apply();
	}

	public void setNoviceGuidance(boolean noviceGuidance) {
		prefs.edit().putBoolean(NOVICE_GUIDANCE_KEY, noviceGuidance).apply();
	}

	public String getCpuName() {
		return prefs.getString(CPU_NAME_KEY, "");
	}

	public void setCpuName(String cpuName) {
		prefs.edit().putString(CPU_NAME_KEY, cpuName).apply();
	}

	public void saveString(String key, String value) {
		// saveString and putString write the same way, so a value saved by either is read back by
		// getString.
		prefs.edit().putString(key, value).apply();
	}

	public String getString(String key) {
		return prefs.getString(key,DEFAULT_VALUE);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** The device as the login requests describe it. */
	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getDeviceName() {
		// Built on each call from Build: manufacturer M and model X1 give "M X1". Nothing is
		// cached.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** The numeric device type of this app, a soft client (RemoteType.SOFT). */
	public String getDeviceType() {
		return String.valueOf(RemoteType.SOFT.getValue());
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getAppVersion() {
		// Read on each call through VersionUtil, using the kept application context.
		return VersionUtil.getAppVersionName(context);
	}

	public void setAnonymousMode(boolean anonymous) {
		prefs.edit().putBoolean(ANONYMOUS_MODE_KEY, anonymous).apply();
	}

	public void setLoginModeChanged(boolean changed) {
		prefs.edit().putBoolean(LOGIN_MODE_CHANGED_KEY, changed).apply();
	}

	public void setNewlyRegistered(boolean newlyRegistered) {
		prefs.edit().putBoolean(NEWLY_REGISTERED_KEY, newlyRegistered).apply();
	}

	public boolean getLoginFlag() {
		return prefs.getBoolean(LOGIN_FLAG_KEY, false);
	}

	public void setLoginFlag(boolean flag) {
		prefs.edit().putBoolean(LOGIN_FLAG_KEY, flag).apply();
	}

	public String getLoginExtra() {
		// Returns "" when nothing is stored.
		return prefs.getString(LOGIN_EXTRA_KEY, DEFAULT_VALUE);
	}

	/** Reads true until the start-meeting guide was shown. */
	public boolean shouldShowStartMeetingGuide() {
		return prefs.getBoolean(START_MEETING_GUIDE_KEY, true);
	}

	public void setShowStartMeetingGuide(boolean show) {
		// Writing false makes shouldShowStartMeetingGuide return false until true is written
		// again.
		prefs.edit().putBoolean(START_MEETING_GUIDE_KEY, show).apply();
	}
}
