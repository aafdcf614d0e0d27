package com.jalrovik.net.manager;

import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.connection.ServerAddress;
import com.jalrovik.net.util.CryptoUtil;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import okhttp3.HttpUrl;

/**
 * 定义保存服务器动态值。
 * 此类中进行url的定义。
 */
public class UrlManager {
    private static final String UID_PARAM = "uid";
    private static final String PUBLIC_ID_PARAM = "public_id";
    private static final String LONGITUDE_PARAM = "longitude";
    private static final String LATITUDE_PARAM = "latitude";
    private static final String APP_VERSION_PARAM = "appVersion";
    private static final String FILE_NAME_PARAM = "fileName";
    private static final String FILE_ID_PARAM = "fileId";
    private static final String KEY_PARAM = "k";
    private static final String START_TIME_PARAM = "startTime";
    private static final String END_TIME_PARAM = "endTime";
    private static final String WWW_HOST = "www.vendor.example";
    private static final String CLOUD_HOST = "cloud.vendor.example";

    //变量
    private static long currentUserId;
    private static NetServerConfig serverConfig;
    private static final String LOGGER_NAME = "UrlManager";
    private static final String PRIVATE_CLOUD = "privatecloud";
    private static final String COMMENTS = "comments";
    private static final String SOFTWARE_VERSION = "softwareVersion";
    private static final String OS_VERSION = "osVersion";
    private static final String CRASH_TYPE = "crashType";
    private static final String CRASH_TIME = "crashTime";
    private static final String SECURITY_KEY = "securityKey";
    private static final String CUSTOMIZED_KEY = "customizedkey";
    private static final String SUBJECT = "subject";
    private static final String DATE_TYPE = "dateType";
    private static final String A_DEVICE_TYPE = "adeviceType";
    private static final String USER_ID = "userId";
    private static final String ACCOUNT = "account";
    private static final String NUMBER = "number";
    private static final String USER_DISPLAY_NAME = "userDisplayName";
    private static final String DEVICE_ID = "deviceId";
    private static final String DEVICE_SN = "deviceSn";
    private static final String DEVICE_TYPE = "deviceType";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String A_DEVICE_ID = "adeviceId";
    private static final String DEVICE_DISPLAY_NAME = "deviceDisplayName";
    private static final String PLATFORM = "platform";
    private static final String NEMO_ID = "nemoId";

    private static final Logger LOG = Logger.getLogger(LOGGER_NAME);
    private static AtomicReference<String> scheme = new AtomicReference<>(defaultScheme());
    private static AtomicReference<String> host = new AtomicReference<>(resolveHost());
    private static AtomicReference<Integer> securePort = new AtomicReference<>(resolveHttpsPort());
    private static AtomicReference<Integer> plainPort = new AtomicReference<>(resolveHttpPort());
    private static String defaultHost = null;
    private static String fallbackHost = null;
    private Map<String, String> hosts = new HashMap<>(16);
    //getter and setter
    /**
     * <使用的域名>.
     *
     * @return the host｛｝
     */
    public static String getHost() {
        return host.get();
    }

    /**
     * <使用的端口>.
     *
     * @return the secure port｛｝
     */
    public static int getSecurePort() {
        return securePort.get();
    }

    /**
     * Gets the reference holding the plain port.
     *
     * @return the plain port reference
     */
    public static AtomicReference<Integer> getPlainPortRef() {
        return plainPort;
    }

    /**
     * Port matching {@link #getWebSocketScheme()}.
     *
     * @return the secure port when ssl is reported enabled, else the plain port
     */
    public static int getSchemePort() {
        return RestManager.isSslEnabled() ? securePort.get() : plainPort.get();
    }

    public static int getResolvedPort() {
        return StringUtils.isNotEmpty(EnvironmentConfig.getHttpPort())?Integer.parseInt(EnvironmentConfig.getHttpPort()):plainPort.get();
    }

    /*
     * The secure port, configurable for private cloud
     */
    private static int resolveHttpsPort() {
        int port = 7443;
        if (EnvironmentConfig.isPrivateCloud() && StringUtils.isNotEmpty(EnvironmentConfig.getHttpsPort())) {
            port = Integer.parseInt(EnvironmentConfig.getHttpsPort());
        }
        return port;
    }

    /*
     * The plain port, configurable for private cloud
     */
    private static int resolveHttpPort() {
        int port = 7043;//线上默认端口
        if (EnvironmentConfig.isPrivateCloud() && StringUtils.isNotEmpty(EnvironmentConfig.getHttpPort())) {
            port = Integer.parseInt(EnvironmentConfig.getHttpPort());
        }
        return port;
    }

    /**
     * <如果为私有云则从EnvironmentConfig中取，如果为公有云则从defaultHost中取>.
     *
     * @return the string｛｝
     */
    private static String resolveHost() {
        return EnvironmentConfig.isPrivateCloud() ? EnvironmentConfig.getHost() : defaultHost;
    }

