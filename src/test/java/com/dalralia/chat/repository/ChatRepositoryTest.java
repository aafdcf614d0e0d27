/*
 * Checks that ChatRepository turns meeting socket notifications into a prompt. A notification with
 * another key shows no dialog, while an unmuteQuery notification shows the DoubleButtonDialog
 * tagged showAgreeUnmuteDialog with the agree-to-unmute text. The REST client is first pointed at
 * a local MockWebServer, so any REST call made during the test reaches it.
 */
package com.dalralia.chat.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free loopback port, which is then handed to
        // EnvironmentConfig.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Only one reply is queued, so only the first request sent to the server gets this body.
        server.enqueue(new MockResponse().setBody("{\"chatAuthority\":2}"));
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHttpPort(String.valueOf(server.getPort()));
        // Called after the host and port are set, so that URLs built from here on read the local
        // server.
        UrlManager.reset();
        RestManager.getInstance().init(RuntimeEnvironment.getApplication());
        RestManager.getInstance().initAllServices("sk-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void unmuteQueryFromTheSocketAsksToUnmute() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatRepository repository = new ChatRepository(activity);
        MeetingMsgNotification other = new Gson().fromJson(
                "{\"key\":\"other\",\"value\":{\"meetingId\":\"m1\"}}", MeetingMsgNotification.class);
        MeetingMsgNotification query = new Gson().fromJson(
                "{\"key\":\"unmuteQuery\",\"value\":{\"meetingId\":\"m1\",\"uri\":\"u1\",\"encryption\":\"e1\",\"confUri\":\"c1\"}}",
                MeetingMsgNotification.class);
        // Confirms that Gson maps the nested value object, including its encryption field, before
        // the repository sees it.
        assertEquals("e1", query.getValue().getEncryption());

        repository.onMeetingMessage(other);
        // Runs the work posted to the main looper, such as a dialog fragment's commit, before the
        // fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("showAgreeUnmuteDialog"));

        repository.onMeetingMessage(query);
        shadowOf(Looper.getMainLooper()).idle();
        DoubleButtonDialog prompt = (DoubleButtonDialog) activity.getSupportFragmentManager().findFragmentByTag("showAgreeUnmuteDialog");
        assertEquals(activity.getString(R.string.str_req_agree_unmute), prompt.getMessageView().getText().toString());
    }
}
