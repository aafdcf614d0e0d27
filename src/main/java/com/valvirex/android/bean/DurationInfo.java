package com.valvirex.android.bean;

/** A meeting duration that a web page asks the duration picker for, and gets back. */
public class DurationInfo {

    private int hour;
    private int minute;
    private int maxHour;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getMaxHour() {
        return maxHour;
    }

    public void setMaxHour(int maxHour) {
        this.maxHour = maxHour;
    }
}
