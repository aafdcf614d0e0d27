package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;
import java.util.List;

/**
 * The meeting roster: who sends content, who speaks, and the members.
 */
public class MeetingMemberInfo implements Serializable {
    public long contentId;
    public long activeSpeakerId;
    public int contentCount;
    public int memberCount;
    public int meetingMode;
    public List<MemberInfo> contentInfos;
    public List<MemberInfo> memberInfos;
}
