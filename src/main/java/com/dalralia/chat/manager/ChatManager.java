/*
 * Encodes outgoing chat traffic as JSON and decodes incoming traffic into the activity's shared
 * ChatViewModel. Every send method clears the reused params and body maps, fills them, serialises
 * them with Gson and passes the string to the RTC engine, so sends must not overlap.
 * handleChatMessage parses an incoming string and dispatches on its numeric type. It updates the
 * message list, member list, chat authority or mute flag. Received text is acknowledged with a
 * type 4 message, and a type 3 message asks for the member list. Merging of nearby messages
 * depends on the last time, id and flag kept in ChatStateStore.
 */
package com.dalralia.chat.manager;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public class ChatManager {

    private static final String TAG = "ChatManager";

    private final Logger logger = Logger.getLogger(TAG);

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the manager; release empties its queue.
     */
    private Handler handler = new Handler();

    private Gson gson;
    /**
     * Shared by every send method: reset empties params and body before each message is built, so
     * fields from one message never carry into the next.
     */
    private Map<String, Object> params;
    private Map<String, Object> body;
    private AppCompatActivity activity;
    /**
     * Result of the latest shouldMerge call; it is written and returned within that call.
     */
    private boolean merged;

    private ChatViewModel viewModel;

    /**
     * ViewModelProvider scoped to the activity returns the same ChatViewModel for every manager
     * created on that activity, so they all share one state.
     */
    public ChatManager(AppCompatActivity activity) {
        this.activity = activity;
        viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        gson = new Gson();
        params = new HashMap<>();
        body = new HashMap<>();
    }

    private void reset() {
        if (params != null) {
            params.clear();
        }
        if (body != null) {
            body.clear();
        }
    }

    /**
     * Acknowledges a received message by id as a type 4 message whose body holds only msgId.
     */
    private void sendAckMessage(String msgId) {
        reset();
        body.put("msgId", msgId);
        params.put("type", 4);
        params.put("body", body);
        String message = gson.toJson(params);
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.sendChatMessage(message);
    }

    /**
     * Builds a type 1 text message (msgType 0). Its from is "android:" plus the current user id,
     * the same form handleChatMessage later compares to recognise this user's own echo.
     */
    public void sendMessage(String textContent, String toChatId, boolean isPrivateChat, ImMessage.BodyBean.DataBean targetUser) {
        reset();
        body.put("from", "android:" + UrlManager.getCurrentUserId());
        body.put("msgType", 0);
        // A private chat (chatType 1) is addressed to targetUser's id, or to null when there is no
        // target; a group chat (chatType 0) goes to toChatId.
        if (isPrivateChat) {
            body.put("to", targetUser != null ? targetUser.getUserId() : null);
            body.put("chatType", 1);
        } else {
            body.put("to", toChatId);
            body.put("chatType", 0);
        }
        body.put("content", textContent);
        body.put("sendtime", System.currentTimeMillis());
        // A fresh random id per send; acknowledgements and shouldMerge both match messages on this
        // id.
        body.put("msgId", UUID.randomUUID().toString());
        body.put("ext", null);
        params.put("type", 1);
        params.put("body", body);
        String message = gson.toJson(params);
        logger.info("sendChatMessage：" + message);
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.sendChatMessage(message);
    }

    /**
     * Linear search of the view model's members for the first userId equal to to. It returns null
     * when to is empty, the list is empty or no member matches.
     */
    private String findUserName(String to) {
        String name = null;
        ArrayList<ImMessage.BodyBean.DataBean> memberList = viewModel.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean dataBean : memberList) {
                if (StringUtils.isNotEmpty(to) && dataBean != null && to.equals(dataBean.getUserId())) {
                    name = dataBean.getName();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Only the values 0, 1 and 2 are copied into chatAuthority, so any other value sends a type 6
     * message with an empty body. Example: 2 becomes {"type":6,"body":{"chatAuthority":2}}.
     */
    public void sendHostPermission(AtomicInteger data) {
        reset();
        if (data.get() == 1) {
            body.put("chatAuthority", 1);
        }
        if (data.get() == 0) {
            body.put("chatAuthority", 0);
        }
        if (data.get() == 2) {
            body.put("chatAuthority", 2);
        }
        params.put("type", 6);
        params.put("body", body);
        String message = gson.toJson(params);
        logger.info("sendHostPermissionMessage：" + message);
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.sendChatMessage(message);
    }

    /**
     * Dispatches on the message type. Blank input does nothing and type 0 is ignored. A type 1
     * message whose msgType is not 0, and any type not handled below, only sets the view model's
     * lastMessageType.
     */
    public void handleChatMessage(String message) {
        logger.info("onChatMessage：" + message);
        ArrayList<MessageInfo> messageList = viewModel.getMessageList();
        ArrayList<ImMessage.BodyBean.DataBean> memberList = viewModel.getMemberList();
        if (StringUtils.isNotEmpty(message)) {
            ImMessage imMessage = gson.fromJson(message, ImMessage.class);
            if (imMessage != null) {
                // The last message type is set for every parsed message, even one whose body
                // is missing.
                viewModel.setLastMessageType(imMessage.getType());
            }
            if (imMessage != null && imMessage.getBody() != null) {
                if (imMessage.getType() != 0) {
                    if (imMessage.getType() == 1
                            && imMessage.getBody().getMsgType() == 0) {
                        // Each displayable text message is acknowledged before it is processed,
                        // including echoes of this user's own messages.
                        sendAckMessage(imMessage.getBody().getMsgId());
                        MessageInfo messageInfo = new MessageInfo();
                        // Merging uses the sender's sendtime. Seeing the same msgId again reuses
                        // the stored decision rather than recomputing it.
                        messageInfo.setMergeMessage(shouldMerge(imMessage.getBody().getSendtime(), imMessage.getBody().getMsgId()));
                        messageInfo.setTime(imMessage.getBody().getSendtime());
                        messageInfo.setUserProfilePicture(imMessage.getBody().getAvatar());
                        // A from equal to this device's "android:" plus user id marks this user's
                        // own echo, shown as sent (2); anything else is shown as received (1).
                        if (("android:" + UrlManager.getCurrentUserId()).equals(imMessage.getBody().getFrom())) {
                            messageInfo.setSendOrAccept(2);
                            if (imMessage.getBody().getChatType() == 0) {
                                messageInfo.setPrivateChat(false);
                            } else if (imMessage.getBody().getChatType() == 1) {
                                messageInfo.setPrivateChat(true);
                                // Own private messages show the recipient's name, looked up in the
                                // member list; received messages show the sender's fromName
                                // instead.
                                messageInfo.setUserName(findUserName(imMessage.getBody().getTo()));
                            }
                            if (imMessage.getBody().getMsgType() == 0) {
                                messageInfo.setMsgCategory("text_send");
                            }
                        } else {
                            messageInfo.setSendOrAccept(1);
                            if (imMessage.getBody().getChatType() == 0) {
                                messageInfo.setPrivateChat(false);
                            } else if (imMessage.getBody().getChatType() == 1) {
                                messageInfo.setPrivateChat(true);
                            }
                            messageInfo.setUserName(imMessage.getBody().getFromName());
                            if (imMessage.getBody().getMsgType() == 0) {
                                messageInfo.setMsgCategory("text_accept");
                            }
                        }
                        messageInfo.setTextMessage(imMessage.getBody().getContent());
                        // Caps the list: with more than 30 entries the oldest is removed before
                        // appending, so the list settles at 31. Example: 31 entries, remove index
                        // 0 leaves 30, add makes 31.
                        if (messageList != null && messageList.size() > 30) {
                            //考虑首条消息合并
                            MessageInfo newFirstMessage = messageList.get(1);
                            if (newFirstMessage.isMergeMessage()) {
                                newFirstMessage.setMergeMessage(false);
                            }
                            messageList.remove(0);
                        }
                        messageList.add(messageInfo);
                        viewModel.setMessageList(messageList);
                        viewModel.setLatestMessage(messageInfo);
                    } else {
                        // Type 3 replaces the whole member list with the body's data. When
                        // permissionType is 1, the list is then narrowed to the ids in
                        // chatSetting's userIdSetX.
                        if (imMessage.getType() == 3) {
                            if (imMessage.getBody().getData() != null) {
                                if (memberList != null && memberList.size() > 0) {
                                    memberList.clear();
                                }
                                memberList.addAll(imMessage.getBody().getData());
                                //过滤
                                if (imMessage.getBody().getPermissionType() == 1) {
                                    if (imMessage.getBody().getChatSetting() != null) {
                                        List<String> userIdSetX = imMessage.getBody().getChatSetting().getUserIdSetX();
                                        if (userIdSetX != null && userIdSetX.size() > 0) {
                                            filterUsers(userIdSetX);
                                        }
                                    }
                                }
                            }
                            // Runs even when data is null, republishing the list unchanged.
                            viewModel.setMemberList(memberList);
                        } else if (imMessage.getType() == 5) {
                            List<ImMessage.BodyBean.OfflineBean> offlineList = imMessage.getBody().getOffline();
                            List<ImMessage.BodyBean.OnlineBean> onlineList = imMessage.getBody().getOnline();
                            // Type 5 handles offline users when any are listed and online users
                            // otherwise, so a body carrying both only applies the offline list.
                            if (offlineList != null && offlineList.size() > 0) {
                                for (ImMessage.BodyBean.OfflineBean offlineBean : offlineList) {
                                    removeUser(offlineBean);
                                }
                            } else {
                                if (onlineList != null && onlineList.size() > 0) {
                                    for (ImMessage.BodyBean.OnlineBean onlineBean : onlineList) {
                                        addUser(onlineBean);
                                    }
                                }
                            }
                        } else if (imMessage.getType() == 6) {
                            // Type 6 carries the chat authority, the same field that
                            // sendHostPermission writes.
                            viewModel.setChatAuthority(imMessage.getBody().getChatAuthority());
                        } else if (imMessage.getType() == 7) {
                            if (imMessage.getBody() != null) {
                                // Type 7: permissionType 0 requests a full member list with a type
                                // 3 message, 1 narrows the current list to userIdSet, and 2
                                // changes nothing.
                                if (imMessage.getBody().getPermissionType() == 0) {
                                    sendSyncMessage();
                                } else if (imMessage.getBody().getPermissionType() == 1) {
                                    List<String> userIdSet = imMessage.getBody().getUserIdSet();
                                    if (userIdSet != null && userIdSet.size() > 0) {
                                        filterUsers(userIdSet);
                                    }
                                } else if (imMessage.getBody().getPermissionType() == 2){
                                }
                            }
                        } else if (imMessage.getType() == 8) {
                            // Type 8 only ever sets muted to true; nothing in this class sets it
                            // back to false.
                            viewModel.setChatMuted(true);
                        } else if (imMessage.getType() == 9) {
                            sendSyncMessage();
                        } else if (imMessage.getType() == 10) {
                            // Type 10 renames one user, both as private chat target and in the
                            // member list.
                            updateUserName(imMessage.getBody());
                        } else if (imMessage.getType() == 99) {
                            MessageInfo messageInfo = new MessageInfo();
                            // System messages (type 99) use the local receive time for both
                            // merging and display, not a time carried in the message.
                            messageInfo.setMergeMessage(shouldMerge(System.currentTimeMillis(), imMessage.getBody().getMsgId()));
                            messageInfo.setTime(System.currentTimeMillis());
                            messageInfo.setSendOrAccept(3);
                            messageInfo.setMsgCategory("text_system_message");
                            messageInfo.setTextMessage(imMessage.getBody().getContent());
                            // Same 30-entry cap and first-entry merge reset as for text messages.
                            if (messageList != null && messageList.size() > 30) {
                                MessageInfo newFirstMessage = messageList.get(1);
                                //考虑首条消息合并
                                if (newFirstMessage.isMergeMessage()) {
                                    newFirstMessage.setMergeMessage(false);
                                }
                                messageList.remove(0);
                            }
                            messageList.add(messageInfo);
                            viewModel.setMessageList(messageList);
                            viewModel.setLatestMessage(messageInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Renames the private chat target when its id matches body's userId, then re-sets the target
     * and sets privateChatEnabled to its current value, so both setters run again. The first
     * matching member is renamed too.
     */
    private void updateUserName(ImMessage.BodyBean body) {
        ImMessage.BodyBean.DataBean chatTargetUser = viewModel.getChatTargetUser();
        if (chatTargetUser != null && chatTargetUser.getUserId().equals(body.getUserId())) {
            chatTargetUser.setName(body.getName());
            viewModel.setChatTargetUser(chatTargetUser);
            viewModel.setPrivateChatEnabled(viewModel.isPrivateChatEnabled());
        }

        ArrayList<ImMessage.BodyBean.DataBean> memberList = viewModel.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean member : memberList) {
                // Calls equals on body's userId, so that id must be non-null whenever the member
                // list is non-empty.
                if (body.getUserId().equals(member.getUserId())){
                    member.setName(body.getName());
                    break;
                }
            }

        }
        viewModel.setMemberList(memberList);

    }

    /**
     * Keeps only members whose userId appears in userIdSet, in member list order; empty ids in the
     * set never match. Example: members A, B, C with set [C, A] leave A, C.
     */
    private void filterUsers(List<String> userIdSet) {
        ArrayList<ImMessage.BodyBean.DataBean> list = new ArrayList<>();
        ArrayList<ImMessage.BodyBean.DataBean> memberList = viewModel.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            for (ImMessage.BodyBean.DataBean dataBean : memberList) {
                for (int i = 0; i < userIdSet.size(); i++) {
                    String userId = userIdSet.get(i);
                    if (StringUtils.isNotEmpty(userId) && userId.equals(dataBean.getUserId())) {
                        list.add(dataBean);
                        break;
                    }
                }
            }
        }
        // Clears and refills the list object taken from the view model instead of replacing it, so
        // every holder of that reference sees the filtered result.
        memberList.clear();
        memberList.addAll(list);
        viewModel.setMemberList(memberList);
    }

    /**
     * A repeated msgId returns the stored decision and leaves the state untouched. A new or null
     * id merges when chatTime is at most 30 000 ms after the stored time, then becomes the stored
     * time, id and flag. Example: last 100 000 and chat 125 000 gives 25 000, merged; chat 131 000
     * gives 31 000, not merged.
     */
    private boolean shouldMerge(long chatTime, String messageId) {
        long lastTime = ChatStateStore.getInstance().getLastTime();
        String lastId = ChatStateStore.getInstance().getLastMsgId();
        if (messageId != null && messageId.equals(lastId)) {
            merged = ChatStateStore.getInstance().isLastMerge();
        } else {
            if ((chatTime - lastTime) > 30 * 1000) {
                merged = false;
            } else {
                merged = true;
            }
            ChatStateStore.getInstance().setLastTime(chatTime);
            ChatStateStore.getInstance().setLastMsgId(messageId);
            ChatStateStore.getInstance().setLastMerge(merged);
        }
        return merged;
    }

    /**
     * Sends {"type":3} with no body; the incoming type 3 branch of handleChatMessage replaces the
     * member list.
     */
    public void sendSyncMessage() {
        reset();
        params.put("type", 3);
        String message = gson.toJson(params);
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.sendChatMessage(message);
    }

    /**
     * Builds a DataBean from the offline entry only to compare ids, then removes the first member
     * with the same userId.
     */
    private void removeUser(ImMessage.BodyBean.OfflineBean offlineBean) {
        if (offlineBean != null) {
            ArrayList<ImMessage.BodyBean.DataBean> users = viewModel.getMemberList();
            ImMessage.BodyBean.DataBean user = new ImMessage.BodyBean.DataBean();
            user.setAvatar(offlineBean.getAvatar());
            user.setName(offlineBean.getName());
            user.setUserId(offlineBean.getUserId());
            if (users != null && users.size() > 0) {
                for (ImMessage.BodyBean.DataBean dataBean : viewModel.getMemberList()) {
                    if (StringUtils.isNotEmpty(user.getUserId()) && dataBean.getUserId().equals(user.getUserId())) {
                        users.remove(dataBean);
                        viewModel.setMemberList(users);
                        // Stopping right after the removal matters: if the iterated list is the
                        // same object as users, continuing the for-each would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Appends the online user; removeDuplicates then drops it again if a member equal by
     * DataBean.equals is already present.
     */
    private void addUser(ImMessage.BodyBean.OnlineBean onlineBean) {
        if (onlineBean != null) {
            ArrayList<ImMessage.BodyBean.DataBean> members = viewModel.getMemberList();
            ImMessage.BodyBean.DataBean user = new ImMessage.BodyBean.DataBean();
            user.setUserId(onlineBean.getUserId());
            user.setName(onlineBean.getName());
            user.setAvatar(onlineBean.getAvatar());
            members.add(user);
            removeDuplicates(members);
        }
    }

    /**
     * Keeps the first occurrence of each element by equals, in original order; contains scans the
     * growing list, so the cost is quadratic. Example: [A, B, A] becomes [A, B].
     */
    private void removeDuplicates(ArrayList<ImMessage.BodyBean.DataBean> users) {
        ArrayList<ImMessage.BodyBean.DataBean> list = new ArrayList<>();
        for (ImMessage.BodyBean.DataBean user : users) {
            if (!list.contains(user)) {
                list.add(user);
            }
        }
        users.clear();
        users.addAll(list);
        viewModel.setMemberList(users);
    }

    /** Drops the messages still queued on the handler when the meeting screen goes away. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
