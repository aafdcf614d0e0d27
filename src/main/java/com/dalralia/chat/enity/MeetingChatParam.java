/*
 * A Parcelable holder that writes its seven fields in a fixed order and reads them back in exactly
 * that order. The two lists go through Java serialization, so their elements, DataBean and
 * MessageInfo, have to stay Serializable. Null strings and null lists are carried through as null,
 * and the getters return the held lists themselves, not copies.
 */
package com.dalralia.chat.enity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The chat state handed between the meeting screen and the chat screen (intent extra
 * "meetingChatParam") and back as the chat screen's result.
 */
public class MeetingChatParam implements Parcelable {

    private int chatAuthority;
    private ArrayList<ImMessage.BodyBean.DataBean> memberList;
    private ArrayList<MessageInfo> messageInfoList;
    private String lastInputContent;
    private String meetingId;
    private String conferenceNo;
    private String mpvc;

    public MeetingChatParam() {
    }

    /**
     * The casts are unchecked because readSerializable returns a plain Serializable; a list of
     * some other element type would fail only when an element is used.
     */
    @SuppressWarnings("unchecked")
    protected MeetingChatParam(Parcel in) {
        // This order must mirror writeToParcel field for field; a new field goes in the same place
        // in both methods.
        chatAuthority = in.readInt();
        memberList = (ArrayList<ImMessage.BodyBean.DataBean>) in.readSerializable();
        messageInfoList = (ArrayList<MessageInfo>) in.readSerializable();
        lastInputContent = in.readString();
        meetingId = in.readString();
        conferenceNo = in.readString();
        mpvc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chatAuthority);
        // Serializing an ArrayList writes every element, so a long message history makes the
        // parcel large.
        dest.writeSerializable(memberList);
        dest.writeSerializable(messageInfoList);
        dest.writeString(lastInputContent);
        dest.writeString(meetingId);
        dest.writeString(conferenceNo);
        dest.writeString(mpvc);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds the object through this field, which must be public, static and named
     * CREATOR.
     */
    public static final Creator<MeetingChatParam> CREATOR = new Creator<MeetingChatParam>() {
        @Override
        public MeetingChatParam createFromParcel(Parcel in) {
            return new MeetingChatParam(in);
        }

        @Override
        public MeetingChatParam[] newArray(int size) {
            return new MeetingChatParam[size];
        }
    };

    public int getChatAuthority() {
        return chatAuthority;
    }

    public void setChatAuthority(int chatAuthority) {
        this.chatAuthority = chatAuthority;
    }

    public ArrayList<ImMessage.BodyBean.DataBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<ImMessage.BodyBean.DataBean> memberList) {
        this.memberList = memberList;
    }

    public ArrayList<MessageInfo> getMessageInfoList() {
        return messageInfoList;
    }

    public void setMessageInfoList(ArrayList<MessageInfo> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }

    public String getLastInputContent() {
        return lastInputContent;
    }

    public void setLastInputContent(String lastInputContent) {
        this.lastInputContent = lastInputContent;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public String getMpvc() {
        return mpvc;
    }

    public void setMpvc(String mpvc) {
        this.mpvc = mpvc;
    }
}