    /**
     * <http or https>.
     *
     * @return the string｛｝
     */
    private static String defaultScheme () {
        return EnvironmentConfig.isPrivateCloud() && !EnvironmentConfig.useHttps ? "http" : "https";
    }

    /**
     * The port for the current scheme: the secure port for https, else the plain port.
     */
    private static int basePort() {
        return "https".equals(getScheme()) ? getSecurePort() : plainPort.get();
    }

    /**
     * Builder for the current scheme, host and {@link #basePort()}.
     */
    private static HttpUrl.Builder newBaseBuilder () {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(getScheme())
                .host(getHost())
                .port(basePort());
        return builder;
    }

    private static HttpUrl.Builder newBuilderFor (String host) {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(getScheme())
                .host(StringUtils.isEmpty(host)?getHost():host) //如为空直接使用内部的host
                .port(getSecurePort());
        return builder;
    }

    /**
     * Instantiates a new Url manager.
     */
    private UrlManager () {
        for (UrlConstants.XyHost host : UrlConstants.XyHost.values()) {
            this.hosts.put(host.getName(), host.getValue());
        }
        LOG.info("请根据需要添加对应的host, 目前需要动态添加名为VOD_BROKER, "
                + "更多请查看com.jalrovik.net.manager.UrlConstants.HostName中没有对应value的host");
    }

