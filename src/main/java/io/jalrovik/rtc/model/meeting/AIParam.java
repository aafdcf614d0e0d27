package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * A face recognised by the call engine (JSON).
 */
public class AIParam implements Serializable {
    public String name;
    public long participantId;
}
