package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * A notice sent to or received from other participants.
 */
public class Information implements Serializable {
    public String name;
    public long startTime;
    public String type;
    public String uri;
}
