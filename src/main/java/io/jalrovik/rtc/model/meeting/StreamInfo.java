package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;
import java.util.List;

/**
 * The video streams of the current layout.
 */
public class StreamInfo implements Serializable {
    public boolean hasContent;
    public int memberCount;
    public List<VideoInfo> videoInfos;
}
