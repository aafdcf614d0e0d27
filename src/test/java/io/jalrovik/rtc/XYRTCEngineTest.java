/*
 * Drives the shared SDK engine through login, push reconnect, joining a room by number, layout and
 * stream requests, mute toggles, a refused recording, a feedback upload, the chat socket,
 * microphone levels and leaving, each against the server of the test's AppSession. The handler and
 * callback write every event they get into one static list, as a text for simple events and as the
 * model object otherwise. await idles the main looper and scans that list until a match or ten
 * seconds pass. setUp empties the list, each test starts its own session, and tearDown closes it.
 */
package io.jalrovik.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.valvirex.android.AppSession;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.MemberInfo;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.UserInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutBaseInfo;
import io.jalrovik.rtc.model.newlayout.LayoutCommon;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.newlayout.LayoutSubInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK through its public engine API, against the server replacement (stubs/server) and the
 * stand-in of the native call engine. The engine is a process singleton that the app creates at
 * start; each test's session ends the call and the session it left (AppSession).
 */
@RunWith(RobolectricTestRunner.class)
public class XYRTCEngineTest {

    /**
     * Static like the listeners, so that setUp registers them only on the first test run in this
     * class; later tests reuse that registration on the same engine.
     */
    private static boolean listening;
    /**
     * Synchronized because engine threads may add while await reads; entries keep arrival order,
     * which the indexOf order checks rely on.
     */
    private static final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    private XYRTCEngineEx engine;
    private AppSession session;

    /**
     * Errors keep their code after the "error " prefix, so a test can wait for a given code with
     * awaitText.
     */
    private static final XYRTCEngineEventHandler handler = new XYRTCEngineEventHandler() {
        @Override public void onError(String error, String errorName) { events.add("error " + error); }
        @Override public void onLoginSuccess(UserInfo info) { events.add(info); }
        @Override public void onJoinMeetingSuccess() { events.add("joined"); }
        @Override public void onConnectionStateChanged(int state) { events.add("connection " + state); }
        @Override public void onMeetingStateChanged(MeetingStateInfo info) { events.add(info); }
        @Override public void onMeetingMemberChanged(MeetingMemberInfo info) { events.add(info); }
        @Override public void onMeetingStreamChanged(StreamInfo info) { events.add(info); }
    };

    private static final XYRTCEngineEx.Callback callback = new XYRTCEngineEx.Callback() {
        @Override public void onConfInfoChanged(ConferenceInfo info) { events.add(info); }
        @Override public void onChatEnableStateChange(boolean enable) { events.add("chat " + enable); }
        @Override public void onReceiveChatMessage(String message) { events.add("chat message " + message); }
    };

    @Before
    public void setUp() throws Exception {
        // The cast gives access to addCallback and the other extended calls (chat, layout,
        // recording) used below.
        engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        if (!listening) {
            listening = true;
            engine.addHandler(handler);
            engine.addCallback(callback);
        }
        // Emptied on every test, so that a wait cannot match an event left by an earlier test.
        events.clear();
    }

    @After
    public void tearDown() {
        // Null only when a test failed before it started its session.
        if (session != null) {
            session.close();
        }
    }

