/*
 * A plain Serializable row with one getter and one setter for each field and no checks, so every
 * value is stored exactly as given. Being Serializable lets whole lists of rows travel inside
 * MeetingChatParam.
 */
package com.dalralia.chat.enity;

import java.io.Serializable;

/**
 * One row of the chat list. sendOrAccept picks the holder: 1 received, 2 sent, 3 system notice.
 */
public class MessageInfo implements Serializable {

    /**
     * Stored as a plain int and the 1–3 range is not enforced here, so code that picks a holder
     * must handle any other value.
     */
    private int sendOrAccept;
    private String msgCategory;
    private String textMessage;
    private String userName;
    private String userProfilePicture;
    private long time;
    private boolean mergeMessage;
    private boolean privateChat;

    public int getSendOrAccept() {
        return sendOrAccept;
    }

    public void setSendOrAccept(int sendOrAccept) {
        this.sendOrAccept = sendOrAccept;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public void setUserProfilePicture(String userProfilePicture) {
        this.userProfilePicture = userProfilePicture;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMergeMessage() {
        return mergeMessage;
    }

    public void setMergeMessage(boolean mergeMessage) {
        this.mergeMessage = mergeMessage;
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        this.privateChat = privateChat;
    }
}
