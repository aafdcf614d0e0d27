package io.jalrovik.rtc.internal.http.model;

import java.io.Serializable;

/**
 * The device record the platform keeps for this login.
 */
public class UserDevice implements Serializable {
    private long id;
    private String displayName;

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
