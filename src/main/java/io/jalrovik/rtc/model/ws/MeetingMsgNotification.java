package io.jalrovik.rtc.model.ws;

import java.io.Serializable;

/**
 * A meeting message of the push socket (category 9): a key and its value.
 */
public class MeetingMsgNotification implements Serializable {
    private String key;
    private ValueBean value;

    public String getKey() { return key; }
    public ValueBean getValue() { return value; }

    @Override
    public String toString() {
        return "MeetingMsgNotification{key=" + key + ", value=" + value + "}";
    }

    /** The value of a meeting message: the meeting and the participant it is about. */
    public static class ValueBean implements Serializable {
        private String meetingId;
        private String uri;
        private String encryption;
        private String confUri;

        public String getMeetingId() { return meetingId; }
        public String getUri() { return uri; }
        public String getEncryption() { return encryption; }
        public String getConfUri() { return confUri; }

        @Override
        public String toString() {
            return "ValueBean{meetingId=" + meetingId + ", uri=" + uri + ", confUri=" + confUri + "}";
        }
    }
}
