/*
 * Sends the SDK's REST calls through one OkHttp client and turns each reply into a message on the
 * shared EventDispatcher. Each request carries an Event value as its tag, and the reply copies
 * that tag into arg1. Successful replies also go to handleMessage, whose dispatch runs the
 * follow-up steps of two chains: meeting URI, then an optional password check, then join; and
 * recording permission, then storage check, then start recording. callParams holds the join
 * parameters between these asynchronous steps. init must run before any request or setToken call,
 * because it builds the client and the interceptors that carry the token.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.internal.router.MessageRouter;
import io.jalrovik.rtc.internal.api.RequestUrls;
import io.jalrovik.rtc.internal.http.model.CallUrlResponse;
import io.jalrovik.rtc.internal.http.model.CheckRecordingStorageModel;
import io.jalrovik.rtc.internal.http.model.RecordUrlInfoResponse;
import io.jalrovik.rtc.internal.http.model.RestMessage;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.utils.CommonHttpLoggingInterceptor;
import io.jalrovik.rtc.internal.http.utils.HeaderInterceptor;
import io.jalrovik.rtc.internal.http.utils.SigningInterceptor;
import io.jalrovik.rtc.internal.meeting.MeetingSession;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import unnamed.JsonUtils;
import io.jalrovik.rtc.internal.util.SystemPropertyUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 负责sdk相关的API调用
 */

public class ApiManager extends MessageRouter implements Callback {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient httpClient;
    private HeaderInterceptor userAgentInterceptor;
    private SigningInterceptor appIdInterceptor;
    private static final String TAG = "ApiManager";
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Written by requestMeetingUri and onMeetingUriResponse. joinMeeting unboxes call_mode and
     * both mute flags, so requestMeetingUri must have stored them first.
     */
    private final HashMap<String, Object> callParams = new HashMap<>();

    private static class InstanceHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    public static ApiManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApiManager() {
    }

    private void configureHttp(Context context, Settings config) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        // The resolution field is the display size in pixels; for example, a 1080 by 1920 display
        // gives "RL=1080*1920".
        String userAgent = "PL=ANDROID-SDK&AV=1&DR=18885&RL=" + point.x + "*" + point.y + "&MF=" + Build.MANUFACTURER + "&MO=" + Build.MODEL + "&OS=" + Build.VERSION.RELEASE + "&API=" + Build.VERSION.SDK_INT;

