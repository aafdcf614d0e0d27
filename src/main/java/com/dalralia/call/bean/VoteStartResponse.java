/*
 * Plain mutable holder for the data that starts a vote: whether it ends automatically, its
 * duration, vote type, two web view URLs, conference name and number, questionnaire and meeting
 * ids, a face-support flag and a URL. It has no constructor of its own and no parceling. Values
 * arrive only through the setters, so until they are set, strings stay null, numbers 0 and flags
 * false.
 */
package com.dalralia.call.bean;

public class VoteStartResponse {

	private boolean endAuto;

	private int duration;

	private int voteType;

	private String webViewUrl;

	private String conferenceName;

	private String questionnaireId;

	private String meetingId;

	private boolean supportFace;

	private String url;

	private String conferenceNo;

	/**
	 * Kept separately from webViewUrl; nothing in this class chooses between the two, so the
	 * caller decides which one to load.
	 */
	private String newWebViewUrl;


	public String getConferenceName() {
		return conferenceName;
	}

	public String getConferenceNo() {
		return conferenceNo;
	}

	public int getDuration() {
		return duration;
	}
	public String getMeetingId() {
		return meetingId;
	}
	public String getNewWebViewUrl() {
		return newWebViewUrl;
	}
	public String getQuestionnaireId() {
		return questionnaireId;
	}
	public String getUrl() {
		return url;
	}
	public int getVoteType() {
		return voteType;
	}

	public String getWebViewUrl() {
		return webViewUrl;
	}

	public boolean isEndAuto() {
		return endAuto;
	}

	public boolean isSupportFace() {
		return supportFace;
	}
	public void setConferenceName(String conferenceName) {
		this.conferenceName = conferenceName;
	}

	public void setConferenceNo(String conferenceNo) {
		this.conferenceNo = conferenceNo;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndAuto(boolean endAuto) {
		this.endAuto = endAuto;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}


	public void setNewWebViewUrl(String newWebViewUrl) {
		this.newWebViewUrl = newWebViewUrl;
	}

	public void setQuestionnaireId(String questionnaireId) {
		this.questionnaireId = questionnaireId;
	}


	public void setSupportFace(boolean supportFace) {
		this.supportFace = supportFace;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	public void setWebViewUrl(String webViewUrl) {
		this.webViewUrl = webViewUrl;
	}

    @Override
    public String toString() {
        // Lists all eleven fields, but not in declaration order: conferenceName comes right after
        // duration, so a log line reads endAuto, duration, conferenceName, voteType and then the
        // rest.
        return "VoteStartResponse{" + "endAuto=" + endAuto + ", duration=" + duration + ", conferenceName='"
                + conferenceName + '\'' + ", voteType=" + voteType + ", webViewUrl='" + webViewUrl + '\''
                + ", questionnaireId='" + questionnaireId + '\'' + ", meetingId='" + meetingId + '\'' + ", supportFace="
                + supportFace + ", url='" + url + '\'' + ", conferenceNo='" + conferenceNo + '\'' + ", newWebViewUrl='"
                + newWebViewUrl + '\'' + '}';
    }
}
