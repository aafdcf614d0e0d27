package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Not a singleton: every instance reads and writes the same "VulturePreferences" file.
 */
public class VulturePreferences {

	private String CPU_FREQUENCY_KEY = "cpu_frequency";
	private String CPU_CORE_COUNT_KEY = "cpu_core_count";
	private String CPU_NAME_KEY = "cpu_name";
	private String NOVICE_GUIDANCE_KEY = "novice_guidance";
	public  String SSO_LOGIN_COMPANY_KEY = "sso_login_company";
	private SharedPreferences prefs;
	private static final String DEFAULT_VALUE = "";
	public VulturePreferences(Context context) {
		prefs = SharedPreferencesProvider.getSharedPreferences(context,"VulturePreferences");
	}

	/**
	 * CPU counts and frequency read 0, and the name reads "", when never stored.
	 */
	public int getCpuCoreCount() {
		return prefs.getInt(CPU_CORE_COUNT_KEY, 0);
	}

	public int getCpuFrequency() {
		return prefs.getInt(CPU_FREQUENCY_KEY, 0);
	}

	/**
	 * Reads true until set to false.
	 */
	public boolean isNoviceGuidance() {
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
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Missing keys read as "" rather than null.
	 */
	public String getString(String key) {
		return prefs.getString(key,DEFAULT_VALUE);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
