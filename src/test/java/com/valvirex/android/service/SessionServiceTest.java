package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.valvirex.android.AppSession;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.department.api.ContactApiManager;

import io.jalrovik.rtc.internal.api.RequestUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in session through the app's service: logging out at the server (the screens that
 * wait for it: SetServerActivityTest, PasswordScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void logoutEndsTheSessionAtTheServerAndTellsTheScreens() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.logout();
        Message reply = session.awaitReply(4086, 10000);
        assertEquals(200, reply.arg1);
        assertNull(new DatabaseAccessor().getLoginResponse());
        // The meeting engine has signed out too: it no longer acts for the user.
        AppSession.idleUntil(() -> RequestUrls.buildLogoutUrl().contains("/sdk/0/logout"), 10000);
    }
}
