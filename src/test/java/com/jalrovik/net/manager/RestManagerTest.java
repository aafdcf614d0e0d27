/*
 * Each test queues a canned reply on the MockWebServer, sends one RestManager call through call(),
 * and then reads the recorded request with request(). The header and query checks in request()
 * therefore apply to every request that reaches the server. setUp initialises the services with
 * the key sk-1, which the contacts test later expects as a query value. Replies arrive as Messages
 * posted to a main-looper handler: arg1 holds the status and obj the parsed body.
 */
package com.jalrovik.net.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.RequestBodies;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The REST client against a local server set as the app's server address: the request each API
 * family makes (path with the version prefix, method, the headers and query values the
 * interceptors add, body) and what the app's observers make of the reply and of failures.
 */
@RunWith(RobolectricTestRunner.class)
public class RestManagerTest {

    private MockWebServer server;
    /**
     * Filled on the main looper by handler and read by call(), which expects exactly one entry per
     * test.
     */
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHttpPort(String.valueOf(server.getPort()));
        UrlManager.reset();
        RestManager.getInstance().init(RuntimeEnvironment.getApplication());
        RestManager.getInstance().initAllServices("sk-1");
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The Looper recycles a message after dispatching it, so a copy is kept instead of
                // msg itself.
                messages.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Subscribes as the managers do and returns the message the observer sent to the handler. */
    private Message call(Observable<Object> call, int what, Class<?> resultType) throws InterruptedException {
        call.subscribe(new ApiObserver<Object>(handler, "test", what) {
            @Override
            public void onNext(Object value, boolean isJson) {
                // When a resultType is given, obj is replaced by the value serialised and parsed
                // back as that type, so tests can cast msg.obj to the model. With null, obj stays
                // as the observer set it.
                super.onNext(value, isJson);
                if (resultType != null) {
                    getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(value), resultType);
                }
                sendMessage();
            }
        });
        // The calls run on OkHttp's threads; the observer posts its message to the main looper.
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if no message came within the time, or if more than one had already come by the
        // time the loop stopped.
        assertEquals(1, messages.size());
        assertEquals(what, messages.get(0).what);
        return messages.get(0);
    }

    private RecordedRequest request() throws InterruptedException {
        // takeRequest blocks until the server has recorded a request, so this helper is only
        // usable in tests where one was sent.
        RecordedRequest request = server.takeRequest();
        // These checks apply to every API family tested, so the agent header, the JSON Accept
        // header and the sign query value must be present on each request.
        assertNotNull(request.getHeader("n-ua"));
        assertEquals("application/json", request.getHeader("Accept"));
        assertNotNull(request.getRequestUrl().queryParameter("sign"));
        return request;
    }

    @Test
    public void loginPutsTheAccountAndReadsTheSecurityKey() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"securityKey\":\"sk-9\",\"callUri\":\"100@soft\",\"userProfile\":{\"id\":7,\"displayName\":\"Ann\"}}"));
        LoginParams params = new LoginParams();
        params.setAccount("ann@example.org");
        params.setPassword("secret");

        // Login goes through getFileAsync with the customised key cnpc and the params converted to
        // a JSON body.
        Message msg = call(RestManager.getInstance().getFileAsync("cnpc", RequestBodies.toRequestBody(params)),
                4080, LoginResponse.class);

        RecordedRequest request = request();
        assertEquals("PUT", request.getMethod());
        assertEquals("/api/rest/iauth/v5/en/login", request.getRequestUrl().encodedPath());
        assertEquals("cnpc", request.getRequestUrl().queryParameter("customizedkey"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        Map<?, ?> body = JsonUtils.fromJson(request.getBody().readUtf8(), Map.class);
        assertEquals("ann@example.org", body.get("account"));
        // arg1 holds the HTTP status, and obj holds the reply parsed as LoginResponse by call().
        assertEquals(200, msg.arg1);
        LoginResponse response = (LoginResponse) msg.obj;
        assertEquals("sk-9", response.getSecurityKey());
        // The numeric id 7 in the JSON reads back as a long.
        assertEquals(7L, response.getUserProfile().getId());
    }

    @Test
    public void contactsCarryTheSessionKey() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"departments\":[{\"id\":1}]}"));

        // With a null result type, only the status is checked.
        Message msg = call(RestManager.getInstance().getDepartments(), 1, null);

        RecordedRequest request = request();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/rest/v3/contact/departments", request.getRequestUrl().encodedPath());
        // The session key from initAllServices("sk-1") in setUp travels as a query value.
        assertEquals("sk-1", request.getRequestUrl().queryParameter("securityKey"));
        assertEquals(200, msg.arg1);
    }

    @Test
    public void meetingNumberLookupSendsTheNumberAndArea() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"callUrl\":\"900@conf\"}"));

        call(RestManager.getInstance().getNemoPhoneCallUrl("900", "86"), 4600, null);

        RecordedRequest request = request();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/rest/v4/en/nemoPhoneCallUrl", request.getRequestUrl().encodedPath());
        assertEquals("900", request.getRequestUrl().queryParameter("number"));
        assertEquals("86", request.getRequestUrl().queryParameter("areaCode"));
        assertEquals("v4", request.getRequestUrl().queryParameter("version"));
    }

    @Test
    public void folderCountAsksForTheGivenDevices() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"userFolderFileCount\":3}}"));

        Message msg = call(RestManager.getInstance().getFolderCount("11,12"), 5133,
                com.valvirex.android.net.bean.FolderCount.class);

        RecordedRequest request = request();
        assertEquals("/api/rest/v3/vods/folder/fileCount", request.getRequestUrl().encodedPath());
        // The device ids pass through unchanged as one comma-separated value.
        assertEquals("11,12", request.getRequestUrl().queryParameter("nemoIds"));
        // The count sits under data in the reply, so FolderCount must nest it the same way.
        assertEquals(3, ((com.valvirex.android.net.bean.FolderCount) msg.obj).getData().getUserFolderFileCount());
    }

    @Test
    public void enterpriseCallUsesTheInternalVersionPath() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"count\":2}"));

        call(RestManager.getInstance().getEnterpriseAiConfig("ent-1"), 5107, null);

        RecordedRequest request = request();
        // The enterprise id is placed as a path segment between enterprise and sk-ai-count, under
        // the v1 prefix.
        assertEquals("/api/rest/v1/en/bill/enterprise/ent-1/sk-ai-count", request.getRequestUrl().encodedPath());
    }

    @Test
    public void serverConfigIsParsedForTheUrls() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"accessServer\":\"https://access.example\",\"netTestServer\":\"probe.example\","
                        + "\"errorcode\":{\"link\":\"https://files.example/e\",\"version\":\"4\"}}"));

        Message msg = call(RestManager.getInstance().getServerConfig(7L), 4087, NetServerConfig.class);

        RecordedRequest request = request();
        assertEquals("/api/rest/clientConfg/v3/getUserServerConfig", request.getRequestUrl().encodedPath());
        // The long 7L is sent as the plain decimal 7.
        assertEquals("7", request.getRequestUrl().queryParameter("userId"));
        NetServerConfig config = (NetServerConfig) msg.obj;
        assertEquals("https://access.example", config.getAccessServer());
        assertEquals("probe.example", config.getNetTestServer());
        assertEquals("4", config.getErrorcode().getVersion());
    }

    @Test
    public void pageAndFeedbackUrlsJoinTheirSegmentsWithOneSlash() {
        assertEquals("/page/cloudConf/", okhttp3.HttpUrl.get(UrlManager.getInstance().getCloudConfPageUrl("r1")).encodedPath());
        assertEquals("/api/rest/msg/push/v3/action/feedback",
                okhttp3.HttpUrl.get(UrlManager.getInstance().getFeedbackUrl()).encodedPath());
        // The current user id is read from UrlManager, so the expected path follows whatever id it
        // holds.
        assertEquals("/friend/" + UrlManager.getCurrentUserId() + "/contacts/5",
                okhttp3.HttpUrl.get(UrlManager.getInstance().getFriendAcceptUrl("5")).encodedPath());
    }

    @Test
    public void httpErrorReportsTheStatus() throws Exception {
        // An HTML body cannot be read as a RestMessage, so only the status is expected, with obj
        // left null.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>down</html>"));

        Message msg = call(RestManager.getInstance().getDepartments(), 2, null);

        assertEquals(500, msg.arg1);
        assertNull(msg.obj);
    }

    @Test
    public void serverErrorCodeArrivesAsRestMessage() throws Exception {
        // With a JSON error body, even a 403 yields a RestMessage in obj that carries the server's
        // errorCode and userMessage.
        server.enqueue(new MockResponse().setResponseCode(403)
                .setBody("{\"errorCode\":2030,\"userMessage\":\"invalid number\"}"));

        Message msg = call(RestManager.getInstance().queryNemoByNumber("123"), 4112, null);

        assertEquals(403, msg.arg1);
        RestMessage error = (RestMessage) msg.obj;
        assertEquals(2030, error.getErrorCode());
        assertEquals("invalid number", error.getUserMessage());
    }

    @Test
    public void networkFailureStillReportsToTheHandler() throws Exception {
        // Shutting the server down before the call makes the connection fail. request() is not
        // used here, because takeRequest would wait for a request that never arrives.
        server.shutdown();

        Message msg = call(RestManager.getInstance().getServerConfig(7L), 4087, null);

        // A failed connection has no HTTP status, so the test asserts only that arg1 is not 200.
        assertTrue(msg.arg1 != 200);
    }
}
