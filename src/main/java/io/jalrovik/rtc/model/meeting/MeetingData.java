/*
 * Immutable description of a meeting to dial, filled once through the constructor and read back
 * through getters. The alias list is kept by reference, so changes made through the caller's list
 * or getAlias() are visible to every holder.
 */
package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Everything needed to call a meeting directly: its URI, password and number, the call mode and
 * the start mute states.
 */
public class MeetingData implements Serializable {
    private final String uri;
    private final String pwd;
    private final String number;
    private final int meetingMode;
    private final boolean audioMute;
    private final boolean videoMute;
    private final String liveId;
    private final String scheduledEventId;
    private final ArrayList<String> alias;

    /**
     * Stores each argument as given, with no null checks or validation; a null uri or alias stays
     * null.
     */
    public MeetingData(String uri, String pwd, String number, int meetingMode, boolean audioMute, boolean videoMute,
                       String liveId, String scheduledEventId, ArrayList<String> alias) {
        this.uri = uri;
        this.pwd = pwd;
        this.number = number;
        this.meetingMode = meetingMode;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.liveId = liveId;
        this.scheduledEventId = scheduledEventId;
        this.alias = alias;
    }

    public String getUri() { return uri; }
    public String getPwd() { return pwd; }
    public String getNumber() { return number; }
    public int getMeetingMode() { return meetingMode; }
    public boolean isAudioMute() { return audioMute; }
    public boolean isVideoMute() { return videoMute; }
    public String getLiveId() { return liveId; }
    public String getScheduledEventId() { return scheduledEventId; }
    /**
     * Returns the same list instance the constructor received, not a copy.
     */
    public ArrayList<String> getAlias() { return alias; }
}
