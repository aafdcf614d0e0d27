/*
 * Maps one recent-call entry to an ORMLite table whose columns are the annotated fields, while
 * three unannotated boolean flags live only on the object. Callers fill an instance through the
 * setters, where the RemoteType overload of setCallType turns a device kind into the stored
 * integer code. A fresh call is merged into an existing entry with update, which leaves that
 * entry's identity untouched. The string constants name columns for queries, and Serializable lets
 * whole instances go through Java serialization.
 */
package com.valvirex.android.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;

/**
 * One entry of the recent-calls list, kept in the database by DatabaseAccessor. The dial number
 * identifies an entry: saving a call to a number already in the list updates that row.
 * callType 3 is a meeting; callStatus 3 is a call being entered, 2 one that was placed.
 */
@DatabaseTable
public class CallRecord implements Serializable {

    /**
     * Fixed, so serialized instances stay readable as long as the class does not change in
     * incompatible ways.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each constant equals its field's Java name, which ORMLite uses as the column name when the
     * annotation sets none, so renaming a field means changing its constant too.
     */
    public static final String DAILNUMBER_FIELD = "dailNumber";
    public static final String REMOTEURL_FIELD = "remoteUrl";
    public static final String STARTTIME_FIELD = "startTime";
    public static final String HASREAD_FIELD = "hasRead";

    /**
     * Generated by the database on insert, so a new object reads 0 until it has been created.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String dailNumber;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String remoteUrl;
    @DatabaseField
    private String roompwd;
    @DatabaseField
    private String userPictureUrl;
    @DatabaseField
    private long deviceId;
    @DatabaseField
    private int deviceType;
    @DatabaseField
    private int callType;
    @DatabaseField
    private int callStatus;
    @DatabaseField
    private long startTime;
    @DatabaseField
    private long endTime;
    /** 1 while the call has not been seen in the list, 0 once it has. */
    @DatabaseField
    private int hasRead;
    /**
     * These three flags carry no DatabaseField annotation, so they are never written to or read
     * from the table, and each object loaded from it starts with all three false; they do survive
     * Java serialization, since none is transient.
     */
    private boolean checkstatus;
    private boolean inMeeting;
    private boolean incalling;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDailNumber() {
        return dailNumber;
    }

    public void setDailNumber(String dailNumber) {
        this.dailNumber = dailNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRoompwd() {
        return roompwd;
    }

    public void setRoompwd(String roompwd) {
        this.roompwd = roompwd;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /** The call type of a call to this kind of device, as MakeCallManager numbers them. */
    public void setCallType(RemoteType remoteType) {
        // Switching on a null remoteType throws NullPointerException before any case runs. For
        // example, SOFT stores 2 and PSTNGW stores 11, while any constant not listed falls to the
        // default and stores 1.
        switch (remoteType) {
            case CONFNO:
                callType = 3;
                break;
            case GROUP:
                callType = 4;
                break;
            case SOFT:
                callType = 2;
                break;
            case H323:
                callType = 5;
                break;
            case BRUCE:
                callType = 6;
                break;
            case TVBOX:
                callType = 7;
                break;
            case PSTNGW:
                callType = 11;
                break;
            default:
                callType = 1;
                break;
        }
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(boolean checkstatus) {
        this.checkstatus = checkstatus;
    }

    public boolean isInMeeting() {
        return inMeeting;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    public boolean isIncalling() {
        return incalling;
    }

    public void setIncalling(boolean incalling) {
        this.incalling = incalling;
    }

    /**
     * Takes the newer call's details into this (stored) entry, keeping its row.
     */
    public void update(CallRecord newer) {
        // The id and dailNumber are left as they are, so the merged object keeps its generated key
        // and its dial number; checkstatus, inMeeting and incalling also stay unchanged. A null
        // newer throws NullPointerException here.
        displayName = newer.displayName;
        remoteUrl = newer.remoteUrl;
        roompwd = newer.roompwd;
        userPictureUrl = newer.userPictureUrl;
        deviceId = newer.deviceId;
        deviceType = newer.deviceType;
        callType = newer.callType;
        callStatus = newer.callStatus;
        startTime = newer.startTime;
        endTime = newer.endTime;
        // hasRead is copied too, so merging in a newer call with hasRead 1 marks the entry unseen
        // again even if it had been read.
        hasRead = newer.hasRead;
    }

    @Override
    public String toString() {
        // Shows only the number, name, type, status and start time, leaving out the room password,
        // URLs and device details.
        return "CallRecord{" + dailNumber + ", " + displayName + ", type=" + callType + ", status=" + callStatus
                + ", start=" + startTime + "}";
    }
}
