/*
 * Groups the meeting-wide roster values with two participant lists, one for people and one for
 * content, as public fields with getters that only return them.
 */
package io.jalrovik.rtc.internal.model;

import java.util.List;

/**
 * The roster of a meeting as reported by the call engine; callMode is a MeetingMode name.
 */
public class RosterInfo {
    public long contentSenderPid;
    public long activeSpeakerPid;
    public int contentTotalNum;
    public int participantsNum;
    /**
     * Held as text rather than as the enum, and MeetingMode.getNameByValue produces such a name
     * from an int mode.
     */
    public String callMode;
    /**
     * No list is created by default, so both lists are null until filled and must be checked
     * before iterating.
     */
    public List<RosterElement> rosterElements;
    public List<RosterElement> contentRosterElements;

    public long getContentSenderPid() { return contentSenderPid; }
    public long getActiveSpeakerPid() { return activeSpeakerPid; }
    public int getContentTotalNum() { return contentTotalNum; }
    public int getParticipantsNum() { return participantsNum; }
    public String getCallMode() { return callMode; }
    public List<RosterElement> getRosterElements() { return rosterElements; }
    public List<RosterElement> getContentRosterElements() { return contentRosterElements; }
}
