package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * One stream asked for in a "1+N" layout request: whose video, and at which resolution and quality.
 */
public class LayoutElement implements Serializable {
    public long participantId;
    public int resolution;
    public int quality;
}
