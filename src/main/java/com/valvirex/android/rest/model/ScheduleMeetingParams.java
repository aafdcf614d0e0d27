package com.valvirex.android.rest.model;

import java.io.Serializable;

public class ScheduleMeetingParams implements Serializable {

    private String conferenceNumber;
    private long endTime;
    private long startTime;
    private String title;

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ExtrasBean implements Serializable {
    }

    public static class ParticipantsBean implements Serializable {
    }
}
