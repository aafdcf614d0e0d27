package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.ConferenceDetailDialog;
import app.meeting.viewmodel.MeetingViewModel;

import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.widget.video.VideoCell;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.MeetingManager;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The meeting screen, opened by the dialler for a number typed on the join screen, against the
 * server replacement and the native call stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrovikMeetingActivityTest {

    private final XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
    private AppSession session;
    private ActivityController<JalrovikMeetingActivity> screen;

    /**
     * Signs Alice in, types the number on the join screen and taps join (typing the room password
     * when the dialler asks for it), then opens the meeting screen the dialler starts and waits
     * until it is in the meeting.
     */
    private JalrovikMeetingActivity dial(String number, String roomPassword) throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        // What the login screen asks for after a sign-in: the server config and the meeting rooms.
        session.aidl.fetchServerConfig(true, false);
        MeetingManager.getInstance().syncCloudMeetingRooms(1001);
        AppSession.idleUntil(() -> UrlManager.getServerConfig() != null && !new DatabaseAccessor().getCmrs().isEmpty(), 10000);
        // The app signs the engine in after its login.
        AppSession.idleUntil(engine::isConnected, 10000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.call_number)).setText(number);
        join.findViewById(R.id.join_meeting).performClick();
        if (roomPassword != null) {
            Fragment[] dialog = new Fragment[1];
            AppSession.idleUntil(() -> (dialog[0] = join.getSupportFragmentManager().findFragmentByTag("roomPassword")) != null
                    && dialog[0].getView() != null, 10000);
            ((GridPasswordView) dialog[0].getView().findViewById(R.id.dialog_pass_gpv)).setText(roomPassword);
        }
        Intent[] started = new Intent[1];
        AppSession.idleUntil(() -> (started[0] = shadowOf(join).getNextStartedActivity()) != null
                && JalrovikMeetingActivity.class.getName().equals(started[0].getComponent().getClassName()), 15000);

        // The system hands a bound service's binder to the screen; Robolectric is told which.
        Intent record = new Intent(app, RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(record, new ComponentName(app, RecordService.class),
                Robolectric.buildService(RecordService.class).create().get().onBind(record));
        screen = Robolectric.buildActivity(JalrovikMeetingActivity.class, started[0]).setup();
        AppSession.idleUntil(engine::isInCall, 10000);
        return screen.get();
    }

    @After
    public void leave() {
        if (engine.isInCall()) {
            engine.leaveMeeting();
            AppSession.idleUntil(() -> !engine.isInCall(), 10000);
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        engine.logout();
        AppSession.idleUntil(() -> !engine.isConnected(), 10000);
        if (session != null) {
            session.close();
        }
    }

    /** The video tiles of the screen that show this participant. */
    private static List<VideoCell> tilesOf(View root, String uri) {
        List<VideoCell> found = new ArrayList<>();
        if (root instanceof VideoCell && ((VideoCell) root).getVideoInfo() != null
                && uri.equals(((VideoCell) root).getVideoInfo().remoteUri)) {
            found.add((VideoCell) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(tilesOf(((ViewGroup) root).getChildAt(i), uri));
            }
        }
        return found;
    }

    /** The server's state of the meeting the screen is in. */
    private JsonObject serverState(JalrovikMeetingActivity meeting) throws Exception {
        String id = new ViewModelProvider(meeting).get(MeetingViewModel.class).getMeetingId();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(session.server.url()
                + "api/rest/v3/en/host/client/meeting/control?meetingId=" + id + "&securityKey="
                + new DatabaseAccessor().getLoginResponse().getSecurityKey()).build()).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void aJoinedMeetingShowsItsNameTheOtherParticipantAndItsDetails() throws Exception {
        // The room password is the room's four digits.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        View root = meeting.getWindow().getDecorView();
        AppSession.idleUntil(() -> !tilesOf(root, "1002@SOFT").isEmpty(), 10000);
        TextView title = meeting.findViewById(R.id.toolbar_call_detail);
        AppSession.idleUntil(() -> "Sales room".contentEquals(title.getText()), 10000);
        // Joining asks for the details; it does not end the meeting.
        assertFalse(serverState(meeting).get("ended").getAsBoolean());

        title.performClick();
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConferenceDetailDialog, 10000);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.tv_meeting_number_value)).getText().toString().startsWith("9100002"));
        assertEquals("2468", ((TextView) details.findViewById(R.id.tv_meeting_password_value)).getText().toString());
    }

    @Test
    public void theOwnerEndsTheMeetingInTheirOwnRoomForAll() throws Exception {
        JalrovikMeetingActivity meeting = dial("9100001", null);
        AppSession.idleUntil(() -> !tilesOf(meeting.getWindow().getDecorView(), "1002@SOFT").isEmpty(), 10000);
        JsonObject state = serverState(meeting);

        meeting.findViewById(R.id.endcall_btn_layout).performClick();
        Fragment[] dialog = new Fragment[1];
        AppSession.idleUntil(() -> (dialog[0] = meeting.getSupportFragmentManager().findFragmentByTag("closeMeetingDialog")) != null
                && dialog[0].getView() != null, 10000);
        dialog[0].getView().findViewById(R.id.tv_over_meeting).performClick();
        AppSession.idleUntil(() -> !engine.isInCall(), 10000);
        assertTrue(serverState(meeting).get("ended").getAsBoolean());
        assertEquals(state.get("meetingId"), serverState(meeting).get("meetingId"));
    }
}
