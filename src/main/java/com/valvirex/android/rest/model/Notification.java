package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * A notification of the user's message centre: a realtime push event (a friend, device or
 * enterprise member request, or its outcome) as the service keeps it; guid names it.
 */
public class Notification implements Serializable {

    private String guid;
    private String type;
    private String content;
    private long timestamp;

    public Notification(String type, String content, long timestamp) {
        this.guid = type + "-" + timestamp;
        this.type = type;
        this.content = content;
        this.timestamp = timestamp;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    public enum NemoRequestType {
        DEVICEID("deviceId"), NEMONUMBER("nemoNumber");

        private final String type;

        NemoRequestType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
