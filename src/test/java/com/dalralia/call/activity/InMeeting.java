package com.dalralia.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.meeting.viewmodel.MeetingViewModel;

import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.widget.CallToolbar;
import com.google.gson.JsonParser;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.business.DatabaseAccessor;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.Buffer;
import okio.ByteString;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Test helper for the meeting screen's tests: a user in a meeting of the server replacement, joined as
 * the user joins it from the start, the toolbar's menus, and the end of it all after the test.
 */
final class InMeeting {

    final XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
    AppSession session;
    ActivityController<JalrovikMeetingActivity> screen;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<WebSocket> others = new ArrayList<>();
    /** The meeting's id, as the server answered the last join of another client. */
    String meetingId;
    private long lastTap;

    /**
     * Signs in on the login screen, opens the main screen it goes on to, then on the join screen types
     * the number and taps join (typing the room password when the dialler asks for it), opens the
     * meeting screen the dialler starts and waits until it is in the meeting.
     */
    JalrovikMeetingActivity join(String account, String password, String number, String roomPassword) throws Exception {
        signIn(account, password);
        return dial(number, roomPassword);
    }

    /** Signs in on the login screen and opens the main screen it goes on to, once it has the meeting rooms. */
    MainActivity signIn(String account, String password) throws Exception {
        // The device is online (the contact pages load only then).
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        session = AppSession.signedInOnLoginScreen(account, password);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The login screen has asked for the server config, the main screen asks for the meeting rooms.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        AppSession.idleUntil(() -> UrlManager.getServerConfig() != null && !new DatabaseAccessor().getCmrs().isEmpty(), 10000);
        return main.get();
    }

    /** On the join screen types the number and taps join, as join does once signed in. */
    JalrovikMeetingActivity dial(String number, String roomPassword) throws Exception {
        call(number, roomPassword);
        MeetingViewModel state = new ViewModelProvider(screen.get()).get(MeetingViewModel.class);
        AppSession.idleUntil(() -> engine.isInCall() && state.isConnected(), 10000);
        return screen.get();
    }

    /** On the join screen types the number and taps join, and opens the meeting screen that it starts. */
    JalrovikMeetingActivity call(String number, String roomPassword) throws Exception {
        JoinMeetingActivity dialler = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((EditText) dialler.findViewById(R.id.call_number)).setText(number);
        AppSession.tap(dialler.findViewById(R.id.join_meeting));
        if (roomPassword != null) {
            Fragment[] dialog = new Fragment[1];
            AppSession.idleUntil(() -> (dialog[0] = dialler.getSupportFragmentManager().findFragmentByTag("roomPassword")) != null
                    && dialog[0].getView() != null, 10000);
            ((GridPasswordView) dialog[0].getView().findViewById(R.id.dialog_pass_gpv)).setText(roomPassword);
        }
        return openScreen(AppSession.awaitStarted(dialler, JalrovikMeetingActivity.class, 15000));
    }

    /** Opens the meeting screen that this intent starts, its bound service at hand. */
    JalrovikMeetingActivity openScreen(Intent started) {
        Application app = RuntimeEnvironment.getApplication();
        // The system hands a bound service's binder to the screen; Robolectric is told which.
        Intent record = new Intent(app, RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(record, new ComponentName(app, RecordService.class),
                Robolectric.buildService(RecordService.class).create().get().onBind(record));
        screen = Robolectric.buildActivity(JalrovikMeetingActivity.class, started).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen that this intent starts; it is closed with the meeting. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The user's taps on the middle of this view, 100 ms apart (two make a double tap), as the
     * device's touch screen hands them to the screen's window.
     */
    void touch(View view, int taps) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = screen.get().getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++, time += 100) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        }
        // a single tap counts once no second one follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * The toolbar, hidden once it has shown for five seconds, comes back at a tap on the video: on the
     * user's own tile, as a tap on another's can lock it.
     */
    CallToolbar showToolbar() {
        CallToolbar toolbar = screen.get().findViewById(R.id.call_toolbar);
        if (!toolbar.getVisible()) {
            touch(screen.get().getPageAdapter().getMainVideoCell(), 1);
            AppSession.assertShown(toolbar);
        }
        return toolbar;
    }

