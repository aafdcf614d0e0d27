package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cloud meeting room of the enterprise that the user may use, kept from the contact data.
 */
@DatabaseTable
public class DbAvailableCMR {

    public static final String DISPLAY_NAME_FIELD = "displayName";
    public static final String MEETING_NUMBER_FIELD = "meetingNumber";

    @DatabaseField(id = true)
    private String meetingNumber;
    @DatabaseField
    private String displayName;

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
