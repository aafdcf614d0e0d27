package io.jalrovik.rtc.internal.capture;

/**
 * audio control
 */
public interface AudioControl {

    /**
     * 设置音频配置
     *
     * @param json audio set json
     */
    void setAudioSource(String json);

    /**
     * 静音
     *
     * @param mute true mute false open
     */
    void setMicMute(boolean mute);

    /**
     * 麦克风状态
     *
     * @return mute status
     */
    boolean isMicMuted();

    /**
     * 麦克风状态变化
     *
     * @param listener 回调
     */
    void setAudioMicChange(AudioEvents.AudioMicListener listener);

    /**
     * 设置音频模式
     *
     * @param mode AudioManager#MODE_NORMAL,
     *             AudioManager#MODE_RINGTONE,
     *             AudioManager#MODE_IN_CALL,
     *             AudioManager#MODE_IN_COMMUNICATION
     */
    void setAudioDevice(int mode);

    /**
     * set audio volume
     *
     * @param volume audio volume
     */
    void setAudioVolume(int volume);

    /**
     * 释放声音
     */
    void release();

    /**
     * 获取AudioSessionID
     *
     * @return audio session id
     */
    int getAudioSessionId();

    /**
     * call sdk play audio & scu audio
     *
     * @param enableExtraSession true enable false disable
     */
    void setEnableExtraSession(boolean enableExtraSession);
}
