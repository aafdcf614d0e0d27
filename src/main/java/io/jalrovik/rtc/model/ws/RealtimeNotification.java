/*
 * Wraps a list of push events, each with a type, action, timestamp, text content and callback URL,
 * all exposed only through getters. Both toString methods build short log lines.
 */
package io.jalrovik.rtc.model.ws;

import java.io.Serializable;
import java.util.List;

/**
 * A realtime push message (category 3 of the push socket): a list of events, acknowledged up to
 * the newest timestamp.
 */
public class RealtimeNotification implements Serializable {
    /**
     * May be null when no events were set; callers iterating it should check first.
     */
    private List<Notification> events;

    public List<Notification> getEvents() {
        return events;
    }

    public static class Notification implements Serializable {
        private long timestamp;
        private String type;
        private String action;
        private String content;
        private String dataCallbackUrl;

        public long getTimestamp() { return timestamp; }
        public String getType() { return type; }
        public String getAction() { return action; }
        public String getContent() { return content; }
        public String getDataCallbackUrl() { return dataCallbackUrl; }

        @Override
        public String toString() {
            // Leaves out content and dataCallbackUrl, so a log line shows only type, action and
            // timestamp.
            return "Notification{type=" + type + ", action=" + action + ", timestamp=" + timestamp + "}";
        }
    }

    @Override
    public String toString() {
        // Relies on List.toString, which calls each Notification's toString; a null list prints
        // "events=null".
        return "RealtimeNotification{events=" + events + "}";
    }
}
