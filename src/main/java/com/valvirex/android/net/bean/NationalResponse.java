/*
 * Carries an int count, a number held as a string and an activityStart flag, all set only by
 * deserialization.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class NationalResponse implements Serializable {

    private int count;
    private String number;
    private boolean activityStart;

    public int getCount() {
        return count;
    }

    public String getNumber() {
        return number;
    }

    public boolean isActivityStart() {
        return activityStart;
    }
}