    /** Idles the main looper (where listeners are called) until an event matches. */
    private static <T> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
        // Ten-second deadline; on timeout the error lists every event seen, to show what arrived
        // instead.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Robolectric runs tasks posted to the main looper only when the test idles it, so
            // without this no listener would be called.
            shadowOf(Looper.getMainLooper()).idle();
            // Iterating a Collections.synchronizedList must hold its lock, or a concurrent add can
            // throw ConcurrentModificationException.
            synchronized (events) {
                for (Object event : events) {
                    // The first match in arrival order wins, so an older event that also matches
                    // hides a newer one; hence clearEvents before repeated actions.
                    if (type.isInstance(event) && match.test(type.cast(event))) {
                        return type.cast(event);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no matching " + type.getSimpleName() + " in " + events);
    }

    private static void awaitText(String text) throws InterruptedException {
        // Prefix match, so "error API:10005" also matches that code followed by more text.
        await(String.class, s -> s.startsWith(text));
    }

    /** Signed in as the login screen signs in: the app hands its login to the engine. */
    private void loginAlice() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
    }

    /** Joins the sales room on this test's server, as the app joins: with the uri its call url info gave. */
    private void joinSalesRoom() throws Exception {
        loginAlice();
        // The sales room's number and correct password, as in the by-number test; the wait leaves
        // the caller already in a connected call.
        engine.joinMeeting(new MeetingData("9100002@CONFERENCE", "2468", "9100002", 0, false, false, null, null, null));
        await(MeetingStateInfo.class, s -> "CALL_STATE_CONNECTED".equals(s.meetingState));
    }

    @Test
    public void loginWithBadThenGoodAccount() throws Exception {
        // Started without signing in, so the engine's own login calls are the ones under test.
        session = AppSession.start();
        // The SDK's own login, on the server its user points it at.
        engine.setServerAddress("127.0.0.1", "http", session.server.port());
        // an argument error reaches the caller as the engine throws it
        assertThrows(IllegalArgumentException.class, () -> engine.login("", "token", "", "Alice", "1001"));
        // A wrong password comes back through onError with code API:10005, not as an exception.
        engine.loginJalroVikAccount("bob@example.test", "not-bobs-password", "");
        awaitText("error API:10005");

        engine.loginJalroVikAccount("alice@example.test", "alice-pass-1", "");
        // Any UserInfo matches, since the failed login is expected to produce only the error.
        UserInfo user = await(UserInfo.class, u -> true);
        assertEquals("Alice", user.name);
        assertEquals("1001", user.uid);
        assertEquals("Alice", engine.getUserInfo().name);
        // Login also connects the push socket, reported here as connection state 1 and checked
        // again through isConnected.
        awaitText("connection 1");
        assertTrue(engine.isConnected());
    }

    @Test
    public void externalUserLoginKeepsItsPhone() throws Exception {
        session = AppSession.start();
        engine.setServerAddress("127.0.0.1", "http", session.server.port());

        engine.login("valvirex.openapi", "ext-token", "13800000009", "Dan", "dan-9");
        UserInfo user = await(UserInfo.class, u -> "Dan".equals(u.name));
        assertEquals("13800000009", user.number);
    }

    @Test
    public void stoppedPushReconnectsOnRequest() throws Exception {
        loginAlice();
        engine.stopPush();
        assertFalse(engine.isConnected());

        // Drops the "connection 1" from login, which would otherwise satisfy the wait below before
        // the reconnect happens.
        clearEvents();
        engine.reconnect();
        awaitText("connection 1");
        assertTrue(engine.isConnected());
    }

    @Test
    public void joinMeetingByNumberChecksPasswordAndReportsConferenceAndStreams() throws Exception {
        loginAlice();
        engine.joinMeeting("9100002", "wrong", 0, false, false);
        // A wrong room password gives API:10007 and leaves the engine out of the call.
        awaitText("error API:10007");
        assertFalse(engine.isInCall());

        engine.joinMeeting("9100002", "2468", 0, false, false);
        MeetingStateInfo connected = await(MeetingStateInfo.class, s -> "CALL_STATE_CONNECTED".equals(s.meetingState));
        assertEquals("9100002", connected.virtualNumber);
        // Alice and the room's owner Bob, in the meeting's audio and people video sessions.
        ConferenceInfo conference = await(ConferenceInfo.class, c -> true);
        assertEquals(2, conference.getTotalEpCount());
        assertEquals(2, conference.getSessionList().size());
        // Order checks: join success comes before the connected state, which comes before the
        // conference info.
        assertTrue(events.indexOf("joined") < events.indexOf(connected));
        assertTrue(events.indexOf(connected) < events.indexOf(conference));

        // Asks for the video of the conference's first session with resolution value 3; the
        // resulting StreamInfo is awaited next.
        LayoutSubInfo sub = new LayoutSubInfo();
        sub.setSessionId(conference.getSessionList().get(0).getSessionId());
        LayoutBaseInfo view = new LayoutBaseInfo();
        view.setResolution(3);
        sub.setUiSubViewInfo(view);
        LayoutCommon common = new LayoutCommon();
        common.setReqList(Collections.singletonList(sub));
        LayoutRequest request = new LayoutRequest();
        request.setCommonReq(common);
        engine.requestLayout(request);

        // Stream events without a video list are skipped.
        StreamInfo streams = await(StreamInfo.class, s -> s.videoInfos != null);
        assertEquals(1, streams.videoInfos.size());
        assertEquals("1002@SOFT", streams.videoInfos.get(0).remoteUri);
        assertEquals("SOFT", streams.videoInfos.get(0).remoteType);
        assertEquals(720, streams.videoInfos.get(0).height);
        assertTrue(events.indexOf(conference) < events.indexOf(streams));
    }

    @Test
    public void muteAndUnmuteAudioAndVideo() throws Exception {
        joinSalesRoom();

        // Each toggle is preceded by a clear, so the roster from the join or from the previous
        // toggle cannot satisfy the next wait.
        clearEvents();
        engine.setMicMute(true, "");
        await(MeetingMemberInfo.class, m -> self(m).isAudioMuted);
        // The engine's own flag may change after the roster event reaches the main looper, so it
        // is polled separately.
        awaitState(() -> engine.isMicMuted());
        clearEvents();
        engine.setMicMute(false, "");
        await(MeetingMemberInfo.class, m -> !self(m).isAudioMuted);
        awaitState(() -> !engine.isMicMuted());

        clearEvents();
        engine.setLocalVideoEnabled(false);
        await(MeetingMemberInfo.class, m -> self(m).isVideoMuted);
        awaitState(() -> !engine.isLocalVideoEnabled());
        clearEvents();
        engine.setLocalVideoEnabled(true);
        await(MeetingMemberInfo.class, m -> !self(m).isVideoMuted);
        awaitState(() -> engine.isLocalVideoEnabled());
    }

    @Test
    public void aRefusedRecordingReachesTheCaller() throws Exception {
        joinSalesRoom();
        // Alice does not own the sales room: the server does not authorize her recording.
        engine.startRecording();
        // The server refuses a recording by a member who does not own the room, and the refusal
        // arrives as error API:10008.
        awaitText("error API:10008");
    }

    @Test
    public void aFeedbackLogReachesTheServer() throws Exception {
        loginAlice();
        engine.sendFeedbackLog("the picture froze");
        // Polls the server's received "log" uploads until one contains the text, failing after ten
        // seconds.
        AppSession.idleUntil(() -> session.server.uploads("log").stream().anyMatch(part -> part.contains("the picture froze")), 10000);
    }

    /** The engine's own mic state follows the roster event on its handler thread. */
    private static void awaitState(java.util.function.BooleanSupplier state) throws InterruptedException {
        // Up to 100 polls of 20 ms, about two seconds; unlike await it reads engine state directly
        // and does not idle the looper.
        for (int i = 0; i < 100 && !state.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(state.getAsBoolean());
    }

    /** Drops the events seen so far, so that the next wait sees only what follows. */
    private static void clearEvents() {
        // Idling first delivers events already posted to the main looper, so they are dropped now
        // instead of arriving after the clear.
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (events) {
            events.clear();
        }
    }

    private static MemberInfo self(MeetingMemberInfo roster) {
        // Takes the first roster entry as the local member; an empty roster throws
        // IndexOutOfBoundsException.
        return roster.memberInfos.get(0);
    }

    @Test
    public void chatMessageIsSentAndReceivedOverItsSocket() throws Exception {
        session = AppSession.start();
        String ws = "ws" + session.server.url().substring(4);
        // Adds the slash only when the base url lacks one, so the path never has a double slash.
        engine.connectChat(ws + (ws.endsWith("/") ? "" : "/") + "im/ws/chat?meetingId=m1&userId=1001");
        // onChatEnableStateChange(true) marks the chat socket as open.
        awaitText("chat true");

        engine.sendChatMessage("{\"type\":1,\"body\":{\"content\":\"hello room\"}}");
        awaitText("chat message {\"type\":1");
        // The message sent is received back on the same socket; its full text must include the
        // content.
        assertTrue(await(String.class, s -> s.startsWith("chat message")).contains("hello room"));
        engine.disconnectChat();
    }

    /** In a call, the microphone level and the audio meters come from the (here silent) local input. */
    @Test
    public void micLevelAndAudioMetersInACall() throws Exception {
        List<Integer> levels = new CopyOnWriteArrayList<>();
        // Registered before joining so that the first level after connection is caught; it is
        // cleared at the end because the engine outlives the test.
        engine.setAudioMicChange(levels::add);
        joinSalesRoom();

        AppSession.idleUntil(() -> !levels.isEmpty(), 10000);
        // The local input is silent, so both the first reported level and the single peak meter
        // are 0.
        assertEquals(0, (int) levels.get(0));
        List<AudioMeter> meters = engine.getAudioPeakMeters();
        assertEquals(1, meters.size());
        assertEquals(0, meters.get(0).peak);
        engine.setAudioMicChange(null);
    }

    @Test
    public void leavingTheMeetingDisconnects() throws Exception {
        joinSalesRoom();
        assertTrue(engine.isInCall());

        engine.leaveMeeting();
        // Leaving is confirmed by a disconnected state event, after which isInCall is false.
        await(MeetingStateInfo.class, s -> "CALL_STATE_DISCONNECTED".equals(s.meetingState));
        assertFalse(engine.isInCall());
    }
}
