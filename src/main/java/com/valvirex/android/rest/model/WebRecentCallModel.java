/*
 * Copies a CallRecord's name, number, remote URL, avatar, device type, call type, status and times
 * into a flat serializable object.
 */
package com.valvirex.android.rest.model;

import com.valvirex.android.business.CallRecord;

import java.io.Serializable;

/**
 * A recent call as the web pages receive it (JSON).
 */
public class WebRecentCallModel implements Serializable {

    private String displayName;
    private String number;
    private String remoteUrl;
    private String avatar;
    private int deviceType;
    private int callType;
    private int callStatus;
    private long startTime;
    private long endTime;

    /**
     * callRecord must not be null; all nine fields are overwritten, so a second call replaces an
     * earlier record entirely, and avatar comes from the user picture URL.
     */
    public void copyFromCallRecord(CallRecord callRecord) {
        displayName = callRecord.getDisplayName();
        number = callRecord.getDailNumber();
        remoteUrl = callRecord.getRemoteUrl();
        avatar = callRecord.getUserPictureUrl();
        deviceType = callRecord.getDeviceType();
        callType = callRecord.getCallType();
        callStatus = callRecord.getCallStatus();
        startTime = callRecord.getStartTime();
        endTime = callRecord.getEndTime();
    }
}
