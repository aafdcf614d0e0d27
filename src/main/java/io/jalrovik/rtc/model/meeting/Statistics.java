package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * Call statistics from the call engine (JSON).
 */
public class Statistics implements Serializable {
    /**
     * The media encryption in use, e.g. "SM4".
     */
    public String encrypt;
}
