/*
 * Tests of the meeting screen, run under Robolectric against the local server. Each test goes
 * through the InMeeting helper held in `in`: it signs in, then joins from the join screen or
 * answers a call. The test then acts as the user (taps, raw touch events, toolbar menus) or as
 * other parties (the host's control endpoint, other clients' sockets), and waits until the screen,
 * its view models or the engine show the result. Static helpers walk the view tree to find tiles
 * and labelled views. The After method ends the meeting and everything the helper opened.
 */
package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.dialog.ConferenceDetailDialog;
import app.meeting.fragment.WaitingRoomFragment;
import app.meeting.viewmodel.CallViewModel;
import app.meeting.viewmodel.ControlStateViewModel;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.ScreenShareViewModel;

import com.dalralia.call.manager.floatwindow.FloatCellView;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.service.JalrovikMeetingService;
import com.dalralia.call.widget.CallToolbar;
import com.dalralia.call.widget.call.CallSettingView;
import com.dalralia.call.widget.call.FaceFilterSettingView;
import com.dalralia.call.widget.call.RemiderDanmuView;
import com.dalralia.call.widget.call.WaitingRoomBubbleView;
import com.dalralia.call.widget.call.addmore.fragment.EnterpriseContactFragment;
import com.dalralia.call.widget.call.addmore.fragment.RecentCallFragment;
import com.dalralia.call.widget.video.GalleryVideoGroup;
import com.dalralia.call.widget.video.SpeakerVideoGroup;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.ContactSearchFragment;
import com.valvirex.android.view.dialog.NemoCaptureShareDialog;

