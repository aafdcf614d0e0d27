/*
 * Serializable record with getters only for a display name, a long meeting id and a separate
 * meeting number kept as a string.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class ConflictInfo implements Serializable {

    private String displayName;
    private long meetingId;
    private String meetingNumber;

    public String getDisplayName() {
        return displayName;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }
}
