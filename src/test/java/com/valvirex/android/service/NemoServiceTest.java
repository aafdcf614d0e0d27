package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import app.remote.IServiceAidl;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.business.CallRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's service, through IServiceAidl against the server replacement, where no screen test
 * covers the rule: the login kept for a service that starts again, one call record a number, and
 * the enterprise's conference rank.
 */
@RunWith(RobolectricTestRunner.class)
public class NemoServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void loginGoesOnWhenTheServiceStartsAgain() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        // the process ends with its service; a new one starts
        session.service.destroy();
        UrlManager.setCurrentUserId(0);

        // ...and signs the meeting engine in again with the kept login
        List<ServiceController<NemoService>> started = new ArrayList<>();
        AppSession.awaitEngineSignIn(() -> started.add(Robolectric.buildService(NemoService.class).create()));
        ServiceController<NemoService> again = started.get(0);
        IServiceAidl service = IServiceAidl.Stub.asInterface(again.get().onBind(new Intent()));

        assertEquals(1001, service.getLoginUser().getId());
        assertEquals(1001, UrlManager.getCurrentUserId());
        again.destroy();
    }

    @Test
    public void savedCallIsReadBackFromTheDatabase() throws Exception {
        session = AppSession.start();
        CallRecord record = new CallRecord();
        record.setDailNumber("600001");
        record.setDisplayName("Meeting room terminal");
        record.setCallType(3);
        record.setStartTime(1000);
        session.aidl.saveOrUpdateCallRecord(record);
        CallRecord again = new CallRecord();
        again.setDailNumber("600001");
        again.setDisplayName("Room, renamed");
        again.setStartTime(2000);
        session.aidl.saveOrUpdateCallRecord(again);

        List<CallRecord> records = session.aidl.getCallRecords();

        assertEquals(1, records.size());
        assertEquals("Room, renamed", records.get(0).getDisplayName());
        assertEquals(2000, records.get(0).getStartTime());
    }

    @Test
    public void conferenceRankOfTheEnterpriseComesBack() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");

        session.aidl.queryConferenceRank(1001, false);

        assertNotNull(session.awaitReply(5139, 10000).obj);
    }
}
