/*
 * Defines the key-value configuration contract: preference key names, typed accessors for several
 * stored values, generic get and put by key, change-listener registration and a batched edit hook.
 * Keys without a typed accessor, such as KEY_SAMPLE_RATE, are read and written through the generic
 * methods.
 */
package io.jalrovik.rtc.internal.config;

import android.content.SharedPreferences;

/**
 * 配置存储 接口
 */
public interface ConfigStore {
    /**
     * These strings are the stored preference keys, so changing one orphans values saved under the
     * old name. The value of KEY_CPU_FREQUENCY is spelled cpuFreqency and must stay that way to
     * keep reading existing data.
     */
    String KEY_SERVER_HOST = "serverHost";
    String KEY_DEVICE_URI = "deviceUri";
    String KEY_WHITEBOARD = "whiteboard";
    String KEY_SIG_VERSION = "SigVersion";
    String KEY_LAST_TIMESTAMP = "lastTimestamp";
    String KEY_AUDIO_SOURCE = "audioSource";
    String KEY_SAMPLE_RATE = "sampleRate";
    String KEY_AUDIO_MODE = "audioMode";
    String KEY_STREAM_TYPE = "streamType";
    String KEY_HEADSET_STATE = "headsetState";
    String KEY_A2DP_STATE = "a2dpState";
    String KEY_ENABLE_NEW_FC = "enableNewFc";
    String KEY_CPU_FREQUENCY = "cpuFreqency";
    String KEY_CPU_CORE_COUNT = "cpuCoreCount";
    String KEY_CPU_NAME = "cpuName";
    String KEY_ENABLE_AEC = "enableAec";


    /**
     * CPU 频率
     */
    int getCpuFrequency();

    void setCpuFrequency(int freq);

    void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void setCpuCoreCount(int count);

    /**
     * 清空
     */
    void clear();

    void setHeadsetState(int state);

    int getCpuCoreCount();

    String getWhiteboard();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getSigVersion();

    String getString(String key, String defaultValue);

    String getDeviceUri();

    String getDeviceUriCached();


    String getCpuName();

    void setCpuName(String name);

    /**
     * 耳机状态
     */
    int getHeadsetState();


    long getLastTimestamp();

    int getA2dpState();

    void setDeviceUri(String deviceUri);

    void setWhiteboard(String whiteboard);

    void setA2dpState(int state);

    void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void putString(String key, String value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void edit(EditBlock block);

    /**
     * The block only queues changes on the editor it receives. In AbstractConfigStore, the store
     * calls apply once after the block returns.
     */
    interface EditBlock {
        void apply(SharedPreferences.Editor edit);
    }

    void setSigVersion(String version);

    void setLastTimestamp(long lastTimestamp);
}
