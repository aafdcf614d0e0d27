package com.valvirex.android.db.po;

import java.io.Serializable;

/**
 * A scheduled meeting of the user, as the server lists them; the home screen reminds of it.
 */
public class ScheduledMeeting implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private long startTime;
    private long endTime;

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
