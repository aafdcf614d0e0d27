/*
 * Holds the options a meeting screen is opened with and moves them between components as a Parcel.
 * Callers fill an instance through the no-argument constructor and setters; writeToParcel flattens
 * it, and CREATOR rebuilds it through the Parcel constructor. That pair must handle exactly the
 * same sequence: nineteen strings, seven booleans as ints, the mode int, the alias list and then
 * the serialized form data.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** What the meeting screen is started with; the screens read it back with getParcelable. */
public class CallMeetingParam implements Parcelable {

    /**
     * The framework calls this when unparcelling; createFromParcel hands over the parcel, already
     * positioned at this object's data, to the protected constructor.
     */
    public static final Creator<CallMeetingParam> CREATOR = new Creator<CallMeetingParam>() {
        @Override
        public CallMeetingParam createFromParcel(Parcel in) {
            return new CallMeetingParam(in);
        }

        @Override
        public CallMeetingParam[] newArray(int size) {
            return new CallMeetingParam[size];
        }
    };

    private String meetingState;
    private String action;
    private String actionString;
    /**
     * May stay null; a null list survives a parcel round trip as null, because writeStringList
     * records a null marker that createStringArrayList turns back into null.
     */
    private ArrayList<String> alias;
    private String conferenceName;
    private String conferenceNo;
    private String conferenceUri;
    private String displayNum;
    /**
     * Kept as a boolean but exposed by getGroupvc as text rather than through a boolean getter.
     */
    private boolean groupvc;
    private String intentFrom;
    private String liveId;
    /**
     * A plain int with no range check; an unset value is 0 and travels through the parcel
     * unchanged.
     */
    private int meetingMode;
    private String meetingPwd;
    private String numberType;
    private String remoteAvator;
    private String remoteName;
    private String remoteType;
    private String remoteUri;
    private String scheduledEventId;
    private String userCellphone;
    private boolean anonymousCall;
    private boolean audioMute;
    private boolean group;
    private boolean myConference;
    private boolean quitWhenCallFinish;
    private boolean videoMute;
    private String callJoinType;
    private String hostPwd;
    /**
     * Travels through the parcel by Java serialization rather than as a Parcelable, so the whole
     * object graph it references is written.
     */
    private com.valvirex.android.rest.model.IpcFormListData ipcFormListData;

    public CallMeetingParam() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or moving one
     * read without the matching write shifts every later value, for example reading a string where
     * an int was written.
     */
    protected CallMeetingParam(Parcel in) {
        meetingState = in.readString();
        action = in.readString();
        actionString = in.readString();
        conferenceName = in.readString();
        conferenceNo = in.readString();
        conferenceUri = in.readString();
        displayNum = in.readString();
        intentFrom = in.readString();
        liveId = in.readString();
        meetingPwd = in.readString();
        numberType = in.readString();
        remoteAvator = in.readString();
        remoteName = in.readString();
        remoteType = in.readString();
        remoteUri = in.readString();
        scheduledEventId = in.readString();
        userCellphone = in.readString();
        callJoinType = in.readString();
        hostPwd = in.readString();
        // Each boolean comes back from an int written as 1 or 0, and any non-zero value counts as
        // true.
        groupvc = in.readInt() != 0;
        anonymousCall = in.readInt() != 0;
        audioMute = in.readInt() != 0;
        group = in.readInt() != 0;
        myConference = in.readInt() != 0;
        quitWhenCallFinish = in.readInt() != 0;
        videoMute = in.readInt() != 0;
        meetingMode = in.readInt();
        // Must follow meetingMode, because writeToParcel writes the list right after the mode int.
        alias = in.createStringArrayList();
        // A null value round-trips as null; otherwise the cast relies on the writer having stored
        // this same type.
        ipcFormListData = (com.valvirex.android.rest.model.IpcFormListData) in.readSerializable();
    }

