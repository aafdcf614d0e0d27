package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.valvirex.android.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unread counts and the devices' circles through the app's service: files shared to a device and
 * homeless files counted until marked read, a device's password, a private
 * member's circle.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadAndDevicesServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void sharedAndHomelessFilesCountUntilMarkedRead() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.requestFavorites(2002, 5001, "Weekly review.mp4", true);
        long favoriteId = session.awaitReply(4044, 10000).getData().getLong("favoriteId");
        assertEquals(1, session.aidl.countUnreadShare2(2002));
        assertEquals(1, session.aidl.countUnreadHomeless2());

        session.aidl.updateShareRead(favoriteId);
        assertEquals(0, session.aidl.countUnreadShare2(2002));
        assertEquals(1, session.aidl.countUnreadHomeless2());
        session.aidl.updateHomelessRead();
        assertEquals(0, session.aidl.countUnreadHomeless2());

        session.replies.clear();
        session.aidl.requestFavorites(2002, 5002, "Kick-off.mp4", true);
        session.awaitReply(4044, 10000);
        assertEquals(1, session.aidl.countUnreadShare2(2002));
        session.aidl.removeMetadata2(2002);
        session.awaitReply(4052, 10000);
        assertEquals(0, session.aidl.countUnreadShare2(2002));
        assertEquals(0, session.aidl.countUnreadHomeless2());
    }

    @Test
    public void aDevicesPasswordIsCheckedAsTheDiallerChecksANumbers() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.checkNemoPassword("600001", "", "guid-2002");
        Message answer = session.awaitReply(4601, 10000);
        assertEquals(200, answer.arg1);
        assertFalse(answer.getData().getBoolean("isConference"));
        assertEquals("guid-2002", answer.getData().getString("tag"));
    }

    @Test
    public void aPrivateMemberOfACircleIsToldSo() throws Exception {
        session = AppSession.signedIn("bob@example.test", "bob-pass-2");
        assertTrue(session.aidl.isPrivacyInDevice(2002));
        // Bob's own phone, added at his sign-in: he manages its circle and is no private member.
        assertFalse(session.aidl.isPrivacyInDevice(session.aidl.getDevicesForDeviceList2().get(0).getId()));
        assertTrue(session.aidl.isAdminOrIsPrivacyOnlyOneNemo());
    }
}
