package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * An incoming call (invitation) or a missed one.
 */
public class InvitationInfo implements Serializable {
    public int meetingIndex;
    public int meetingMode;
    public String meetingState;
    public String remoteNumber;
    public String remoteUri;
    public String remoteName;
    public String remoteType;
    public String displayNum;
    public String confUri;
    public String confName;
    public boolean groupvc;
}
