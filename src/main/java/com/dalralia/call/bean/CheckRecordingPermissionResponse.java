/*
 * Serializable result pair of an authorize flag and a recording URL, exposed only through getters;
 * nothing in this class sets them.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class CheckRecordingPermissionResponse implements Serializable {
    private boolean authorize;
    private String recordingUrl;

    public boolean isAuthorize() {
        return authorize;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }
}
