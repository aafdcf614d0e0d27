package com.valvirex.android.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.service.NemoService;
import com.valvirex.android.db.helper.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import app.remote.IServiceAidl;
import stubserver.StubServer;

/**
 * Starting a meeting (the start-meeting screen's view model): the user's rooms come from the
 * server with the own room recommended, then the meeting is scheduled in it and its share link
 * arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingViewModelTest {

    private StubServer server;
    private ServiceController<NemoService> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setHttpPort(String.valueOf(server.port()));
        UrlManager.reset();
        RestManager.getInstance().init2(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildService(NemoService.class).create();
        IServiceAidl service = IServiceAidl.Stub.asInterface(controller.get().onBind(new Intent()));
        boolean[] loggedIn = new boolean[1];
        service.registerClient(new Messenger(new Handler(Looper.getMainLooper(), (Message msg) -> {
            loggedIn[0] |= msg.what == 4080;
            return true;
        })));
        service.login(new LoginParams("alice@example.test", "alice-pass-1", "1", "model", "15", "sn-test", 1));
        await(() -> loggedIn[0]);
    }

    @After
    public void tearDown() {
        controller.destroy();
        DBManager.release();
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listsRoomsThenSchedulesInTheRecommendedRoom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartMeetingViewModel viewModel = new StartMeetingViewModel();
        viewModel.init(activity);

        viewModel.loadConferenceList("ent-1", true, 1, 20, null, null);
        await(() -> Boolean.TRUE.equals(viewModel.getMeetingNumberState().getValue()));
        assertEquals(2, viewModel.getConferenceList().size());
        assertEquals("9100001", viewModel.getRecommendNumber());
        assertTrue(viewModel.isPersonalMeeting());

        ScheduleMeetingParams params = new ScheduleMeetingParams();
        params.setConferenceNumber(viewModel.getRecommendNumber());
        params.setTitle("Planning");
        params.setStartTime(0L);
        long end = System.currentTimeMillis() + 3600000L;
        params.setEndTime(end);
        viewModel.setEndTime(String.valueOf(end));
        viewModel.submitMeeting("req-1", 1001L, params);
        await(() -> viewModel.getShareEvent().getValue() != null);
        assertNotNull(viewModel.getMeetingShareInfo());
        assertTrue(viewModel.getShareUrl(), viewModel.getShareUrl().endsWith("number=9100001"));
    }
}
