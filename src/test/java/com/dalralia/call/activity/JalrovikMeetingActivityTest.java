package com.dalralia.call.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.valvirex.android.AppSession;
import com.valvirex.android.intent.IntentActions;

import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The meeting screen, started for a meeting number as the dialler starts it, joins the meeting
 * through the SDK against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrovikMeetingActivityTest {

    private final List<MeetingStateInfo> states = Collections.synchronizedList(new ArrayList<>());

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private boolean seen(String state) {
        synchronized (states) {
            return states.stream().anyMatch(s -> state.equals(s.meetingState));
        }
    }

    @Test
    public void joinsTheMeetingOfTheDialledNumber() throws Exception {
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.addHandler(new XYRTCEngineEventHandler() {
            @Override
            public void onMeetingStateChanged(MeetingStateInfo info) {
                states.add(info);
            }
        });
        if (engine.isInCall()) {
            engine.leaveMeeting();
            await(() -> seen("CALL_STATE_DISCONNECTED"));
            states.clear();
        }
        // signed in as the login screen signs in; the app signs the engine in
        AppSession session = AppSession.signedIn("alice@example.test", "alice-pass-1");

        CallMeetingParam param = new CallMeetingParam();
        param.setAction(IntentActions.Call.OUTGOING);
        param.setRemoteUri("9100002");
        param.setConferenceNo("9100002");
        param.setMeetingPwd("2468");
        // The system hands a bound service's binder to the screen; Robolectric is told which.
        Intent record = new Intent(RuntimeEnvironment.getApplication(), RecordService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(record,
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class),
                Robolectric.buildService(RecordService.class).create().get().onBind(record));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JalrovikMeetingActivity.class)
                .putExtra(JalrovikMeetingActivity.CALL_MEETING_PARAM_KEY, param);
        ActivityController<JalrovikMeetingActivity> screen = Robolectric.buildActivity(JalrovikMeetingActivity.class, intent).setup();

        await(() -> seen("CALL_STATE_CONNECTED"));
        assertTrue(engine.isInCall());
        // The engine is one per process: leave, close the screen and log out for the next tests.
        engine.leaveMeeting();
        await(() -> seen("CALL_STATE_DISCONNECTED"));
        screen.pause().stop().destroy();
        engine.logout();
        await(() -> !engine.isConnected());
        session.close();
    }
}
