package io.jalrovik.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.valvirex.android.AppSession;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * A push frame from the server replacement reaches the app's callback parsed. The engine is a
 * process singleton; listing the server's package as instrumented gives this test a sandbox (class
 * loader) of its own, so the engine here is its own and the other SDK tests keep theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "stubserver")
public class PushMessageTest {

    private final BlockingQueue<RealtimeNotification> pushed = new LinkedBlockingQueue<>();
    private final XYRTCEngineEx.Callback callback = new XYRTCEngineEx.Callback() {
        @Override public void onRealtimeNotified(RealtimeNotification notification) { pushed.add(notification); }
    };
    private XYRTCEngineEx engine;
    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aScheduledMeetingIsPushedParsedAndHandedToTheCallback() throws Exception {
        engine = (XYRTCEngineEx) XYRTCEngineFactory.getEngine();
        engine.addCallback(callback);
        // Alice signs in to the app, which signs the engine in and so connects its push socket.
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");

        // Bob schedules a meeting with Alice (1001); the server pushes it on her socket.
        String base = session.server.url();
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.get("application/json");
        String bob;
        try (Response login = http.newCall(new Request.Builder().url(base + "api/rest/iauth/v5/en/login")
                .put(RequestBody.create("{\"account\":\"bob@example.test\",\"password\":\"bob-pass-2\"}", json)).build()).execute()) {
            bob = JsonParser.parseString(login.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
        http.newCall(new Request.Builder().url(base + "api/rest/v3/en/meetingSchduler/scheduledMeetings?securityKey=" + bob)
                .post(RequestBody.create("{\"title\":\"Push check\",\"participants\":[1001]}", json)).build()).execute().close();

        RealtimeNotification notification = null;
        long end = System.currentTimeMillis() + 10000;
        while (notification == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            notification = pushed.poll();
            Thread.sleep(20);
        }
        assertNotNull("no push reached the callback", notification);
        RealtimeNotification.Notification event = notification.getEvents().get(0);
        assertEquals("SCHEDULED_MEETING", event.getType());
        assertEquals("Push check", JsonParser.parseString(event.getContent()).getAsJsonObject().get("title").getAsString());
    }
}