    /**
     * The type Singleton holder.
     */
    private static class SingletonHolder {
        private static final UrlManager INSTANCE = new UrlManager();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static UrlManager getInstance () {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Gets the base url built from the current scheme, host and secure port.
     *
     * @return the base url
     */
    public static String getBaseUrl () {
        return newBaseBuilder().toString();
    }

    /**
     * Builds a url with the current scheme and the given host and port.
     *
     * @param host the host
     * @param port the port
     * @return the url
     */
    public static String buildBaseUrl(String host, int port) {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(getScheme()).host(host).port(port);
        return builder.toString();
    }

    /**
     * Gets server config.
     *
     * @return the server config
     */
    public static NetServerConfig getServerConfig () {
        return serverConfig;
    }

    /**
     * Gets scheme.
     *
     * @return the scheme
     */
    public static String getScheme () {
        return scheme.get();
    }

    /**
     * Gets current user id.
     *
     * @return the current user id
     */
    public static long getCurrentUserId () {
        return currentUserId;
    }

    /**
     * Gets fallback host.
     *
     * @return the fallback host
     */
    public static String getFallbackHost() {
        return fallbackHost;
    }

    /**
     * <获取websocket的协议类型>.
     *
     * @return the web socket scheme
     */
    public static String getWebSocketScheme() {
        return RestManager.isSslEnabled() ? "wss" : "ws";
    }

    /**
     * <http or https>.
     *
     * @return the string｛｝
     */
    public static String httpScheme () {
        return "http";
    }

    public static void resetDefaults() {
        scheme.set(defaultScheme());
        host.set(resolveHost());
        securePort.set(resolveHttpsPort());
        plainPort.set(resolveHttpPort());
    }

    /**
     * Sets server config.
     *
     * @param serverConfig the server config
     */
    public static void setServerConfig (NetServerConfig serverConfig) {
        UrlManager.serverConfig = serverConfig;
        // The LOG host is the config's log server, or the base url without one, as the log urls use.
        String logServer = serverConfig == null ? null : serverConfig.getLogServer();
        getInstance().putHost(UrlConstants.XyHost.LOG.getName(), StringUtils.isNotEmpty(logServer)
                && HttpUrl.parse(logServer) != null ? logServer : newBaseBuilder().toString());
    }

    /**
     * <设置默认的host和备用的host>.
     *
     * @param defaultHost the default host
     * @param fallbackHost the fallback host
     */
    public static void setDefaults(String defaultHost,String fallbackHost) {
        UrlManager.defaultHost = defaultHost;
        UrlManager.fallbackHost = fallbackHost;
    }

    /**
     * Append security key string.
     *
     * @param url the url
     * @return the string
     */
    public static String appendSecurityKey (String url) {
        String securityKey = String.format(Locale.US, "securityKey=%s&", RestManager.getSecurityKey());
        if (!url.contains(SECURITY_KEY)) {
            if (url.contains("?")) {
                url += "&" + securityKey;
            } else {
                url += "?" + securityKey;
            }
        }

        return url;
    }
    /**
     * 更改协议
     * @param scheme
     */

    public static void setScheme(String scheme) {
        UrlManager.scheme.set(scheme);
    }

    /**
     * Set the secure port.
     */
    public static void setSecurePort(int port) {
        securePort.set(port);
    }

    /**
     * Set the reference holding the plain port, see {@link #resolveHttpPort()}
     */
    public static void setPlainPortRef(AtomicReference<Integer> portRef) {
        UrlManager.plainPort = portRef;
    }

    /**
     * Set the current user id.
     */
    // The callers' names for resetDefaults: the address is read again from EnvironmentConfig
    // after the server setting changed.
    public static void reset() {
        resetDefaults();
    }

    public static void refresh() {
        resetDefaults();
    }

    public static void reload() {
        resetDefaults();
    }

    public static void refreshUrls() {
        resetDefaults();
    }

    public static void reloadUrls() {
        resetDefaults();
    }

    public static void refreshConfig() {
        resetDefaults();
    }

    public static long getUserId() {
        return currentUserId;
    }

    public static void setUserId(long id) {
        setCurrentUserId(id);
    }

    /**
     * The key of the current user's settings: the user id.
     */
    public static long getConfigKey() {
        return currentUserId;
    }

    public static long getPreferenceKey() {
        return currentUserId;
    }

    public static UrlManager getChatUrlProvider() {
        return getInstance();
    }

    public String buildChatUrl(String meetingId, String conferenceNo, String mpvc) {
        return getChatWsUrl(meetingId, conferenceNo, mpvc);
    }

    public String getUrlForPath(String path) {
        return getUrlWithPath(path);
    }

    public String getResetPasswordUrl(String channel, boolean isCustomized, String customizedKey) {
        return getResetPasswordCodeUrl(channel, isCustomized, customizedKey);
    }

    public String getDecodedThumbnailUrl(String cloudId, long fileId) {
        return getEncryptedThumbnailUrl(cloudId, fileId);
    }

    public String getDecodedAlbumUrl(String appendPath) {
        return getEncryptedAlbumClearUrl(appendPath);
    }

    public String getQueryUrl() {
        return getUserInfoUrl();
    }

    public String getLogUploadUrl() {
        return getStandardLogUrl();
    }

    public String getServiceLicenseUrl() {
        return getTosUrl();
    }

    public String getServiceNumber() {
        return getServiceLine();
    }

    public String getServiceHelpUrl(String longitude, String latitude, String version) {
        return getLiveCustomerServiceUrl(longitude, latitude, version);
    }

    public static void setCurrentUserId(long id) {
        UrlManager.currentUserId = id;
    }

    public String getXyRestUrl(String type){
        return UrlConstants.XyRest.valueOf(type).getValue();
    }

    /**
     * Get the url for mine's share center.
     *
     * @return the share center url
     */
    public String getShareCenterUrl() {
        return serverConfig != null ? serverConfig.getAppShareCenterUrl() : "";
    }

    /**
     * Get the url for checking a verification code.
     *
     * @param phone the phone
     * @param verificationCode the verification code
     * @return the verification code url
     */
    public String getVerificationCodeUrl(String phone, String verificationCode) {
        return newBaseBuilder().toString() + String
                .format("/verificationCode?phone=%s&verificationCode=%s&securityKey=%s",
                        phone.replace("+", "%2B"), verificationCode, RestManager.getSecurityKey());
    }

    /**
     * Get the verification code url for registering or logging in.
     *
     * @param channel the channel
     * @param isCustomized the is customized
     * @param customizedKey the customized key
     * @return the register code url
     */
    public String getRegisterCodeUrl(String channel, boolean isCustomized,
            String customizedKey) {
        HttpUrl.Builder builder = newBaseBuilder();
        if ("smsWeChatLogin".equals(channel)) {
            builder.addPathSegment("verificationCode").addQueryParameter("action", "loginOrRegister").addQueryParameter("channel", "sms");
        } else if (StringUtils.isNotEmpty(channel) && channel.equals("smsCodeLogin")) {
            builder.addPathSegment("verificationCode").addQueryParameter("action", "loginOrRegister").addQueryParameter("channel", "sms");
        } else if (StringUtils.isNotEmpty(channel) && "userDestroyPhoneVerify".equals(channel)) {
            //注销功能单独处理
            builder.addPathSegment("verificationCode").addQueryParameter("action", "userDestroyPhoneVerify").addQueryParameter("channel", "sms");
        } else {
            builder.addPathSegment("verificationCode").addQueryParameter("action", "register").addQueryParameter("channel", channel);
        }
        if (isCustomized) {
            builder.addQueryParameter(CUSTOMIZED_KEY, customizedKey);
        }
        return builder.toString();
    }

    /**
     * Get the verification code url for resetting the password.
     *
     * @param channel the channel
     * @param isCustomized the is customized
     * @param customizedKey the customized key
     * @return the reset password code url
     */
    public String getResetPasswordCodeUrl(String channel, boolean isCustomized, String customizedKey) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegment("verificationCode").addQueryParameter("action", "resetpwd").addQueryParameter("channel", channel);
        if (isCustomized) {
            builder.addQueryParameter(CUSTOMIZED_KEY, customizedKey);
        }
        return builder.toString();
    }

