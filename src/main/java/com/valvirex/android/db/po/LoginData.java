package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The last login's server response, kept as its JSON. One row per account; the row of the account
 * logged in last has the latest loginTime, and loggedOut is set when that account logs out.
 */
@DatabaseTable
public class LoginData {

    public static final String LOGIN_TIME_FIELD = "loginTime";

    @DatabaseField(id = true)
    private long userId;
    @DatabaseField
    private String loginResponse;
    @DatabaseField
    private long loginTime;
    @DatabaseField
    private boolean loggedOut;
    /** The account's cloud meeting rooms, as JSON. */
    @DatabaseField
    private String cloudMeetingRooms;
    /** The account's devices, as JSON. */
    @DatabaseField
    private String userDevices;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(String loginResponse) {
        this.loginResponse = loginResponse;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public String getCloudMeetingRooms() {
        return cloudMeetingRooms;
    }

    public void setCloudMeetingRooms(String cloudMeetingRooms) {
        this.cloudMeetingRooms = cloudMeetingRooms;
    }

    public String getUserDevices() {
        return userDevices;
    }

    public void setUserDevices(String userDevices) {
        this.userDevices = userDevices;
    }
}
