/*
 * A read-only room record of display name, id, meeting number and password, all strings with
 * getters only; nothing in this class assigns them, so they remain null unless filled from
 * outside.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class CloudMeetingRoom implements Serializable {

    private String displayName;
    private String id;
    private String meetingNumber;
    private String password;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getPassword() {
        return password;
    }
}
