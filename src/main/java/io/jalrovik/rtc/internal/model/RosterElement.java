/*
 * Holds one participant's entry as plain public fields, each with a getter that only returns the
 * field. Nothing here validates, copies or derives a value, so callers see exactly what the fields
 * were filled with, and the string fields stay null until set.
 */
package io.jalrovik.rtc.internal.model;

/**
 * One participant of a roster reported by the call engine.
 */
public class RosterElement {
    public int feccOri;
    public long participantId;
    public boolean isAudioMute;
    public boolean isVideoMute;
    public boolean isRequested;
    public boolean isAudioOnly;
    public boolean isTelephone;
    public boolean annotationEnable;
    public String deviceId;
    public String deviceName;
    public String deviceAlias;
    public String deviceType;

    public int getFeccOri() { return feccOri; }
    public long getParticipantId() { return participantId; }
    /**
     * The getter names add "is" to fields that already start with it, so isIsAudioMute returns
     * isAudioMute unchanged.
     */
    public boolean isIsAudioMute() { return isAudioMute; }
    public boolean isIsVideoMute() { return isVideoMute; }
    public boolean isIsRequested() { return isRequested; }
    public boolean isIsAudioOnly() { return isAudioOnly; }
    public boolean isIsTelephone() { return isTelephone; }
    public boolean isAnnotationEnable() { return annotationEnable; }
    public String getDeviceId() { return deviceId; }
    public String getDeviceName() { return deviceName; }
    public String getDeviceAlias() { return deviceAlias; }
    public String getDeviceType() { return deviceType; }
}
