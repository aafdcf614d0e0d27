/*
 * Pairs a meeting id with its lock state; both are kept as strings and can only be read through
 * getters.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class MeetingLockedBean implements Serializable {
    private String meetingId;
    /** "on" while the meeting is locked. */
    private String meetingLocked;

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingLocked() {
        return meetingLocked;
    }
}
