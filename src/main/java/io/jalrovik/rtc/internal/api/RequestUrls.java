/*
 * Assembles request URLs for the platform's REST and websocket endpoints from process-wide state.
 * setBaseUrl, setSecurityKey and setLocalUserId store that state in static fields. Each builder
 * then reads the current values, parses the base with OkHttp's HttpUrl, appends a versioned API
 * prefix and an endpoint path, and adds query parameters; most of them add the stored security
 * key. The setters must run before the builders: the base starts empty, HttpUrl.parse returns null
 * for it, and requireUri turns that null into an IllegalArgumentException. buildStandardLogUrl and
 * buildWebSocketClient take their host from the caller instead of the stored base.
 */
package io.jalrovik.rtc.internal.api;

import android.text.TextUtils;

import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.socket.SocketUri;

import java.net.URI;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;

public class RequestUrls {

    /**
     * Filled by String.format in buildWebSocketClient with the server url, the stored key and
     * sigver, in that order. The server url supplies scheme and host, so the result is that url
     * followed by /websocket/message and the query.
     */
    private static final String websocketPathFormat = "%s/websocket/message?securityKey=%s&sigver=%s";

    /**
     * API prefixes are added with addPathSegments, which splits on '/', so one constant appends
     * several path segments.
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

    /**
     * Only the user id varies here, so the v3 prefix is written inline rather than taken from
     * v3EnPath; %d takes localUserId.
     */
    private static final String logoutPathFormat = "api/rest/v3/en/sdk/%d/logout";

    private static final String userPath = "user";
    private static final String userServerConfigPath = "getUserServerConfig";

    private static final String callUrlInfoPath = "sdk/callUrlInfo";
    private static final String chargeStoragePath = "charge/storage";
    private static final String faceUserInfoPath = "face/userInfo";
    private static final String faceBatchUserInfoPath = "face/batch/userInfo";
    private static final String standardLogPath = "api/rest/v1/log/standardLog";
    private static final String networkTopologyPath = "networktopology";

    private static final String conferenceNumberPasswordPath = "/api/rest/v1/meetingroom/conferenceNumber/password";

    private static final String userProfilePath = "userprofile";

    private static final String handUpPath = "handup";
    private static final String handDownPath = "handdown";
    private static final String mutePath = "mute";

    private static final String cloudMeetingValidationPath = "cloudmeeting/validation";

    private static final String recordingAuthorizationPath = "recording/authorization";


    /**
     * Zero until setLocalUserId runs. Read by buildLogoutUrl and by the hand up, hand down and
     * mute builders for their di parameter.
     */
    private static long localUserId;

    /**
     * Starts as an empty string rather than null, but an empty base still fails parsing in
     * requireUri. AtomicReference makes a value set on one thread visible to builders running on
     * others.
     */
    private static final AtomicReference<String> baseUrl = new AtomicReference<>("");

    /**
     * Sent as the securityKey query parameter by most builders and inserted into the websocket
     * URI. The initial empty key yields securityKey= with no value.
     */
    private static final AtomicReference<String> securityKey = new AtomicReference<>("");


    public static void setLocalUserId(long userId) {
        localUserId = userId;
    }

