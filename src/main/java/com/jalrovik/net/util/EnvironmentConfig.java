package com.jalrovik.net.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvirex.android.activity.MobileApplication;

import java.util.UUID;

/**
 * The server address setting: the main (private cloud) host with its http and https ports, the
 * spare host with its ports, whether https is used, and the network test server. The values are
 * kept in the app's shared preferences. With no host set, the public cloud's default host is used
 * (see isPrivateCloud). The screens set and read the main host under several names (host, server
 * host, main host, REST host, domain, access server): they are one value.
 */
public final class EnvironmentConfig {

    private static final String PREFS = "environment_config";
    private static final String KEY_HOST = "host";
    private static final String KEY_HTTP_PORT = "http_port";
    private static final String KEY_HTTPS_PORT = "https_port";
    private static final String KEY_SPARE_HOST = "spare_host";
    private static final String KEY_SPARE_HTTP_PORT = "spare_http_port";
    private static final String KEY_SPARE_HTTPS_PORT = "spare_https_port";
    private static final String KEY_USE_HTTPS = "use_https";
    private static final String KEY_NET_TEST = "net_test_server";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    /** Whether requests to the configured host go over https. */
    public static boolean useHttps = readUseHttps();

    private EnvironmentConfig() {
    }

    private static SharedPreferences prefs() {
        return MobileApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean readUseHttps() {
        Context context = MobileApplication.getAppContext();
        return context == null || context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_USE_HTTPS, true);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value == null ? "" : value.trim()).apply();
    }

    // The main host.

    public static String getHost() {
        return get(KEY_HOST);
    }

    public static String getServerHost() {
        return getHost();
    }

    public static String getHostName() {
        return getHost();
    }

    public static void setHost(String host) {
        put(KEY_HOST, host);
    }

    public static void setServerHost(String host) {
        setHost(host);
    }

    public static void setMainHost(String host) {
        setHost(host);
    }

    public static void setRestHost(String host) {
        setHost(host);
    }

    public static void setDomain(String host) {
        setHost(host);
    }

    public static void setAccessServer(String host) {
        setHost(host);
    }

    /** Whether a host of its own (a private cloud) is set. */
    public static boolean isHostConfigured() {
        return !TextUtils.isEmpty(getHost());
    }

    public static boolean isPrivateCloud() {
        return isHostConfigured();
    }

    // The main host's ports.

    public static String getHttpPort() {
        return get(KEY_HTTP_PORT);
    }

    public static void setHttpPort(String port) {
        put(KEY_HTTP_PORT, port);
    }

    public static void setMainHttpPort(String port) {
        setHttpPort(port);
    }

    public static void setRestHttpPort(String port) {
        setHttpPort(port);
    }

    public static String getHttpsPort() {
        return get(KEY_HTTPS_PORT);
    }

    public static void setHttpsPort(String port) {
        put(KEY_HTTPS_PORT, port);
    }

    public static void setMainHttpsPort(String port) {
        setHttpsPort(port);
    }

    public static void setRestHttpsPort(String port) {
        setHttpsPort(port);
    }

    /** The port typed with the server address; the https port. */
    public static String getServerPort() {
        return getHttpsPort();
    }

    public static void setServerPort(String port) {
        setHttpsPort(port);
    }

    public static void setSupportHttps(boolean supportHttps) {
        useHttps = supportHttps;
        prefs().edit().putBoolean(KEY_USE_HTTPS, supportHttps).apply();
    }

    // The spare host.

    public static String getSpareHost() {
        return get(KEY_SPARE_HOST);
    }

    public static void setSpareHost(String host) {
        put(KEY_SPARE_HOST, host);
    }

    public static void setBackupHost(String host) {
        setSpareHost(host);
    }

    public static String getSpareHttpPort() {
        return get(KEY_SPARE_HTTP_PORT);
    }

    public static void setSpareHttpPort(String port) {
        put(KEY_SPARE_HTTP_PORT, port);
    }

    public static void setBackupHttpPort(String port) {
        setSpareHttpPort(port);
    }

    public static String getSpareHttpsPort() {
        return get(KEY_SPARE_HTTPS_PORT);
    }

    public static void setSpareHttpsPort(String port) {
        put(KEY_SPARE_HTTPS_PORT, port);
    }

    public static void setBackupHttpsPort(String port) {
        setSpareHttpsPort(port);
    }

    // The network test server, as "host" or "host:port".

    public static String getNetTestAddress() {
        return get(KEY_NET_TEST);
    }

    public static void setNetTestServer(String address) {
        put(KEY_NET_TEST, address);
    }

    /** This install's id, made once. */
    public static String getDeviceUuid() {
        String uuid = get(KEY_DEVICE_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            put(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
