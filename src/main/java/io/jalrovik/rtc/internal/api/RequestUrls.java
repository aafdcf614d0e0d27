package io.jalrovik.rtc.internal.api;

import android.text.TextUtils;

import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.socket.SocketUri;

import java.net.URI;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.b0;

/**
 * Builds the platform API request URLs from process-wide state: the base URL, the security key and
 * the local user id. Every builder reads that state when it is called, so setBaseUrl,
 * setSecurityKey and setLocalUserId must run before the first build.
 */
public class RequestUrls {

    private static final String websocketPathFormat = "%s/websocket/message?securityKey=%s&sigver=%s";

    /**
     * These path strings are sent exactly as written, spelling included, so editing one changes
     * the endpoint requested.
     */
    private static final String v1EnPath = "api/rest/v1/en";
    private static final String v2EnPath = "api/rest/v2/en";
    private static final String pageV2Path = "page/api/rest/v2";
    private static final String v3EnPath = "api/rest/v3/en";
    private static final String externalV3Path = "api/rest/external/v3";
    private static final String clientConfigV3Path = "api/rest/clientConfg/v3";
    private static final String v4EnPath = "api/rest/v4/en";
    private static final String ussV4EnPath = "api/rest/uss/v4/en";
    private static final String v5EnPath = "api/rest/v5/en";

    private static final String autoRegisterLoginPath = "sdk/autoRegisterAndLogin";
    private static final String loginPath = "sdk/login";

    private static final String logoutPathFormat = "api/rest/v3/en/sdk/%d/logout";

    private static final String userPath = "user";
    private static final String userServerConfigPath = "getUserServerConfig";

    private static final String callUrlInfoPath = "sdk/callUrlInfo";
    private static final String chargeStoragePath = "charge/storage";
    private static final String faceUserInfoPath = "face/userInfo";
    private static final String faceBatchUserInfoPath = "face/batch/userInfo";
    private static final String standardLogPath = "/api/rest/v1/log/standardLog";
    private static final String networkTopologyPath = "networktopology";

    private static final String conferenceNumberPasswordPath = "/api/rest/v1/meetingroom/conferenceNumber/password";

    private static final String userProfilePath = "userprofile";

    private static final String handUpPath = "handup";
    private static final String handDownPath = "handdown";
    private static final String mutePath = "mute";

    private static final String cloudMeetingValidationPath = "cloudmeeting/validation";

    private static final String recordingAuthorizationPath = "recording/authorization";


    /**
     * Stays 0 until setLocalUserId runs. The logout path and the "di" parameter of hand up, hand
     * down and mute all embed this value.
     */
    private static long localUserId;

    /**
     * AtomicReference lets a builder on any thread see the latest value set. Each builder reads
     * the value once, so a concurrent set only affects later builds.
     */
    private static final AtomicReference<String> baseUrl = new AtomicReference<>("");

    private static final AtomicReference<String> securityKey = new AtomicReference<>("");


    public static void setLocalUserId(long userId) {
        localUserId = userId;
    }

