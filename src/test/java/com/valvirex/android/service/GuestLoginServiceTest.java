package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvirex.android.AppSession;
import com.valvirex.android.rest.model.LoginParams;

import io.jalrovik.rtc.XYRTCEngineFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest's (anonymous) login through the app's service, handed on to the meeting engine's push. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aGuestLoginStartsTheEnginesPushOnRequest() throws Exception {
        session = AppSession.start();
        session.aidl.anonymousLogin2(new LoginParams("Guest Gail", "", "1", "model", "15", "sn-guest", 1), false);
        assertEquals(200, session.awaitReply(4089, 10000).arg1);

        AppSession.awaitEngineSignIn(() -> session.aidl.anonymousStartPush());
        assertTrue(XYRTCEngineFactory.getEngine().isConnected());
        assertEquals("Guest Gail", XYRTCEngineFactory.getEngine().getUserInfo().name);
    }
}