    /**
     * Get the url for cloud conference.
     *
     * @param roomId the room id
     * @return the cloud conf page url
     */
    public String getCloudConfPageUrl(String roomId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("page/cloudConf").addPathSegment("").addQueryParameter("roomId", roomId).addQueryParameter(SECURITY_KEY,
                RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for uploading device token.
     *
     * @param deviceToken the device token
     * @param userId the user id
     * @return the token upload url
     */
    public String getTokenUploadUrl(String deviceToken, long userId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("device/" + userId + "/token_upload").addQueryParameter(DEVICE_TOKEN,
                deviceToken).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.build().toString();
    }

    /**
     * Get the url for the thumbnail of the image.
     *
     * @param cloudId the cloud id
     * @param fileId the file id
     * @return the thumbnail url
     */
    public String getThumbnailUrl(String cloudId, long fileId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("api/rest/v3/en").addPathSegment("thumbnail").addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey())
                .addQueryParameter(FILE_NAME_PARAM, cloudId).addQueryParameter(FILE_ID_PARAM, String.valueOf(fileId));
        return builder.toString();
    }

    /**
     * Get the encrypted url for the thumbnail of the image.
     *
     * @param cloudId the cloud id
     * @param fileId the file id
     * @return the encrypted thumbnail url
     */
    public String getEncryptedThumbnailUrl(String cloudId, long fileId) {
        return CryptoUtil.encrypt(getThumbnailUrl(cloudId, fileId), null).toString();
    }

    /**
     * Get the url for uploading crash log
     *
     * @return the crash url
     */
    public String getCrashLogUploadUrl() {
        HttpUrl.Builder builder = ((serverConfig != null && StringUtils.isNotEmpty(serverConfig.getLogServer()))
                ? HttpUrl.parse(serverConfig.getLogServer()) == null ? newBaseBuilder()
                        : HttpUrl.parse(serverConfig.getLogServer()).newBuilder() : newBaseBuilder());
        builder.addPathSegments("api/rest/v3/en").addPathSegment("crashLogUpload").addQueryParameter(SECURITY_KEY,
                RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for opennemos.
     *
     * @param version the app version
     * @return the opennemos url
     */
    public String getOpenNemosUrl(String version) {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getOpennemos()))
                ? HttpUrl.parse(serverConfig.getOpennemos()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http")
                .host(CLOUD_HOST).addPathSegment("opennemos")
                : httpUrl.newBuilder();
        builder.addQueryParameter(PLATFORM, "android").addQueryParameter(APP_VERSION_PARAM, version).addQueryParameter(SECURITY_KEY,
                RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * 获取 官方关于我的bbs 退出的链接
     *
     * @return
     */
    public String getBbsUrl() {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getBbs()))
                ? HttpUrl.parse(serverConfig.getBbs()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http")
                .host("bbs.vendor.example")
                .port(7043)
                : httpUrl.newBuilder();
        builder.addPathSegment("logout.php");
        return builder.toString();
    }

    /**
     * Get the url for registering.
     *
     * @param customizedKey the customized key
     * @return the register url
     */
    public String getRegisterUrl(String customizedKey) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegment("register").addQueryParameter(CUSTOMIZED_KEY, customizedKey);
        return builder.toString();
    }

    /**
     * Get the url for modifying password.
     *
     * @param customizedKey the customized key
     * @return the password reset url
     */
    public String getPasswordResetUrl(String customizedKey) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("password/").addQueryParameter(CUSTOMIZED_KEY, customizedKey);
        return builder.toString();
    }

    /**
     * Get the url for telling the server what the app receive.
     *
     * @return the feedback url
     */
    public String getFeedbackUrl() {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("api/rest/msg/push/v3/action/feedback");
        builder.addEncodedQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * url to report events
     * @return
     */
    public String getEventReportUrl() {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getLogServer()))
                ? HttpUrl.parse(serverConfig.getLogServer()) : null;
        HttpUrl.Builder builder = httpUrl == null ? newBaseBuilder()
                : httpUrl.newBuilder();
        builder.addPathSegments("eventReport");
        builder.addQueryParameter(SECURITY_KEY,
                RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for the enterprise config of an account.
     * @param account
     * @return
     */
    public String getEnterpriseConfigUrl(String account){
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("iauth/account/enterprise/config");
        builder.addQueryParameter(ACCOUNT,account);
        return builder.toString();
    }

    public String getVersionUrl() {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("api/rest/version").addQueryParameter(PLATFORM,"appweb");
        return builder.toString();
    }

    /**
     * Get the url on the base url with the given path.
     *
     * @param path the path
     * @return the url
     */
    public String getUrlWithPath(String path) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(path);
        return builder.toString();
    }

    /**
     * Get the url for uploading android's log.
     *
     * @param subject the subject
     * @param account the account
     * @param number the number
     * @param userDisplayName the user display name
     * @param deviceId the device id
     * @param deviceDisplayName the device display name
     * @return the debug log upload url
     */
    public String getDebugLogUploadUrl(String subject, String account, String number,
            String userDisplayName, long deviceId, String deviceDisplayName) {
        HttpUrl.Builder builder = ((serverConfig != null && StringUtils.isNotEmpty(serverConfig.getLogServer()))
                ? HttpUrl.parse(serverConfig.getLogServer()) == null ? newBaseBuilder()
                        : HttpUrl.parse(serverConfig.getLogServer()).newBuilder() : newBaseBuilder());
        userDisplayName = StringUtils.sanitize(userDisplayName);
        builder.addPathSegments("api/rest/v3/en").addPathSegment("debugLogUpload").
                addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey()).addQueryParameter(SUBJECT, subject).
                addQueryParameter(DATE_TYPE, "log").addQueryParameter(DEVICE_TYPE, "AndroidApp").
                addQueryParameter(USER_ID, String.valueOf(currentUserId)).
                addQueryParameter(ACCOUNT, account).addQueryParameter(NUMBER, number).addQueryParameter(USER_DISPLAY_NAME, userDisplayName).
                addQueryParameter(DEVICE_ID, String.valueOf(deviceId)).addQueryParameter(DEVICE_DISPLAY_NAME, deviceDisplayName);
        return builder.toString();
    }