    /**
     * The securityKey parameter shadows the static field, so this URL carries the key passed in,
     * not the one stored by setSecurityKey.
     */
    public static String buildUserConfigUrl(String securityKey, long id) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v3EnPath).c(userPath).c(String.valueOf(id)).c("config").b("securityKey", securityKey)
                .a().toString();
    }

    public static String buildHandUpUrl(String confId, String conferenceNo, String mpvc) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(pageV2Path).c(handUpPath)
                .b("meetingId", confId).b("conferenceNo", conferenceNo).b("mpvc", mpvc)
                .b("di", RemoteUri.generateUri(String.valueOf(localUserId), "SOFT")).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildLogoutUrl() {
        // Locale.US keeps the digits ASCII whatever the device locale is. For user id 42 this
        // gives "api/rest/v3/en/sdk/42/logout".
        String logoutPath = String.format(Locale.US, logoutPathFormat, localUserId);
        return requireUri(b0.g(baseUrl.get()))
                .j().b(logoutPath).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildLoginUrl() {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v3EnPath).b(loginPath)
                .a().toString();
    }

    /**
     * As in buildUserConfigUrl, the securityKey argument is used instead of the stored key.
     */
    public static String buildUserServerConfigUrl(String securityKey) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(clientConfigV3Path).c(userServerConfigPath).b("securityKey", securityKey)
                .a().toString();
    }

    public static void setSecurityKey(String securityKey) {
        RequestUrls.securityKey.set(securityKey);
    }

    public static void setBaseUrl(String url) {
        RequestUrls.baseUrl.set(url);
    }

    public static String buildAutoRegisterUrl(String appId, String displayName, String photo, String phone) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v1EnPath).b(autoRegisterLoginPath)
                .b("extId", appId).b("displayName", displayName).b("externalUserId", photo)
                .b("countryCode", phone)
                .a().toString();
    }

    public static String buildBatchUserInfoUrl(String enterpriseId) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(externalV3Path).b(faceBatchUserInfoPath).b("enterpriseId", enterpriseId).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildStandardLogUrl(String url) {
        // A null or empty url falls back to the fixed log host. The path and the stored key are
        // appended in either case.
        if (TextUtils.isEmpty(url)) {
            url = "https://log.example";
        }

        return requireUri(b0.g(url))
                .j().b(standardLogPath)
                .b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildValidationUrl() {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(ussV4EnPath).b(cloudMeetingValidationPath)
                .b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildMuteUrl(String confId, String conferenceNo, String mpvc) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(pageV2Path).c(mutePath)
                .b("meetingId", confId).b("conferenceNo", conferenceNo).b("mpvc", mpvc)
                .b("di", RemoteUri.generateUri(String.valueOf(localUserId), "SOFT")).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildRecordingUrl(String url) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v3EnPath).b(chargeStoragePath).b("recordingUrl", url).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildHandDownUrl(String confId, String conferenceNo, String mpvc) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(pageV2Path).c(handDownPath)
                .b("meetingId", confId).b("conferenceNo", conferenceNo).b("mpvc", mpvc)
                .b("di", RemoteUri.generateUri(String.valueOf(localUserId), "SOFT")).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildNetworkTopologyUrl() {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v3EnPath).b(networkTopologyPath)
                .b("securityKey", securityKey.get())
                .a().toString();
    }

    /**
     * areaCode is always sent with an empty value.
     */
    public static String buildCallUrlInfoUrl(String number) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v3EnPath).b(callUrlInfoPath).b("number", number).b("areaCode", "")
                .b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildRecordingAuthorizationUrl(String confNumber) {
        return requireUri(b0.g(baseUrl.get())).j().b(v3EnPath).b(recordingAuthorizationPath).b("confNumber", confNumber).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildFaceUserInfoUrl(String enterpriseId, long faceUserId) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(externalV3Path).b(faceUserInfoPath).b("enterpriseId", enterpriseId).b("faceUserId", String.valueOf(faceUserId)).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static SocketUri buildWebSocketClient(String sigver, String serverUrl) {
        SocketUri socketUri = new SocketUri();
        // the AtomicReference is formatted through its toString(), i.e. its current value
        socketUri.setDefaultUri(URI.create(String.format(websocketPathFormat, serverUrl, securityKey, sigver)));
        return socketUri;
    }

    public static String buildConferenceNumberPasswordUrl(String confId, String password) {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(conferenceNumberPasswordPath).a(confId).b("password", password).b("securityKey", securityKey.get())
                .a().toString();
    }

    public static String buildUserProfileUrl() {
        return requireUri(b0.g(baseUrl.get()))
                .j().b(v3EnPath).a(userProfilePath).b("securityKey", securityKey.get())
                .a().toString();
    }

    /**
     * Turns a null into an IllegalArgumentException, so the caller gets a clear failure instead of
     * a NullPointerException on the next call in the chain.
     */
    public static <T> T requireUri(T uri) {
        if (uri == null) {
            throw new IllegalArgumentException("cannot create uri");
        }

        return uri;
    }
}
