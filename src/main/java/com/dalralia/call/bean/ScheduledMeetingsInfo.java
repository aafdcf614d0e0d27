/*
 * Serializable read-only record of a title with start and end times as longs. Nothing here checks
 * that the end follows the start.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class ScheduledMeetingsInfo implements Serializable {

    private long endTime;
    private long startTime;
    private String title;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
