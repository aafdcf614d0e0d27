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
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in session through the app's service: logging out at the server, and the contact
 * refresh that fills the contact tables.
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

    @Test
    public void contactRefreshFetchesDepartmentsMembersAndGroups() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        ContactApiManager contacts = new ContactApiManager(RuntimeEnvironment.getApplication());
        contacts.setCallback(session.aidl);
        contacts.refreshAll();
        DatabaseAccessor tables = new DatabaseAccessor();
        AppSession.idleUntil(() -> tables.queryDepartmentData(0, "0", false).getDepartments().size() == 1
                && tables.queryMembersByDepartmentId("12", 10, 0).size() == 1
                && tables.queryMembersByGroupId("g1", 10, 0).size() == 2, 10000);
        assertEquals("Head office", tables.queryDepartmentData(0, "0", false).getDepartments().get(0).getName());
        assertEquals("Bob", tables.queryMembersByDepartmentId("12", 10, 0).get(0).getName());
    }
}
