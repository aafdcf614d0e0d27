/*
 * Serializable record of three strings. enableRename is a string rather than a boolean, so callers
 * must interpret its text.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class MeetingHost implements Serializable {

    private String coChair;
    private String enableRename;
    private String host;

    public String getCoChair() {
        return coChair;
    }

    public String getEnableRename() {
        return enableRename;
    }

    public String getHost() {
        return host;
    }
}
