/*
 * Adds one stream's layout, size and mute state to the inherited far-end fields. printSortInfo
 * builds a one-line summary for logs, reading remoteName from the parent class.
 */
package io.jalrovik.rtc.model.meeting;

/**
 * One video stream of the layout and the participant it shows.
 */
public class VideoInfo extends RemoteInfo {
    public long participantId;
    public String dataSourceId;
    public int feccOri;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    public int origWidth;
    public int origHeight;
    public boolean isActiveSpeaker;
    public boolean isAudioMuted;
    public boolean isVideoMuted;
    public boolean isAudioOnly;
    public boolean isContent;
    public int sessionId;
    public int sessionType;
    public String videoState;
    public String videoMuteReason;
    public LayoutResource uiResource;
    public String remoteId;

    /**
     * Uses string concatenation, so any null field prints as "null" instead of throwing; the size,
     * session and mute fields are left out.
     */
    public String printSortInfo() {
        return "participantId=" + participantId + ", remoteId=" + remoteId + ", remoteName=" + remoteName
                + ", isContent=" + isContent + ", isActiveSpeaker=" + isActiveSpeaker;
    }
}
