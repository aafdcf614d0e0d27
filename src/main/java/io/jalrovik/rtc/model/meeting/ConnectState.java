package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * State of the signalling connection (push socket).
 */
public class ConnectState implements Serializable {
    public int networkType;
    public String ipAddress;
    public int code;
    public String reason;
    public boolean enable;
}
