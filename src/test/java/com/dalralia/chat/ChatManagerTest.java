/*
 * Feeds raw JSON messages into ChatManager.handleChatMessage and reads the results from the
 * ChatViewModel of the same activity. Text messages become MessageInfo entries with merge flags,
 * and member messages build and edit the member list. Each test builds its own activity and so
 * gets a fresh ViewModel, while ChatStateStore is one shared instance for all tests.
 */
package com.dalralia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.manager.ChatManager;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.viewmodel.ChatViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    /**
     * Builds a text message with a fixed type, msgType, chatType and sender name. The arguments
     * are spliced in without escaping, so they must not contain quotes or backslashes or the JSON
     * breaks.
     */
    private static String text(String msgId, String from, long sendtime, String content) {
        return "{\"type\":1,\"body\":{\"msgId\":\"" + msgId + "\",\"msgType\":0,\"chatType\":0,\"from\":\"" + from
                + "\",\"fromName\":\"Ann\",\"content\":\"" + content + "\",\"sendtime\":" + sendtime + "}}";
    }

    @Test
    public void receivedMessagesAreListedMergedAndStored() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ChatManager is given only the activity, so the assertions hold only if it publishes into
        // this same activity-scoped ViewModel.
        ChatViewModel viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        // The store is a singleton that outlives each test, so its last state is cleared before
        // any message is handled.
        ChatStateStore.getInstance().resetLastState();
        ChatManager manager = new ChatManager(activity);

        manager.handleChatMessage(text("m1", "android:77", 100_000L, "hello"));
        // m2 arrives 25,000 ms after m1 and is expected to merge with it; m3 comes 35,000 ms after
        // m2 and is expected not to.
        manager.handleChatMessage(text("m2", "android:77", 125_000L, "again"));
        manager.handleChatMessage(text("m3", "android:77", 160_000L, "later"));

        ArrayList<MessageInfo> list = viewModel.getMessageList();
        assertEquals(3, list.size());
        MessageInfo first = list.get(0);
        assertEquals("hello", first.getTextMessage());
        assertEquals("Ann", first.getUserName());
        assertEquals("text_accept", first.getMsgCategory());
        assertEquals(1, first.getSendOrAccept());
        assertTrue(list.get(1).isMergeMessage());
        assertFalse(list.get(2).isMergeMessage());
        assertEquals("later", viewModel.getLatestMessage().getTextMessage());

        // Saving and reading back must keep both count and order: the middle entry read back is
        // still the merged message.
        ChatStateStore.getInstance().saveChatData(list);
        List<MessageInfo> stored = ChatStateStore.getInstance().getChatData();
        assertEquals(3, stored.size());
        assertEquals("again", stored.get(1).getTextMessage());
    }

    @Test
    public void memberListFollowsOnlineAndOfflineNotices() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatViewModel viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        ChatManager manager = new ChatManager(activity);

        manager.handleChatMessage("{\"type\":3,\"body\":{\"data\":[{\"userId\":\"a\",\"name\":\"A\"},{\"userId\":\"b\",\"name\":\"B\"}]}}");
        // The online notice adds only c, because b is already listed from the type 3 data: 2 + 1 =
        // 3 members, with no duplicate.
        manager.handleChatMessage("{\"type\":5,\"body\":{\"online\":[{\"userId\":\"b\",\"name\":\"B\"},{\"userId\":\"c\",\"name\":\"C\"}]}}");
        assertEquals(3, viewModel.getMemberList().size());
        manager.handleChatMessage("{\"type\":5,\"body\":{\"offline\":[{\"userId\":\"a\"}]}}");
        manager.handleChatMessage("{\"type\":10,\"body\":{\"userId\":\"c\",\"name\":\"Cee\"}}");

        // Once a has gone offline and the type 10 message has renamed c, b stays first and c keeps
        // its place under the new name.
        assertEquals(2, viewModel.getMemberList().size());
        assertEquals("b", viewModel.getMemberList().get(0).getUserId());
        assertEquals("Cee", viewModel.getMemberList().get(1).getName());
    }

    @Test
    public void membersArePublishedWhenTheChatSettingListsNoUsers() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatViewModel viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        ChatManager manager = new ChatManager(activity);

        // A permission setting with an empty chatSetting still lets the data list through in its
        // given order.
        manager.handleChatMessage("{\"type\":3,\"body\":{\"permissionType\":1,\"chatSetting\":{},"
                + "\"data\":[{\"userId\":\"a\",\"name\":\"A\"},{\"userId\":\"b\",\"name\":\"B\"}]}}");

        assertEquals(2, viewModel.getMemberList().size());
        assertEquals("b", viewModel.getMemberList().get(1).getUserId());
    }
}