    /**
     * Uses the securityKey argument, which shadows the static field, so the stored key plays no
     * part here. The id becomes a path segment: id 7 gives
     * .../api/rest/v3/en/user/7/config?securityKey=...
     */
    public static String buildUserConfigUrl(String securityKey, long id) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v3EnPath).addEncodedPathSegment(userPath).addEncodedPathSegment(String.valueOf(id)).addEncodedPathSegment("config").addEncodedQueryParameter("securityKey", securityKey)
                .build().toString();
    }

    /**
     * meetingId, conferenceNo and mpvc are added as already-encoded query values, so OkHttp keeps
     * any %xx escapes in them instead of escaping the percent sign again. di is derived from
     * localUserId and the fixed tag SOFT through RemoteUri.generateUri.
     */
    public static String buildHandUpUrl(String confId, String conferenceNo, String mpvc) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(pageV2Path).addEncodedPathSegment(handUpPath)
                .addEncodedQueryParameter("meetingId", confId).addEncodedQueryParameter("conferenceNo", conferenceNo).addEncodedQueryParameter("mpvc", mpvc)
                .addEncodedQueryParameter("di", RemoteUri.generateUri(String.valueOf(localUserId), "SOFT")).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildLogoutUrl() {
        // Locale.US keeps %d in ASCII digits whatever the device locale. With localUserId 42 the
        // path becomes api/rest/v3/en/sdk/42/logout; before setLocalUserId it is .../sdk/0/logout.
        String logoutPath = String.format(Locale.US, logoutPathFormat, localUserId);
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(logoutPath).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * Adds no query parameters. The path is v3EnPath followed by sdk/login, both split into
     * segments by addPathSegments.
     */
    public static String buildLoginUrl() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v3EnPath).addPathSegments(loginPath)
                .build().toString();
    }

    /**
     * Like buildUserConfigUrl, this takes the key as an argument that shadows the stored one. The
     * prefix is clientConfigV3Path exactly as spelled in that constant.
     */
    public static String buildUserServerConfigUrl(String securityKey) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(clientConfigV3Path).addEncodedPathSegment(userServerConfigPath).addEncodedQueryParameter("securityKey", securityKey)
                .build().toString();
    }

    /**
     * URLs built earlier keep the key they were built with; only later builder calls see the new
     * value.
     */
    public static void setSecurityKey(String securityKey) {
        RequestUrls.securityKey.set(securityKey);
    }

    /**
     * Replaces the base that every later builder parses. It must be an absolute http or https URL,
     * or HttpUrl.parse returns null and the builders throw.
     */
    public static void setBaseUrl(String url) {
        RequestUrls.baseUrl.set(url);
    }

    /**
     * Adds no security key. The four arguments go in as already-encoded values under extId,
     * displayName, externalUserId and countryCode, in argument order.
     */
    public static String buildAutoRegisterUrl(String appId, String displayName, String photo, String phone) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v1EnPath).addPathSegments(autoRegisterLoginPath)
                .addEncodedQueryParameter("extId", appId).addEncodedQueryParameter("displayName", displayName).addEncodedQueryParameter("externalUserId", photo)
                .addEncodedQueryParameter("countryCode", phone)
                .build().toString();
    }

    public static String buildBatchUserInfoUrl(String enterpriseId) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(externalV3Path).addPathSegments(faceBatchUserInfoPath).addEncodedQueryParameter("enterpriseId", enterpriseId).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * Builds on the caller's url instead of the stored base. A null or empty url
     * (TextUtils.isEmpty covers both) falls back to a fixed default host, so requireUri throws
     * only for a non-empty url that does not parse.
     */
    public static String buildStandardLogUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "https://log.example";
        }

        return requireUri(HttpUrl.parse(url))
                .newBuilder().addPathSegments(standardLogPath)
                .addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildValidationUrl() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(ussV4EnPath).addPathSegments(cloudMeetingValidationPath)
                .addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildMuteUrl(String confId, String conferenceNo, String mpvc) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(pageV2Path).addEncodedPathSegment(mutePath)
                .addEncodedQueryParameter("meetingId", confId).addEncodedQueryParameter("conferenceNo", conferenceNo).addEncodedQueryParameter("mpvc", mpvc)
                .addEncodedQueryParameter("di", RemoteUri.generateUri(String.valueOf(localUserId), "SOFT")).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * url is added as an already-encoded query value, so existing %xx escapes in it are kept and
     * the caller may pass it pre-encoded.
     */
    public static String buildRecordingUrl(String url) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v3EnPath).addPathSegments(chargeStoragePath).addEncodedQueryParameter("recordingUrl", url).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildHandDownUrl(String confId, String conferenceNo, String mpvc) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(pageV2Path).addEncodedPathSegment(handDownPath)
                .addEncodedQueryParameter("meetingId", confId).addEncodedQueryParameter("conferenceNo", conferenceNo).addEncodedQueryParameter("mpvc", mpvc)
                .addEncodedQueryParameter("di", RemoteUri.generateUri(String.valueOf(localUserId), "SOFT")).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildNetworkTopologyUrl() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v3EnPath).addPathSegments(networkTopologyPath)
                .addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * Always sends areaCode with an empty value (areaCode=) alongside number.
     */
    public static String buildCallUrlInfoUrl(String number) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v3EnPath).addPathSegments(callUrlInfoPath).addEncodedQueryParameter("number", number).addEncodedQueryParameter("areaCode", "")
                .addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildRecordingAuthorizationUrl(String confNumber) {
        return requireUri(HttpUrl.parse(baseUrl.get())).newBuilder().addPathSegments(v3EnPath).addPathSegments(recordingAuthorizationPath).addEncodedQueryParameter("confNumber", confNumber).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    public static String buildFaceUserInfoUrl(String enterpriseId, long faceUserId) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(externalV3Path).addPathSegments(faceUserInfoPath).addEncodedQueryParameter("enterpriseId", enterpriseId).addEncodedQueryParameter("faceUserId", String.valueOf(faceUserId)).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * Takes the host from serverUrl rather than baseUrl, and the key from the stored field. The
     * three values are inserted verbatim, so characters not allowed in a URI make URI.create throw
     * IllegalArgumentException. Each call returns a new SocketUri whose default URI is set to the
     * result.
     */
    public static SocketUri buildWebSocketClient(String sigver, String serverUrl) {
        SocketUri socketUri = new SocketUri();
        // the AtomicReference is formatted through its toString(), i.e. its current value
        socketUri.setDefaultUri(URI.create(String.format(websocketPathFormat, serverUrl, securityKey, sigver)));
        return socketUri;
    }

    /**
     * confId goes through addPathSegment, which percent-encodes it, so a '/' in it stays inside
     * one segment instead of adding a path level. The password is added as an already-encoded
     * query value.
     */
    public static String buildConferenceNumberPasswordUrl(String confId, String password) {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(conferenceNumberPasswordPath).addPathSegment(confId).addEncodedQueryParameter("password", password).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * userprofile is added with addPathSegment rather than the encoded form; for this fixed
     * lowercase name both give the same segment.
     */
    public static String buildUserProfileUrl() {
        return requireUri(HttpUrl.parse(baseUrl.get()))
                .newBuilder().addPathSegments(v3EnPath).addPathSegment(userProfilePath).addEncodedQueryParameter("securityKey", securityKey.get())
                .build().toString();
    }

    /**
     * Null guard for HttpUrl.parse results, which are null when the text is not a well-formed http
     * or https URL. It returns the same reference, so the call chains straight into newBuilder().
     */
    public static <T> T requireUri(T uri) {
        if (uri == null) {
            throw new IllegalArgumentException("cannot create uri");
        }

        return uri;
    }
}