    /**
     * The order of the writes here is the contract the Parcel constructor reads back, so both must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingState);
        dest.writeString(action);
        dest.writeString(actionString);
        dest.writeString(conferenceName);
        dest.writeString(conferenceNo);
        dest.writeString(conferenceUri);
        dest.writeString(displayNum);
        dest.writeString(intentFrom);
        dest.writeString(liveId);
        dest.writeString(meetingPwd);
        dest.writeString(numberType);
        dest.writeString(remoteAvator);
        dest.writeString(remoteName);
        dest.writeString(remoteType);
        dest.writeString(remoteUri);
        dest.writeString(scheduledEventId);
        dest.writeString(userCellphone);
        dest.writeString(callJoinType);
        dest.writeString(hostPwd);
        // Booleans go out as ints; for example, groupvc true writes 1, and the reader turns 1 back
        // into true.
        dest.writeInt(groupvc ? 1 : 0);
        dest.writeInt(anonymousCall ? 1 : 0);
        dest.writeInt(audioMute ? 1 : 0);
        dest.writeInt(group ? 1 : 0);
        dest.writeInt(myConference ? 1 : 0);
        dest.writeInt(quitWhenCallFinish ? 1 : 0);
        dest.writeInt(videoMute ? 1 : 0);
        dest.writeInt(meetingMode);
        dest.writeStringList(alias);
        // Kept last to match the final readSerializable in the constructor.
        dest.writeSerializable(ipcFormListData);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionString() {
        return actionString;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it also change this object.
     */
    public ArrayList<String> getAlias() {
        return alias;
    }

    /**
     * Stores the given list without copying, so later changes by the caller show up here and in
     * any later parcel.
     */
    public void setAlias(ArrayList<String> alias) {
        this.alias = alias;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public String getConferenceUri() {
        return conferenceUri;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    /**
     * Set for an incoming group call (the invitation's flag); read as text, empty when unset.
     */
    public String getGroupvc() {
        // Gives the literal "groupvc" when the flag is set and null otherwise, so callers checking
        // for empty text must handle null; for example, setGroupvc(true) followed by getGroupvc()
        // yields "groupvc".
        return groupvc ? "groupvc" : null;
    }

    public void setGroupvc(boolean groupvc) {
        this.groupvc = groupvc;
    }

    public String getIntentFrom() {
        return intentFrom;
    }

    public void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getMeetingMode() {
        return meetingMode;
    }

    public void setMeetingMode(int meetingMode) {
        this.meetingMode = meetingMode;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public String getRemoteAvator() {
        return remoteAvator;
    }

    public void setRemoteAvator(String remoteAvator) {
        this.remoteAvator = remoteAvator;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getScheduledEventId() {
        return scheduledEventId;
    }

    public void setScheduledEventId(String scheduledEventId) {
        this.scheduledEventId = scheduledEventId;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public boolean isAnonymousCall() {
        return anonymousCall;
    }

    public void setAnonymousCall(boolean anonymousCall) {
        this.anonymousCall = anonymousCall;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    /**
     * There is no setter, so on a new instance this is false unless the object was rebuilt from a
     * parcel that carried 1 for it.
     */
    public boolean isGroup() {
        return group;
    }

    public boolean isMyConference() {
        return myConference;
    }

    public void setMyConference(boolean myConference) {
        this.myConference = myConference;
    }

    public boolean isQuitWhenCallFinish() {
        return quitWhenCallFinish;
    }

    public void setQuitWhenCallFinish(boolean quitWhenCallFinish) {
        this.quitWhenCallFinish = quitWhenCallFinish;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public void setCallJoinType(String callJoinType) {
        this.callJoinType = callJoinType;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }

    /**
     * The whole object must be serializable, or writeToParcel fails when it reaches this field.
     */
    public void setIpcFormListData(com.valvirex.android.rest.model.IpcFormListData ipcFormListData) {
        this.ipcFormListData = ipcFormListData;
    }

    public void setDisplayNum(String displayNum) {
        this.displayNum = displayNum;
    }

    public void setMeetingState(String meetingState) {
        this.meetingState = meetingState;
    }

    public void setConferenceUri(String conferenceUri) {
        this.conferenceUri = conferenceUri;
    }

    public String getCallJoinType() {
        return callJoinType;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public com.valvirex.android.rest.model.IpcFormListData getIpcFormListData() {
        return ipcFormListData;
    }
}
