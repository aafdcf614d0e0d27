/*
 * Drives a newly registered user from the guide screen through the video preview into the
 * experience meeting under Robolectric, and checks that the call is joined with the mic and camera
 * still off. The intents the guide starts are drained and replayed by hand: the main screen is
 * built first, then the preview, then the meeting that the main screen starts. Every controller
 * that must outlive its step goes into a list, and the finally block leaves any open call, then
 * tears those screens down in reverse order and closes the session.
 */
package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import app.meeting.viewmodel.MeetingViewModel;

import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.widget.CallToolbar;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.login.GuideAfterRegisterActivity;
import com.valvirex.android.activity.login.LoginActivity;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The guide after registering offers a meeting to try: its preview, where the mic and the camera are
 * turned off, joins the experience room with both off.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Test
    public void theGuidesExperienceButtonJoinsTheExperienceRoomThroughThePreview() throws Exception {
        // Engine, session and controller list are made before the try so the finally block can
        // still reach them when a step fails.
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        AppSession session = AppSession.start();
        List<ActivityController<?>> opened = new ArrayList<>();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Both permissions are granted up front so that neither the preview nor the meeting
            // stops to ask for them.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            ActivityController<LoginActivity> login = AppSession.loginScreen();
            opened.add(login);
            ActivityController<GuideAfterRegisterActivity> guide = session.registerToGuide(login.get(), "13900000012", "Finn", "Finn-pass-12");
            opened.add(guide);

            // the main screen opens under the preview; the preview's join is dialled from there
            AppSession.tap(guide.get().findViewById(R.id.bt_experience));
            // the host gives the started screens most recent first: the preview, then the main screen
            List<String> screens = new ArrayList<>();
            List<Intent> intents = new ArrayList<>();
            // Each call pops one started intent until null is returned, so the loop drains them
            // all; the same step adds the intent to intents and its resolved class name to
            // screens, which keeps the two lists index-aligned.
            for (Intent next; (next = shadowOf(guide.get()).getNextStartedActivity()) != null; intents.add(next)) {
                screens.add(guide.get().getPackageManager().resolveActivity(next, 0).activityInfo.name);
            }
            // Only the first two entries are compared, so later starts are allowed; fewer than two
            // screens would make subList throw.
            assertEquals(List.of(VideoPreviewActivity.class.getName(), MainActivity.class.getName()), screens.subList(0, 2));
            // Index 0 is the preview and index 1 is the main screen, matching the order asserted
            // above.
            Intent preview = intents.get(0), main = intents.get(1);
            // The main screen is set up before the preview because the meeting start is later
            // awaited on it.
            ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
            opened.add(mainScreen);
            ActivityController<VideoPreviewActivity> previewScreen = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup();
            // the mic and the camera are turned off in the preview, before joining
            AppSession.tap(previewScreen.get().findViewById(R.id.image_audio));
            AppSession.tap(previewScreen.get().findViewById(R.id.image_video));
            AppSession.assertShown(previewScreen.get().findViewById(R.id.tv_no_enter_meeting_video_mute));
            // above the mic and camera buttons
            assertTrue(previewScreen.get().findViewById(R.id.tv_no_enter_meeting_video_mute).getBottom()
                    <= previewScreen.get().findViewById(R.id.layout_mute).getTop());
            AppSession.tap(previewScreen.get().findViewById(R.id.bt_join_meeting));
            // The preview is never added to opened, so it is torn down here exactly once and the
            // finally block does not destroy it again.
            previewScreen.pause().stop().destroy();

            Intent started = AppSession.awaitStarted(mainScreen.get(), JalrovikMeetingActivity.class, 15000);
            // The intent is mapped to a created RecordService's binder, so any bindService with
            // this intent gets a live binder; this must happen before the meeting is set up.
            Intent record = new Intent(app, RecordService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(record, new ComponentName(app, RecordService.class),
                    Robolectric.buildService(RecordService.class).create().get().onBind(record));
            ActivityController<JalrovikMeetingActivity> meeting = Robolectric.buildActivity(JalrovikMeetingActivity.class, started).setup();
            opened.add(meeting);
            // A provider on the meeting activity yields the view model stored for that activity.
            MeetingViewModel state = new ViewModelProvider(meeting.get()).get(MeetingViewModel.class);
            // The wait ends only when the engine is in a call and the view model is connected,
            // within a limit of 10000.
            AppSession.idleUntil(() -> engine.isInCall() && state.isConnected(), 10000);
            // The meeting parameters must carry the experience room's conference number.
            assertEquals("188188", state.getMeetingParam().getConferenceNo());
            CallToolbar toolbar = meeting.get().findViewById(R.id.call_toolbar);
            // Both toolbar mute flags must become true, showing that the choices made in the
            // preview carried into the call.
            AppSession.idleUntil(() -> toolbar.getMuteAudioState() && toolbar.getMuteVideoState(), 10000);
        } finally {
            // The call is left and the code waits until the engine reports it is out, so nothing
            // here leaves a call open.
            if (engine.isInCall()) {
                engine.leaveMeeting();
                AppSession.idleUntil(() -> !engine.isInCall(), 10000);
            }
            // Going backwards destroys the meeting first and the login screen last.
            for (int i = opened.size() - 1; i >= 0; i--) {
                opened.get(i).pause().stop().destroy();
            }
            session.close();
        }
    }
}
