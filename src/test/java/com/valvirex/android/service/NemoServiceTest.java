package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the app's service and runs jobs through IServiceAidl against the server replacement; the
 * answers come back to the Messenger registered with the service.
 */
@RunWith(RobolectricTestRunner.class)
public class NemoServiceTest {

    private AppSession session;
    private IServiceAidl service;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        service = session.aidl;
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Alice's sign-in on the login screen, the replies it brought left aside. */
    private void signIn() throws Exception {
        session.signInOnLoginScreen("alice@example.test", "alice-pass-1");
        session.replies.clear();
    }

    /** Runs the main thread until a reply with this what arrives. */
    private Message awaitReply(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message message : session.replies) {
                if (message.what == what) {
                    session.replies.remove(message);
                    return message;
                }
            }
            Thread.sleep(20);
        }
        fail("no reply " + what + ", got " + session.replies);
        return null;
    }

    /** The login screen's call to the service, for the service's own answers to a password. */
    private LoginResponse login(String account, String password) throws Exception {
        service.login(new LoginParams(account, password, "1", "model", "15", "sn-test", 1));
        Message reply = awaitReply(4080);
        return reply.obj instanceof LoginResponse ? (LoginResponse) reply.obj : null;
    }

    @Test
    public void loginWithTheRightPasswordKeepsTheLogin() throws Exception {
        LoginResponse response = login("alice@example.test", "alice-pass-1");

        assertNotNull(response);
        assertEquals(1001, response.getUserProfile().getId());
        assertEquals(1001, service.getLoginResponse().getUserProfile().getId());
        assertTrue(!service.isNeedLogin());
    }

    @Test
    public void loginGoesOnWhenTheServiceStartsAgain() throws Exception {
        signIn();
        session.service.destroy();
        UrlManager.setCurrentUserId(0);

        ServiceController<NemoService> again = Robolectric.buildService(NemoService.class).create();
        service = IServiceAidl.Stub.asInterface(again.get().onBind(new Intent()));

        assertEquals(1001, service.getLoginUser().getId());
        assertEquals(1001, UrlManager.getCurrentUserId());
        again.destroy();
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() throws Exception {
        assertNull(login("alice@example.test", "wrong"));
        assertNull(service.getLoginResponse());
        assertTrue(service.isNeedLogin());
    }

    @Test
    public void fetchServerConfigAnswersTheConfig() throws Exception {
        signIn();

        service.fetchServerConfig(true, true);

        Message reply = awaitReply(4087);
        assertNotNull(reply.obj);
    }

    @Test
    public void savedCallIsReadBackFromTheDatabase() throws Exception {
        CallRecord record = new CallRecord();
        record.setDailNumber("600001");
        record.setDisplayName("Meeting room terminal");
        record.setCallType(3);
        record.setStartTime(1000);
        service.saveOrUpdateCallRecord(record);
        CallRecord again = new CallRecord();
        again.setDailNumber("600001");
        again.setDisplayName("Room, renamed");
        again.setStartTime(2000);
        service.saveOrUpdateCallRecord(again);

        List<CallRecord> records = service.getCallRecords();

        assertEquals(1, records.size());
        assertEquals("Room, renamed", records.get(0).getDisplayName());
        assertEquals(2000, records.get(0).getStartTime());
    }

    @Test
    public void contactsOfTheLoggedInUserAreListed() throws Exception {
        signIn();

        List<UserProfile> contacts = service.getContacts2();

        assertEquals(1, contacts.size());
        assertEquals(1003, contacts.get(0).getId());
        assertEquals("Carol", contacts.get(0).getDisplayName());
    }

    @Test
    public void conferenceRankOfTheEnterpriseComesBack() throws Exception {
        signIn();

        service.queryConferenceRank(1001, false);

        assertNotNull(awaitReply(5139).obj);
    }

    @Test
    public void devicesOfTheUserAndTheCircleOfOneAreListed() throws Exception {
        signIn();

        List<Long> ids = new ArrayList<>();
        for (UserDevice device : service.getUserDevices()) {
            ids.add(device.getId());
        }

        assertTrue(ids.contains(2002L));
        assertTrue(!ids.contains(2003L));
        NemoCircle circle = service.getNemoCircle(2002);
        assertEquals(2002, circle.getNemo().getId());
        assertEquals(1001, circle.getManager().getId());
    }

    @Test
    public void friendRequestToAnotherUserIsAnswered() throws Exception {
        signIn();

        service.addFriend(1002, "Hello from Alice", new long[0], null);

        assertEquals(200, awaitReply(4065).arg1);
    }
}
