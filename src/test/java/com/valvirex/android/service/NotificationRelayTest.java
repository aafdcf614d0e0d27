package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.valvirex.android.AppSession;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.rest.model.UnitedMessage;

import io.jalrovik.rtc.model.ws.BusinessNotification;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Push notifications as the main screen's engine callback hands them to SignMsgManager: the
 * service keeps requests pushed by the server as the message centre's notifications, and passes
 * the enterprise, reminder and operation events on to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRelayTest {

    private static final MediaType JSON = MediaType.get("application/json");
    private AppSession session;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        session.close();
    }

    @Test
    public void pushedRequestsBecomeNotificationsOfTheMessageCentre() throws Exception {
        session = AppSession.signedIn("carol@example.test", "carol-pass-3");
        // The main screen's engine callback hands the pushes on to SignMsgManager.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Bob asks Carol to be his friend: the server pushes the request to her.
        String bob = signInElsewhere("bob@example.test", "bob-pass-2");
        new OkHttpClient().newCall(new Request.Builder().url(session.server.url() + "api/rest/v3/en/friend/1002/contacts/1003?securityKey=" + bob)
                .post(RequestBody.create("{}", JSON)).build()).execute().close();
        session.awaitReply(4004, 20000);
        // Carol joins the enterprise through the app: the server pushes her accepted member request.
        session.aidl.applyJoinEnterprise2("ent-1", "Carol", "ent-1");
        session.awaitReply(5020, 20000);

        List<UnitedMessage> all = session.aidl.getUnitedMessages();
        assertEquals(2, all.size());
        assertEquals("FRIEND_REQ", all.get(0).getNotification().getType());
        session.aidl.updateNotificationFinished(all.get(0).getNotification());
        assertEquals(1, session.aidl.getNewUnitedMsgs2().size());
        session.aidl.updateUnitedMsgsRead();
        assertEquals(0, session.aidl.getNewUnitedMsgs2().size());
        session.aidl.deleteNotification2(all.get(1).getNotification().getGuid());
        assertEquals(1, session.aidl.getUnitedMessages().size());
        session.aidl.deleteAllNotifications2();
        assertEquals(0, session.aidl.getUnitedMessages().size());
    }

    @Test
    public void enterpriseReminderAndOperationEventsReachTheScreens() throws Exception {
        session = AppSession.signedIn("bob@example.test", "bob-pass-2");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Alice, the enterprise's admin, removes Bob from it: the server tells him by push.
        String alice = signInElsewhere("alice@example.test", "alice-pass-1");
        new OkHttpClient().newCall(new Request.Builder().url(session.server.url() + "api/rest/v3/en/client/admin/users?securityKey=" + alice)
                .delete(RequestBody.create("{\"userIds\":[1002]}", JSON)).build()).execute().close();
        session.awaitReply(5019, 20000);
        main.destroy();
        main = null;

        // The server replacement sends no reminders or operation activities of its own: they come
        // as the engine's callback hands them on.
        SignMsgManager.getInstance().notifyBusiness(business(BusinessNotification.SCHEDULED_MEETING_REMINDER,
                "{\"title\":\"Weekly review\",\"startTime\":1796025600000,\"endTime\":1796029200000}"));
        assertEquals("Weekly review", ((ScheduledMeeting) session.awaitReply(5011, 10000).obj).getTitle());

        SignMsgManager.getInstance().notifyBusiness(business(BusinessNotification.OPERATION_ACTIVITY,
                "[{\"image1\":\"http://127.0.0.1/banner.png\",\"startTime\":1,\"expireTime\":4102444800000}]"));
        assertEquals(200, session.awaitReply(4221, 10000).arg1);
        assertEquals("http://127.0.0.1/banner.png", session.aidl.getLayerOperation().getImage1());
        // The main screen's prompt was shown: the operation stays read.
        session.aidl.markLayerOperationsRead();
        assertTrue(session.aidl.getLayerOperation().isHasRead());
    }

    /** Another user's sign-in at the server replacement, outside the app: its security key. */
    private String signInElsewhere(String account, String password) throws Exception {
        try (Response login = new OkHttpClient().newCall(new Request.Builder().url(session.server.url() + "api/rest/iauth/v5/en/login")
                .put(RequestBody.create("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", JSON)).build()).execute()) {
            return JsonParser.parseString(login.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
    }

    private static BusinessNotification business(int subType, String content) {
        BusinessNotification notification = new BusinessNotification();
        BusinessNotification.WarppedContent wrapped = new BusinessNotification.WarppedContent();
        wrapped.setRequestContent(content);
        notification.setContent(wrapped);
        notification.setSubType(subType);
        return notification;
    }
}
