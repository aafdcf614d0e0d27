/*
 * Runs the start-meeting screen through a signed-in session. Each test first calls open(), which
 * builds the main screen, waits for the server's reply 4520 and taps the grid's start-meeting
 * entry. It then builds the started screen from its intent and waits until the number shows
 * 9100001, the personal room. One test walks every way of the share sheet and checks the
 * invitation link in what each way produces. The others grant microphone and camera, tap start and
 * check the call intent sent to the meeting activity. tearDown destroys the main screen that
 * open() built and closes the session.
 */
package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.evteto.WheelPicker;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.view.dialog.ConferenceDialogFragment;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start a meeting, from its entry in the home tab's grid: the personal room's invitation goes out each way
 * from the share sheet, the own room is called on the first start, a room picked from the list is
 * called after the duration is changed, and a random room is created before its call starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingActivityTest {

    private AppSession session;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // main is set in open(), which each test calls first.
        main.destroy();
        session.close();
    }

    private StartMeetingActivity open() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        // the main screen, where the sign-in leads, syncs the user's rooms; the UI config gives its grid
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for this reply before the tap keeps the tap from racing the main screen's
        // startup requests.
        session.awaitReply(4520, 10000);
        session.tapHomeEntry(main.get(), R.string.sponsor_meeting);
        Intent intent = AppSession.awaitStarted(main.get(), StartMeetingActivity.class, 10000);
        StartMeetingActivity activity = Robolectric.buildActivity(StartMeetingActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.tv_meeting_number);
        // The number loads asynchronously; until it shows 9100001, the screen has not yet got the
        // user's room.
        AppSession.idleUntil(() -> number.getText().toString().contains("9100001"), 10000);
        return activity;
    }

    @Test
    public void sharesThePersonalRoomsInvitationEachWay() throws Exception {
        StartMeetingActivity activity = open();
        Application app = RuntimeEnvironment.getApplication();
        // The defaults are checked first: some start time is shown, and the duration reads one
        // hour.
        assertFalse(((TextView) activity.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        assertEquals(activity.getString(R.string.my_meeting_duration_hour, "1"),
                ((TextView) activity.findViewById(R.id.tv_Duration)).getText().toString());
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.invite_share),
                View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the share text is taken as the share button.
        View share = found.get(0);
        // the first start has asked the system for the calendar; that request stays unanswered
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // the sheet's order: WeChat, SMS, DingTalk, WeChat Work, copy link, e-mail
        for (int way = 0; way < 6; way++) {
            // The sheet is opened afresh for each way.
            AppSession.tap(share);
            GridView ways = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_types);
            AppSession.assertShown(ways);
            // getChildAt indexes the laid-out cells, so all six must be on screen in that order.
            AppSession.tap(ways.getChildAt(way));
            // Copy link, at index 4, writes the clipboard instead of starting an activity.
            if (way == 4) {
                ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                AppSession.idleUntil(() -> clipboard.hasPrimaryClip(), 10000);
                assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("number=9100001"));
            } else {
                // A one-element array lets the lambda keep the intent it polled, since a lambda
                // can't assign a local.
                Intent[] sent = new Intent[1];
                AppSession.idleUntil(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
                // Depending on the way, the link sits in the intent's URI, its text extra or its
                // sms_body. Joining them lets one contains check cover each way, and a missing
                // extra only adds the text null.
                String text = sent[0].toUri(0) + sent[0].getStringExtra(Intent.EXTRA_TEXT) + sent[0].getStringExtra("sms_body");
                // A chooser-style intent carries the real one in EXTRA_INTENT, whose text is added
                // as well.
                Intent inner = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
                text += inner == null ? "" : inner.getStringExtra(Intent.EXTRA_TEXT);
                assertTrue(text, text.contains("number=9100001"));
            }
        }
        // the sheet's labelled Cancel below the ways closes it
        AppSession.tap(share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The Cancel label is searched from the sheet's root view, so it must be on the sheet
        // itself.
        AppSession.tapLabelled(sheet.findViewById(R.id.tv_share_cancel).getRootView(), activity.getString(R.string.cancel));
        assertFalse(sheet.isShowing());
        // the title bar's labelled close, 48dp, leaves the screen
        View close = activity.findViewById(R.id.image_close);
        assertEquals(activity.getString(R.string.close), close.getContentDescription());
        AppSession.tap(close);
        // 48dp times the display density gives the minimum height in pixels, for example 96 at
        // density 2.
        assertTrue(close.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        assertTrue(activity.isFinishing());
    }

    /** The own room's password is refreshed on the first start (the flag is set on a fresh install), and the call goes on. */
    @Test
    public void theOwnRoomIsCalledOnTheFirstStart() throws Exception {
        // The permissions are granted before open() so the start does not stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        StartMeetingActivity activity = open();
        activity.findViewById(R.id.bt_invite).performClick();

        Intent[] call = new Intent[1];
        // getNextStartedActivity consumes each intent, so intents without a component are dropped
        // and polling goes on until the explicit call intent arrives; this timeout is twice the
        // others'.
        AppSession.idleUntil(() -> (call[0] = shadowOf(activity).getNextStartedActivity()) != null
                && call[0].getComponent() != null, 20000);
        assertEquals(JalrovikMeetingActivity.class.getName(), call[0].getComponent().getClassName());
        // The call's parameters travel as a parcelable under callMeetingParam.
        CallMeetingParam param = call[0].getParcelableExtra("callMeetingParam");
        assertEquals("9100001", param.getConferenceNo());
        // The personal room's call is marked as the user's own conference.
        assertTrue(param.isMyConference());
    }

    /** The duration's wheels turned to half an hour, and the meeting room picked from the list, before the start. */
    @Test
    public void aPickedRoomStartsWithAChangedDuration() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        StartMeetingActivity activity = open();
        AppSession.tap(activity.findViewById(R.id.layoutDuration));
        ViewGroup picker = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("durationPicker").getView();
        // The picker fragment's second child holds the wheels, and its first child is the header
        // whose second child confirms.
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        ((WheelPicker<?>) wheels.getChildAt(0)).setCurrentPosition(0);
        ((WheelPicker<?>) wheels.getChildAt(1)).setCurrentPosition(6);
        // Positions 0 and 6 set above are expected to read as 30 minutes once this header button
        // confirms.
        AppSession.tap(((ViewGroup) picker.getChildAt(0)).getChildAt(1));
        assertEquals(activity.getString(R.string.my_meeting_duration_minute, "30"),
                ((TextView) activity.findViewById(R.id.tv_Duration)).getText().toString());

        AppSession.tap(activity.findViewById(R.id.layout_meeting));
        ListView rooms = (ListView) activity.getSupportFragmentManager().findFragmentByTag(ConferenceDialogFragment.TAG).getView();
        // Two rooms are expected once the list loads; the second is the one picked.
        AppSession.idleUntil(() -> rooms.getChildCount() == 2, 10000);
        AppSession.assertShown(rooms.getChildAt(1));
        AppSession.tap(rooms.getChildAt(1));
        TextView number = activity.findViewById(R.id.tv_meeting_number);
        assertTrue(number.getText().toString(), number.getText().toString().contains("9100002"));
        // Start is tapped after the room was picked, so the call below must go to 9100002, not the
        // personal room.
        AppSession.tap(activity.findViewById(R.id.bt_invite));
        // the room asks for its password (seed data), typed in full
        AppSession.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("roomPassword") != null, 10000);
        ((EditText) activity.getSupportFragmentManager().findFragmentByTag("roomPassword").requireView()
                .findViewById(R.id.dialog_pass_gpv)).setText("2468");

        Intent call = AppSession.awaitStarted(activity, JalrovikMeetingActivity.class, 10000);
        assertEquals("9100002", ((CallMeetingParam) call.getParcelableExtra("callMeetingParam")).getConferenceNo());
    }

    @Test
    public void aRandomRoomIsCreatedBeforeItsCallStarts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        StartMeetingActivity activity = open();
        // The random switch makes the start create a new room instead of using the room shown.
        activity.findViewById(R.id.switch_random).performClick();
        activity.findViewById(R.id.bt_invite).performClick();

        Intent[] call = new Intent[1];
        AppSession.idleUntil(() -> (call[0] = shadowOf(activity).getNextStartedActivity()) != null
                && call[0].getComponent() != null, 10000);
        assertEquals(JalrovikMeetingActivity.class.getName(), call[0].getComponent().getClassName());
        CallMeetingParam param = call[0].getParcelableExtra("callMeetingParam");
        assertTrue(param.getRemoteUri(), param.getRemoteUri().endsWith("@CONFERENCE"));
        // The URI must differ from 9100001's, so the call goes to a newly created room rather than
        // the personal one.
        assertNotEquals("9100001@CONFERENCE", param.getRemoteUri());
    }
}
