/*
 * Serializable share data for a conference: its number, topic, and start and end times stored as
 * longs. There are no setters, so the values come from deserialization and are read through
 * getters.
 */
package com.valvirex.android.data;

import java.io.Serializable;

public class ShareContent implements Serializable {

    private String conferenceNumber;
    private long endTime;
    private long startTime;
    private String topic;

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTopic() {
        return topic;
    }
}
