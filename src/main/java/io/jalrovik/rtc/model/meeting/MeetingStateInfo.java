package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * A change of a call's state (CALL_STATE_CONNECTED, CALL_STATE_DISCONNECTED, ...).
 */
public class MeetingStateInfo implements Serializable {
    public int meetingIndex;
    public String meetingId;
    public String meetingState;
    public String virtualNumber;
    public String remoteUri;
    public String extra;
    public String reason;
}
