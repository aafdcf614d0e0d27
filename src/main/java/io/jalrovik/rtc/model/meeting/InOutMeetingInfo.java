package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * Someone who entered or left the meeting.
 */
public class InOutMeetingInfo implements Serializable {
    public String name;
    public String type;
}
