/*
 * Builds a request for scheduling a meeting: a caller sets the title, conference number, start and
 * end times, a list of ParticipantsBean and one ExtrasBean, then hands the whole object on. Every
 * member is a setter, so nothing in the class reads the values back. Fields left unset stay null,
 * or 0 for the times.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleMeetingParams implements Serializable {

    /**
     * Null until setParticipants is called; a null list and an empty list are kept apart, and
     * nothing here turns one into the other.
     */
    private List<ParticipantsBean> participants;
    private ExtrasBean extras;
    private String conferenceNumber;
    /**
     * Start and end are stored as given; nothing checks that endTime comes after startTime.
     */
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

    /**
     * Meeting options; every value, flags and passwords alike, is kept as a string exactly as set.
     */
    public static class ExtrasBean implements Serializable {
        private String mainImage;
        private String autoRecord;
        private String autoInvite;
        private String conferenceControlPWD;
        private String randomConferenceType;
        private String conferencePWD;
        private String enterpriseMeetingName;

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        public void setAutoRecord(String autoRecord) {
            this.autoRecord = autoRecord;
        }

        public void setAutoInvite(String autoInvite) {
            this.autoInvite = autoInvite;
        }

        public void setConferenceControlPWD(String conferenceControlPWD) {
            this.conferenceControlPWD = conferenceControlPWD;
        }

        public void setRandomConferenceType(String randomConferenceType) {
            this.randomConferenceType = randomConferenceType;
        }

        public void setConferencePWD(String conferencePWD) {
            this.conferencePWD = conferencePWD;
        }

        public void setEnterpriseMeetingName(String enterpriseMeetingName) {
            this.enterpriseMeetingName = enterpriseMeetingName;
        }
    }

    /**
     * One invitee: a numeric id, int type codes, a name and a di string, each set separately.
     */
    public static class ParticipantsBean implements Serializable {
        private long id;
        private String name;
        private int type;
        private int deviceType;
        private String di;

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDi(String di) {
            this.di = di;
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }
}
