package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvirex.android.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The service's reports to the server (event log, device states, check-ins, feedback) and the
 * mark it keeps for the screens (the kicked-out prompt).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsAndFlagsServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void reportsReachTheServer() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.reportShareEvent2("share-token", "sn-test");
        session.aidl.reportUserAction2("action-token", "guid-1", "online", "sn-test");
        session.aidl.reportAppStatus2("sn-test");
        session.aidl.sendFeedback2("the video froze");
        AppSession.idleUntil(() -> session.server.uploads("eventReport").size() == 2
                && session.server.uploads("deviceStates").size() == 1 && session.server.uploads("feedback").size() == 1, 10000);
        String events = String.join("\n", session.server.uploads("eventReport"));
        assertTrue(events, events.contains("\"collection\":\"share\"") && events.contains("\"nemoGuid\":\"guid-1\""));
        assertTrue(session.server.uploads("deviceStates").get(0).contains("\"deviceSn\":\"sn-test\""));
        assertTrue(session.server.uploads("feedback").get(0).contains("the video froze"));
    }

    @Test
    public void theKickedOutPromptIsKept() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.updateUserKickedOutPrompt("Signed in on another phone");
        assertEquals("Signed in on another phone", session.aidl.getLastLoginResponse().getKickedOutPrompt());
        session.aidl.updateUserKickedOutPrompt(null);
        assertNull(session.aidl.getLastLoginResponse().getKickedOutPrompt());
    }
}
