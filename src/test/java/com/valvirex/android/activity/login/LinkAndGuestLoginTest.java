package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.utils.SecureUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.manager.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app started from one of its links, as a browser or another app opens it: after the licence
 * consent of a first start, a link with a login token signs its user in, and a guest link with a
 * name and a room number joins that room's meeting (the guest's login signs the meeting engine in),
 * where a wrong room password is asked for again, and the guest screen's Join leads to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkAndGuestLoginTest {

    private AppSession session;
    private ActivityController<AnonymousAttendConferenceActivity> guest;
    private ActivityController<JalrovikMeetingActivity> meeting;

    @After
    public void tearDown() {
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        if (meeting != null) {
            engine.leaveMeeting();
            AppSession.idleUntil(() -> !engine.isInCall(), 10000);
            meeting.pause().stop().destroy();
        }
        guest.pause().stop().destroy();
        engine.logout();
        AppSession.idleUntil(() -> !engine.isConnected(), 10000);
        session.close();
    }

    /** Opens the link on the launcher, accepts the licence and opens the screen the link leads to. */
    private AnonymousAttendConferenceActivity open(String link) throws Exception {
        session = AppSession.start();
        LaunchUserGuideActivity launcher = Robolectric.buildActivity(LaunchUserGuideActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment consent = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("licenseDialog");
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppSession.awaitStarted(launcher, AnonymousAttendConferenceActivity.class, 5000);
        guest = Robolectric.buildActivity(AnonymousAttendConferenceActivity.class, next).setup();
        return guest.get();
    }

    @Test
    public void aLinksLoginTokenSignsItsUserIn() throws Exception {
        AnonymousAttendConferenceActivity screen = open(
                "jalrovik://login?loginToken=ldap-code-alice&loginPath=/thirdAuth/ldap/login&loginType=login");

        AppSession.awaitStarted(screen, MainActivity.class, 20000);
        assertEquals(1001, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
    }

    @Test
    public void aGuestWithANameAndRoomNumberReachesTheMeetingScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AnonymousAttendConferenceActivity screen = open("jalrovik://join?number=9100002&pwd=" + SecureUtils.encode("2468")
                + "&displayName=" + SecureUtils.encode("Guest Gina"));

        Intent call = AppSession.awaitStarted(screen, JalrovikMeetingActivity.class, 20000);
        CallMeetingParam param = call.getParcelableExtra("callMeetingParam");
        assertEquals("9100002", param.getConferenceNo());
        assertTrue(param.isAnonymousCall());
        // the guest signed in under the link's name
        assertTrue(session.server.data("accounts").contains("\"anonymous\":true,\"displayName\":\"Guest Gina\""));

        // the meeting engine acts for the guest: the call goes out on its push socket and connects
        Application app = RuntimeEnvironment.getApplication();
        Intent record = new Intent(app, RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(record, new ComponentName(app, RecordService.class),
                Robolectric.buildService(RecordService.class).create().get().onBind(record));
        AppSession.idleUntil(XYRTCEngineFactory.getEngine()::isConnected, 20000);
        meeting = Robolectric.buildActivity(JalrovikMeetingActivity.class, call).setup();
        AppSession.idleUntil(() -> SessionManager.getInstance().hasConnectedSession(), 20000);
        assertEquals("Guest Gina", XYRTCEngineFactory.getEngine().getUserInfo().name);
    }

    @Test
    public void aGuestLinksWrongRoomPasswordIsAskedAgainAndJoinLeadsToTheSignIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AnonymousAttendConferenceActivity screen = open("jalrovik://join?number=9100002&pwd=" + SecureUtils.encode("1357")
                + "&displayName=" + SecureUtils.encode("Guest Gina"));

        AppSession.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("roomPassword") != null, 20000);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the guest screen's labelled Join leads to the sign-in, which keeps the room's number
        TextView join = screen.findViewById(R.id.bt_jonin_meeting);
        assertEquals(screen.getString(R.string.join), join.getText().toString());
        AppSession.tap(join);
        Intent signIn = AppSession.awaitStarted(screen, LoginActivity.class, 5000);
        assertEquals("9100002", signIn.getStringExtra(AnonymousAttendConferenceActivity.MEETING_NUMBER));
    }
}
