package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * A change of the call mode (see model.define.MeetingMode) and its reason.
 */
public class MeetingModeInfo implements Serializable {
    public int meetingMode;
    public String reason;
}
