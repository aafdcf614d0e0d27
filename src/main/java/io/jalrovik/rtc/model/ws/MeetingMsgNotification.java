package io.jalrovik.rtc.model.ws;

import java.io.Serializable;

/**
 * A meeting message of the push socket (category 9): a key and its value.
 */
public class MeetingMsgNotification implements Serializable {
    private String key;
    private String value;

    public String getKey() { return key; }
    public String getValue() { return value; }

    @Override
    public String toString() {
        return "MeetingMsgNotification{key=" + key + ", value=" + value + "}";
    }
}
