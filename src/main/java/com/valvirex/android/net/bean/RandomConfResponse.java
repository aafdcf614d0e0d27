/*
 * Pairs an int errorCode with a DataBean holding two strings, a scheduled meeting id and a number.
 * data stays null when the reply lacks it, and a missing errorCode reads as 0.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class RandomConfResponse implements Serializable {

    private DataBean data;
    private int errorCode;

    public DataBean getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static class DataBean implements Serializable {
        private String scheduledMeetingId;
        private String number;

        public String getScheduledMeetingId() {
            return scheduledMeetingId;
        }

        public String getNumber() {
            return number;
        }
    }
}
