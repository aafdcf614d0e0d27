package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {

    private static final MediaType JSON = MediaType.get("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Response call(String method, String path, String body) throws Exception {
        RequestBody content = body == null ? null : RequestBody.create(body, JSON);
        return client.newCall(new Request.Builder().url(server.url() + path).method(method, content).build()).execute();
    }

    private String login(String account, String password) throws Exception {
        try (Response response = call("PUT", "api/rest/iauth/v5/en/login",
                "{\"account\":\"" + account + "\",\"password\":\"" + password + "\",\"deviceSn\":\"test\"}")) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
    }

    @Test
    public void signInNeedsTheRightPasswordOrSmsCodeAndCallsNeedTheToken() throws Exception {
        try (Response wrong = call("PUT", "api/rest/iauth/v5/en/login", "{\"account\":\"alice@example.test\",\"password\":\"x\"}")) {
            assertEquals(400, wrong.code());
            assertEquals(2001, JsonParser.parseString(wrong.body().string()).getAsJsonObject().get("errorCode").getAsInt());
        }
        try (Response noToken = call("GET", "api/rest/clientConfg/v3/getUserServerConfig", null)) {
            assertEquals(401, noToken.code());
        }
        String token = login("alice@example.test", "alice-pass-1");
        try (Response config = call("GET", "api/rest/clientConfg/v3/getUserServerConfig?securityKey=" + token, null)) {
            String accessServer = JsonParser.parseString(config.body().string()).getAsJsonObject().get("accessServer").getAsString();
            assertEquals("ws://127.0.0.1:" + server.port(), accessServer);
        }
        call("GET", "verificationCode?phone=%2B86-13800000002", null).close();
        String code = server.smsCode("+86-13800000002");
        assertNotNull(code);
        try (Response byCode = call("PUT", "api/rest/v3/en/iauth/phone/login", "{\"phone\":\"+86-13800000002\",\"code\":\"" + code + "\"}")) {
            assertEquals("Bob", JsonParser.parseString(byCode.body().string()).getAsJsonObject()
                    .getAsJsonObject("userProfile").get("displayName").getAsString());
        }
        try (Response again = call("PUT", "api/rest/v3/en/iauth/phone/login", "{\"phone\":\"+86-13800000002\",\"code\":\"" + code + "\"}")) {
            assertEquals(400, again.code());
        }
    }

    @Test
    public void aScheduledMeetingIsListedAndPushedToItsParticipant() throws Exception {
        String alice = login("alice@example.test", "alice-pass-1");
        String bob = login("bob@example.test", "bob-pass-2");
        BlockingQueue<ByteString> pushed = new LinkedBlockingQueue<>();
        WebSocket push = client.newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + server.port() + "/websocket/message?securityKey=" + bob + "&sigver=1").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        pushed.add(bytes);
                    }
                });
        Thread.sleep(300);
        call("POST", "api/rest/v3/en/meetingSchduler/scheduledMeetings?securityKey=" + alice,
                "{\"title\":\"Plan\",\"participants\":[1002]}").close();
        try (Response listed = call("GET", "api/rest/v3/en/scheduledMeetings?securityKey=" + bob, null)) {
            JsonArray meetings = JsonParser.parseString(listed.body().string()).getAsJsonArray();
            assertEquals("Plan", meetings.get(meetings.size() - 1).getAsJsonObject().get("title").getAsString());
        }
        ByteString frame = pushed.poll(5, TimeUnit.SECONDS);
        assertNotNull(frame);
        assertEquals(3, frame.getByte(0));
        JsonObject event = JsonParser.parseString(frame.substring(2).utf8()).getAsJsonObject()
                .getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("SCHEDULED_MEETING", event.get("type").getAsString());
        push.close(1000, null);
    }

    @Test
    public void aChatMessageReachesTheOtherMemberOfTheMeeting() throws Exception {
        BlockingQueue<String> bobSees = new LinkedBlockingQueue<>();
        String base = "ws://127.0.0.1:" + server.port() + "/im/ws/chat?meetingId=m1&userId=android:";
        WebSocket alice = client.newWebSocket(new Request.Builder().url(base + "1001").build(), new WebSocketListener() { });
        WebSocket bob = client.newWebSocket(new Request.Builder().url(base + "1002").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                bobSees.add(text);
            }
        });
        Thread.sleep(300);
        alice.send("{\"type\":1,\"body\":{\"msgType\":0,\"chatType\":0,\"to\":\"m1\",\"content\":\"hello\",\"msgId\":\"a1\"}}\n");
        JsonObject body = null;
        for (String text; body == null && (text = bobSees.poll(5, TimeUnit.SECONDS)) != null; ) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (message.get("type").getAsInt() == 1) {
                body = message.getAsJsonObject("body");
            }
        }
        assertNotNull(body);
        assertEquals("hello", body.get("content").getAsString());
        assertEquals("Alice", body.get("fromName").getAsString());
        assertTrue(body.get("from").getAsString().endsWith("1001"));
        alice.close(1000, null);
        bob.close(1000, null);
    }
}
