/*
 * Public fields for the logged-in user; deviceId defaults to 0.
 */
package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class UserInfo implements Serializable {
    public String number;
    public String name;
    public String uid;
    public long deviceId;
}
