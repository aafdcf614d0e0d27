/*
 * Robolectric tests that drive the meeting screen and its chat, invitation, sharing, language and
 * vote tools through the shared `in` helper, which joins rooms and runs the server they talk to.
 * Most tests join a room by number and passcode, tap views through AppSession, and wait with
 * `idleUntil` for a bounded number of milliseconds. Each test then checks either a view model or
 * screen state, or what the server kept, which `hands` and `uploads` read back from its stored
 * JSON. Where Robolectric's WebView loads nothing, or a second participant is needed, the tests
 * talk to the same local server port themselves through OkHttp HTTP calls and web sockets. `leave`
 * closes the helper after every test.
 */
package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.dalralia.call.widget.call.addmore.AddMore;
import com.dalralia.call.widget.share.ShareContentView;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.adapter.MemberAdapter;
import com.dalralia.chat.dialog.FixedHeightBottomSheetDialog;
import com.dalralia.chat.view.BottomContainerView;
import com.dalralia.chat.viewmodel.ChatViewModel;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;
import com.valvirex.android.AppSession;
import com.valvirex.android.DeviceMediaStore;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.R;

import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.VoteViewModel;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.manager.AnnotationManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting screen's tools, each used from the screen after it joined a meeting of the server
 * replacement: chat, hands, recording, invitations, shared images, languages, votes, host control
 * and usage reports.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingToolsTest {

    /**
     * JUnit 4 makes a new instance of the class for each test method, so every test gets its own
     * helper and meeting.
     */
    private final InMeeting in = new InMeeting();
    /**
     * Read once from the helper at construction; the mute tests poll its `isMicMuted` rather than
     * any view.
     */
    private final XYRTCEngineEx engine = in.engine;

    /** The hands up and mutes that the server replacement keeps for this meeting. */
    private JsonObject hands(String meetingId) {
        // The server hands back its stored data as text, which need not be a JSON object, for
        // example when nothing has been kept yet.
        JsonElement states = JsonParser.parseString(in.session.server.data("meetingStates"));
        // When the server has no entry for this meeting, an empty `{handsUp:[],muted:[]}` is
        // returned so callers can read `handsUp` and get size 0 instead of failing on a missing
        // key.
        return states.isJsonObject() && states.getAsJsonObject().has(meetingId) ? states.getAsJsonObject().getAsJsonObject(meetingId) : JsonParser.parseString("{handsUp:[],muted:[]}").getAsJsonObject();
    }

    /** The uploads of this kind that the server replacement has kept. */
    private List<JsonObject> uploads(String kind) {
        List<JsonObject> kept = new ArrayList<>();
        // The server's data for "uploads" is the literal text "null" when nothing was uploaded;
        // parsing it as an array would throw, so that case returns the empty list.
        if (!"null".equals(in.session.server.data("uploads"))) {
            for (JsonElement upload : JsonParser.parseString(in.session.server.data("uploads")).getAsJsonArray()) {
                // Every kept upload must carry a string `kind`; the comparison is exact, so
                // "eventReport" matches only that spelling.
                if (kind.equals(upload.getAsJsonObject().get("kind").getAsString())) {
                    kept.add(upload.getAsJsonObject());
                }
            }
        }
        // The uploads come back in the order of the server's array, which is why callers take
        // element 0 as the first report.
        return kept;
    }

    /**
     * Runs after every test, including a failing one, so a test that throws still has its helper
     * closed.
     */
    @After
    public void leave() {
        in.close();
    }

    /** The More menu's chat item: the chat screen the meeting screen opens. */
    private JalrovikChatActivity openChat(JalrovikMeetingActivity meeting) throws InterruptedException {
        // Picks the More menu entry by its label; the meeting screen answers by starting the chat
        // screen.
        in.more(R.string.button_open_im);
        // Robolectric records started activities without launching them, so the chat screen has to
        // be built from the recorded intent.
        Intent open = shadowOf(meeting).getNextStartedActivity();
        assertEquals(JalrovikChatActivity.class.getName(), open.getComponent().getClassName());
        // The helper builds the chat activity from that intent, which keeps the extras the meeting
        // screen put in it.
        return in.open(JalrovikChatActivity.class, open);
    }

    @Test
    public void chatShowsTheMessagesSentAndRefusesAnEmptyOne() throws Exception {
        // Room 9100002 is joined with passcode 2468; the permission tests below rely on this room
        // also having a separate host password.
        JalrovikChatActivity chat = openChat(in.join("alice@example.test", "alice-pass-1", "9100002", "2468"));
        BottomContainerView input = chat.findViewById(R.id.chat_bottom_contain);
        RecyclerView list = chat.findViewById(R.id.recycle_chat);
        // the field reads its hint, the emoji button its label, and they and the addressee's row are 48dp
        assertEquals(chat.getString(R.string.chat_message_hint), input.getEtMessage().getHint().toString());
        assertEquals(chat.getString(R.string.chat_emoji), input.getImageEmotion().getContentDescription());
        // The emoji button and the addressee row are both checked; 48dp in pixels is 48 times the
        // display density, for example 96 px at density 2.0.
        for (View row : new View[]{input.getImageEmotion(), input.getLayoutSelect()}) {
            AppSession.assertShown(row);
            assertTrue(row.getHeight() >= 48 * chat.getResources().getDisplayMetrics().density);
        }

        // With an empty field the send button must not be shown, which is the starting point for
        // the refusal checked further down.
        assertFalse(input.getBtSend().isShown());
        for (String text : new String[]{"hello all", "second line"}) {
            // The count is taken before each send, so the wait below sees this message's row and
            // not the previous one's.
            int before = list.getAdapter().getItemCount();
            input.getEtMessage().setText(text);
            assertTrue(shadowOf(input.getBtSend()).checkedPerformClick());
            // Both conditions must hold within 10 s: a new row, and the field emptied after
            // sending.
            AppSession.idleUntil(() -> list.getAdapter().getItemCount() > before && input.getEtMessage().length() == 0, 10000);
        }
        // Exactly two rows means the list started empty and neither message was added twice.
        assertEquals(2, list.getAdapter().getItemCount());
        // each reads in its row, below the title bar's labelled close
        AppSession.assertShown(InMeeting.reading(list, "second line").get(0));
        AppSession.assertShown(InMeeting.reading(chat.getWindow().getDecorView(), chat.getString(R.string.close)).get(0));
        // A text of spaces only still leaves send hidden, so blank input counts as empty.
        input.getEtMessage().setText("   ");
        assertFalse(input.getBtSend().isShown());
        // The emoji button opens the emojis that the screen adds to its panel; one goes into the input.
        input.getEtMessage().setText("");
        AppSession.tap(input.getImageEmotion());
        // The panel is reached two parents up from the first emoji list found in the activity.
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.recyclew_emoji).getParent().getParent();
        // The emoji list the screen adds is the panel's last child, so the lookup starts there and
        // not at the first match.
        RecyclerView emojis = panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.recyclew_emoji);
        // Idling lets the emoji list lay out its rows; before that `getChildAt(0)` could be null.
        shadowOf(Looper.getMainLooper()).idle();
        AppSession.tap(emojis.getChildAt(0));
        // One inserted emoji is enough to make the field non-empty and bring the send button back.
        assertTrue(input.getEtMessage().length() > 0 && input.getBtSend().isShown());
    }

    /** Taps the chat screen's permission entry and types this password on the host password dialog that opens. */
    private static void askForPermission(JalrovikChatActivity chat, String hostPassword) {
        // `findViewsWithText` fills the list with every view whose text matches; `get(0)` throws
        // if the entry is missing, failing the test there.
        ArrayList<View> entry = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(entry, chat.getString(R.string.string_chat_permission),
                View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(entry.get(0));
        // A null password leaves any dialog that opens untouched, for callers that inspect it
        // themselves or expect none.
        if (hostPassword != null) {
            // A one-element array lets the wait lambda store the fragment it finds, since a lambda
            // cannot assign a local variable.
            Fragment[] dialog = new Fragment[1];
            // The password view only exists once the fragment is resumed and has a view; typing
            // earlier would find nothing.
            AppSession.idleUntil(() -> (dialog[0] = chat.getSupportFragmentManager().findFragmentByTag("hostRoomPassword")) != null
                    && dialog[0].isResumed() && dialog[0].getView() != null, 10000);
            ((GridPasswordView) dialog[0].getView().findViewById(R.id.dialog_pass_gpv)).setText(hostPassword);
        }
    }

    /** Asks for the chat permission and picks "all members" on the sheet that opens, by its labels. */
    private static void allowAllMembers(JalrovikChatActivity chat, String hostPassword) {
        // Sets off the permission request and, given a password, types it before the sheet is
        // awaited.
        askForPermission(chat, hostPassword);
        // The sheet is recognised by its dialog type and must be showing, so an older dialog still
        // recorded by ShadowDialog is not picked.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FixedHeightBottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The two labels are tapped in this order, picking the option and then confirming it.
        for (int label : new int[]{R.string.chat_permission_all_members, R.string.OK}) {
            ArrayList<View> row = new ArrayList<>();
            sheet.findViewsWithText(row, chat.getString(label), View.FIND_VIEWS_WITH_TEXT);
            AppSession.tap(row.get(0));
        }
    }

    @Test
    public void theChatPermissionTakesTheHostPasswordOfARoomThatHasOneNotItsRoomPassword() throws Exception {
        JalrovikChatActivity chat = openChat(in.join("alice@example.test", "alice-pass-1", "9100002", "2468"));
        // The view model is scoped to the chat activity, so it is the same instance the screen
        // updates.
        ChatViewModel state = new ViewModelProvider(chat).get(ChatViewModel.class);
        // the host password's dialog, under its title, is closed by its labelled close
        askForPermission(chat, null);
        Fragment[] dialog = new Fragment[1];
        AppSession.idleUntil(() -> (dialog[0] = chat.getSupportFragmentManager().findFragmentByTag("hostRoomPassword")) != null
                && dialog[0].isResumed() && dialog[0].getView() != null, 10000);
        assertEquals(chat.getString(R.string.string_host_pwd_meeting_tip),
                ((TextView) dialog[0].getView().findViewById(R.id.dialog_title_tv)).getText().toString());
        ArrayList<View> close = new ArrayList<>();
        // The close is matched by content description rather than text, so this is its
        // accessibility label.
        dialog[0].getView().findViewsWithText(close, chat.getString(R.string.close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(close.get(0));
        // The wait for the old dialog to go makes sure the next request opens a new dialog, not
        // the one just closed.
        AppSession.idleUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("hostRoomPassword") == null, 5000);
        // 2468 is this room's passcode; given as the host password, it is refused with the
        // incorrect-password toast.
        askForPermission(chat, "2468");
        AppSession.idleUntil(() -> chat.getString(R.string.string_incorrect_meeting_pwd).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // 1357 is accepted where 2468 was not, and the sheet then lets all members be picked.
        allowAllMembers(chat, "1357");
        // Chat authority 1 is the value the screen keeps once all members may chat.
        AppSession.idleUntil(() -> state.getChatAuthority() == 1, 10000);
    }

    @Test
    public void theChatPermissionOfARoomWithoutAHostPasswordOpensAtOnce() throws Exception {
        // Room 9100001 is joined with no passcode at all.
        JalrovikChatActivity chat = openChat(in.join("bob@example.test", "bob-pass-2", "9100001", null));
        ChatViewModel state = new ViewModelProvider(chat).get(ChatViewModel.class);
        allowAllMembers(chat, null);
        AppSession.idleUntil(() -> state.getChatAuthority() == 1, 10000);
        // The tagged fragment was never added, so no password was asked for on the way to the
        // sheet.
        assertEquals(null, chat.getSupportFragmentManager().findFragmentByTag("hostRoomPassword"));
    }

    @Test
    public void aPrivateMessageReachesBobWhoWasInTheMeetingFirstAndHisMessagesRaiseTheBubbleOnceChatIsClosed() throws Exception {
        // Alice only signs in here; she dials after Bob is set up, so Bob is in the meeting first.
        in.signIn("alice@example.test", "alice-pass-1");
        // Bob is in his room's meeting and its chat before alice, and lets all members chat.
        in.anotherClientJoins("bob@example.test", "bob-pass-2", "1002@SOFT", "Bob", "9100002");
        BlockingQueue<String> bobGets = new LinkedBlockingQueue<>();
        // Bob's chat socket connects to the server's chat endpoint for this meeting as user
        // android:1002; each text frame he gets is queued for the poll below.
        WebSocket bob = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + in.session.server.port()
                + "/im/ws/chat?meetingId=" + in.meetingId + "&userId=android:1002").build(), new WebSocketListener() {
                    @Override public void onMessage(WebSocket socket, String text) { bobGets.add(text); }
                });
        // Bob sends this before Alice dials, so Alice's chat screen opens with the authority
        // already set.
        bob.send("{\"type\":6,\"body\":{\"chatAuthority\":1}}");
        JalrovikMeetingActivity meeting = in.dial("9100002", "2468");
        in.more(R.string.button_open_im);
        Intent open = shadowOf(meeting).getNextStartedActivity();
        // The chat screen covers the meeting screen.
        in.screen.pause().stop();
        JalrovikChatActivity chat = in.open(JalrovikChatActivity.class, open);
        BottomContainerView input = chat.findViewById(R.id.chat_bottom_contain);
        // The addressee row stays disabled until the screen can list members, so it is tapped only
        // once enabled.
        AppSession.idleUntil(input.getLayoutSelect()::isEnabled, 10000);
        AppSession.tap(input.getLayoutSelect());
        RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_pariticipants);
        // The list holds only Bob, not Alice herself.
        AppSession.idleUntil(() -> members.getChildCount() == 1, 10000);
        assertEquals("Bob", ((TextView) members.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // He is found by the sheet's search (hint Search participants) and picked among its hits.
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.et_search);
        assertEquals(chat.getString(R.string.chat_member_search_hint), search.getHint().toString());
        // "Bo" is a partial name, so the search must match on prefix or substring to find Bob.
        search.setText("Bo");
        // After searching, the list's adapter is a MemberAdapter with exactly one hit.
        AppSession.idleUntil(() -> members.getAdapter() instanceof MemberAdapter && members.getChildCount() == 1, 10000);
        AppSession.tap(members.getChildAt(0));
        input.getEtMessage().setText("just for you");
        AppSession.tap(input.getBtSend());
        // Polling goes on past unrelated frames until one contains the text; a 10 s silence gives
        // null, which ends the loop and makes the assertion below fail.
        String got;
        do {
            got = bobGets.poll(10, TimeUnit.SECONDS);
        } while (got != null && !got.contains("just for you"));
        // chatType 1 and the `to` of android:1002 show the message was sent privately to Bob, not
        // to the meeting.
        assertTrue(got.contains("\"chatType\":1") && got.contains("\"to\":\"android:1002\""));

        ArrayList<View> close = new ArrayList<>();
        // Here the close is matched by its visible text in the title bar.
        chat.getWindow().getDecorView().findViewsWithText(close, chat.getString(R.string.close), View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(close.get(0));
        assertTrue(chat.isFinishing());
        // The meeting screen, back on top, gets the chat screen's result.
        shadowOf(meeting).receiveResult(open, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        in.screen.restart().resume();
        for (String text : new String[]{"one", "two"}) {
            // Each message has chatType 0 and is addressed to the meeting id, so it goes to the
            // whole meeting; the send time is the current clock.
            bob.send("{\"type\":1,\"body\":{\"msgType\":0,\"chatType\":0,\"to\":\"" + in.meetingId + "\",\"content\":\"" + text
                    + "\",\"sendtime\":" + System.currentTimeMillis() + "}}");
        }
        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        // Both messages must be counted before the bubble counts as raised; a single message would
        // leave the count at 1.
        AppSession.idleUntil(() -> state.getImMessageCount() == 2 && meeting.findViewById(R.id.message_bubble).isShown(), 10000);
        // The bubble stands at the screen's foot; its labelled close takes it away.
        View bubble = meeting.findViewById(R.id.message_bubble);
        AppSession.assertShown(bubble);
        // The bubble's bottom equals its parent's height minus its bottom margin, for example 1920
        // − 48 = 1872, so it sits at the foot of the screen.
        assertEquals(((View) bubble.getParent()).getHeight() - ((ViewGroup.MarginLayoutParams) bubble.getLayoutParams()).bottomMargin,
                bubble.getBottom());
        // The title starts with the sender's name, Bob.
        assertTrue(((TextView) bubble.findViewById(R.id.tv_title)).getText().toString().startsWith("Bob"));
        View closeBubble = meeting.findViewById(R.id.message_bubble).findViewById(R.id.image_close);
        assertEquals(meeting.getString(R.string.close), closeBubble.getContentDescription().toString());
        AppSession.tap(closeBubble);
        assertFalse(meeting.findViewById(R.id.message_bubble).isShown());
        // Code 1000 is the web socket normal-closure code.
        bob.close(1000, null);
    }

    @Test
    public void aHandGoesUpAndDownOnceTheHostHasDisabledTheMic() throws Exception {
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100002", "2468");
        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        String meetingId = state.getMeetingId();
        View hand = meeting.findViewById(R.id.handup_btn);
        // Bob, the room's host, mutes all from its meeting-control page and holds the mics off.
        in.hostConsole("bob@example.test", "bob-pass-2", "9100002", "muteAll", "{\"disableMic\":true}");
        // The wait needs both the control info held by the view model and the engine's own mute,
        // so the screen and the media side agree.
        AppSession.idleUntil(() -> state.getControlInfo() != null && state.getControlInfo().disableMic && engine.isMicMuted(), 10000);
        // No hand is up before Alice taps, so the counts below come from her taps alone.
        assertEquals(0, hands(meetingId).getAsJsonArray("handsUp").size());

        // The toolbar is shown again before each tap, so the hand button is on screen when it is
        // tapped.
        in.showToolbar();
        AppSession.tap(hand);
        // The server's `handsUp` list for this meeting is the source checked, not the button's
        // look.
        AppSession.idleUntil(() -> hands(meetingId).getAsJsonArray("handsUp").size() == 1, 10000);
        in.showToolbar();
        AppSession.tap(hand);
        // A second tap on the same button takes the hand down, emptying the list again.
        AppSession.idleUntil(() -> hands(meetingId).getAsJsonArray("handsUp").size() == 0, 10000);
    }

    @Test
    public void theHostsAskToUnmuteRaisesThePromptAndAgreeingUnmutes() throws Exception {
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100002", "2468");
        // Alice mutes herself first, so the later unmute can only come from agreeing on the
        // prompt.
        AppSession.tap(meeting.findViewById(R.id.mute_btn));
        AppSession.idleUntil(engine::isMicMuted, 10000);
        // Bob, the room's host, asks Alice to speak; she agrees on the prompt.
        in.hostConsole("bob@example.test", "bob-pass-2", "9100002", "unmuteQuery", "{\"userId\":1001}");
        Fragment[] prompt = new Fragment[1];
        // The prompt is a fragment tagged "showAgreeUnmuteDialog"; its view must exist before its
        // button can be found.
        AppSession.idleUntil(() -> (prompt[0] = meeting.getSupportFragmentManager().findFragmentByTag("showAgreeUnmuteDialog")) != null
                && prompt[0].getView() != null, 10000);
        // The primary button is the agree choice; the mic must then be unmuted within 10 s.
        AppSession.tap(prompt[0].getView().findViewById(R.id.dialog_primary_button));
        AppSession.idleUntil(() -> !engine.isMicMuted(), 10000);
    }

    @Test
    public void theFeaturesTheHostDisablesCannotBeUsed() throws Exception {
        // Alice hosts her own room, where she may record.
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100001", null);
        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        // The record row is only checked once the view model reports recording permission, or the
        // first check could fail while joining.
        AppSession.idleUntil(state::hasRecordingPermission, 10000);
        // `hasOnClickListeners` is the test's measure of a usable menu row, checked here before
        // anything is disabled.
        assertTrue(in.menuRow(R.id.share_text, "CallShareDialog", R.string.button_share_image).hasOnClickListeners());
        assertTrue(in.menuRow(R.id.more_img, "CallMoreDialog", R.string.button_text_record).hasOnClickListeners());
        // Alice is host of her own room, so she sends the disable call for it herself, turning off
        // content, far-end camera control, recording and annotation together.
        in.hostConsole("alice@example.test", "alice-pass-1", "9100001", "disable", "{\"contentIsDisabled\":true,\"feccIsDisabled\":true,"
                + "\"recordIsDisabled\":true,\"annotationIsDisabled\":true}");
        // All four flags must have reached the view model before the rows are checked again.
        AppSession.idleUntil(() -> state.getControlInfo().disableContent && state.getControlInfo().disableFecc
                && state.getControlInfo().disableRecord && state.isAnnotationDisabled(), 10000);
        // Sharing images and the screen, and recording, can no longer be tapped.
        assertFalse(in.menuRow(R.id.share_text, "CallShareDialog", R.string.button_share_image).hasOnClickListeners());
        assertFalse(in.menuRow(R.id.share_text, "CallShareDialog", R.string.button_share_screen).hasOnClickListeners());
        assertFalse(in.menuRow(R.id.more_img, "CallMoreDialog", R.string.button_text_record).hasOnClickListeners());
    }

    @Test
    public void aRefusedRecordingIsToldOnceAndNotTriedAgain() throws Exception {
        // Alice may record in her own room, but has no paid storage.
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100001", null);
        // The refusal text is read from resources, so the check follows the app's wording.
        String refused = meeting.getString(R.string.recording_fail);
        AppSession.idleUntil(new ViewModelProvider(meeting).get(MeetingViewModel.class)::hasRecordingPermission, 10000);
        in.more(R.string.button_text_record);
        // `told` counts dialogs showing the refusal; the first must appear within 10 s.
        AppSession.idleUntil(() -> told(refused) == 1, 10000);
        // The end time is 1.5 s of wall clock from now; waiting for it keeps the main looper
        // running, so a retried recording would have time to show a second dialog.
        long end = System.currentTimeMillis() + 1500;
        AppSession.idleUntil(() -> System.currentTimeMillis() > end, 5000);
        // Still exactly one dialog after the wait means the refusal was shown once and recording
        // was not tried again.
        assertEquals(1, told(refused));
    }

    /** How many dialogs have shown this text. */
    private static int told(String text) {
        // Each dialog adds at most one, however many of its views match the text.
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<View> found = new ArrayList<>();
            // `findViewsWithText` takes an ArrayList, hence the cast of the list made as one.
            dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
            count += found.isEmpty() ? 0 : 1;
        }
        return count;
    }

    @Test
    public void theOwnerOpensTheMeetingControlPageOfTheirRoom() throws Exception {
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100001", null);
        // The More menu entry labelled for host control opens the control page inside the meeting
        // screen.
        in.more(R.string.host_meeting);
        WebView page = meeting.findViewById(R.id.webview_hostMeeting);
        // The page's container, not the WebView itself, is what becomes visible.
        assertEquals(View.VISIBLE, ((View) page.getParent()).getVisibility());
        AppSession.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded URL must start with the server's control page for conference 9100001; the `&`
        // shows more query parameters follow.
        assertTrue(url, url.startsWith(in.session.server.url() + "page/conferenceControl?conferenceNo=9100001&"));
        // What the web view loads (Robolectric's loads nothing).
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String body = answer.body().string();
            // The page names the room and lists Alice as its one entry in the body checked.
            assertTrue(body, body.contains("Alice's room 9100001") && body.contains("<li>Alice</li>"));
        }
        // Its title bar names it, and its labelled back closes it.
        View panel = (View) page.getParent();
        AppSession.assertShown(InMeeting.reading(panel, meeting.getString(R.string.host_meeting)).get(0));
        ArrayList<View> back = new ArrayList<>();
        // The back is matched by its content description, the same close label used on other
        // screens.
        panel.findViewsWithText(back, meeting.getString(R.string.close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(back.get(0));
        // Once closed, the panel is no longer shown.
        assertFalse(panel.isShown());
    }

    /** The language rows of the shown language dialog, by their text. */
    private static RadioButton languageRow(JalrovikMeetingActivity meeting, String name) {
        Fragment[] dialog = new Fragment[1];
        // The wait needs the dialog's language list to have rows, since rows are looked up by text
        // right after.
        AppSession.idleUntil(() -> (dialog[0] = meeting.getSupportFragmentManager().findFragmentByTag("languageSelectDialog")) != null
                && dialog[0].getView() != null && ((RecyclerView) dialog[0].getView().findViewById(R.id.languageList)).getChildCount() > 0, 10000);
        ArrayList<View> rows = new ArrayList<>();
        dialog[0].getView().findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text matches is taken and cast; a match on any view other than a
        // RadioButton would throw here.
        return (RadioButton) rows.get(0);
    }

    @Test
    public void aLanguageChannelOfTheMeetingIsPickedAndKept() throws Exception {
        // The training room's meeting has interpretation: its languages come as it is joined.
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100003", null);
        AppSession.tap(languageRow(meeting, "English"));
        Fragment dialog = meeting.getSupportFragmentManager().findFragmentByTag("languageSelectDialog");
        // The open-audio option is set before confirming the choice.
        AppSession.tap(dialog.getView().findViewById(R.id.rbOpenAudio));
        AppSession.tap(dialog.getView().findViewById(R.id.txtSure));
        // The dialog being removed shows the choice was confirmed.
        AppSession.idleUntil(() -> meeting.getSupportFragmentManager().findFragmentByTag("languageSelectDialog") == null, 10000);

        // The More menu's language item shows the channel picked.
        in.more(R.string.str_simultaneous_interpretation);
        // English, the channel picked, is checked when the dialog opens again, and Chinese is not.
        assertTrue(languageRow(meeting, "English").isChecked());
        assertFalse(languageRow(meeting, "Chinese").isChecked());
        // its rows are 48dp, its Cancel and OK 48dp side by side
        View sheet = meeting.getSupportFragmentManager().findFragmentByTag("languageSelectDialog").getView();
        // The same 48dp rule is applied to a language row, the open-audio option and Cancel.
        for (View row : new View[]{languageRow(meeting, "English"), sheet.findViewById(R.id.rbOpenAudio), sheet.findViewById(R.id.txtCancel)}) {
            assertTrue(row.getHeight() >= 48 * meeting.getResources().getDisplayMetrics().density);
        }
        // Equal tops for Cancel and OK mean they sit on one line, side by side.
        assertEquals(sheet.findViewById(R.id.txtCancel).getTop(), sheet.findViewById(R.id.txtSure).getTop());
    }

    @Test
    public void aVoteOfTheMeetingIsAnsweredOnItsPage() throws Exception {
        // The training room's meeting runs a vote: it comes as the meeting is joined.
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100003", null);
        // A one-element array carries the found button out of the wait lambda.
        View[] start = new View[1];
        AppSession.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is searched, and the first showing one with a `btn_sure` is
                // taken as the vote prompt.
                if (dialog.isShowing() && (start[0] = dialog.findViewById(R.id.btn_sure)) != null) {
                    return true;
                }
            }
            return false;
        }, 10000);
        // Tapping the prompt's button opens the vote page in the meeting screen's answer WebView.
        AppSession.tap(start[0]);
        WebView page = meeting.findViewById(R.id.web_answer);
        AppSession.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL carries the vote id q-3003-1 and, as `h`, the server's host and port; the `&`
        // shows more parameters follow.
        assertTrue(url, url.startsWith(in.session.server.url() + "page/vote?questionnaireId=q-3003-1&h=127.0.0.1:"
                + in.session.server.port() + "&"));

        // What the web view does (Robolectric's loads nothing): it loads the page, the page posts
        // its form with the option picked and goes on where the server sends it.
        OkHttpClient web = new OkHttpClient.Builder().followRedirects(false).build();
        String html;
        try (Response answer = web.newCall(new Request.Builder().url(url).build()).execute()) {
            html = answer.body().string();
        }
        // The first `action` attribute in the page is taken as the form's target.
        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        // The page must have a form and offer Friday as an option.
        assertTrue(html, form.find() && html.contains("Friday"));
        String next;
        // The form is posted with the vote id and Friday as the choice, as the page would post it.
        try (Response answer = web.newCall(new Request.Builder().url(form.group(1)).post(new FormBody.Builder()
                .add("questionnaireId", "q-3003-1").add("option", "Friday").build()).build()).execute()) {
            next = answer.header("Location");
        }
        // The redirect target goes to the WebView's own client, whose handling is what marks the
        // vote submitted in the view model.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next);
        assertTrue(new ViewModelProvider(meeting).get(VoteViewModel.class).isVoteSubmitted());
        // The server keeps answers by vote id and then by user id, so Alice's 1001 must map to
        // Friday.
        assertEquals("Friday", JsonParser.parseString(in.session.server.data("voteAnswers")).getAsJsonObject()
                .getAsJsonObject("q-3003-1").get("1001").getAsString());
        // The page's title bar names the vote; its Close takes the page away.
        assertEquals(meeting.getString(R.string.string_vote), ((TextView) meeting.findViewById(R.id.tv_center)).getText().toString());
        // The close is looked up by its label inside the page's title bar, not anywhere on the
        // screen.
        AppSession.tap(InMeeting.reading(meeting.findViewById(R.id.title_bar), meeting.getString(R.string.close)).get(0));
        assertFalse(page.isShown());
    }

    @Test
    public void theHostPublishesTheVotesResultsWhoseOkOpensThem() throws Exception {
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100003", null);
        // Once the running vote's prompt has come, Bob, the room's host, publishes its results.
        AppSession.idleUntil(() -> told(meeting.getString(R.string.start_to_vote)) == 1, 10000);
        in.hostConsole("bob@example.test", "bob-pass-2", "9100003", "publishVote", "{}");
        View[] title = new View[1];
        // The latest dialog has to be showing and contain the publish title; the array keeps the
        // title view for the checks after the wait.
        AppSession.idleUntil(() -> {
            List<View> shown = InMeeting.reading(ShadowDialog.getLatestDialog().getWindow().getDecorView(), meeting.getString(R.string.publish_vote_title));
            return ShadowDialog.getLatestDialog().isShowing() && !shown.isEmpty() && (title[0] = shown.get(0)) != null;
        }, 10000);
        AppSession.assertShown(title[0]);
        // its labelled close and its OK are 48dp
        for (View shown : new View[]{title[0].getRootView().findViewById(R.id.icon_close), InMeeting.reading(title[0].getRootView(), meeting.getString(R.string.sure)).get(0)}) {
            assertTrue(shown.getHeight() >= 48 * meeting.getResources().getDisplayMetrics().density);
        }
        // Tapping OK opens the results on the answer page.
        AppSession.tap(InMeeting.reading(title[0].getRootView(), meeting.getString(R.string.sure)).get(0));
        WebView page = meeting.findViewById(R.id.web_answer);
        AppSession.idleUntil(() -> page.isShown() && shadowOf(page).getLastLoadedUrl() != null, 10000);
        // The page's title bar names it as the published results.
        assertEquals(meeting.getString(R.string.string_vote_public_result), ((TextView) meeting.findViewById(R.id.tv_center)).getText().toString());
        // What the web view loads (Robolectric's loads nothing): the vote's results, no one having answered.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute()) {
            String html = answer.body().string();
            // Both options show 0, and the page has no form, so results cannot be answered.
            assertTrue(html, html.contains("<li>Monday: 0</li><li>Friday: 0</li>") && !html.contains("<form"));
        }
    }

    @Test
    public void theHostEndsTheVoteWhoseEndIsToldWithItsTime() throws Exception {
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100003", null);
        // As above, the stop is sent only after the start prompt has appeared.
        AppSession.idleUntil(() -> told(meeting.getString(R.string.start_to_vote)) == 1, 10000);
        in.hostConsole("bob@example.test", "bob-pass-2", "9100003", "stopVote", "{}");
        // The end must be told in exactly one dialog, which is also the one showing.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && told(meeting.getString(R.string.vote_end)) == 1, 10000);
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppSession.assertShown(InMeeting.reading(result, meeting.getString(R.string.vote_end)).get(0));
        // The time argument is left empty, so the expected text does not depend on which time is
        // shown.
        AppSession.assertShown(InMeeting.reading(result, meeting.getString(R.string.vote_end_time, "")).get(0));
        // The OK label is tapped inside that dialog, which then stops showing.
        AppSession.tapLabelled(result, meeting.getString(R.string.sure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Alice, in the Sales room, picks the device's photos of these colours on the chooser that the
     * share menu's photo item opens.
     */
    private MultipleImageChooserForShareImgActivity photosPicked(int... colors) throws Exception {
        // The device store is installed before the meeting is joined, so the chooser opened later
        // finds these photos.
        DeviceMediaStore photos = DeviceMediaStore.install();
        for (int color : colors) {
            // Each photo is a 64 × 48 bitmap filled with one colour, one photo for each colour
            // given.
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            photos.addPhoto(photo);
        }
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100002", "2468");
        // The share menu's photo row opens the chooser through a started intent.
        in.menu(R.id.share_text, "CallShareDialog", R.string.button_share_image);
        Intent choose = shadowOf(meeting).getNextStartedActivity();
        // The chooser is built and set up from that intent, as the meeting screen asked for it.
        MultipleImageChooserForShareImgActivity chooser = Robolectric.buildActivity(MultipleImageChooserForShareImgActivity.class,
                choose).setup().get();
        GridView grid = chooser.findViewById(R.id.gridview);
        // The grid must hold one cell per photo before cells are tapped; with two colours, two
        // cells.
        AppSession.idleUntil(() -> grid.getChildCount() == colors.length, 10000);
        for (int i = 0; i < colors.length; i++) {
            // Every cell is tapped, so all the photos are picked.
            AppSession.tap(grid.getChildAt(i));
        }
        // Only the chooser is returned; the meeting screen is reached through `in.screen`.
        return chooser;
    }

    @Test
    public void twoPhotosOfTheDeviceAreSharedInTheMeeting() throws Exception {
        // The share menu's photo item opens the chooser; two photos are picked and sent.
        MultipleImageChooserForShareImgActivity chooser = photosPicked(Color.RED, Color.BLUE);
        // The same meeting screen that `photosPicked` joined.
        JalrovikMeetingActivity meeting = in.screen.get();
        // the chooser's toolbar stands above its photos, and its preview pages through the two picked photos
        AppSession.assertShown(chooser.findViewById(R.id.toolbar));
        // The toolbar's bottom at or above the grid's top means they do not overlap.
        assertTrue(chooser.findViewById(R.id.toolbar).getBottom() <= chooser.findViewById(R.id.gridview).getTop());
        AppSession.tap(chooser.findViewById(R.id.preview));
        // `awaitStarted` waits for the chooser to start the viewer, and the viewer is built from
        // that intent.
        ContentImageViewerActivity viewer = Robolectric.buildActivity(ContentImageViewerActivity.class,
                AppSession.awaitStarted(chooser, ContentImageViewerActivity.class, 10000)).setup().get();
        // The pager has one page per picked photo, so two.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.image_viewer)).getAdapter().getCount());
        // and sends them to the meeting
        AppSession.tapLabelled(viewer.findViewById(R.id.buttonBar), viewer.getString(R.string.image_chooser_send));
        // The viewer sends its result to the meeting screen as a new intent, delivered here by
        // hand.
        in.screen.newIntent(shadowOf(viewer).getNextStartedActivity());

        ShareContentView shared = meeting.findViewById(R.id.share_content_view);
        GridView pages = shared.findViewById(R.id.share_list_indicate);
        // two page marks, laid out at the width set for them
        AppSession.idleUntil(() -> shared.isShown() && pages.getAdapter().getCount() == 2
                && pages.getWidth() == pages.getLayoutParams().width, 10000);
        // the photo fills the shared view
        assertEquals(shared.getHeight(), shared.findViewById(R.id.share_content_civ).getHeight());
        assertEquals(shared.getHeight(), shared.findViewById(R.id.img_view_share).getHeight());
    }

    @Test
    public void aLineDrawnOnTheSharedPhotosInAPickedColourReachesTheOthers() throws Exception {
        MultipleImageChooserForShareImgActivity chooser = photosPicked(Color.RED, Color.BLUE);
        JalrovikMeetingActivity meeting = in.screen.get();
        // Here the chooser's Send is tapped directly, skipping the preview.
        AppSession.tap(chooser.findViewById(R.id.send));
        // The chooser's started intent is handed to the meeting screen as a new intent, which
        // shows the shared photos.
        in.screen.newIntent(shadowOf(chooser).getNextStartedActivity());
        ShareContentView shared = meeting.findViewById(R.id.share_content_view);
        AppSession.idleUntil(shared::isShown, 10000);
        // Bob's client receives the meeting's annotations.
        BlockingQueue<String> bob = new LinkedBlockingQueue<>();
        // Bob's annotation socket joins meeting 9100002; each frame he gets is queued.
        WebSocket board = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + in.session.server.port()
                + "/sharing/annotation?meeting=9100002").build(), new WebSocketListener() {
                    @Override public void onMessage(WebSocket socket, String text) { bob.add(text); }
                });
        // Sharing hid the toolbar: a tap on the photos shows it, its More menu opens annotation, and Annotate starts it.
        in.more(R.string.button_open_annotation);
        // Annotate starts annotating; the drawing tools below are used only once the annotation
        // manager is connected.
        AppSession.tap(shared.findViewById(R.id.mark_toolbar_start_mark_tv));
        // Waiting for the connection keeps the drawn line from being made before it can be sent.
        AppSession.idleUntil(AnnotationManager.getInstance()::isConnected, 10000);
        // The Pen, Highlighter, Eraser and Clear cells show their icons.
        for (int tool : new int[]{R.id.mark_brush_pen_omv, R.id.mark_fluorescent_pen_omv, R.id.mark_eraser_omv, R.id.mark_clear_omv}) {
            AppSession.assertShown(shared.findViewById(tool).findViewById(R.id.mark_view_icon_iv));
        }
        // The colour cell opens the colours, of which yellow is picked.
        AppSession.tap(shared.findViewById(R.id.mark_color_omv));
        ArrayList<View> yellow = new ArrayList<>();
        // The colours open in the application's latest popup; yellow is found by its content
        // description.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(yellow,
                meeting.getString(R.string.mark_color_yellow), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The colours take one tap in 300 ms (of the clock), and the bar picked blue as it opened.
        Thread.sleep(300);
        AppSession.tap(yellow.get(0));
        // A line is drawn across the photo.
        View window = meeting.getWindow().getDecorView();
        // One down time is shared by all events, so they form a single gesture.
        long time = SystemClock.uptimeMillis();
        // The line starts at (100, 200); five moves add 20 in x and 10 in y each, reaching (200,
        // 250), where the up event ends it.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 100 + i * 20, 200 + i * 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 200, 250, 0));
        // The first frame Bob gets within 10 s is taken as Alice's line.
        String line = bob.poll(10, TimeUnit.SECONDS);
        // A line frame has type 1, more than one point in `p`, and colour `#ffc766`, the yellow
        // picked.
        assertTrue(line, line != null && JsonParser.parseString(line).getAsJsonObject().get("type").getAsInt() == 1
                && JsonParser.parseString(line).getAsJsonObject().getAsJsonArray("p").size() > 1
                && line.contains("\"c\":\"#ffc766"));
        // Bob's eraser line of two points, once Alice's client receipts it, clears her photos' front layer along its way too.
        board.send("{\"type\":1,\"seq\":7,\"cid\":\"bob-erase\",\"p\":[{\"x\":900,\"y\":900,\"c\":\"#00000000\",\"w\":30},{\"x\":950,\"y\":950,\"w\":0}]}");
        // The frame echoed to Bob's queue, with its `cid` of bob-erase, marks the point after
        // which the erase is looked for.
        AppSession.idleUntil(() -> bob.stream().anyMatch(sent -> sent.contains("bob-erase")), 10000);
        ViewGroup palette = shared.getPaletteView();
        // The whole palette is drawn once first, so its layers are drawn before the front layer is
        // drawn alone.
        palette.draw(new Canvas(Bitmap.createBitmap(palette.getWidth(), palette.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap front = Bitmap.createBitmap(palette.getWidth(), palette.getHeight(), Bitmap.Config.ARGB_8888);
        // Only child 1, the front layer, is drawn into its own bitmap, whose drawing operations
        // are then read.
        palette.getChildAt(1).draw(new Canvas(front));
        // Points are scaled from a 0–1000 range to the palette's size and cut to whole pixels, for
        // example 900 / 1000 × 1080 = 972, written as 972.0.
        String erased = "Point(" + (float) (int) (900 / 1000f * palette.getWidth()) + "," + (float) (int) (900 / 1000f * palette.getHeight()) + ",MOVE_TO)";
        // Robolectric's bitmap description records the drawing calls, so the scaled move-to point
        // shows the eraser path was drawn on the front layer.
        assertTrue(shadowOf(front).getDescription(), shadowOf(front).getDescription().contains(erased));
        board.close(1000, null);
        // Once annotating stops, a tap on the photos shows the toolbar, another hides it, and its share button stops sharing.
        AppSession.tap(shared.findViewById(R.id.mark_toolbar_stop_mark_iv));
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        // The first touch shows the toolbar and the second hides it, so each touch toggles it.
        in.touch(shared, 1);
        AppSession.assertShown(toolbar);
        in.touch(shared, 1);
        assertFalse(toolbar.isShown());
        // A third touch shows the toolbar again, so its share button can be tapped.
        in.touch(shared, 1);
        AppSession.tap(meeting.findViewById(R.id.share_text));
        // Tapping share while sharing stops it, and the shared view hides.
        AppSession.idleUntil(() -> !shared.isShown(), 10000);
    }

    /** The lists shown under this view that hold an entry of this name, the last added last. */
    private static List<AdapterView<?>> listsWith(View root, String name) {
        // Collects matching lists depth-first in child order, so lists later in the view tree come
        // later in the result.
        List<AdapterView<?>> found = new ArrayList<>();
        // Only shown adapter views are searched; an entry matches if it is a department or a
        // member with exactly this name.
        if (root instanceof AdapterView && root.isShown()) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof AllDepartments.DepartmentsBean && name.equals(((AllDepartments.DepartmentsBean) item).getName())
                        || item instanceof DepartmentsMumber && name.equals(((DepartmentsMumber) item).getName())) {
                    // A list is added once for each matching entry, so a list with two entries of
                    // this name appears twice.
                    found.add(list);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(listsWith(((ViewGroup) root).getChildAt(i), name));
            }
        }
        return found;
    }

    /** Taps the entry of this name in the list shown last, once a list holds it. */
    private static void tapEntry(View root, String name) {
        // Waits up to 10 s for a shown list to hold the name, for example while a department's
        // members load.
        AppSession.idleUntil(() -> !listsWith(root, name).isEmpty(), 10000);
        List<AdapterView<?>> lists = listsWith(root, name);
        // The last list found is taken as the one the name was just opened into.
        AdapterView<?> list = lists.get(lists.size() - 1);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof AllDepartments.DepartmentsBean && name.equals(((AllDepartments.DepartmentsBean) item).getName())
                    || item instanceof DepartmentsMumber && name.equals(((DepartmentsMumber) item).getName())) {
                // Idling lays out the list's rows, so the row for this entry exists before it is
                // tapped.
                shadowOf(Looper.getMainLooper()).idle();
                // `getChildAt` counts only laid-out rows, so the entry's position is offset by the
                // first visible position; entry 12 with row 10 first is child 2.
                AppSession.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
    }

    @Test
    public void twoContactsAreInvitedAndOneIsCancelled() throws Exception {
        JalrovikMeetingActivity meeting = in.join("alice@example.test", "alice-pass-1", "9100002", "2468");
        // The More menu's invite item; the enterprise's contacts, its Engineering department.
        in.more(R.string.add_other);
        AddMore invite = meeting.findViewById(R.id.inviteView);
        ViewPager tabs = invite.findViewById(R.id.add_more_pager);
        // The second page of the invite pager holds the enterprise's contacts.
        tabs.setCurrentItem(1);
        // The department is opened first, so its terminals are listed and can be tapped next.
        tapEntry(invite, "Engineering");
        tapEntry(invite, "Meeting room terminal");
        tapEntry(invite, "Lab terminal");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = (ViewGroup) invite.getChildAt(0);
        // The panel's last child is tapped after both terminals are picked, sending the
        // invitations.
        AppSession.tap(panel.getChildAt(panel.getChildCount() - 1));

        MeetingViewModel state = new ViewModelProvider(meeting).get(MeetingViewModel.class);
        // Two video candidates mean both invited terminals are being called.
        AppSession.idleUntil(() -> state.getVideoCandidates().size() == 2, 10000);
        // The calling list that opens: the lab terminal's call is hung up.
        ListView calling = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.inviteCallList);
        AppSession.idleUntil(() -> !InMeeting.reading(calling, "Lab terminal").isEmpty(), 10000);
        ViewGroup lab = (ViewGroup) InMeeting.reading(calling, "Lab terminal").get(0).getParent();
        // The loop climbs from the name's view until it reaches the row holding the hang-up
        // button.
        while (lab.findViewById(R.id.txtHangup) == null) {
            lab = (ViewGroup) lab.getParent();
        }
        TextView hangup = lab.findViewById(R.id.txtHangup);
        assertEquals(meeting.getString(R.string.button_text_hangup), hangup.getText().toString());
        AppSession.tap(hangup);
        // After hanging up one call, one candidate is left, the meeting room terminal.
        AppSession.idleUntil(() -> state.getVideoCandidates().size() == 1, 10000);
        assertEquals("Meeting room terminal", state.getVideoCandidates().get(0).remoteName);
        // A tap outside closes the list.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The call still ringing is counted on the screen, whose tap opens the list again.
        assertEquals(meeting.getString(R.string.calling_number, 1), ((TextView) meeting.findViewById(R.id.inviteCallNum)).getText().toString());
        AppSession.tap(meeting.findViewById(R.id.layout_calling_status));
        // Tapping the calling status opens the calling list again as the latest popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void usageReportsOfTheMeetingReachTheServer() throws Exception {
        in.join("alice@example.test", "alice-pass-1", "9100002", "2468");
        // The join alone is enough to bring an event report upload within 10 s.
        AppSession.idleUntil(() -> !uploads("eventReport").isEmpty(), 10000);
        // The first part of the first event report upload is read.
        JsonObject report = uploads("eventReport").get(0).getAsJsonArray("parts").get(0).getAsJsonObject();
        // The part's content is Base64 text; decoded as UTF-8, it must be a JSON object with an
        // `eventType`.
        String body = new String(Base64.getDecoder().decode(report.get("content").getAsString()), StandardCharsets.UTF_8);
        assertTrue(body, JsonParser.parseString(body).getAsJsonObject().has("eventType"));
    }
}
