/*
 * Plain roster entry with public fields set by whoever builds the roster; unset flags read false,
 * participantId 0 and strings null.
 */
package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * One participant of the meeting roster.
 */
public class MemberInfo implements Serializable {
    public int feccOri;
    public long participantId;
    public boolean isAudioMuted;
    public boolean isVideoMuted;
    public boolean isRequested;
    public boolean isAudioOnly;
    public boolean isTelephone;
    public boolean isMarkEnable;
    public String remoteUri;
    public String remoteName;
    public String remoteNumber;
    public String remoteType;
}
