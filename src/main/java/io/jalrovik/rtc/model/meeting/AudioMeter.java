package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * The peak level of one audio stream.
 */
public class AudioMeter implements Serializable {
    public String sourceId;
    public int peak;
}
