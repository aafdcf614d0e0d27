package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * The current meeting as getMeetingInfo reports it.
 */
public class MeetingInfo implements Serializable {
    public String meetingId;
    public int meetingIndex;
    public int meetingMode;
    public String remoteUri;
    public String vcNumber;
}
