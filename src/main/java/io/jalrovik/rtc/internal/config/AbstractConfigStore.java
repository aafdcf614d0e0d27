/*
 * Implements ConfigStore on one private SharedPreferences file. Each typed getter and setter
 * becomes a read or write of a fixed key with a fixed default. attach must run first: it opens the
 * file and records the CPU frequency, core count and name, and every other method uses the
 * preferences it sets. Subclasses still have to supply getDeviceUriCached.
 */
package io.jalrovik.rtc.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import io.jalrovik.rtc.internal.device.DeviceInfo;

public abstract class AbstractConfigStore implements ConfigStore {

    /**
     * Every instance opens this same file, so calling clear() on any of them also erases the CPU
     * values written by attach.
     */
    private static final String PREFS_NAME = "sdk_config";

    private SharedPreferences prefs;
    protected Context context;

    public void attach(Context context) {
        this.context = context;
        // Until this assignment prefs is null, and every other method throws NullPointerException.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


        // Integer division truncates here: a reading of 1850000 is stored as 18, and anything
        // below 100000 becomes 0.
        int cpuFrequency = DeviceInfo.getCpuFrequency() / 100000;
        int cpuCoreCount = Runtime.getRuntime().availableProcessors();
        String cpuName = DeviceInfo.getCpuName();

        setCpuFrequency(cpuFrequency);
        setCpuCoreCount(cpuCoreCount);
        setCpuName(cpuName);
    }

    @Override
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void setCpuCoreCount(int count) {
        putInt(KEY_CPU_CORE_COUNT, count);
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    @Override
    public void setHeadsetState(int state) {
        putInt(KEY_HEADSET_STATE, state);
    }

    @Override
    public int getCpuCoreCount() {
        return getInt(KEY_CPU_CORE_COUNT, 0);
    }

    @Override
    public String getWhiteboard() {
        return getString(KEY_WHITEBOARD, "");
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public String getSigVersion() {
        return getString(KEY_SIG_VERSION, "");
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Reads prefs directly rather than through getString, so a subclass override of getString does
     * not affect it.
     */
    @Override
    public String getDeviceUri() {
        return prefs.getString(KEY_DEVICE_URI, "");
    }

    @Override
    public String getCpuName() {
        return getString(KEY_CPU_NAME, "");
    }

    @Override
    public void setCpuName(String name) {
        putString(KEY_CPU_NAME, name);
    }

    @Override
    public int getHeadsetState() {
        return getInt(KEY_HEADSET_STATE, 0);
    }

    @Override
    public long getLastTimestamp() {
        // With no stored value the default is the current clock, so two reads of an empty store
        // return different times.
        return getLong(KEY_LAST_TIMESTAMP, System.currentTimeMillis());
    }

    @Override
    public int getA2dpState() {
        return getInt(KEY_A2DP_STATE, 0);
    }

    @Override
    public void setDeviceUri(String deviceUri) {
        putString(KEY_DEVICE_URI, deviceUri);
    }

    @Override
    public void setWhiteboard(String whiteboard) {
        putString(KEY_WHITEBOARD, whiteboard);
    }

    @Override
    public void setA2dpState(int state) {
        putInt(KEY_A2DP_STATE, state);
    }

    @Override
    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Each single put opens its own editor and applies it. apply updates memory at once and writes
     * to disk in the background, so use edit when changing several keys.
     */
    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Batches every change the block makes into one editor and one apply. If the block throws,
     * nothing is applied.
     */
    @Override
    public void edit(EditBlock block) {
        SharedPreferences.Editor ed = prefs.edit();
        block.apply(ed);
        ed.apply();
    }

    @Override
    public int getCpuFrequency() {
        return getInt(KEY_CPU_FREQUENCY, 0);
    }

    @Override
    public void setCpuFrequency(int freq) {
        putInt(KEY_CPU_FREQUENCY, freq);
    }

    @Override
    public void setSigVersion(String version) {
        putString(KEY_SIG_VERSION, version);
    }

    @Override
    public void setLastTimestamp(long lastTimestamp) {
        putLong(KEY_LAST_TIMESTAMP, lastTimestamp);
    }
}