    /**
     * url for reporting counts
     *
     * @return
     */
    public String getStandardLogUrl() {
        HttpUrl.Builder builder = ((serverConfig != null && StringUtils.isNotEmpty(serverConfig.getLogServer()))
                ? HttpUrl.parse(serverConfig.getLogServer()) == null ? newBaseBuilder()
                        : HttpUrl.parse(serverConfig.getLogServer()).newBuilder() : newBaseBuilder());
        builder.addPathSegments("api/rest/v1").
                addPathSegments("log/standardLog").addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the external url on the log server.
     *
     * @return the external url with log
     */
    public String getExternalUrlWithLog() {
        HttpUrl.Builder builder = (serverConfig != null ? HttpUrl.parse(serverConfig.getLogServer()) == null
                ? newBaseBuilder() :  HttpUrl.parse(serverConfig.getLogServer()).newBuilder() : newBaseBuilder());
        builder.addPathSegments("external").addPathSegments("api/rest/v3/en").addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for the face users info.
     *
     * @return the face users info url
     */
    public String getFaceUsersInfoUrl() {
        if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getMatrixApplicationServer())) {
            return serverConfig.getMatrixApplicationServer() + "/ai/face/usersInfo";
        }
        return "https://matrix.vendor.example/ai/face/usersInfo";
    }

