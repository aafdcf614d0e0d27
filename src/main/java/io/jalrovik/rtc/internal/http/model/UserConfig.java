/*
 * The fields are exposed through getters only. Any field left unset keeps its initialiser: AEC on,
 * stream type 0, audio source 1 and a 16000 Hz capture rate.
 */
package io.jalrovik.rtc.internal.http.model;

/**
 * Per-user media settings from the platform's user config API. Absent values read as the
 * defaults the media code falls back to.
 */
public class UserConfig {
    /**
     * This flag starts true, unlike the other boolean flags, which start false.
     */
    private boolean embedAEC = true;
    /**
     * The config strings have no initialiser, so they stay null when absent.
     */
    private String mediaConfig;
    private String remoteSDKConfig;
    private String audioConfig;
    private boolean flowControl;
    private boolean enableFaceDetect;
    private boolean enableOpus;
    private int streamType = 0;
    private int audioSource = 1;
    /**
     * This is the capture sample rate in Hz, which is 16000 unless set.
     */
    private int captureSampleRate = 16000;

    public boolean getEmbedAEC() { return embedAEC; }
    public String getMediaConfig() { return mediaConfig; }
    public String getRemoteSDKConfig() { return remoteSDKConfig; }
    public String getAudioConfig() { return audioConfig; }
    public boolean getFlowControl() { return flowControl; }
    public boolean getEnableFaceDetect() { return enableFaceDetect; }
    public boolean getEnableOpus() { return enableOpus; }
    public int getStreamType() { return streamType; }
    public int getAudioSource() { return audioSource; }
    public int getCaptureSampleRate() { return captureSampleRate; }
}