    /** Taps this toolbar button (More or Share), then the row of this title on the menu that opens. */
    void menu(int button, String tag, int title) throws InterruptedException {
        View row = menuRow(button, tag, title);
        if (row == null) {
            throw new AssertionError("no row " + screen.get().getString(title));
        }
        // the menu adds and drops rows as the meeting's state comes: the row is tapped as found
        AppSession.tapAsShown(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps this toolbar button (More or Share) and gives the row of this title on the menu that opens, or null. */
    View menuRow(int button, String tag, int title) throws InterruptedException {
        // The button takes one tap in half a second (of the clock, not the looper's).
        Thread.sleep(Math.max(0, lastTap + 600 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        JalrovikMeetingActivity meeting = screen.get();
        showToolbar();
        AppSession.tap(meeting.findViewById(button));
        lastTap = System.currentTimeMillis();
        android.app.Fragment[] menu = new android.app.Fragment[1];
        AppSession.idleUntil(() -> (menu[0] = meeting.getFragmentManager().findFragmentByTag(tag)) != null
                && menu[0].getView() != null, 10000);
        RecyclerView rows = menu[0].getView().findViewById(R.id.rv_call_menu);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, meeting.getString(title), View.FIND_VIEWS_WITH_TEXT);
            if (found.stream().anyMatch(text -> meeting.getString(title).contentEquals(((TextView) text).getText()))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The views under this one that show this text. */
    static List<View> reading(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps the row of this title on the toolbar's More menu. */
    void more(int title) throws InterruptedException {
        menu(R.id.more_img, "CallMoreDialog", title);
    }

    /** The host of the room sends this from the room's meeting-control page. */
    void hostConsole(String host, String password, String number, String action, String body) throws Exception {
        String token = session.keyOfAnotherClient(host, password);
        MediaType json = MediaType.get("application/json");
        try (Response sent = new OkHttpClient().newCall(new Request.Builder().url(session.server.url() + "conferenceControl/" + action
                + "?conferenceNo=" + number + "&securityKey=" + token).post(RequestBody.create(body, json)).build()).execute()) {
            assertEquals(200, sent.code());
        }
    }

    /**
     * This seed user joins the meeting of this number from their own client (its push socket's signalling), and
     * is in it once the server has answered.
     */
    WebSocket anotherClientJoins(String account, String password, String uri, String name, String number) throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        WebSocket client = anotherClientCalls(account, password, uri, name, number, answers);
        String answer;
        do {
            answer = answers.poll(10, TimeUnit.SECONDS);
        } while (answer != null && !answer.contains("\"joined\""));
        assertNotNull("no answer to the join", answer);
        meetingId = JsonParser.parseString(answer).getAsJsonObject().get("meetingId").getAsString();
        return client;
    }

    /** This seed user calls this number (a user's call uri rings them) from their own client, whose answers come here. */
    WebSocket anotherClientCalls(String account, String password, String uri, String name, String number,
            BlockingQueue<String> answers) throws Exception {
        WebSocket client = anotherClientOnline(account, password, answers);
        client.send(new Buffer().writeByte(0xe1).writeUtf8("{\"type\":\"join\",\"callIndex\":0,\"remoteUri\":\"" + number
                + "\",\"uri\":\"" + uri + "\",\"name\":\"" + name + "\"}").readByteString());
        return client;
    }

    /** This seed user's own client is online (its push socket, which rings on a call to them); its messages come here. */
    WebSocket anotherClientOnline(String account, String password, BlockingQueue<String> answers) throws Exception {
        WebSocket client = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + session.server.port()
                + "/en/websocket/message?securityKey=" + session.keyOfAnotherClient(account, password)).build(), new WebSocketListener() {
            @Override public void onMessage(WebSocket socket, ByteString bytes) { answers.add(bytes.substring(1).utf8()); }
        });
        others.add(client);
        return client;
    }

    /** Leaves the meeting, closes the screens the test opened and ends the session (the engine's with it). */
    void close() {
        if (engine.isInCall()) {
            engine.leaveMeeting();
            AppSession.idleUntil(() -> !engine.isInCall(), 10000);
        }
        for (WebSocket client : others) {
            client.close(1000, null);
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        if (session != null) {
            session.close();
        }
    }
}
