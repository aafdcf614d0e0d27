/*
 * Plain holder of debug switches: three integer audio settings and a row of flags. A freshly
 * created instance has every flag false and every integer 0 until a caller sets them.
 */
package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * Audio and media debug switches for the next calls.
 */
public class DebugConfig implements Serializable {
    public int audioMode;
    public int audioStreamType;
    public int audioCapSource;
    public boolean enableAEC;
    public boolean enableAVSync;
    public boolean enableAudioAEDump;
    public boolean enableAudioIODump;
    public boolean enableAudioCodecDump;
    public boolean enableSpeakerTest;
    public boolean enableDBA;
    public boolean enableMpDump;
    public boolean enableNewFc;
    public boolean enableICE;
    public boolean enableTel;
    public boolean enableEventReport;
    public boolean enableAutoAnswer;
}
