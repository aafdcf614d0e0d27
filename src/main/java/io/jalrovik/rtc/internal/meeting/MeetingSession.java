/*
 * Per-call data, keyed by the engine's call index. Index, direction and remote URI are fixed at
 * construction. Every other field is set later through setters and is volatile, so a write on one
 * thread shows on reads from another. Modes are stored as strings and converted on each read.
 */
package io.jalrovik.rtc.internal.meeting;

import io.jalrovik.rtc.internal.model.XYFWKTypes;

/**
 * One call of the call engine, by its call index: its mode, direction, remote URI and state.
 */
public class MeetingSession {
    private final int index;
    private final int direction;
    private final String remoteUri;
    private volatile String state;
    private volatile String meetingMode;
    private volatile String presetMeetingMode;
    private volatile String meetingId;
    private volatile String vcNumber;
    private volatile String mpvc;
    private volatile boolean peerToPeer;

    public MeetingSession(int index, String meetingMode, int direction, String remoteUri, String state) {
        this.index = index;
        this.meetingMode = meetingMode;
        this.direction = direction;
        this.remoteUri = remoteUri;
        this.state = state;
    }

    public int getIndex() { return index; }
    /**
     * getCallIndex and getMeetingIndex both return the same index as getIndex.
     */
    public int getCallIndex() { return index; }
    public int getMeetingIndex() { return index; }
    public String getRemoteUri() { return remoteUri; }
    public String getMeetingId() { return meetingId; }
    public String getVcNumber() { return vcNumber; }
    public boolean isPeerToPeer() { return peerToPeer; }

    /**
     * The conference number the platform's meeting APIs take.
     */
    public String getMemberId() { return vcNumber; }

    /**
     * The media server's participant id of this call ("mpvc").
     */
    public String getCallId() { return mpvc; }

    /**
     * Converts with Enum.valueOf on every call: null gives null, and a string that names no
     * constant throws IllegalArgumentException.
     */
    public XYFWKTypes.MeetingMode getMode() {
        return meetingMode == null ? null : XYFWKTypes.MeetingMode.valueOf(meetingMode);
    }

    public XYFWKTypes.MeetingMode getMeetingMode() {
        return getMode();
    }

    /**
     * Same conversion as getMode, for the preset mode string.
     */
    public XYFWKTypes.MeetingMode getPresetMeetingMode() {
        return presetMeetingMode == null ? null : XYFWKTypes.MeetingMode.valueOf(presetMeetingMode);
    }

    public void setState(String state) { this.state = state; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
    public void setMeetingMode(String meetingMode) { this.meetingMode = meetingMode; }
    public void setPresetMeetingMode(String presetMeetingMode) { this.presetMeetingMode = presetMeetingMode; }
    public void setVcNumber(String vcNumber) { this.vcNumber = vcNumber; }
    public void setPeerToPeer(boolean peerToPeer) { this.peerToPeer = peerToPeer; }
    public void setMpvc(String mpvc) { this.mpvc = mpvc; }
}