        CommonHttpLoggingInterceptor logging = new CommonHttpLoggingInterceptor(logger::info);
        logging.setLevel(CommonHttpLoggingInterceptor.Level.BASIC);
        logging.setReadTimeout(2000);
        logging.setWriteTimeout(2000);
        userAgentInterceptor = new HeaderInterceptor(userAgent);
        appIdInterceptor = new SigningInterceptor(config.getAppId());
        // Both header interceptors are application interceptors and run once per call. Logging is
        // a network interceptor, so it sees each request as actually sent.
        this.httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .addInterceptor(this.userAgentInterceptor)
                .addInterceptor(this.appIdInterceptor)
                .addNetworkInterceptor(logging)
                .build();

    }

    public void setServerAddress(String scheme, String host, int port) {
        HttpUrl url = new HttpUrl.Builder()
                .scheme(scheme)
                .host(host)
                .port(port)
                .build();
        // HttpUrl built without a path prints a "/" path and leaves out the port when it equals
        // the scheme's default, such as 443 for https.
        logger.info("API_URL: " + url.toString());
        // The same URL string is handed to RequestUrls and also stored in SdkConfigStore under
        // "serverHost".
        RequestUrls.setBaseUrl(url.toString());
        SdkConfigStore.getInstance().putString("serverHost", url.toString());
    }

    /**
     * Reads the context and settings from SdkManager, so that manager must be set up before this
     * runs.
     */
    public void init() {
        Context context = SdkManager.getInstance().getContext();
        Settings config = SdkManager.getInstance().getSettings();
        configureHttp(context, config);
        setServerAddress(config.getSchema(), config.getHost(), config.getPort());
    }

    public void setToken(String accessToken) {
        // The same token goes to both interceptors, and to the URLs that carry it (the network
        // tests after the server config run before the login is done).
        this.userAgentInterceptor.setAccessToken(accessToken);
        this.appIdInterceptor.setSecret(accessToken);
        RequestUrls.setSecurityKey(accessToken);
    }

    private void enqueue(Request request) {
        // Every call is answered on an OkHttp worker thread, through onFailure or onResponse
        // below.
        this.httpClient.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, @NonNull IOException e) {
        // Transport failures (no HTTP reply at all) always reach listeners as code "500", with the
        // exception's message as the text.
        Message msg = Message.obtain();
        msg.what = Event.ON_API_ERROR.getValue();
        Request request = call.request();
        if (request.tag() != null) {
            Object requestId = request.tag();
            if (requestId != null) {
                // The cast relies on the tag being an Integer, which holds for every request this
                // class sends through enqueue.
                msg.arg1 = (int) requestId;
            }
        }
        RestMessage message = new RestMessage(e.getMessage(), "500");
        msg.obj = message;
        EventDispatcher.getInstance().post(msg);
    }

    @Override
    public void onResponse(@NonNull Call call, Response response) throws IOException {
        Message msg = Message.obtain();
        if (response.isSuccessful()) {
            msg.what = Event.ON_API_SUCCESS.getValue();
            Request request = call.request();
            if (request.tag() != null) {
                Object requestId = request.tag();
                if (requestId != null) {
                    msg.arg1 = (int) requestId;
                }
            }
            if (response.body() != null) {
                // string() reads the whole body and closes it, so the body can't be read again
                // after this.
                msg.obj = response.body().string();
            }
            // Successful replies go to the router's handleMessage, which feeds the chain steps in
            // dispatch below, and are then also posted to listeners.
            handleMessage(msg);
        } else {
            msg.what = Event.ON_API_ERROR.getValue();
            Request request = call.request();
            if (request.tag() != null) {
                Object requestId = request.tag();
                if (requestId != null) {
                    msg.arg1 = (int) requestId;
                }
            }
            String errorMessage;
            ResponseBody body = response.body();
            // the body can only be read once
            if (body == null || TextUtils.isEmpty(errorMessage = body.string())) {
                errorMessage = "http error";
            } else {
                // A body shaped like a JSON object is replaced by its user message, and any other
                // text is kept as it is. For example, a 404 with the body "Not Found" posts
                // RestMessage("Not Found", "404"), and an empty body gives "http error".
                if (errorMessage.startsWith("{") && errorMessage.endsWith("}")) {
                    RestMessage restMessage = new Gson().fromJson(errorMessage, RestMessage.class);
                    errorMessage = restMessage.getUserMessage();
                }
            }
            RestMessage message = new RestMessage(errorMessage, String.valueOf(response.code()));
            msg.obj = message;
        }
        EventDispatcher.getInstance().post(msg);
    }

    @Override
    protected void dispatch(Message msg) {
        // The step is chosen by the request tag in arg1, not by msg.what. Only four tags have a
        // follow-up, and all other replies are seen only by listeners.
        int what = msg.arg1;
        Event event = Event.valueOf(what);
        switch (event) {
            case API_GET_MTG_URI:
                onMeetingUriResponse(msg);
                break;
            case API_RECORDING_PERMISSION:
                onRecordingPermission(msg);
                break;
            case API_RECORDING_STORAGE:
                onRecordingStorage(msg);
                break;
            case API_CHK_MTG_PWD:
                // A successful password check joins right away. A rejected check arrives as
                // ON_API_ERROR, which is only posted and never reaches dispatch, so no join
                // follows.
                joinMeeting();
                break;
            default:
                break;
        }
    }

    private void onMeetingUriResponse(Message msg) {
        Object message = msg.obj;
        CallUrlResponse callUrlResponse = JsonUtils.fromJson(message.toString(), CallUrlResponse.class);
        this.callParams.put("call_uri", callUrlResponse.getCallUrl());
        // Only a CONFERENCE number with a password enabled needs the check. The check uses the
        // number and password that requestMeetingUri stored.
        if ("CONFERENCE".equals(callUrlResponse.getNumberType()) && callUrlResponse.isEnablePwd()) {
            ApiManager.getInstance().checkMeetingPassword(this.callParams.get("call_number").toString(), this.callParams.get("password").toString());
        } else {
            joinMeeting();
        }
    }

    private void onRecordingPermission(Message msg) {
        RecordUrlInfoResponse response = JsonUtils.fromJson((String) msg.obj, RecordUrlInfoResponse.class);
        if (response.isAuthorize()) {
            ApiManager.getInstance().requestRecordingStorage(response.getRecordingUrl());
        } else {
            // The chain stops here, and the refusal carries the permission request's tag.
            postRefusal(msg.arg1, "recording not authorized");
        }
    }

    private void onRecordingStorage(Message msg) {
        CheckRecordingStorageModel response = JsonUtils.fromJson((String) msg.obj, CheckRecordingStorageModel.class);
        if (response.isAvailable()) {
            MeetingManager.getInstance().sendStartRecording();
        } else {
            postRefusal(msg.arg1, "no recording storage");
        }
    }

    /** A refused step of a request chain reaches the app as that request's error. */
    private void postRefusal(int tag, String reason) {
        Message error = Message.obtain();
        error.what = Event.ON_API_ERROR.getValue();
        error.arg1 = tag;
        error.obj = new RestMessage(reason, "403");
        EventDispatcher.getInstance().post(error);
    }

    private void joinMeeting() {
        Message message = Message.obtain();
        message.what = Event.ON_API_JOIN_MEETING_SUCCESS.getValue();
        // Listeners hear of success before the join is sent. The last three join arguments are
        // always two empty strings and null.
        EventDispatcher.getInstance().post(message);
        MeetingManager.getInstance().sendJoinCall(this.callParams.get("call_uri").toString(), this.callParams.get("password").toString(), this.callParams.get("call_number").toString(),
                (int) this.callParams.get("call_mode"),
                (boolean) this.callParams.get("call_mic_mute"),
                (boolean) this.callParams.get("call_video_mute"), "", "", null);
    }

    public void detectNetwork(final String address, int timeout, final String expectResult) {
        logger.info("networkDetect start: " + address);
        // An address that can't be parsed is only logged, and no result is reported for it.
        URI uri = null;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
        if (uri == null) {
            logger.info("network detach address is null");
            return;
        }
        // Each probe builds its own client, so its timeout (in seconds) applies only to that
        // probe. The probe also has none of the main client's interceptors, so it carries no token
        // headers.
        OkHttpClient dectClient = new OkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(uri.toString()).get().build();
        dectClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                logger.info("networkDetect,onFailure: " + e.getMessage());
                String reason;
                // A timeout is reported as TIMEOUT, and any other I/O failure as UNREACHABLE.
                if (e instanceof SocketTimeoutException) {
                    reason = "TIMEOUT";
                    logger.info("onException reason:" + reason);
                } else {
                    reason = "UNREACHABLE";
                    logger.info("onException reason:" + reason);
                }
                sendNetworkTestResult(address, "FAILURE", reason);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                logger.info("networkDetect,isSuccessful: " + response.isSuccessful());
                String reason = "";
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // The body is compared with expectResult ignoring case. For example, expecting
                    // "ok" and getting "OK" leaves the reason empty and reports "OK". A null body
                    // also counts as OK.
                    if (body != null && !body.string().equalsIgnoreCase(expectResult)) {
                        reason = "UNPARSABLE_RESPONSE";
                    }
                } else {
                    reason = "UNPARSABLE_RESPONSE";
                    // The body of an unsuccessful reply is never read, so the response is closed
                    // here.
                    response.close();
                }
                String result = TextUtils.isEmpty(reason) ? "OK" : "FAILURE";
                sendNetworkTestResult(address, result, reason);
            }
        });
    }

    public static int requestSequence = 0;

    private void sendNetworkTestResult(String address, String testResult, String reason) {
        int sequence;
        // Probes finish on separate OkHttp threads, and the class lock gives each result its own
        // number. After startNetworkTests sets the counter to -1, the first result reported gets
        // 0, the next 1, and so on, in the order the probes complete rather than list order.
        synchronized (ApiManager.class) {
            sequence = ++requestSequence;
        }
        String url = RequestUrls.buildNetworkTopologyUrl();
        logger.info(String.format(Locale.US,
                "seq=%d, addr=%s, result=%s, reason=%s", sequence, address, testResult, reason));
        ServerConfig.TestCommit info = new ServerConfig.TestCommit();
        info.setAddr(address);
        info.setReason(reason);
        info.setResult(testResult);
        ArrayList<ServerConfig.TestCommit> testArray = new ArrayList<>();
        testArray.add(info);
        ServerConfig.ResultCommit payload = new ServerConfig.ResultCommit();
        payload.setSequence(sequence);
        payload.setTest(testArray);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(payload));
        // Results are sent through the main client, so they carry the token, and their replies
        // come back tagged API_NETWORK_TEST.
        Request request = new Request.Builder().url(url).put(body).tag(Event.API_NETWORK_TEST.getValue()).build();
        enqueue(request);
    }

    public void fetchServerConfig(String securityKey) {
        String url = RequestUrls.buildUserServerConfigUrl(securityKey);
        Request request = new Request.Builder().url(url).tag(Event.API_GET_SRVCFG.getValue()).build();
        enqueue(request);

    }

    public void requestUserConfig(String tenant, long userId) {
        String url = RequestUrls.buildUserConfigUrl(tenant, userId);
        Request request = new Request.Builder().url(url).tag(Event.API_GET_USRCFG.getValue()).build();
        enqueue(request);
    }

    public void loginByPhone(String smsLogin, String code, String phone, String accessToken, String countryCode, String cellPhone) {
        // The supplied token is set on both interceptors before the login request is built, so the
        // login call itself already carries it.
        this.userAgentInterceptor.setAccessToken(accessToken);
        this.appIdInterceptor.setSecret(accessToken);
        // A null or empty country code falls back to "+86".
        String url = RequestUrls.buildAutoRegisterUrl(smsLogin, phone, code, TextUtils.isEmpty(countryCode) ? "+86" : countryCode);
        Map<String, String> bodyParams = new HashMap<>();
        // The device is described from SdkConfigStore's CPU data and the product-model system
        // property, and the serial number is always "unknown".
        bodyParams.put("cores", String.valueOf(SdkConfigStore.getInstance().getCpuCoreCount()));
        bodyParams.put("freq", String.valueOf(SdkConfigStore.getInstance().getCpuFrequency()));
        bodyParams.put("cpu", SdkConfigStore.getInstance().getCpuName());
        bodyParams.put("deviceType", "1");
        bodyParams.put("model", SystemPropertyUtils.get("ro.product.model"));
        bodyParams.put("deviceDisplayName", SystemPropertyUtils.get("ro.product.model"));
        bodyParams.put("deviceSn", "unknown");
        bodyParams.put("cellPhone", cellPhone);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(bodyParams));
        Request request = new Request.Builder().url(url).put(body).tag(Event.API_LOGIN.getValue()).build();
        enqueue(request);
    }

    public void loginByAccount(String account, String password, String tenant) {
        // Account login puts the tenant where the other calls put the token, on both interceptors,
        // for the login request itself.
        this.userAgentInterceptor.setAccessToken(tenant);
        this.appIdInterceptor.setSecret(tenant);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("account", account);
        bodyParams.put("password", password);
        bodyParams.put("deviceType", "1");
        bodyParams.put("deviceDisplayName", SystemPropertyUtils.get("ro.product.model"));
        bodyParams.put("deviceSn", "unknown");
        String url = RequestUrls.buildLoginUrl();
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(bodyParams));
        Request request = new Request.Builder().url(url).put(body).tag(Event.API_LOGIN.getValue()).build();
        enqueue(request);
    }

    public void logout() {
        String url = RequestUrls.buildLogoutUrl();
        HashMap<String, String> params = new HashMap<>();
        // PUT requires a body, so an empty map is serialized and sent.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(params));
        Request request = new Request.Builder().url(url).put(body).tag(Event.API_LOGOUT.getValue()).build();
        enqueue(request);
    }

    public void startNetworkTests(ArrayList<ServerConfig.ConnectionTest> tests) {
        synchronized (ApiManager.class) {
            // The counter is reset under the same lock that sendNetworkTestResult uses to
            // increment it.
            requestSequence = -1;
        }
        for (int i = 0; i < tests.size(); i++) {
            ServerConfig.ConnectionTest item = tests.get(i);
            // Each test's index is its position in the given list.
            item.setIndex(i);
            detectNetwork(item.getAddr(), item.getTimeout(), item.getTest().getResult());
        }
    }

    public void requestMeetingUri(String number, String password, int type, boolean isAudio, boolean isVideo) {
        // These entries are read back after the asynchronous reply by onMeetingUriResponse and
        // joinMeeting. isAudio is stored as the mic mute flag and isVideo as the video mute flag.
        this.callParams.put("call_number", number);
        this.callParams.put("password", password);
        this.callParams.put("call_mode", type);
        this.callParams.put("call_mic_mute", isAudio);
        this.callParams.put("call_video_mute", isVideo);
        String url = RequestUrls.buildCallUrlInfoUrl(number);
        Request request = new Request.Builder().url(url).tag(Event.API_GET_MTG_URI.getValue()).build();
        enqueue(request);
    }

    public void requestRecordingPermission() {
        // Recording runs as a chain: permission, then storage, then start recording. Each step is
        // taken only while a connected session exists and the previous reply allowed it. The
        // meeting's number is the connected session's, whichever join made it.
        MeetingSession session = SessionManager.getInstance().getConnectedSession();
        if (session != null) {
            // The authorization URL is built from the connected session's vcNumber.
            String url = RequestUrls.buildRecordingAuthorizationUrl(session.getVcNumber());
            Request request = new Request.Builder().url(url).get().tag(Event.API_RECORDING_PERMISSION.getValue()).build();
            enqueue(request);
        }
    }

    public void requestRecordingStorage(String url) {
        // If the session is gone between chain steps, the chain stops without any event.
        if (SessionManager.getInstance().getConnectedSession() != null) {
            // The URL from the permission reply is passed through buildRecordingUrl before use.
            url = RequestUrls.buildRecordingUrl(url);
            Request request = new Request.Builder().url(url).get().tag(Event.API_RECORDING_STORAGE.getValue()).build();
            enqueue(request);
        }
    }

    public void requestHandsUp() {
        MeetingSession session = SessionManager.getInstance().getConnectedSession();
        if (session != null) {
            String url = RequestUrls.buildHandUpUrl(session.getMeetingId(), session.getMemberId(), session.getCallId());
            // Hands up is an empty-bodied POST, and nothing is sent while no session is connected.
            Request request = new Request.Builder().url(url).post(okhttp3.internal.Util.EMPTY_REQUEST).tag(Event.API_HANDS_UP.getValue()).build();
            enqueue(request);
        }
    }

    public void requestHandsDown() {
        MeetingSession session = SessionManager.getInstance().getConnectedSession();
        if (session != null) {
            String url = RequestUrls.buildHandDownUrl(session.getMeetingId(), session.getMemberId(), session.getCallId());
            Request request = new Request.Builder().url(url).post(okhttp3.internal.Util.EMPTY_REQUEST).tag(Event.API_HANDS_DOWN.getValue()).build();
            enqueue(request);
        }
    }

    public void checkMeetingPassword(String number, String passwd) {
        // The password check is a PUT with the number and password as a JSON body. Its success
        // reply leads dispatch to joinMeeting.
        String url = RequestUrls.buildValidationUrl();
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("number", number);
        bodyParams.put("passwd", passwd);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(bodyParams));
        Request request = new Request.Builder().url(url).put(body).tag(Event.API_CHK_MTG_PWD.getValue()).build();
        enqueue(request);
    }

    public void requestEndSpeech() {
        MeetingSession session = SessionManager.getInstance().getConnectedSession();
        if (session != null) {
            // Ending speech uses the mute URL built from the session's meeting, member and call
            // ids.
            String url = RequestUrls.buildMuteUrl(session.getMeetingId(), session.getMemberId(), session.getCallId());
            Request request = new Request.Builder().url(url).post(okhttp3.internal.Util.EMPTY_REQUEST).tag(Event.API_END_SPEECH.getValue()).build();
            enqueue(request);
        }
    }

}
