/*
 * Holds the chat screen's shared state, one MutableLiveData per value, so the state outlives
 * configuration changes and is shared by whatever uses this ViewModel. Setters call setValue,
 * which must run on the main thread and notifies active observers. Getters read the current value
 * and replace an unset one with a default: false for flags, 1 for the authority, 0 for the message
 * type, and a new empty list for lists. Only some values are exposed as LiveData for observing;
 * the rest are read on demand. Two connection flags at the end are plain fields and notify no one.
 */
package com.dalralia.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.bean.ChatPermission;
import com.dalralia.chat.enity.ImMessage.BodyBean.DataBean;
import com.dalralia.chat.enity.MeetingChatParam;
import com.dalralia.chat.enity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatViewModel extends ViewModel {
    /**
     * Each holder starts with no value, so getValue returns null until the matching setter has
     * run. The getters below rely on this to pick their defaults.
     */
    private MutableLiveData<Boolean> softKeyboardShown = new MutableLiveData<>();
    private MutableLiveData<List<String>> emojiCodes = new MutableLiveData<>();
    private MutableLiveData<MessageInfo> latestMessage = new MutableLiveData<>();
    private MutableLiveData<ArrayList<MessageInfo>> messageList = new MutableLiveData<>();
    private MutableLiveData<ArrayList<DataBean>> memberList = new MutableLiveData<>();
    private MutableLiveData<String> meetingId = new MutableLiveData<>();
    private MutableLiveData<String> conferenceNo = new MutableLiveData<>();
    private MutableLiveData<String> mpvc = new MutableLiveData<>();
    private MutableLiveData<LoginResponse> loginResponse = new MutableLiveData<>();
    private MutableLiveData<String> emojiInput = new MutableLiveData<>();
    private MutableLiveData<Boolean> privateChatEnabled = new MutableLiveData<>();
    private MutableLiveData<DataBean> chatTargetUser = new MutableLiveData<>();
    private MutableLiveData<String> lastInputContent = new MutableLiveData<>();
    private MutableLiveData<Integer> chatAuthority = new MutableLiveData<>();
    private MutableLiveData<Boolean> sendEnabled = new MutableLiveData<>();
    private MutableLiveData<CloudMeetingRoom> meetingRoom = new MutableLiveData<>();
    private MutableLiveData<Boolean> emojiKeyboardShown = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatSwitchedOff = new MutableLiveData<>();
    private MutableLiveData<Integer> lastMessageType = new MutableLiveData<>();
    private MutableLiveData<String> currentUserName = new MutableLiveData<>();
    private MutableLiveData<String> hostPassword = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatDisabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> messageSending = new MutableLiveData<>();
    private MutableLiveData<Boolean> imStatusChanged = new MutableLiveData<>();
    private MutableLiveData<MeetingChatParam> chatParam = new MutableLiveData<>();
    private MutableLiveData<Boolean> chatMuted = new MutableLiveData<>();
    private MutableLiveData<Boolean> inputLocked = new MutableLiveData<>();
    private MutableLiveData<Boolean> bottomBarVisible = new MutableLiveData<>();
    private MutableLiveData<ChatPermission> chatPermission = new MutableLiveData<>();

    public boolean isChatSwitchedOff() {
        // The null check must come first, because unboxing a null Boolean throws, so an unset flag
        // reads as false. Every is-getter in this class follows the same pattern.
        return chatSwitchedOff.getValue() != null && chatSwitchedOff.getValue();
    }

    public boolean isPrivateChatEnabled() {
        return privateChatEnabled.getValue() != null && privateChatEnabled.getValue();
    }

    public boolean isImStatusChanged() {
        return imStatusChanged.getValue() != null && imStatusChanged.getValue();
    }

    public boolean isChatDisabled() {
        return chatDisabled.getValue() != null && chatDisabled.getValue();
    }

    public boolean isEmojiKeyboardShown() {
        return emojiKeyboardShown.getValue() != null && emojiKeyboardShown.getValue();
    }

    public boolean isInputLocked() {
        return inputLocked.getValue() != null && inputLocked.getValue();
    }

    public boolean isSoftKeyboardShown() {
        return softKeyboardShown.getValue() != null && softKeyboardShown.getValue();
    }

    public void setSoftKeyboardShown(boolean shown) {
        // setValue throws when called off the main thread. This class offers no postValue path for
        // background callers.
        softKeyboardShown.setValue(shown);
    }

    public void setEmojiCodes(List<String> codes) {
        emojiCodes.setValue(codes);
    }

    public void setLatestMessage(MessageInfo message) {
        latestMessage.setValue(message);
    }

    public void setMessageList(ArrayList<MessageInfo> list) {
        // The list is stored by reference, so later in-place edits do not notify observers; only
        // another setMessageList call does.
        messageList.setValue(list);
    }

    public void setMeetingId(String id) {
        meetingId.setValue(id);
    }

    public void setConferenceNo(String number) {
        conferenceNo.setValue(number);
    }

    public void setMpvc(String mpvc) {
        this.mpvc.setValue(mpvc);
    }

    public void setEmojiInput(String emoji) {
        emojiInput.setValue(emoji);
    }

    public void setPrivateChatEnabled(boolean enabled) {
        privateChatEnabled.setValue(enabled);
    }

    public void setChatTargetUser(DataBean user) {
        chatTargetUser.setValue(user);
    }

    public void setLastInputContent(String content) {
        lastInputContent.setValue(content);
    }

    public void setChatAuthority(int authority) {
        chatAuthority.setValue(authority);
    }

    public void setSendEnabled(boolean enabled) {
        sendEnabled.setValue(enabled);
    }

    public void setMeetingRoom(CloudMeetingRoom room) {
        meetingRoom.setValue(room);
    }

    public void setMemberList(ArrayList<DataBean> list) {
        memberList.setValue(list);
    }

    public void setEmojiKeyboardShown(boolean shown) {
        emojiKeyboardShown.setValue(shown);
    }

    public void setChatSwitchedOff(boolean off) {
        chatSwitchedOff.setValue(off);
    }

    public void setLastMessageType(int type) {
        lastMessageType.setValue(type);
    }

    public void setCurrentUserName(String name) {
        currentUserName.setValue(name);
    }

    public void setHostPassword(String password) {
        hostPassword.setValue(password);
    }

    public void setChatDisabled(boolean disabled) {
        chatDisabled.setValue(disabled);
    }

    public void setMessageSending(boolean sending) {
        messageSending.setValue(sending);
    }

    public void setImStatusChanged(boolean changed) {
        imStatusChanged.setValue(changed);
    }

    public void setChatParam(MeetingChatParam param) {
        chatParam.setValue(param);
    }

    public void setChatMuted(boolean muted) {
        chatMuted.setValue(muted);
    }

    public void setInputLocked(boolean locked) {
        inputLocked.setValue(locked);
    }

    public void setBottomBarVisible(boolean visible) {
        bottomBarVisible.setValue(visible);
    }

    public void setLoginResponse(LoginResponse response) {
        this.loginResponse.setValue(response);
    }

    public void setChatPermission(ChatPermission permission) {
        this.chatPermission.setValue(permission);
    }

    public String getConferenceNo() {
        return conferenceNo.getValue();
    }

    public String getMpvc() {
        return mpvc.getValue();
    }

    public String getEmojiInput() {
        return emojiInput.getValue();
    }

    public ChatPermission getChatPermission() {
        return chatPermission.getValue();
    }

    public String getMeetingId() {
        return meetingId.getValue();
    }

    public DataBean getChatTargetUser() {
        return chatTargetUser.getValue();
    }

    public String getLastInputContent() {
        return lastInputContent.getValue();
    }

    public int getChatAuthority() {
        // An unset authority reads as 1, not 0, so callers cannot tell an unset value from an
        // explicit 1.
        return chatAuthority.getValue() != null ? chatAuthority.getValue() : 1;
    }

    public boolean isSendEnabled() {
        return sendEnabled.getValue() != null && sendEnabled.getValue();
    }

    public CloudMeetingRoom getMeetingRoom() {
        return meetingRoom.getValue();
    }

    public ArrayList<DataBean> getMemberList() {
        // When unset, a new empty list is returned without being stored, so items added to it are
        // lost. Once a list is set, the stored one itself is returned, and in-place edits change
        // the state without notifying observers.
        return memberList.getValue() != null ? memberList.getValue() : new ArrayList<>();
    }

    public String getCurrentUserName() {
        return currentUserName.getValue();
    }

    public String getHostPassword() {
        return hostPassword.getValue();
    }

    public boolean isMessageSending() {
        return messageSending.getValue() != null && messageSending.getValue();
    }

    public MeetingChatParam getChatParam() {
        return chatParam.getValue();
    }

    public boolean isBottomBarVisible() {
        return bottomBarVisible.getValue() != null && bottomBarVisible.getValue();
    }

    public LoginResponse getLoginResponse() {
        return loginResponse.getValue();
    }

    public MessageInfo getLatestMessage() {
        return latestMessage.getValue();
    }

    public ArrayList<MessageInfo> getMessageList() {
        // Follows the same rules as getMemberList: a new unstored list when unset, the stored list
        // itself otherwise.
        return messageList.getValue() != null ? messageList.getValue() : new ArrayList<>();
    }

    /**
     * When unset, this returns a fresh unstored empty list. Callers must pass changes back through
     * setEmojiCodes.
     */
    public List<String> getEmojiCodes() {
        return emojiCodes.getValue() != null ? emojiCodes.getValue() : new ArrayList<>();
    }

    public int getLastMessageType() {
        // An unset type reads as 0.
        return lastMessageType.getValue() != null ? lastMessageType.getValue() : 0;
    }

    /**
     * Returns the same holder typed as LiveData, so observers can watch it while changes still go
     * through the setters. Values not exposed this way can only be polled through their getters.
     */
    public LiveData<Boolean> getChatMutedLiveData() {
        return chatMuted;
    }

    public LiveData<Boolean> getPrivateChatEnabledLiveData() {
        return privateChatEnabled;
    }

    public LiveData<DataBean> getChatTargetUserLiveData() {
        return chatTargetUser;
    }

    public LiveData<ArrayList<DataBean>> getMemberListLiveData() {
        return memberList;
    }

    public LiveData<Integer> getChatAuthorityLiveData() {
        return chatAuthority;
    }

    public LiveData<Boolean> getBottomBarVisibleLiveData() {
        return bottomBarVisible;
    }

    public LiveData<ChatPermission> getChatPermissionLiveData() {
        return chatPermission;
    }

    public LiveData<MessageInfo> getLatestMessageLiveData() {
        return latestMessage;
    }

    /**
     * Plain fields that start as false and notify no observer when changed. They keep their values
     * only as long as this ViewModel lives.
     */
    private boolean chatConnected;
    private boolean reconnectImSocket;

    /** Whether the chat socket of the current meeting is connected. */
    public boolean isChatConnected() {
        return chatConnected;
    }

    /**
     * Unlike the setters above, this is a plain assignment with no setValue and no observer
     * notification.
     */
    public void setChatConnected(boolean connected) {
        chatConnected = connected;
    }

    /** Set when chat was switched off by the host, so that switching it on connects again. */
    public boolean isReconnectImSocket() {
        return reconnectImSocket;
    }

    /**
     * Nothing in this class resets the flag, so it stays set until a caller passes false.
     */
    public void setReconnectImSocket(boolean reconnect) {
        reconnectImSocket = reconnect;
    }
}
