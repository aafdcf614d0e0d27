/*
 * Persists chat state in one named SharedPreferences file through a lazily created singleton. It
 * holds cached messages and members as Gson JSON, the last message id, time and merge flag, the
 * bubble setting, a meeting-control string, and the encoded host password. Each write commits
 * synchronously except clearAll, which applies. Reads fall back to defaults when a key is missing:
 * "" for strings, 0 for the time, false for flags, and null for the lists, since Gson returns null
 * for null JSON.
 */
package com.dalralia.chat.storage;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MessageInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import common.storage.prefs.SharedPreferencesProvider;

public class ChatStateStore {

    public static final String PREFS_NAME = "chatState";

    public static final String KEY_CHAT_DATA = "key_chat_data";
    public static final String KEY_CHAT_LAST_TIME = "key_chat_last_time";
    public static final String KEY_CHAT_LAST_MSG_ID = "key_chat_last_msgId";
    public static final String KEY_CHAT_LAST_MERGE = "key_chat_last_merge";

    public static final String KEY_CHAT_PERMISSION = "key_chat_permission";
    public static final String KEY_CHAT_MEMBER = "key_chat_member";

    public static final String KEY_CHAT_HOST_MEETING_CHECK = "key_chat_HOST_MEETING_CHECK";

    public static final String KEY_CHAT_CLOSE_MESSAGE_BUBBLE = "key_chat_close_message_bubble";

    public static final String KEY_CHAT_MEETING_CONTROL = "key_chat_meeting_control";

    private SharedPreferences prefs;
    private Gson gson;

    /**
     * The holder class is initialised on the first getInstance, which the JVM does once and
     * thread-safely. The application context must already be available at that point.
     */
    private static class SingletonHolder {
        private static ChatStateStore INSTANCE = new ChatStateStore();
    }

    public static ChatStateStore getInstance() {
        return ChatStateStore.SingletonHolder.INSTANCE;
    }

    private ChatStateStore(){
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(), PREFS_NAME);
        gson = new Gson();
    }

    public void saveChatData(List<MessageInfo> list){
        // A null or empty list is ignored, so the previously cached messages stay in place.
        if(list!= null && list.size() > 0) {
            String chatStr = gson.toJson(list);
            this.prefs.edit().putString(KEY_CHAT_DATA, chatStr).commit();
        }
    }

    public void setLastMsgId(String msgId) {
        this.prefs.edit().putString(KEY_CHAT_LAST_MSG_ID, msgId).commit();
    }

    /**
     * Returns null when nothing has been saved.
     */
    public List<MessageInfo> getChatData(){
        String json = this.prefs.getString(KEY_CHAT_DATA, null);
        Type type = new TypeToken<List<MessageInfo>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public ArrayList<ImMessage.BodyBean.DataBean> getChatMembers(){
        String json = this.prefs.getString(KEY_CHAT_MEMBER, null);
        Type type = new TypeToken<ArrayList<ImMessage.BodyBean.DataBean>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public boolean isCloseMessageBubble() {
        return this.prefs.getBoolean(KEY_CHAT_CLOSE_MESSAGE_BUBBLE, false);
    }

    /**
     * Returns "" when nothing is stored, which ChatRepository treats as no saved password.
     */
    public String getHostMeetingCheck() {
        return this.prefs.getString(KEY_CHAT_HOST_MEETING_CHECK, "");
    }

    public long getLastTime() {
        return this.prefs.getLong(KEY_CHAT_LAST_TIME, 0);
    }

    public boolean isLastMerge() {
        return this.prefs.getBoolean(KEY_CHAT_LAST_MERGE, false);
    }

    public String getLastMsgId() {
        return this.prefs.getString(KEY_CHAT_LAST_MSG_ID, "");
    }

    public String getMeetingControl() {
        return this.prefs.getString(KEY_CHAT_MEETING_CONTROL, "");
    }

    public void setLastMerge(boolean merge) {
        this.prefs.edit().putBoolean(KEY_CHAT_LAST_MERGE, merge).commit();
    }



    /**
     * Returns the three last-message values to their defaults, each in its own commit.
     */
    public void resetLastState() {
        this.prefs.edit().putString(KEY_CHAT_LAST_MSG_ID, "").commit();
        this.prefs.edit().putBoolean(KEY_CHAT_LAST_MERGE, false).commit();
        this.prefs.edit().putLong(KEY_CHAT_LAST_TIME, 0).commit();
    }

    public void saveChatMembers(ArrayList<ImMessage.BodyBean.DataBean> list){
        // As with messages, a null or empty list leaves the previous members stored.
        if(list!= null && list.size() > 0) {
            String chatStr = gson.toJson(list);
            this.prefs.edit().putString(KEY_CHAT_MEMBER,chatStr).commit();
        }
    }

    public void setMeetingControl(String meetingControl) {
        this.prefs.edit().putString(KEY_CHAT_MEETING_CONTROL,meetingControl).commit();
    }

    public void setLastTime(long timestamp) {
        this.prefs.edit().putLong(KEY_CHAT_LAST_TIME, timestamp).commit();
    }

    /**
     * ChatRepository passes the output of SecureUtils.encode here, or "" to drop the stored value.
     */
    public void setHostMeetingCheck(String encodedPassword) {
        this.prefs.edit().putString(KEY_CHAT_HOST_MEETING_CHECK,encodedPassword).commit();
    }

    public void setCloseMessageBubble(boolean closeMessageBubble) {
        this.prefs.edit().putBoolean(KEY_CHAT_CLOSE_MESSAGE_BUBBLE,closeMessageBubble).commit();
    }

    /**
     * apply writes asynchronously, unlike the commits elsewhere. It removes every key in this
     * file, the stored host password included.
     */
    public void clearAll(){
        this.prefs.edit().clear().apply();
    }
}
