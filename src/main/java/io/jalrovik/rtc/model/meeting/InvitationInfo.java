package io.jalrovik.rtc.model.meeting;

/**
 * An incoming call (invitation) or a missed one.
 */
public class InvitationInfo extends RemoteInfo {
    public int meetingIndex;
    public int meetingMode;
    public String meetingState;
    public String displayNum;
    public String confUri;
    public String confName;
    public boolean groupvc;
}
