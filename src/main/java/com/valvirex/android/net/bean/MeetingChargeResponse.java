/*
 * Carries int meetingExpired and nemoExpired values and a nested DataBean with an int type; a
 * missing int reads as 0 and missing data as null.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class MeetingChargeResponse implements Serializable {

    private DataBean data;
    private int meetingExpired;
    private int nemoExpired;

    public DataBean getData() {
        return data;
    }

    public int getMeetingExpired() {
        return meetingExpired;
    }

    public int getNemoExpired() {
        return nemoExpired;
    }

    public static class DataBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }
    }
}
