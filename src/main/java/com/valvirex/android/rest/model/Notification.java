package com.valvirex.android.rest.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
        // named by the pushed request's id, as the invitation lists name it (msgId); else by type and time
        JsonElement message = content != null && content.trim().startsWith("{") ? JsonParser.parseString(content) : null;
        this.guid = message != null && message.getAsJsonObject().has("id")
                ? message.getAsJsonObject().get("id").getAsString() : type + "-" + timestamp;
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
