/*
 * Wraps a Notification given at construction and a ScheduledMeetingsInfo; no constructor or setter
 * fills the latter, so getScheduledMeeting returns null unless something such as deserialization
 * fills it.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UnitedMessage implements Serializable {

    private Notification notification;
    private com.dalralia.call.bean.ScheduledMeetingsInfo scheduledMeeting;

    public UnitedMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public com.dalralia.call.bean.ScheduledMeetingsInfo getScheduledMeeting() {
        return scheduledMeeting;
    }
}
