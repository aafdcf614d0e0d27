/*
 * Serializable data holder describing one conference room, with a getter and a setter for each
 * field. Because it implements Serializable, it can travel as a Serializable extra in a Bundle or
 * Intent. MeetingDialogFragment keeps a list of these, shows their descriptions on its wheel, and
 * returns the matching instance on confirm.
 */
package com.evteto.meeting;

import java.io.Serializable;

public class ConferenceRoomInfo implements Serializable {

    private int conferenceNumberType;
    private String displayName;
    private String enterpriseId;
    /**
     * 0 ： 空闲 1 ：忙碌
     */
    private int isBusy;
    private String meetingNumber;
    //会议室描述
    private String meetingRoomDes;
    //会议室ID
    private String meetingRoomId;
    //是否需要会议密码
    private int needConferencePwd;
    private String recommendNumber;
    private int session;
    private String sessionType;

    public int getConferenceNumberType() {
        return conferenceNumberType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Returns the stored int as is. The setter accepts any value, not only the documented 0 and 1.
     */
    public int getIsBusy() {
        return isBusy;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    /**
     * MeetingDialogFragment uses this value both as the wheel text and as the key for matching a
     * wheel stop back to its room.
     */
    public String getMeetingRoomDes() {
        return meetingRoomDes;
    }

    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public int getNeedConferencePwd() {
        return needConferencePwd;
    }

    public String getRecommendNumber() {
        return recommendNumber;
    }

    public int getSession() {
        return session;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setConferenceNumberType(int conferenceNumberType) {
        this.conferenceNumberType = conferenceNumberType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setIsBusy(int isBusy) {
        this.isBusy = isBusy;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setMeetingRoomDes(String meetingRoomDes) {
        this.meetingRoomDes = meetingRoomDes;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setNeedConferencePwd(int needConferencePwd) {
        this.needConferencePwd = needConferencePwd;
    }

    public void setRecommendNumber(String recommendNumber) {
        this.recommendNumber = recommendNumber;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }
}