import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The meeting screen, opened by the dialler for a number typed on the join screen, against the
 * server replacement and the native call stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrovikMeetingActivityTest {

    /**
     * JUnit builds a new instance of this class for each test method, so every test gets its own
     * helper, with no screens, sockets or session left over from an earlier test.
     */
    private final InMeeting in = new InMeeting();
    /**
     * The same engine object the helper waits on when joining and leaving, so checks such as
     * isInCall and isMicMuted here see the state the screen drives.
     */
    private final XYRTCEngineEx engine = in.engine;

    /** Alice in the meeting of this number, joined from the join screen. */
    private JalrovikMeetingActivity dial(String number, String roomPassword) throws Exception {
        // Signs in as the fixed account and joins this number. A null room password means nothing
        // is typed, because the helper fills the password dialog only when the password is
        // non-null.
        return in.join("alice@example.test", "alice-pass-1", number, roomPassword);
    }

    /**
     * Runs after every test, passed or failed, so a meeting left open by a failed assertion is
     * still left before the next test signs in again.
     */
    @After
    public void leave() {
        // Leaves the meeting if the engine is still in it, closes the other clients' sockets, then
        // destroys the opened screens in reverse order of opening, and ends the session last.
        in.close();
    }

    /** The video tiles of the screen that show this participant. */
    private static List<VideoCell> tilesOf(View root, String uri) {
        // Depth-first collection, so the tiles come back in view-tree order and the list is empty
        // while the participant is not on screen; callers poll for it to become non-empty.
        List<VideoCell> found = new ArrayList<>();
        // A tile with no video info yet is skipped, not failed on, because tiles exist before
        // their participant is bound to them. The uri is compared exactly, so "1002@SOFT" never
        // matches "1002".
        if (root instanceof VideoCell && ((VideoCell) root).getVideoInfo() != null
                && uri.equals(((VideoCell) root).getVideoInfo().remoteUri)) {
            found.add((VideoCell) root);
        }
        // The walk goes on into every ViewGroup, a tile included, so tiles nested anywhere under
        // the root are found, including those on pages of the pager that are not current.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(tilesOf(((ViewGroup) root).getChildAt(i), uri));
            }
        }
        return found;
    }

    /** The server's state of the meeting the screen is in. */
    private JsonObject serverState(JalrovikMeetingActivity meeting) throws Exception {
        // The view-model provider on the activity hands back the instance scoped to that screen,
        // so this is the id the screen itself joined with. It is read again on each call.
        String id = new ViewModelProvider(meeting).get(MeetingViewModel.class).getMeetingId();
        // Asks the server's control endpoint for the meeting, using the security key stored at
        // sign-in. Try-with-resources closes the response after its body has been read.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(in.session.server.url()
                + "api/rest/v3/en/host/client/meeting/control?meetingId=" + id + "&securityKey="
                + new DatabaseAccessor().getLoginResponse().getSecurityKey()).build()).execute()) {
            // The body is read once and parsed as a JSON object; the tests read its "ended" flag
            // and its "meetingId" from it.
            return JsonParser.parseString(answer.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void aJoinedMeetingShowsItsNameTheOtherParticipantAndItsDetails() throws Exception {
        // The room password is the room's four digits.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The decor view is the top of the screen's view tree, so tiles on any page or overlay are
        // searched.
        View root = meeting.getWindow().getDecorView();
        // Waits for the other participant's tile first, so the title and details below are read
        // only once the meeting has been set up on the screen.
        AppSession.idleUntil(() -> !tilesOf(root, "1002@SOFT").isEmpty(), 10000);
        TextView title = meeting.findViewById(R.id.toolbar_call_detail);
        // The title is polled, not read once, because the meeting's name reaches the toolbar after
        // the join has finished.
        AppSession.idleUntil(() -> "Sales room".contentEquals(title.getText()), 10000);
        // Nobody turned the speaker off, so no toast tells it is on again.
        assertFalse(ShadowToast.showedToast(meeting.getString(R.string.conf_unmute_speaker)));
        // Joining asks for the details; it does not end the meeting.
        assertFalse(serverState(meeting).get("ended").getAsBoolean());

        // A tap on the title opens the details dialog; the check below accepts only a dialog of
        // that class as the latest one.
        AppSession.tap(title);
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConferenceDetailDialog, 10000);
        Dialog details = ShadowDialog.getLatestDialog();
        // Only the start of the value is checked, so any text shown after the digits does not fail
        // the test.
        assertTrue(((TextView) details.findViewById(R.id.tv_meeting_number_value)).getText().toString().startsWith("9100002"));
        assertEquals("2468", ((TextView) details.findViewById(R.id.tv_meeting_password_value)).getText().toString());
        // the password reads its name, inside the row that the details hide when there is none
        ArrayList<View> label = new ArrayList<>();
        // Searches by text only within the password row, so a match proves the label sits in that
        // row and not elsewhere in the dialog.
        details.findViewById(R.id.csl_room_password).findViewsWithText(label, meeting.getString(R.string.login_password_hint),
                View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when the label is missing, so a missing label fails the test as well as a
        // hidden one.
        AppSession.assertShown(label.get(0));
    }

    @Test
    public void whoJoinsAndLeavesTheMeetingIsReminded() throws Exception {
        // Room 9100002 asks for the password 2468; dial types it into the dialog the join screen
        // opens.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Captured before the other client joins, so the same view is polled for both the join
        // reminder and the leave reminder.
        RemiderDanmuView reminders = meeting.findViewById(R.id.inOutReminder);
        // Blocks until the server's answer on Carol's socket contains "joined", and fails if no
        // answer comes within 10 seconds; the socket is kept so she can leave later.
        WebSocket carol = in.anotherClientJoins("carol@example.test", "carol-pass-3", "1003@SOFT", "Carol", "9100002");
        // The reminder text is the display name, a space, then the localized joined string,
        // matched exactly against one visible TextView, and Carol's tile must have appeared as
        // well.
        AppSession.idleUntil(() -> reminders.isShown() && find(reminders, TextView.class, "Carol " + meeting.getString(R.string.danmu_join_meeting)) != null
                && !tilesOf(meeting.getWindow().getDecorView(), "1003@SOFT").isEmpty(), 10000);
        // The leave message has the shape of the join message the helper sends, with the type
        // changed to "leave", and goes out on the same socket, so the server treats it as the same
        // participant.
        carol.send(new Buffer().writeByte(0xe1).writeUtf8("{\"type\":\"leave\",\"callIndex\":0,\"remoteUri\":\"9100002\",\"uri\":\"1003@SOFT\",\"name\":\"Carol\"}")
                .readByteString());
        // Passes only when the left reminder shows and Carol's tile has gone; if her tile stayed,
        // the wait would run out and fail.
        AppSession.idleUntil(() -> find(reminders, TextView.class, "Carol " + meeting.getString(R.string.danmu_left_meeting)) != null
                && tilesOf(meeting.getWindow().getDecorView(), "1003@SOFT").isEmpty(), 10000);
    }

    /** The text that the views under the root show. */
    private static String textOf(View root) {
        // Builds one string with each TextView's text followed by a newline, in tree order, so
        // tests can match whole lines such as " streams: 1\n".
        StringBuilder text = new StringBuilder();
        // viewsOf includes the root itself, so a TextView passed as root contributes its own text.
        for (TextView view : viewsOf(root, TextView.class)) {
            text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void threeLongPressesOnTheMicOpenTheCallsStatisticsAndMembersAndTheNetworkIndicatorItsMediaStatistics() throws Exception {
        // Room 9100002 with its password; the statistics checked below need the other
        // participant's stream.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Waits for the other participant's tile so the statistics below include his video stream.
        AppSession.idleUntil(() -> !tilesOf(meeting.getWindow().getDecorView(), "1002@SOFT").isEmpty(), 10000);
        // The long presses unlock the hidden debug buttons. Each performLongClick must return
        // true, which shows a handler consumed it; a press ignored by the screen fails at once.
        for (int i = 0; i < 3; i++) {
            assertTrue(meeting.findViewById(R.id.mute_btn).performLongClick());
        }
        // The statistics button is tapped only after the three long presses above.
        AppSession.tap(meeting.findViewById(R.id.stats_btn));
        View statistics = meeting.findViewById(R.id.conversation_statics);
        // The "(?s)" flag lets ".*" run across the newlines textOf inserts. The pattern then needs
        // "Bob (1002@SOFT) video" followed by a width and height, such as "video 1280x720".
        AppSession.idleUntil(() -> statistics.isShown() && textOf(statistics).contains(" number: 9100002\n")
                && textOf(statistics).contains(" streams: 1\n") && textOf(statistics).matches("(?s).*Bob \\(1002@SOFT\\) video \\d+x\\d+.*"), 10000);
        AppSession.tap(meeting.findViewById(R.id.roster_btn));
        View roster = meeting.findViewById(R.id.conversation_roster);
        // Roster entries are indented by two spaces and framed by newlines, so the patterns match
        // whole lines: Alice plainly, Bob with his video size.
        AppSession.idleUntil(() -> roster.isShown() && textOf(roster).contains("\n  Alice (1001@SOFT)\n")
                && textOf(roster).matches("(?s).*\n  Bob \\(1002@SOFT\\) video \\d+x\\d+\n.*"), 10000);

        // The network indicator is looked up inside the toolbar, so a view with the same id
        // elsewhere is not the one tapped.
        AppSession.tap(meeting.findViewById(R.id.call_toolbar).findViewById(R.id.network_state));
        // Polled because the media statistics panel fills in after it opens; "encrypt: NONE" must
        // be among its lines.
        AppSession.idleUntil(() -> meeting.findViewById(R.id.view_statistics_info).isShown()
                && textOf(meeting.findViewById(R.id.view_statistics_info)).contains("encrypt: NONE"), 10000);
        // its labelled close, 48dp, takes it away
        View info = meeting.findViewById(R.id.view_statistics_info);
        // Searches content descriptions rather than shown text, because the close control is found
        // by its accessibility label.
        ArrayList<View> close = new ArrayList<>();
        info.findViewsWithText(close, meeting.getString(R.string.close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) fails the test when no view carries the label.
        AppSession.assertShown(close.get(0));
        // 48dp is converted to pixels with the screen density; at density 2.0, for example, the
        // close must be at least 96 px high.
        assertTrue(close.get(0).getHeight() >= 48 * meeting.getResources().getDisplayMetrics().density);
        AppSession.tap(close.get(0));
        // Checked right after the tap, so the panel must be gone once the tap returns, with no
        // further waiting.
        assertFalse(info.isShown());
    }

    @Test
    public void theToolbarHidesAndATapOnTheVideoShowsItAndAnotherHidesIt() throws Exception {
        // Same room and password as the other Sales room tests.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Waits for the other participant's tile so the toolbar's layout is checked in a running
        // meeting.
        AppSession.idleUntil(() -> !tilesOf(meeting.getWindow().getDecorView(), "1002@SOFT").isEmpty(), 10000);
        CallToolbar toolbar = meeting.findViewById(R.id.call_toolbar);
        // The toolbar is shown on joining, before its hide timer has run.
        AppSession.assertShown(toolbar);
        // its buttons and the network indicator are 48dp high, the mic labelled
        for (int button : new int[]{R.id.network_state, R.id.mute_btn, R.id.video_mute_btn, R.id.more_img}) {
            // 48 times the density converts the minimum into pixels.
            assertTrue(toolbar.findViewById(button).getHeight() >= 48 * meeting.getResources().getDisplayMetrics().density);
        }
        // The mic is checked by its content description, the same string the floating mic carries
        // later.
        assertEquals(meeting.getString(R.string.meeting_float_mic), toolbar.findViewById(R.id.mute_btn).getContentDescription());
        // Continues with the hide, show and hide sequence, which other tests reuse after opening
        // their panels.
        toolbarHidesAndATapShowsItAndAnotherHidesIt(meeting);
    }

    /** Once the toolbar has hidden, a tap on the video shows it and another hides it. */
    private void toolbarHidesAndATapShowsItAndAnotherHidesIt(JalrovikMeetingActivity meeting) {
        // Looked up again from the screen, so the helper works for any test that hands it the
        // meeting.
        CallToolbar toolbar = meeting.findViewById(R.id.call_toolbar);
        // Advances the main looper's clock by five seconds and runs what falls due, so the
        // toolbar's hide timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(toolbar.isShown());
        // The tap goes to the pager holding the video pages, not to a single tile, so it hits
        // whatever page is current.
        View video = meeting.findViewById(R.id.viewPager);
        // touch sends a down and an up at the pager's centre, then idles 400 ms so the single tap
        // is settled as one tap.
        in.touch(video, 1);
        AppSession.assertShown(toolbar);
        // A second single tap toggles the toolbar back off; both taps need the 400 ms pause touch
        // applies after each.
        in.touch(video, 1);
        assertFalse(toolbar.isShown());
    }

    /** Bob's tile on the gallery page. */
    private static VideoCell galleryTile(JalrovikMeetingActivity meeting) {
        // The other participant may also have a tile on the speaker page, so only the one whose
        // parent is the gallery group is used; the result is null until that page has its tile.
        return tilesOf(meeting.getWindow().getDecorView(), "1002@SOFT").stream()
                .filter(tile -> tile.getParent() instanceof GalleryVideoGroup).findFirst().orElse(null);
    }

    @Test
    public void aDoubleTapLocksATileOfTheGalleryAndAnotherUnlocksIt() throws Exception {
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The pager holds the speaker page and the gallery page.
        ViewPager pages = meeting.findViewById(R.id.viewPager);
        // The gallery page exists only once the adapter reports two pages, so the swipe waits for
        // that.
        AppSession.idleUntil(() -> pages.getAdapter().getCount() == 2, 10000);
        // The user swipes from the speaker page to the gallery.
        View window = meeting.getWindow().getDecorView();
        // All events share one down time, as one gesture; each event's own time advances by 10 ms.
        long time = SystemClock.uptimeMillis();
        // The swipe length scales with the pager's width, so the gesture crosses the full page on
        // any screen size.
        int width = pages.getWidth();
        // The finger goes down 10 px inside the right edge, at a fixed height of 200 px.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width - 10, 200, 0));
        // Ten moves of a tenth of the width each. With a width of 1080, the x values run 962, 854
        // and so on, down to -10 at the tenth step.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, width - 10 - i * width / 10f, 200, 0));
        }
        // The finger lifts at -10, past the left edge, 110 ms after touching down, so the pager
        // treats it as a fast fling to the next page.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, -10, 200, 0));
        // Page index 1 is the gallery. Its tile must also exist, because the taps below need it.
        AppSession.idleUntil(() -> pages.getCurrentItem() == 1 && galleryTile(meeting) != null, 10000);
        // The page marks, as the device draws them, show the labelled arrow back to the speaker page; it is tapped later.
        View marks = meeting.findViewById(R.id.pager_indicator);
        // Draws the indicator into an offscreen bitmap sized to the view, as the device would draw
        // it, before its back arrow is checked.
        marks.draw(new Canvas(Bitmap.createBitmap(marks.getWidth(), marks.getHeight(), Bitmap.Config.ARGB_8888)));
        View back = meeting.findViewById(R.id.image_index);
        // The back arrow is identified by its content description, the string the
        // back-to-first-page control carries.
        assertEquals(meeting.getString(R.string.meeting_back_to_first_page), back.getContentDescription());
        AppSession.assertShown(back);

        // Once the toolbar has hidden, Bob's tile shows whole.
        CallToolbar toolbar = meeting.findViewById(R.id.call_toolbar);
        // After five seconds of looper time the toolbar has hidden, so a tap on the tile reaches
        // the tile and not a toolbar laid over it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The lock hint shows while a tile is locked.
        View hint = meeting.findViewById(R.id.layout_lock_people);
        // galleryTile is looked up again before each touch, since the gallery can rebind its
        // tiles. Two taps 100 ms apart make a double tap, which locks the tile.
        in.touch(galleryTile(meeting), 2);
        AppSession.idleUntil(hint::isShown, 10000);
        // A second double tap on the same tile unlocks it, and the hint goes away.
        in.touch(galleryTile(meeting), 2);
        AppSession.idleUntil(() -> !hint.isShown(), 10000);
        // A single tap on a tile shows the toolbar here too.
        in.touch(galleryTile(meeting), 1);
        // A single tap on a tile also brings the hidden toolbar back.
        AppSession.assertShown(toolbar);
        // The back arrow checked earlier returns the pager to the speaker page, index 0.
        AppSession.tap(back);
        AppSession.idleUntil(() -> pages.getCurrentItem() == 0, 10000);
    }

    @Test
    public void aCallFromBobRingsWithHisNameAndIsAnsweredOnItsLabelledButton() throws Exception {
        // Only signs in; the meeting screen is opened by the incoming call, not by the dialler.
        Activity main = in.signIn("alice@example.test", "alice-pass-1");
        // Bob's client calls Alice's own uri, which rings her. His answers go into a fresh queue
        // that is never read.
        in.anotherClientCalls("bob@example.test", "bob-pass-2", "1002@SOFT", "Bob", "1001@SOFT", new LinkedBlockingQueue<>());
        // The main screen starts the meeting screen for the incoming call; openScreen binds its
        // record service first, then sets it up.
        JalrovikMeetingActivity meeting = in.openScreen(AppSession.awaitStarted(main, JalrovikMeetingActivity.class, 10000));
        // The answer button is shown on the incoming-call page, along with the caller's name.
        TextView answer = meeting.findViewById(R.id.tv_accept_call);
        AppSession.assertShown(answer);
        // The caller's display name comes from the join message Bob's client sent.
        assertEquals("Bob", ((TextView) meeting.findViewById(R.id.tv_displayName)).getText().toString());
        assertEquals(meeting.getString(R.string.call_accept), answer.getText().toString());
        // the user's touch on the button, through what the screen shows over it
        in.touch(answer, 1);
        // Connected in the view model, with the caller's tile shown, proves the call was answered
        // and not only dismissed.
        AppSession.idleUntil(() -> new ViewModelProvider(meeting).get(MeetingViewModel.class).isConnected()
                && !tilesOf(meeting.getWindow().getDecorView(), "1002@SOFT").isEmpty(), 10000);
    }

    @Test
    public void aCallToBobRingsWithHisNameAndIsCancelledOnItsLabelledButton() throws Exception {
        // Only signs in; the call is placed below through the join screen.
        in.signIn("alice@example.test", "alice-pass-1");
        // Bob's phone is online: the call rings there.
        BlockingQueue<String> bob = new LinkedBlockingQueue<>();
        // Bob's socket is open, so the server's invite reaches his queue and the call rings at his
        // end.
        in.anotherClientOnline("bob@example.test", "bob-pass-2", bob);
        // A short number with a null password: the dialler places a call to a user and types no
        // password.
        JalrovikMeetingActivity meeting = in.call("1002", null);
        // Waits for the cancel button to exist and for the invite to have reached Bob's socket, so
        // cancelling ends a call that has really rung.
        AppSession.idleUntil(() -> meeting.findViewById(R.id.bt_cancle) != null && bob.stream().anyMatch(m -> m.contains("\"invite\"")), 10000);
        assertEquals("Bob", ((TextView) meeting.findViewById(R.id.tv_displayName)).getText().toString());
        View cancel = meeting.findViewById(R.id.bt_cancle);
        // The cancel button is checked by its content description.
        assertEquals(meeting.getString(R.string.cancel), cancel.getContentDescription());
        AppSession.assertShown(cancel);
        // the user's touch on the button, through what the screen shows over it
        in.touch(cancel, 1);
        // The screen finishing and the engine leaving both show the cancel ended the call on the
        // screen and in the engine.
        AppSession.idleUntil(() -> meeting.isFinishing() && !engine.isInCall(), 10000);
    }

    @Test
    public void aSecondCallInTheMeetingShowsTheCallerAndIsAnsweredOnItsLabelledButton() throws Exception {
        // Alice is in the Sales room before the second call comes in.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Carol calls Alice's uri while Alice is in the meeting, which brings up the in-call popup
        // and not a new screen.
        in.anotherClientCalls("carol@example.test", "carol-pass-3", "1003@SOFT", "Carol", "1001@SOFT", new LinkedBlockingQueue<>());
        // The popup shows at once; the caller's name comes with the lookup of her number.
        AppSession.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && "Carol".contentEquals(((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                        .getContentView().findViewById(R.id.conn_mt_dial_from_text)).getText()), 10000);
        // The popup's content view holds both the caller's name and the answer button.
        View call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView answer = call.findViewById(R.id.conn_mt_answer_btn);
        // The answer button's text is the same accept string the first call's button uses.
        assertEquals(meeting.getString(R.string.call_accept), answer.getText().toString());
        AppSession.tap(answer);
        // Carol's tile shows once the second call has been taken into the meeting.
        AppSession.idleUntil(() -> !tilesOf(meeting.getWindow().getDecorView(), "1003@SOFT").isEmpty(), 10000);
    }

    @Test
    public void theOwnerEndsTheMeetingInTheirOwnRoomForAll() throws Exception {
        // Room 9100001 is Alice's own room, joined without a password.
        JalrovikMeetingActivity meeting = dial("9100001", null);
        // Waits for the other participant's tile so the meeting is running on the server before
        // its state is read.
        AppSession.idleUntil(() -> !tilesOf(meeting.getWindow().getDecorView(), "1002@SOFT").isEmpty(), 10000);
        // Taken before ending, so the id can be compared with the state read after the end.
        JsonObject state = serverState(meeting);
        // The room keeps screenshots out.
        assertTrue((meeting.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Cancel on the close dialog keeps the meeting; ending it for all, as the owner, ends it.
        AppSession.tap(closeDialogRow(meeting, R.string.cancel));
        // Cancel on the close dialog must leave the engine in the call.
        assertTrue(engine.isInCall());
        // closeDialogRow taps end call again, so a new close dialog opens for the second choice.
        AppSession.tap(closeDialogRow(meeting, R.string.close_meeting_end_for_all));
        // Ending for all first takes the engine out of the meeting.
        AppSession.idleUntil(() -> !engine.isInCall(), 10000);
        // Then the server reports the meeting as ended.
        assertTrue(serverState(meeting).get("ended").getAsBoolean());
        // The id before and after matches, so the ended flag belongs to this same meeting and not
        // to a later one.
        assertEquals(state.get("meetingId"), serverState(meeting).get("meetingId"));
    }

    /** Taps end call and gives the row of this label on the close dialog that opens. */
    private static View closeDialogRow(JalrovikMeetingActivity meeting, int label) {
        // Each call taps end call afresh, so the dialog is opened anew for every label a test
        // picks.
        AppSession.tap(meeting.findViewById(R.id.endcall_btn_layout));
        // A one-slot array, because the lambda can only write to an effectively final holder; when
        // the wait returns, the slot holds the fragment found on the check that passed.
        Fragment[] dialog = new Fragment[1];
        // Waits for the fragment to be added and for its view to exist, since the view is created
        // after the fragment is found by its tag.
        AppSession.idleUntil(() -> (dialog[0] = meeting.getSupportFragmentManager().findFragmentByTag("closeMeetingDialog")) != null
                && dialog[0].getView() != null, 10000);
        // Returns null when no visible TextView carries the label, and the caller's tap then
        // fails.
        return find(dialog[0].getView(), TextView.class, meeting.getString(label));
    }

    /**
     * True only while a fragment with this tag is found and added; once it has been removed, the
     * lookup gives null and the result is false.
     */
    private static boolean shown(JalrovikMeetingActivity meeting, String tag) {
        Fragment dialog = meeting.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded();
    }

    /** Bob, the host of the Sales room, sends this from its meeting-control page. */
    private void hostConsole(String action, String body) throws Exception {
        // Bob's account and the Sales room number are fixed; the helper posts the body to
        // conferenceControl with his key and asserts a 200 answer.
        in.hostConsole("bob@example.test", "bob-pass-2", "9100002", action, body);
    }

    /** The visible view of this type with this text under the root. */
    private static View find(View root, Class<?> type, String text) {
        // A view matches only if it is of the type, is VISIBLE itself and shows exactly the text.
        // contentEquals compares the characters of styled text as well. The type must be TextView
        // or a subclass such as Button, because of the cast.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The walk goes depth-first in child order, so the first matching view in tree order is
        // returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under the root matches; callers then fail on a null view or wait until
        // one appears.
        return null;
    }

    @Test
    public void cameraOffAndOnAndSwitchingItAskForNoSettings() throws Exception {
        // The device has a back and a front camera.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            // One CameraInfo per facing. The id registered is the facing constant itself, so the
            // back camera has id 0 and the front camera id 1.
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = facing;
            // Registering the info makes the camera known to the camera API for this test.
            ShadowCamera.addCameraInfo(facing, camera);
        }
        // Only the back camera offers full HD.
        Camera.Parameters back = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK).getParameters();
        // Sets the preview sizes this back camera's parameters report, so the largest it offers is
        // 1920x1080.
        back.set("preview-size-values", "1920x1080,1280x720,640x480");
        // Joins after the cameras are registered, so the screen sees both.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        CallToolbar toolbar = meeting.findViewById(R.id.call_toolbar);
        // Two rounds of off then on. Each tap waits for the toolbar's video-mute state to change,
        // so the next tap toggles from a settled state.
        for (int i = 0; i < 2; i++) {
            AppSession.tap(meeting.findViewById(R.id.video_mute_btn));
            AppSession.idleUntil(toolbar::getMuteVideoState, 10000);
            AppSession.tap(meeting.findViewById(R.id.video_mute_btn));
            AppSession.idleUntil(() -> !toolbar.getMuteVideoState(), 10000);
        }
        // After the toggles the front camera is the last one opened, the starting point for the
        // switch.
        AppSession.idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT, 10000);
        // The switch button moves from the front camera to the back one.
        AppSession.tap(meeting.findViewById(R.id.switch_camera));
        // The back camera being opened last shows the switch reached it.
        AppSession.idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK, 10000);
        // The back camera previews at its own largest size, not at one the front camera offers.
        AppSession.idleUntil(() -> back.getPreviewSize().width == 1920, 10000);
        // No DoubleButtonDialog among the screen's fragments shows the camera toggles and the
        // switch asked the user nothing.
        for (Fragment shown : meeting.getSupportFragmentManager().getFragments()) {
            assertFalse(shown instanceof DoubleButtonDialog);
        }
    }

    @Test
    public void theMinimizeButtonPutsTheMeetingInItsFloatingWindow() throws Exception {
        // The minimize button is tapped after the meeting is running.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The user lets the app show over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The minimize button puts the meeting into its floating window.
        AppSession.tap(meeting.findViewById(R.id.float_cell_iv));
        // The floating window is up once its manager reports it showing.
        AppSession.idleUntil(FloatWindowManager::isShowing, 10000);
        // The host runs the meeting's service that the screen started; a touch on the window's video brings the screen back.
        Robolectric.buildService(JalrovikMeetingService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // The floating window is added through the window manager, so it is looked for among the
        // views the manager holds; get() fails the test if none is a FloatCellView.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(meeting.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(view -> view instanceof FloatCellView).findFirst().get();
        // The floating window's video view must be shown before it is touched.
        View video = window.findViewById(R.id.float_cell_vc);
        AppSession.assertShown(video);
        long time = SystemClock.uptimeMillis();
        // Down at the centre of the video's size, in the window's own coordinates.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 2f, 0));
        // The up follows 50 ms later at the same point, so the gesture reads as a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, video.getWidth() / 2f, video.getHeight() / 2f, 0));
        // The tap brings the meeting screen back, started again from the screen itself.
        AppSession.awaitStarted(meeting, JalrovikMeetingActivity.class, 10000);
    }

    @Test
    public void onceTheToolbarHidesTheFloatingMicMutesTheMic() throws Exception {
        // Same Sales room and password as the other tests.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The floating mic is hidden while the toolbar shows.
        View mic = meeting.findViewById(R.id.image_float_audio);
        assertFalse(mic.isShown());
        // Once five seconds of looper time have passed and the toolbar has hidden, the floating
        // mic shows in its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppSession.assertShown(mic);
        // The floating mic carries the same content description as the toolbar's mic.
        assertEquals(meeting.getString(R.string.meeting_float_mic), mic.getContentDescription());
        // A real touch through the window, so views laid over the mic would take the tap first.
        in.touch(mic, 1);
        // The engine muting its microphone proves the floating mic reached it.
        AppSession.idleUntil(engine::isMicMuted, 10000);
    }

    @Test
    public void withItsPreviewSetTheCameraShowsThePreviewBeforeItTurnsOn() throws Exception {
        // Same Sales room and password; the test turns the video preview on in the meeting's
        // settings.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The meeting's settings turn the preview on.
        in.more(R.string.action_settings);
        // The preview switch is in the settings panel the More menu just opened.
        AppSession.tap(meeting.findViewById(R.id.video_preview_open_switch));
        // Closing the settings panel leaves the meeting screen free for the toolbar taps below.
        AppSession.tap(meeting.findViewById(R.id.image_back_close));
        // showToolbar brings the toolbar back if it has hidden, so the camera button can be
        // tapped.
        CallToolbar toolbar = in.showToolbar();
        // The camera is turned off first, so the preview can be offered when it is turned back on.
        AppSession.tap(meeting.findViewById(R.id.video_mute_btn));
        // The toolbar's video-mute state confirms the camera is off.
        AppSession.idleUntil(toolbar::getMuteVideoState, 10000);
        // Once the toolbar has hidden, a tap on the video shows it, and its camera button shows the preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Shows the toolbar again after the wait above has hidden it.
        in.showToolbar();
        // With the preview set, this tap opens the preview dialog and does not turn the camera on
        // at once.
        AppSession.tap(meeting.findViewById(R.id.video_mute_btn));
        // A one-slot holder for the dialog the wait finds, as in closeDialogRow.
        Fragment[] preview = new Fragment[1];
        AppSession.idleUntil(() -> (preview[0] = meeting.getSupportFragmentManager().findFragmentByTag("VideoPreviewDialog")) != null
                && preview[0].getView() != null, 10000);
        // While the preview shows, the camera stays off on the toolbar and the preview layout
        // already holds a view.
        assertTrue(toolbar.getMuteVideoState() && ((ViewGroup) preview[0].getView().findViewById(R.id.layout_preview)).getChildCount() > 0);
        // The dialog's open button turns the camera on.
        AppSession.tap(preview[0].getView().findViewById(R.id.bt_open));
        // The toolbar leaving the video-mute state proves the camera came on.
        AppSession.idleUntil(() -> !toolbar.getMuteVideoState(), 10000);
        // Reuses the hide, show and hide sequence, so closing the preview has left the toolbar's
        // behaviour intact.
        toolbarHidesAndATapShowsItAndAnotherHidesIt(meeting);
    }

    @Test
    public void audioOnlyIsTurnedOnAndOffAgainFromTheMoreMenu() throws Exception {
        // Same Sales room and password; audio-only is toggled from the More menu.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The screen's own view model, the one the More menu changes.
        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        // The More menu's audio-only row turns the mode on.
        in.more(R.string.button_audio_only_mute);
        // The view model's audio-only flag confirms it.
        AppSession.idleUntil(state::isAudioOnly, 10000);
        // The latest toast is the entering audio-only string.
        assertEquals(meeting.getString(R.string.button_enter_audio_only_mode), ShadowToast.getTextOfLatestToast());
        // It is the user's own choice: no notice of a mode that the meeting forces.
        assertTrue(meeting.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AlertDialogHelper));
        // Once the toolbar has hidden, a tap on the video shows it, and the More menu's row ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The same menu now offers the row that stops audio-only; more brings the toolbar back
        // first.
        in.more(R.string.button_audio_stop_only_mute);
        // The flag clears once audio-only has ended.
        AppSession.idleUntil(() -> !state.isAudioOnly(), 10000);
    }

    @Test
    public void theMoreMenuSendsKeypadTonesAndOpensSettingsFaceNamesAndBeautyFilter() throws Exception {
        // Same Sales room and password; the More menu's entries are tried in turn.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Opens the keypad from the More menu.
        in.more(R.string.call_dtmf_keyboard);
        View keypad = meeting.findViewById(R.id.dtmf);
        // The keypad view is VISIBLE itself; its ancestors are not checked here.
        assertEquals(View.VISIBLE, keypad.getVisibility());
        // A key's tone goes to the far end.
        find(keypad, Button.class, "5").performClick();
        // The server's stored meeting states must hold a command of "5", which proves the tone
        // left the device.
        AppSession.idleUntil(() -> in.session.server.data("meetingStates").contains("\"command\":\"5\""), 10000);
        // The More menu reopens the settings panel.
        in.more(R.string.action_settings);
        CallSettingView settings = meeting.findViewById(R.id.conf_setting);
        // The settings panel reports itself visible.
        assertTrue(settings.getVisible());
        // The orientation picked on its sheet shows on the settings' row.
        AppSession.tap(settings.findViewById(R.id.rl_orientation_call));
        // Choosing the system orientation on the sheet.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_system));
        // The row's value now reads the system orientation string.
        assertEquals(meeting.getString(R.string.str_settings_call_orientation_system),
                ((TextView) settings.findViewById(R.id.tv_orientation_call)).getText().toString());
        // beside the row's name, under the settings' close, 48dp and labelled
        AppSession.assertShown(find(settings.findViewById(R.id.rl_orientation_call), TextView.class, meeting.getString(R.string.setting_call_orientation)));
        // The close at the top of the settings panel.
        View back = settings.findViewById(R.id.image_back_close);
        // The close is checked by its content description.
        assertEquals(meeting.getString(R.string.close), back.getContentDescription().toString());
        // At least 48dp high, in pixels for this density.
        assertTrue(back.getHeight() >= 48 * meeting.getResources().getDisplayMetrics().density);
        AppSession.tap(back);
        // The More menu's face-info row opens the face setting dialog.
        in.more(R.string.button_open_face_info);
        // Waits for the dialog, found by its tag, to be added.
        AppSession.idleUntil(() -> shown(meeting, "FaceAiSettingDialog"), 10000);
        // Face info shown for others, as scans: the meeting keeps the choice.
        View faces = meeting.getSupportFragmentManager().findFragmentByTag("FaceAiSettingDialog").getView();
        // The switch is the second child of the row that holds the remote-faces label; tapping it
        // turns face info for others on.
        AppSession.tap(((ViewGroup) find(faces, TextView.class, meeting.getString(R.string.face_setting_remote_faces)).getParent()).getChildAt(1));
        // The scan option is picked next.
        AppSession.tap(faces.findViewById(R.id.rb_scan));
        // The control-state view model keeps the pick as index 1, so the choice stays with the
        // meeting after the dialog.
        assertEquals(1, new ViewModelProvider(meeting).get(ControlStateViewModel.class).getSelectedIndex());
        // The More menu opens the beauty filter page.
        in.more(R.string.str_face_filter_setting);
        FaceFilterSettingView filter = meeting.findViewById(R.id.filter_setting);
        // The filter page reports itself visible.
        assertTrue(filter.getVisible());
        // The filter page's close mark, labelled Close, closes it.
        View close = filter.findViewById(R.id.layout_close);
        // The label sits on the close layout's first child, not on the layout itself.
        assertEquals(meeting.getString(R.string.close), ((ViewGroup) close).getChildAt(0).getContentDescription());
        AppSession.tap(close);
        // Checked right after the tap, so the page must be hidden once the tap returns.
        assertFalse(filter.getVisible());
        // Reuses the toolbar sequence after the panels have been closed.
        toolbarHidesAndATapShowsItAndAnotherHidesIt(meeting);
    }

    @Test
    public void aPhoneCallShowsItsTipAndMutesTheMicUntilItEnds() throws Exception {
        // Same Sales room and password; a phone call comes in during the meeting.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The toolbar, whose audio-mute state is checked below.
        CallToolbar toolbar = meeting.findViewById(R.id.call_toolbar);
        // The tip shown during a phone call.
        TextView tip = meeting.findViewById(R.id.layout_phone_call);
        // The shadow of the screen's telephony service lets the test set the phone's call state.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) meeting.getSystemService(Context.TELEPHONY_SERVICE));
        // Ringing, then off-hook: the phone is answered, in the order a real call goes.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The tip shows while the call is off-hook.
        AppSession.assertShown(tip);
        assertEquals(meeting.getString(R.string.meeting_phone_call_tip), tip.getText().toString());
        // The mic is muted on the toolbar during the phone call.
        assertTrue(toolbar.getMuteAudioState());
        // Back to idle ends the phone call.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The tip goes and the mic is unmuted again, both checked at once.
        assertFalse(tip.isShown());
        assertFalse(toolbar.getMuteAudioState());
    }

    @Test
    public void theHostsChoicesReachTheScreen() throws Exception {
        // Same Sales room and password; the host's control choices are sent next.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The screen's view model, read for each choice the host makes.
        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        // The four requests go out in turn, and each must be answered 200 before the next is sent.
        // Here renaming is enabled.
        hostConsole("rename", "{\"enableRename\":\"on\"}");
        // Alice, user 1001, is made co-host.
        hostConsole("coChair", "{\"userId\":1001,\"coChair\":\"on\"}");
        // Alice is made host.
        hostConsole("host", "{\"userId\":1001,\"host\":\"on\"}");
        // The host switches the meeting to speaker view.
        hostConsole("speakerView", "{}");
        // Waits for all four flags together, since the order in which the screen applies the
        // notices is not checked.
        AppSession.idleUntil(() -> state.isRenameEnabled() && state.isCoHost() && state.isHost() && state.isSpeakerView(), 10000);
        // The host turns the speakers off (the tip shows), then on again (the toast tells it).
        String speakerOn = meeting.getString(R.string.conf_unmute_speaker);
        // The host turns the speakers off, which shows the mute-speaker tip.
        hostConsole("disable", "{\"muteSpeaker\":\"on\"}");
        // The tip shows while the speakers are off.
        AppSession.idleUntil(() -> meeting.findViewById(R.id.isMuteSpeaker).isShown(), 10000);
        // No speaker-on toast yet, so the toast below comes from turning them back on.
        assertFalse(ShadowToast.showedToast(speakerOn));
        // The host turns the speakers back on.
        hostConsole("disable", "{\"muteSpeaker\":\"off\"}");
        // Passes only when the toast has shown and the tip has gone.
        AppSession.idleUntil(() -> ShadowToast.showedToast(speakerOn) && !meeting.findViewById(R.id.isMuteSpeaker).isShown(), 10000);

        // Renaming is now in the More menu; the new name goes to the meeting.
        in.more(R.string.str_rename);
        // A one-slot holder for the input dialog found below.
        Fragment[] rename = new Fragment[1];
        // The rename dialog is found by its class among the fragments and not by a tag; its view
        // must exist before it is typed into.
        AppSession.idleUntil(() -> (rename[0] = meeting.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InputDialog).findFirst().orElse(null)) != null && rename[0].getView() != null, 10000);
        ((EditText) rename[0].getView().findViewById(R.id.dialog_input_iv)).setText("Alice B");
        // The dialog's primary button confirms the rename.
        Button ok = rename[0].getView().findViewById(R.id.dialog_primary_button);
        // Its text is the localized OK string.
        assertEquals(meeting.getString(R.string.OK), ok.getText().toString());
        AppSession.tap(ok);
        // The screen's display name changes to the typed one.
        AppSession.idleUntil(() -> "Alice B".equals(state.getDisplayName()), 10000);
        // The server's stored meeting states hold the new name, so the rename reached the server.
        assertTrue(in.session.server.data("meetingStates").contains("Alice B"));
    }

    /** The participants that the screen's video tiles show, in the order of the tiles. */
    private static List<String> tileOrder(View root) {
        // Tiles with no video info, or not shown, are left out, so only the participants on screen
        // are listed.
        List<String> shown = new ArrayList<>();
        // viewsOf gives tiles in tree order, so a list index stands for the tile's place on
        // screen.
        for (VideoCell tile : viewsOf(root, VideoCell.class)) {
            if (tile.getVideoInfo() != null && tile.isShown()) {
                // The same participant can be listed more than once if several shown tiles carry
                // him.
                shown.add(tile.getVideoInfo().remoteUri);
            }
        }
        // Empty while no tile is bound, so a check of indexOf equal to 0 keeps waiting.
        return shown;
    }

    @Test
    public void theHostsSortOrderLockAndChatPermissionShow() throws Exception {
        // Carol is in the meeting before Alice, so Alice's first tile shows her.
        in.signIn("alice@example.test", "alice-pass-1");
        // Carol joins the Sales room before Alice does.
        in.anotherClientJoins("carol@example.test", "carol-pass-3", "1003@SOFT", "Carol", "9100002");
        // Alice is already signed in, so only the dial step runs.
        JalrovikMeetingActivity meeting = in.dial("9100002", "2468");
        View root = meeting.getWindow().getDecorView();
        // Carol's tile comes first and Bob's is present; this is the order before the host sorts.
        AppSession.idleUntil(() -> tileOrder(root).indexOf("1003@SOFT") == 0 && tileOrder(root).contains("1002@SOFT"), 10000);
        // The host sets the order with Bob first, then Carol.
        hostConsole("sortLayout", "{\"layoutUriList\":[\"1002@SOFT\",\"1003@SOFT\"]}");
        // Bob's tile moves to the first place.
        AppSession.idleUntil(() -> tileOrder(root).indexOf("1002@SOFT") == 0, 10000);

        // Inviting and chat can be tapped in the More menu until the host locks the meeting and turns chat off.
        assertTrue(in.menuRow(R.id.more_img, "CallMoreDialog", R.string.add_other).hasOnClickListeners());
        // The host locks the meeting.
        hostConsole("lock", "{\"meetingLocked\":\"on\"}");
        // The host turns chat off.
        hostConsole("chatPermission", "{\"imStatus\":\"off\"}");
        // Waits for both flags, each in its own view model, before the menu rows are checked.
        AppSession.idleUntil(() -> new ViewModelProvider(meeting).get(CallViewModel.class).isMeetingLocked()
                && new ViewModelProvider(meeting).get(ChatViewModel.class).isChatDisabled(), 10000);
        // Inviting and chat are each checked on a freshly opened More menu.
        for (int row : new int[]{R.string.add_other, R.string.button_open_im}) {
            // Each row is fetched by its title; menuRow waits out the one-tap-per-half-second gap
            // between button taps.
            View shown = in.menuRow(R.id.more_img, "CallMoreDialog", row);
            // A row passes only if its title is disabled and the row has no click listener; either
            // one alone fails.
            assertFalse(shown.findViewById(R.id.call_more_item_title).isEnabled() || shown.hasOnClickListeners());
        }
    }

    @Test
    public void aJoinerWaitsInTheWaitingRoomUntilAdmittedAndTheHostsBubbleCountsThoseWaiting() throws Exception {
        // Bob's interview room holds who joins in its waiting room.
        JalrovikMeetingActivity meeting = dial("9100004", null);
        // The screen's view model tracks the waiting room.
        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        // A one-slot holder for the waiting-room fragment.
        Fragment[] waiting = new Fragment[1];
        // Waits for the waiting-room flag and a resumed WaitingRoomFragment, so its page is on
        // screen and not only added.
        AppSession.idleUntil(() -> state.isInWaitingRoom() && (waiting[0] = meeting.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WaitingRoomFragment && f.isResumed()).findFirst().orElse(null)) != null, 10000);
        // Its page is shown, tells why the joiner waits and offers to leave.
        AppSession.assertShown(waiting[0].getView());
        // The reason text must be shown on the page.
        AppSession.assertShown(find(waiting[0].getView(), TextView.class, meeting.getString(R.string.str_waiting_room_reason)));
        // The leave offer must be shown on the page.
        AppSession.assertShown(find(waiting[0].getView(), TextView.class, meeting.getString(R.string.waiting_room_leave)));
        // She turns Join with the microphone off on.
        AppSession.tapLabelled(waiting[0].getView(), meeting.getString(R.string.remind_mute_audio));
        // The join-with-mic-off choice mutes the engine at once.
        AppSession.idleUntil(engine::isMicMuted, 10000);
        // Bob, the room's host, admits user 1001.
        in.hostConsole("bob@example.test", "bob-pass-2", "9100004", "admit", "{\"userId\":1001}");
        // Admitted once the flag clears and no WaitingRoomFragment is left.
        AppSession.idleUntil(() -> !state.isInWaitingRoom() && meeting.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof WaitingRoomFragment), 10000);
        // Admitted, Alice sees the meeting again, her speaker not muted and her mic still off, in the engine and on the toolbar.
        AppSession.assertShown(meeting.findViewById(R.id.viewPager));
        // The mute-speaker tip is not shown.
        assertFalse(meeting.findViewById(R.id.isMuteSpeaker).isShown());
        // The mic stays muted both in the engine and on the toolbar, so the choice made while
        // waiting carries over.
        assertTrue(engine.isMicMuted() && ((CallToolbar) meeting.findViewById(R.id.call_toolbar)).getMuteAudioState());
        // Her own tile is on the screen once.
        View root = meeting.getWindow().getDecorView();
        // Only tiles with some part visible on screen are counted, and there must be exactly one.
        assertEquals(1, tilesOf(root, "1001@SOFT").stream().filter(tile -> tile.getGlobalVisibleRect(new Rect())).count());

        // Made co-host, Alice sees the bubble count Carol while she waits.
        in.hostConsole("bob@example.test", "bob-pass-2", "9100004", "coChair", "{\"userId\":1001,\"coChair\":\"on\"}");
        // Waits for the co-host flag before Carol joins.
        AppSession.idleUntil(state::isCoHost, 10000);
        // Carol joins and waits in the room.
        in.anotherClientJoins("carol@example.test", "carol-pass-3", "1003@SOFT", "Carol", "9100004");
        // The bubble counting those waiting.
        WaitingRoomBubbleView bubble = meeting.findViewById(R.id.waiting_room_bubble);
        // The bubble's text starts with 1, for Carol, the one joiner waiting.
        AppSession.idleUntil(() -> bubble.isShown() && bubble.getTvDescribe().getText().toString().startsWith("1"), 10000);
        // The bubble's View opens the meeting control, where Carol is admitted.
        AppSession.tapLabelled(bubble, meeting.getString(R.string.waiting_room_bubble_view));
        // The meeting control is a WebView.
        WebView control = meeting.findViewById(R.id.webview_hostMeeting);
        // Waits for the WebView to load a page.
        AppSession.idleUntil(() -> shadowOf(control).getLastLoadedUrl() != null, 10000);
        // The control page opens for this room.
        assertTrue(shadowOf(control).getLastLoadedUrl().contains("conferenceNo=9100004"));
        // The host admits user 1003.
        in.hostConsole("bob@example.test", "bob-pass-2", "9100004", "admit", "{\"userId\":1003}");
        // The bubble goes and Carol's tile shows.
        AppSession.idleUntil(() -> !bubble.isShown() && !tilesOf(root, "1003@SOFT").isEmpty(), 10000);
        // Still exactly one visible tile of Alice's own, after Carol's tile has been added.
        assertEquals(1, tilesOf(root, "1001@SOFT").stream().filter(tile -> tile.getGlobalVisibleRect(new Rect())).count());
    }

    @Test
    public void aDanmakuFromTheHostShows() throws Exception {
        // Alice's own room; she sends the danmaku herself as host.
        JalrovikMeetingActivity meeting = dial("9100001", null);
        // until one comes, its layer, which clears what lies under it, is not shown over the meeting
        View danmaku = meeting.findViewById(R.id.meeting_ctrl_danmaku);
        // Not shown before any danmaku is pushed.
        assertFalse(danmaku.isShown());
        // A pushed danmaku with its text and its scroll flag.
        in.hostConsole("alice@example.test", "alice-pass-1", "9100001", "danmaku", "{\"action\":\"push\",\"content\":\"Welcome all\",\"scroll\":1}");
        // Checks the layer's own visibility, not whether it is on screen.
        AppSession.idleUntil(() -> danmaku.getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void captureAndFarEndCameraControlUseTheMainVideo() throws Exception {
        // A call to the room terminal, whose camera turns, tilts and zooms.
        JalrovikMeetingActivity meeting = dial("600001", null);
        // The call's far end is 2002@NEMO, the terminal whose camera is steered below.
        AppSession.idleUntil(() -> !tilesOf(meeting.getWindow().getDecorView(), "2002@NEMO").isEmpty(), 10000);
        // Storage permissions let the captured picture be saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Share menu's capture row.
        in.menu(R.id.share_text, "CallShareDialog", R.string.button_text_capture);
        // Runs whatever the capture posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The picture is saved and offered for sharing: its preview's WeChat entry sends it.
        AppSession.idleUntil(() -> meeting.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NemoCaptureShareDialog), 10000);
        // The dialog is found by its FLAG tag, and its own Dialog holds the views.
        Dialog offer = ((NemoCaptureShareDialog) meeting.getSupportFragmentManager().findFragmentByTag(NemoCaptureShareDialog.FLAG)).getDialog();
        // The preview of the picture must be shown.
        AppSession.assertShown(offer.findViewById(R.id.preview_capture));
        // The WeChat entry in the share dialog.
        TextView weChat = offer.findViewById(R.id.button_share_webchat_friend);
        // The entry's text is the localized WeChat share string.
        assertEquals(meeting.getString(R.string.share_wechat), weChat.getText().toString());
        // Tapping it starts a share activity.
        AppSession.tap(weChat);
        // The next activity the screen started.
        Intent sent = shadowOf(meeting).getNextStartedActivity();
        assertEquals("image/*", (Intent.ACTION_CHOOSER.equals(sent.getAction()) ? (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent).getType());

        // The toolbar, searched for the FECC button.
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        // The More menu turns far-end camera control on.
        in.more(R.string.str_call_more_fecc_open);
        // The FECC button appears in the toolbar.
        AppSession.idleUntil(() -> find(toolbar, Button.class, "FECC") != null, 10000);
        // The camera pad shows only once its button is tapped; a tap on its left arrow steps the far camera left.
        View pad = in.showToolbar().findViewById(R.id.fecc_pad);
        // The camera pad is hidden until its button is tapped.
        assertFalse(pad.isShown());
        // its button stands below the toolbar's top bar, clear of the end call
        View fecc = find(toolbar, Button.class, "FECC");
        // The button must be shown.
        AppSession.assertShown(fecc);
        // Its top must be at or below the bottom of the toolbar's top bar, and its bottom at or
        // above the top of the end-call button's parent.
        assertTrue(fecc.getTop() >= toolbar.findViewById(R.id.toolbar_top_layout).getBottom()
                && fecc.getBottom() <= ((View) toolbar.findViewById(R.id.endcall_btn_layout).getParent()).getTop());
        // The FECC button opens the pad.
        AppSession.tap(fecc);
        // The pad's left arrow.
        View left = pad.findViewById(R.id.runm_left);
        // The left arrow must be shown.
        AppSession.assertShown(left);
        // Checked by its content description.
        assertEquals(meeting.getString(R.string.runm_turn_left), left.getContentDescription());
        // A touch on the left arrow.
        in.touch(left, 1);
        // The server's stored meeting states hold the left-step command sent to the far terminal.
        AppSession.idleUntil(() -> in.session.server.data("meetingStates").contains("{\"to\":\"2002@NEMO\",\"command\":\"MOVE_LEFT_STEP\"}"), 10000);
        // A drag down on the pad's disc turns it down.
        View disc = pad.findViewById(R.id.runm_control_bg);
        // The disc must be shown.
        AppSession.assertShown(disc);
        // The disc's place in the window, so touch events can be aimed at its centre.
        int[] at = new int[2];
        disc.getLocationInWindow(at);
        // The disc's centre in window coordinates.
        float x = at[0] + disc.getWidth() / 2f, y = at[1] + disc.getHeight() / 2f;
        // Events go through the decor view, as the touch screen would deliver them.
        View window = meeting.getWindow().getDecorView();
        // The drag's down time, used by all three events.
        long time = SystemClock.uptimeMillis();
        // Down at the centre of the disc.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moved down by a quarter of the disc's height, 50 ms later.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + disc.getHeight() / 4f, 0));
        // The turn-down command must reach the server while the finger is still down, before the
        // up is sent.
        AppSession.idleUntil(() -> in.session.server.data("meetingStates").contains("{\"to\":\"2002@NEMO\",\"command\":\"MOVE_DOWN_TURN\"}"), 10000);
        // The up ends the drag.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + disc.getHeight() / 4f, 0));
    }

    /** The views of this type under the root. */
    private static <T> List<T> viewsOf(View root, Class<T> type) {
        // Collects the root first, then its descendants depth-first, so the list is in tree order.
        List<T> found = new ArrayList<>();
        // isInstance also matches subclasses, so a request for TextView also returns Buttons.
        if (type.isInstance(root)) {
            // cast keeps the element type without an unchecked cast.
            found.add(type.cast(root));
        }
        // Recurses into every ViewGroup, a match included, so nested matches are returned as well.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        // Empty when no view of the type is under the root.
        return found;
    }

    @Test
    public void theShareMenuOpensTheWhiteboardWithTheLinesAnotherClientDrewAndTheShareButtonStopsIt() throws Exception {
        // Same Sales room and password; another participant draws on the board first.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Another participant has drawn two lines on the meeting's board.
        BlockingQueue<String> kept = new LinkedBlockingQueue<>();
        // A plain WebSocket to the board's path for this meeting, standing in for another client.
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + in.session.server.port() + "/sharing/whiteboard?meeting=9100002").build(),
                new WebSocketListener() {
                    // Only text messages are kept; binary ones are ignored.
                    @Override public void onMessage(WebSocket socket, String text) { kept.add(text); }
                });
        // Two lines, a and b, drawn in that order; the last message carries type 6.
        other.send("{\"type\":1,\"line\":\"a\"}");
        other.send("{\"type\":1,\"line\":\"b\"}");
        other.send("{\"type\":6}");
        // Two polls wait for two answers, up to 10 seconds each. A timeout gives null, which is
        // ignored, so the test goes on either way.
        kept.poll(10, TimeUnit.SECONDS);
        kept.poll(10, TimeUnit.SECONDS);

        // The Share menu's whiteboard row.
        in.menu(R.id.share_text, "CallShareDialog", R.string.button_text_whiteboard);
        // The screen-share view model tracks whether the board is open.
        ScreenShareViewModel whiteboard = new ViewModelProvider(meeting).get(ScreenShareViewModel.class);
        // Waits for the board to open.
        AppSession.idleUntil(whiteboard::isWhiteboardOpen, 10000);
        // The main page shows the board's drawing (it comes in one batch after a short pause).
        List<?>[] drawing = new List<?>[1];
        // Searches the speaker pages for one whose payload is a list of two items, the two drawn
        // lines; the holder keeps the list the check found.
        AppSession.idleUntil(() -> viewsOf(meeting.getWindow().getDecorView(), SpeakerVideoGroup.class).stream()
                .anyMatch(page -> page.getPayload() instanceof List && (drawing[0] = (List<?>) page.getPayload()).size() == 2), 10000);
        // The items stay in drawing order: a first.
        assertTrue(drawing[0].get(0).toString().contains("\"line\":\"a\""));
        // Then b.
        assertTrue(drawing[0].get(1).toString().contains("\"line\":\"b\""));

        // The share button now ends it, once the user confirms: the toolbar has hidden, a tap on the board shows it.
        TextView share = meeting.findViewById(R.id.share_text);
        // While the board is open, it reads the finish string.
        assertEquals(meeting.getString(R.string.call_share_finish_text), share.getText().toString());
        // Five seconds of looper time hide the toolbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // showToolbar brings it back with a tap on the board.
        in.showToolbar();
        // The share button takes one tap in half a second of the wall clock, so the test sleeps
        // 600 ms before tapping it.
        Thread.sleep(600);
        // Tapping share asks to confirm ending the board.
        AppSession.tap(share);
        // Runs what the tap posted, so the confirm dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog's positive button.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // Waits for the board to close.
        AppSession.idleUntil(() -> !whiteboard.isWhiteboardOpen(), 10000);
        // The button reads the share string again.
        assertEquals(meeting.getString(R.string.call_share_text), share.getText().toString());
        // Closes the other client's socket, which close in the helper does not track.
        other.close(1000, null);
    }

    @Test
    public void aScreenShareShowsItsStateAndTheShareButtonEndsIt() throws Exception {
        // Same Sales room and password; a screen share is started.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // The user lets the app show over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The Share menu's screen-share row.
        in.menu(R.id.share_text, "CallShareDialog", R.string.button_share_screen);
        // The system asks whether the screen may be captured; the user agrees, and it hands back its projection.
        ShadowActivity.IntentForResult asked;
        // Skips any other requests started for result until the one with code 101, whose result is
        // delivered below; if none is left, the call returns null and the test fails.
        do {
            asked = shadowOf(meeting).getNextStartedActivityForResult();
        } while (asked.requestCode != 101);
        // The projection token the system would hand back.
        Binder token = new Binder();
        // The proxy answers asBinder with the token itself, boolean methods with true, int methods
        // with 0, and any other method with null.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (projection, method, args) -> "asBinder".equals(method.getName()) ? token
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? (Object) 0 : null),
                IMediaProjection.class.getName());
        // Delivers RESULT_OK with the token in the projection extra, as the user's agreement
        // would.
        shadowOf(meeting).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token));

        // The share button, whose text changes while sharing.
        TextView share = meeting.findViewById(R.id.share_text);
        // The share layout shows and the button reads the finish string.
        AppSession.idleUntil(() -> meeting.findViewById(R.id.sharescreen_layout).isShown()
                && meeting.getString(R.string.call_share_finish_text).contentEquals(share.getText()), 10000);
        // The sharing state text must be shown.
        AppSession.assertShown(meeting.findViewById(R.id.state_sharescreen_txt));
        // Five seconds of looper time hide the toolbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // showToolbar brings it back.
        in.showToolbar();
        // The share button takes one tap in half a second of the wall clock.
        Thread.sleep(600);
        // Tapping share ends the screen share.
        AppSession.tap(share);
        // The share layout goes and the button reads the share string again.
        AppSession.idleUntil(() -> !meeting.findViewById(R.id.sharescreen_layout).isShown()
                && meeting.getString(R.string.call_share_text).contentEquals(share.getText()), 10000);
    }

    @Test
    public void aScreenshotInTheMeetingIsNoticed() throws Exception {
        // Same Sales room and password; a screenshot is saved during the meeting.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // This room's window does not carry FLAG_SECURE.
        assertEquals(0, meeting.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The system saves a screenshot to the image store.
        ContentValues screenshot = new ContentValues();
        // The screenshot's folder and file name, as the system would save it.
        screenshot.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots/");
        screenshot.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_1.png");
        ContentResolver images = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts the row into the external image store.
        images.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, screenshot);
        // notifyChange tells observers of the image store's uri of the new row.
        images.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The screenshot dialog shows.
        AppSession.idleUntil(() -> shown(meeting, "screenShotDialog"), 10000);
    }

    @Test
    public void breakoutGroupsShowTheirDialogsInTurn() throws Exception {
        // Same Sales room and password; the host moves Alice into a breakout group.
        JalrovikMeetingActivity meeting = dial("9100002", "2468");
        // Alice, user 1001, goes into Team A and is not its leader.
        hostConsole("groups", "{\"userId\":1001,\"groupType\":1,\"groupName\":\"Team A\",\"groupLeader\":false}");
        // The group in-out dialog shows.
        AppSession.idleUntil(() -> shown(meeting, "dialog_group_in_out"), 10000);
        // It counts five seconds down and closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The dialog has closed itself.
        assertFalse(shown(meeting, "dialog_group_in_out"));
        // A leader change within 100 ms of the entry (of the clock, not the looper's) came with it and is
        // told in the entry's dialog; this one comes later, as the user's seven seconds.
        Thread.sleep(100);
        // The same group, now with Alice as its leader.
        hostConsole("groups", "{\"userId\":1001,\"groupType\":1,\"groupName\":\"Team A\",\"groupLeader\":true}");
        // The leader dialog shows.
        AppSession.idleUntil(() -> shown(meeting, "groupleaderdialog"), 10000);
    }

    @Test
    public void aRecentCallIsPickedOnTheInvitePanelWhoseContactsTabOpensTheSearch() throws Exception {
        // Alice's own room; the invite panel is opened from the More menu.
        JalrovikMeetingActivity meeting = dial("9100001", null);
        // The More menu's invite row.
        in.more(R.string.add_other);
        // The invite panel.
        View invite = meeting.findViewById(R.id.inviteView);
        // The recent calls' row of Bob (the sales room's, a meeting, is not offered), tapped, is picked: his name shows
        // on the panel's chips.
        View recent = meeting.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecentCallFragment).findFirst().get().getView();
        // Waits for a view reading Bob in the recent calls.
        AppSession.idleUntil(() -> !InMeeting.reading(recent, "Bob").isEmpty(), 10000);
        // The first view reading Bob.
        View row = InMeeting.reading(recent, "Bob").get(0);
        // Climbs up from the text to the view whose parent is an AdapterView, that is, the list
        // row.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // Tapping the row picks Bob.
        AppSession.tap(row);
        // His name shows on the panel's chips, a shown view with the user-name id.
        AppSession.idleUntil(() -> InMeeting.reading(invite, "Bob").stream().anyMatch(v -> v.getId() == R.id.tv_user_name && v.isShown()), 10000);

        // The contacts tab's search field, read by its hint, opens the contact search over the contacts.
        AppSession.tapLabelled(invite, meeting.getString(R.string.enterprise_contact));
        // The contacts fragment, found by its class.
        Fragment contacts = meeting.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EnterpriseContactFragment).findFirst().get();
        // The contacts tab's search field.
        EditText search = contacts.getView().findViewById(R.id.text_search_keyword);
        // The field is read by its hint.
        assertEquals(meeting.getString(R.string.contact_search_hint), search.getHint().toString());
        // Tapping it opens the contact search.
        AppSession.tap(search);
        // The search fragment is added to the contacts fragment's child manager under its own TAG.
        AppSession.idleUntil(() -> contacts.getChildFragmentManager().findFragmentByTag(ContactSearchFragment.TAG) != null, 10000);
        // The search's view must be shown.
        AppSession.assertShown(contacts.getChildFragmentManager().findFragmentByTag(ContactSearchFragment.TAG).getView());
        // its OK is 48dp; its title bar names it, and its labelled back closes it
        assertTrue(InMeeting.reading(invite, meeting.getString(R.string.sure)).get(0).getHeight() >= 48 * meeting.getResources().getDisplayMetrics().density);
        // The panel's title bar.
        View bar = invite.findViewById(R.id.toolbar);
        // The title bar names the panel.
        AppSession.assertShown(InMeeting.reading(bar, meeting.getString(R.string.add_other)).get(0));
        // The back control, found by its content description.
        ArrayList<View> back = new ArrayList<>();
        bar.findViewsWithText(back, meeting.getString(R.string.close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Tapping it closes the panel.
        AppSession.tap(back.get(0));
        // The panel is no longer shown.
        AppSession.idleUntil(() -> !invite.isShown(), 10000);
    }

    @Test
    public void aVotesPromptClosedOnItsLabelledCloseComesBackFromTheBarsView() throws Exception {
        // The training room's meeting runs a vote, whose prompt comes as the meeting is joined.
        JalrovikMeetingActivity meeting = dial("9100003", null);
        // A one-slot holder for the vote prompt found below.
        Dialog[] prompt = new Dialog[1];
        // The latest dialog, once it is showing and has a close icon, is the prompt.
        AppSession.idleUntil(() -> (prompt[0] = ShadowDialog.getLatestDialog()) != null && prompt[0].isShowing()
                && prompt[0].findViewById(R.id.icon_close) != null, 10000);
        // The prompt's close icon.
        View close = prompt[0].findViewById(R.id.icon_close);
        // Checked by its content description.
        assertEquals(meeting.getString(R.string.close), close.getContentDescription().toString());
        // Closing the prompt.
        AppSession.tap(close);
        // The bar tells of the vote; its View brings the prompt back.
        Button view = meeting.findViewById(R.id.sign_answer_bar).findViewById(R.id.bt_detail);
        // Waits for the View button to show.
        AppSession.idleUntil(view::isShown, 10000);
        // Its text is the view string.
        assertEquals(meeting.getString(R.string.str_view_tip), view.getText().toString());
        // It stands below the meeting's title bar.
        View titleBar = in.showToolbar().findViewById(R.id.toolbar_top_layout);
        int[] bar = new int[2];
        int[] title = new int[2];
        // The window positions of the View button and of the title bar.
        view.getLocationInWindow(bar);
        titleBar.getLocationInWindow(title);
        // The button's top is at or below the title bar's bottom, the bar's top plus its height.
        assertTrue(bar[1] >= title[1] + titleBar.getHeight());
        // Tapping View brings the prompt back.
        AppSession.tap(view);
        // A showing dialog other than the first prompt, with the start-to-vote text, counts as the
        // prompt coming back.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != prompt[0] && ShadowDialog.getLatestDialog().isShowing()
                && !InMeeting.reading(ShadowDialog.getLatestDialog().getWindow().getDecorView(), meeting.getString(R.string.start_to_vote)).isEmpty(), 10000);
    }
}