    /**
     * Get the url for downloading the face image.
     *
     * @param userId the user id
     * @return the user image url
     */
    public String getUserImageUrl(long userId) {
        if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getMatrixApplicationServer())) {
            return serverConfig.getMatrixApplicationServer() + "/ai/face/userImageUrl?userId="
                    + userId;
        }
        return "https://matrix.vendor.example/ai/face/userImageUrl?userId=" + userId;
    }

    /**
     * Get the url for the face image uploading.
     *
     * @return the face add update user url
     */
    public String getFaceAddUpdateUserUrl() {
        if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getMatrixApplicationServer())) {
            return serverConfig.getMatrixApplicationServer() + "/ai/face/addUpdateUser";
        }
        return "https://matrix.vendor.example/ai/face/addUpdateUser";
    }

    /**
     * Get the url for user information.
     *
     * @return the user info url
     */
    public String getUserInfoUrl() {
        if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getMatrixApplicationServer())) {
            return serverConfig.getMatrixApplicationServer() + "/ai/face/user-info";
        }
        return "https://matrix.vendor.example/ai/face/user-info";
    }

    /**
     * Get the url for cloud meeting room.
     *
     * @param cloudConfNo the cloud conf no
     * @return the cloud meeting room url
     */
    public String getCloudMeetingRoomUrl(String cloudConfNo) {
        HttpUrl.Builder builder = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getCloudMeetingRoom()))
                ? HttpUrl.parse(serverConfig.getCloudMeetingRoom()) == null ? newBaseBuilder()
                .addPathSegments("page/cloudMeetingRoom/")
                        : HttpUrl.parse(serverConfig.getCloudMeetingRoom()).newBuilder()
                : newBaseBuilder().addPathSegments("page/cloudMeetingRoom/");
        builder.addQueryParameter("cloudConfNo", cloudConfNo).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for bind device.
     *
     * @param deviceSn the device sn
     * @return the bind device url
     */
    public String getBindDeviceUrl(String deviceSn) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("users/%s/bindDevice", getCurrentUserId()))
                .addQueryParameter(DEVICE_ID, String.valueOf(deviceSn))
                .addQueryParameter(DEVICE_SN, deviceSn)
                .addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for bind device.
     *
     * @param deviceId the device id
     * @param deviceSn the device sn
     * @param deviceType the device type, added only when not empty
     * @return the bind device url
     */
    public String getBindDeviceByIdUrl(long deviceId,String deviceSn,String deviceType) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("users/%s/bindDevice", getCurrentUserId()))
                .addQueryParameter(DEVICE_ID, String.valueOf(deviceId))
                .addQueryParameter(DEVICE_SN, deviceSn)
                .addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        if (StringUtils.isNotEmpty(deviceType)) {
            builder.addQueryParameter(DEVICE_TYPE,deviceType);
        }
        return builder.toString();
    }

    /**
     * Get the url for the live entry.
     *
     * @return the live entry url
     */
    public String getLiveEntryUrl(){
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getLiveEntryUrl()))
                ? HttpUrl.parse(serverConfig.getLiveEntryUrl()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http")
                .host(CLOUD_HOST).addPathSegments("live/liveVideo/user")
                : httpUrl.newBuilder();

        builder.addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey()).
                addQueryParameter(UID_PARAM,String.valueOf(currentUserId));
        return builder.toString();
    }

    /**
     * 官网地址
     *
     * @return
     */
    public String getOfficialSiteUrl() {
        HttpUrl httpUrl = serverConfig != null
                ? HttpUrl.parse(serverConfig.getOfficialSite()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http").host(WWW_HOST)
                : httpUrl.newBuilder();
        return builder.toString();
    }

    /**
     * url for app download
     *
     * @return
     */
    public String getAppDownloadUrl() {
        HttpUrl httpUrl = serverConfig != null
                ? HttpUrl.parse(serverConfig.getAppDownload()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http").host(WWW_HOST).addPathSegments("app")
                : httpUrl.newBuilder();
        return builder.toString();
    }

    public String getNemoConfigHelpKeyUrl() {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getNemoConfigHelpPageUrl()))
                ? HttpUrl.parse(serverConfig.getNemoConfigHelpPageUrl()) : null;
        HttpUrl.Builder builder = httpUrl == null ? newBaseBuilder() : httpUrl.newBuilder();

        builder.addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    public String getNemoConfigHelpPageUrl() {
        String url = null;
        if(serverConfig != null && StringUtils.isNotEmpty(serverConfig.getNemoConfigHelpPageUrl())) {
            HttpUrl httpUrl = HttpUrl.parse(serverConfig.getNemoConfigHelpPageUrl());
            if (httpUrl != null) {
                url = httpUrl.toString();
            }
        }
        if (url == null) {
            url = new HttpUrl.Builder().scheme("http").host(CLOUD_HOST)
                    .addPathSegments("nemoconfig/configHelp.jsp").toString();
        }
        return url;
    }

    /**
     * Get the url for nemo config page.
     *
     * @param nemoId the nemo id
     * @param version the version
     * @param deviceId the device id
     * @param deviceType the device type
     * @return the nemo config page url
     */
    public String getNemoConfigPageUrl(long nemoId,String version,String deviceId,String deviceType){
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getNemoConfigPageUrl()))
                ?  HttpUrl.parse(serverConfig.getNemoConfigPageUrl()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http").host(CLOUD_HOST)
                : httpUrl.newBuilder();

        builder.addQueryParameter(PLATFORM,"android").addQueryParameter(NEMO_ID,String.valueOf(nemoId)).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey())
                .addQueryParameter(APP_VERSION_PARAM,version).addQueryParameter(A_DEVICE_ID,deviceId).addQueryParameter(A_DEVICE_TYPE,deviceType)
                .addQueryParameter(CUSTOMIZED_KEY, RestManager.getBaseUrl());
        return builder.toString();
    }

    /**
     * Get the url for the live customer service.
     *
     * @param longitude the longitude
     * @param latitude the latitude
     * @param version the app version
     * @return the live customer service url
     */
    public String getLiveCustomerServiceUrl(String longitude, String latitude, String version) {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getLiveCustomerService()))
                ? HttpUrl.parse(serverConfig.getLiveCustomerService()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http").host(CLOUD_HOST).addPathSegments("page/customer/live_service")
                : httpUrl.newBuilder();

        builder.addQueryParameter(PLATFORM,"android").addQueryParameter(LONGITUDE_PARAM,longitude).addQueryParameter(LATITUDE_PARAM,latitude).addQueryParameter(APP_VERSION_PARAM,version).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for privacy policy
     *
     * @return return the url of privacy policy
     */
    public String getPrivacyPolicyUrl() {
        if (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getPrivacyPolicyUrl())) {
            return serverConfig.getPrivacyPolicyUrl();
        }

        return newBaseBuilder().toString();
    }

    /**
     * Get the service line.
     *
     * @return the service line, empty without a server config
     */
    @io.reactivex.rxjava3.annotations.Nullable
    public String getServiceLine() {
        return serverConfig == null ? "" : serverConfig.getServiceLine();
    }

    public String getNewFeatureUrl() {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getNewFetaure())) ?
                HttpUrl.parse(serverConfig.getNewFetaure()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme("http").host(CLOUD_HOST).
                addPathSegments("nemo/newFunction") : httpUrl.newBuilder();
        return builder.toString();
    }

    /**
     * Get the url for vod browser
     *
     * @param publicId, the public id
     * @return the url for vod browser
     */
    public String getHttpVodUrl(String publicId) {
        String httpVodUrl = null;
        if (StringUtils.isNotEmpty(getVodPubUrl(publicId))) {
            httpVodUrl = getVodPubUrl(publicId);
            if (httpVodUrl.contains("https")) {
                httpVodUrl = httpVodUrl.replace("https", "http");
            }
            return CryptoUtil.encrypt(httpVodUrl,null).toString();
        }
        return null;
    }

    /**
     * Get the url for vod browser
     *
     * @param publicId, the public id
     * @return the url for vod browser
     */
    public String getVodPubUrl(String publicId) {
        HttpUrl httpUrl = serverConfig != null
                ? HttpUrl.parse(serverConfig.getVodPub()) : null;
        HttpUrl.Builder builder = httpUrl == null ? new HttpUrl.Builder().scheme(httpScheme()).
                host(getFallbackHost()).port(getResolvedPort())
                : httpUrl.newBuilder();
        builder.addPathSegments("vodpub").addQueryParameter(PUBLIC_ID_PARAM, publicId);
        return builder.toString();
    }

    public String getVodPlayLinkUrl(String key, long fid) {
        String baseUrl = (serverConfig != null && StringUtils.isNotEmpty( serverConfig.getVodBroker()))
                ? serverConfig.getVodBroker() : null;
        if (baseUrl == null) {
            baseUrl = String.format("%s://%s:%s",getScheme(), getHost(), basePort());
        }
        return String.format("%s/vod/v3/play.link?fid=%s&cryptoKey=%s&securityKey=%s",
                baseUrl, fid, key, RestManager.getSecurityKey());
    }

    public String getCurrentHost() {
        return host.get();
    }

    /**
     * 获取微信二维码的外链
     * @return 外链url
     */
    public String getWxQrcodeUrl(String baseUrl, String shareCode) {
        return baseUrl + "/api/rest/v1/wx/corp/meeting/qrcode?shareCode=" + shareCode;
    }

    public String getTosUrl() {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getTos())) ?
                HttpUrl.parse(serverConfig.getTos()) : null;
        HttpUrl.Builder builder = (httpUrl == null) ? new HttpUrl.Builder().scheme(httpScheme()).host(getCurrentHost())
                .port(plainPort.get()).addPathSegments("client/agreement") : httpUrl.newBuilder();
        return builder.toString();
    }

    /**
     * Get the album server clear prefix.
     *
     * @return the prefix, null without a server config
     */
    @io.reactivex.rxjava3.annotations.Nullable
    public String getAlbumClearPrefix() {
        return serverConfig == null ? null : serverConfig.getAlbumServerClearPrefix();
    }

    @io.reactivex.rxjava3.annotations.Nullable
    public String getAlbumClearUrl(String appendPath) {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getAlbumServerClearPrefix())) ?
                HttpUrl.parse(serverConfig.getAlbumServerClearPrefix()) : null;

        String result = httpUrl != null ?
                httpUrl.newBuilder().addPathSegments(appendPath).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey()).toString() : null;
        return result;
    }

    /**
     * Get the encrypted album clear url.
     *
     * @param appendPath the path to append
     * @return null for an empty path, empty when no album clear url is configured
     */
    public String getEncryptedAlbumClearUrl(String appendPath) {
        if (StringUtils.isEmpty(appendPath)) {
            return null;
        }
        String url = getAlbumClearUrl(appendPath);
        if (url != null) {
            return CryptoUtil.encrypt(url, null).toString();
        }
        return "";
    }

    public String searchDeviceUrl(String device) {
        String url = newBaseBuilder().addPathSegments("device/search").addEncodedQueryParameter("key", device).toString();
        LOG.info("searchDevice:"+url);
        return url;
    }
    /**
     * Get the url for the display name characters config.
     *
     * @return
     */
    public String getDisplayNameCharsConfigUrl() {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("api/rest/clientConfg/v3/getDefaultServerConfig").addEncodedQueryParameter("configName",
                "displayNameSupportCharacters");
        return builder.toString();
    }

    /**
     * Get the url for a circle.
     *
     * @param circleId the circle id
     * @return the circle url
     */
    public String getCircleOfNemoUrl(long circleId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("circleofnemo/%s",circleId)).addQueryParameter(SECURITY_KEY,
                RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for the album items.
     *
     * @param circleId the circle id
     * @return
     */
    public String getAlbumItemsUrl(long circleId) {
        HttpUrl httpUrl = (serverConfig != null && StringUtils.isNotEmpty(serverConfig.getImageUpload()))
                ? HttpUrl.parse(serverConfig.getImageUpload()) : null;
        HttpUrl.Builder builder = (httpUrl == null ? new HttpUrl.Builder().scheme("http").host(WWW_HOST) : httpUrl.newBuilder())
                .addPathSegments("api/rest/v3/en")
                .addPathSegments(String.format("album/%s/items",circleId))
                .addQueryParameter(SECURITY_KEY,RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the url for a member of a circle.
     *
     * @param circleId the circle id
     * @param memberId the member id
     * @param action the action
     * @return
     */
    public String getCircleMemberUrl(long circleId, long memberId, String action) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("circleofnemo/%s/member/%s", circleId,memberId)).addQueryParameter("type",action);
        return builder.toString();
    }

    public String getRemoveMetadataUrl(long circleId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("remove_metadata/%s/%s",
                getCurrentUserId(),circleId)).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    public String getBindDeviceByCodeUrl() {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("users/%s/bindDeviceByCode", getCurrentUserId()))
                .addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    public String getFriendInviteUrl() {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegment("friendInvite").addPathSegment(String.valueOf(getCurrentUserId())).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    /**
     * Get the login url.
     *
     * @param key
     * @return
     */
    public String getLoginUrl(String key, String version) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("act/login").addQueryParameter(KEY_PARAM, key).addQueryParameter(PLATFORM, version).addQueryParameter(SECURITY_KEY,
                RestManager.getSecurityKey());
        return builder.toString();
    }

    public String getFriendAcceptUrl(String contactId) {
        String urlStr = newBaseBuilder()
                .addPathSegments(String.format("friend/%s/contacts/%s", getCurrentUserId(), contactId)).addQueryParameter("accept", "yes").addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey()).toString();
        return urlStr;
    }

    public String getFriendRequestUrl(long contactId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("friendreq/%s/contacts/%s",
                getCurrentUserId(), contactId)).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    public String getInviteContactUrl(String contactId) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments(String.format("friend/%s/contacts/%s", getCurrentUserId(), contactId)).addQueryParameter("methodBy", "invitation").addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    public String getScheduledEventUrl(String startTime, String endTime) {
        HttpUrl.Builder builder = newBaseBuilder();
        builder.addPathSegments("meetingSchduler/getNewScheduledEvent").addQueryParameter(START_TIME_PARAM,startTime)
                .addQueryParameter(END_TIME_PARAM,endTime).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey());
        return builder.toString();
    }

    public void putHost(String name, String value) {
        if (this.hosts.containsKey(name)) {
            if (HttpUrl.parse(value) == null) {
                throw new IllegalArgumentException("要存入的Host " + name + "对应的value:" + value + "不合法!");
            }
            this.hosts.put(name, value);
        } else {
            throw new NoSuchElementException("没有找到已经定义的Host名称:" + name + ",请先在com.jalrovik.net.manager.UrlConstants.XyHost中定义!");
        }
    }

    public String getHostByName(String name) {
        if (this.hosts.containsKey(name)) {
            return this.hosts.get(name);
        } else {
            throw new NoSuchElementException("没有找到已经定义的Host名称:" + name + ",请先在com.jalrovik.net.manager.UrlConstants.XyHost中定义!");
        }
    }

    public String getInviteMeetingUrl(String smid) {
        HttpUrl httpUrl = serverConfig != null && StringUtils.isNotEmpty(serverConfig.getAppInviteMeetingUrl()) ?
                HttpUrl.parse(serverConfig.getAppInviteMeetingUrl()) : null;
        String shareUrl = httpUrl != null ?
                httpUrl.newBuilder().addQueryParameter("scheduledMeetingId", smid).addQueryParameter(SECURITY_KEY, RestManager.getSecurityKey()).toString():"";
        return shareUrl;
    }

    public String getChatWsUrl(String meetingId,String conferenceNo,String mpvc) {
        if (serverConfig != null) {
            return serverConfig.getAccessServer() + "/im/ws/chat?meetingId=" + meetingId + "&userId=android:" + getCurrentUserId() +
                    "&source=android&securityKey=" + RestManager.getSecurityKey()+"&conferenceNo="+conferenceNo+"&mpvc="+mpvc;
        }
        return null;
     }

    public URI buildWebSocketUri(String token, ServerAddress address, int source, long userId) {
        String webSpi = "securityKey=%s&sigver=%s&deviceType=%s&userId=%s&";
        if (StringUtils.isEmpty(token) || token.startsWith("{") || token.endsWith("}")) {
            token = "";
        }
        webSpi = String.format(Locale.US, webSpi, RestManager.getSecurityKey(), token, source, userId);
        try {
            if (address != null) {
                return new URI(getWebSocketScheme(),null, address.getHost(),
                        address.getPort(), "/en/websocket/message", webSpi, null);
            } else {
                if (serverConfig != null) {
                    String url = serverConfig.getAccessServer() + "/en/websocket/message?" + webSpi;
                    return new URI(url);
                }
                return new URI(getWebSocketScheme(), null, getHost(), getSchemePort(),
                        "/en/websocket/message", webSpi, null);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("cannot create uri", e);
        }
    }
}
