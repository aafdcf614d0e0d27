package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valvirex.android.AppSession;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.rest.model.UnitedMessage;

import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push notifications as the main screen's engine callback hands them to SignMsgManager: the
 * service keeps requests as the message centre's notifications and passes the enterprise,
 * reminder and operation events on to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRelayTest {

    private static final Gson GSON = new Gson();
    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void requestsBecomeNotificationsOfTheMessageCentre() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        SignMsgManager.getInstance().notifyRealtime(GSON.fromJson("{\"events\":["
                + "{\"timestamp\":1,\"type\":\"FRIEND_REQ\",\"content\":\"{\\\"fromId\\\":1002}\"},"
                + "{\"timestamp\":2,\"type\":\"NEMO_REQ\",\"content\":\"{\\\"deviceId\\\":2002}\"},"
                + "{\"timestamp\":3,\"type\":\"MEMBER_REQ_FINISHED\",\"content\":\"{}\"},"
                + "{\"timestamp\":4,\"type\":\"VOTE_SIGNATURE_START\",\"content\":\"{}\"}]}", RealtimeNotification.class));
        session.awaitReply(4004, 10000);
        session.awaitReply(5020, 10000);
        List<UnitedMessage> all = session.aidl.getUnitedMessages();
        assertEquals(3, all.size());
        assertEquals("FRIEND_REQ", all.get(0).getNotification().getType());

        session.aidl.updateNotificationFinished(all.get(0).getNotification());
        assertEquals(2, session.aidl.getNewUnitedMsgs2().size());
        session.aidl.updateUnitedMsgsRead();
        assertEquals(0, session.aidl.getNewUnitedMsgs2().size());
        session.aidl.deleteNotification2(all.get(1).getNotification().getGuid());
        assertEquals(2, session.aidl.getUnitedMessages().size());
        session.aidl.deleteAllNotifications2();
        assertEquals(0, session.aidl.getUnitedMessages().size());
    }

    @Test
    public void enterpriseReminderAndOperationEventsReachTheScreens() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        SignMsgManager.getInstance().notifyBusiness(business(BusinessNotification.LEAVE_ENTERPRISE, "{}"));
        session.awaitReply(5019, 10000);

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

    private static BusinessNotification business(int subType, String content) {
        BusinessNotification notification = new BusinessNotification();
        BusinessNotification.WarppedContent wrapped = new BusinessNotification.WarppedContent();
        wrapped.setRequestContent(content);
        notification.setContent(wrapped);
        notification.setSubType(subType);
        return notification;
    }
}
