/*
 * Adds read-only page links, names and an error-code file reference to the inherited server
 * settings. Each getter returns its field as stored, so an absent value reaches the caller as
 * null. The class declares no setters, so the fields are filled only by code that writes private
 * fields directly. getVodBroker has no field of its own and reads the inherited host.
 */
package com.jalrovik.net.bean;

import io.jalrovik.rtc.internal.http.model.ServerConfig;

/**
 * The user server config as the app reads it: the SDK's server config plus the app's page urls,
 * the error-code file and the net test server.
 */
public class NetServerConfig extends ServerConfig {

    private String privacyPolicyUrl;
    private String whiteBoard;
    private String netTestServer;
    private String displayNameSupportCharacters;
    private String appResourceUrl;
    private String appResourcePayUrl;
    private String appCombinationUrl;
    private String appCrmUrl;
    private String appVoucherUrl;
    private String appFactoryUrl;
    private String createEntpIndex;
    private String createEntpAuth;
    private String monitorIndex;
    private String appNoAuthorityUrl;
    /**
     * Null when the settings carry no error-code file, so callers check it before reading its link
     * or version.
     */
    private ErrorcodeBean errorcode;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getWhiteBoard() {
        return whiteBoard;
    }

    public String getNetTestServer() {
        return netTestServer;
    }

    public String getDisplayNameSupportCharacters() {
        return displayNameSupportCharacters;
    }

    public String getAppResourceUrl() {
        return appResourceUrl;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

    public String getAppCombinationUrl() {
        return appCombinationUrl;
    }

    public String getAppCrmUrl() {
        return appCrmUrl;
    }

    public String getAppVoucherUrl() {
        return appVoucherUrl;
    }

    public String getAppFactoryUrl() {
        return appFactoryUrl;
    }

    public String getCreateEntpIndex() {
        return createEntpIndex;
    }

    public String getCreateEntpAuth() {
        return createEntpAuth;
    }

    public String getMonitorIndex() {
        return monitorIndex;
    }

    public String getAppNoAuthorityUrl() {
        return appNoAuthorityUrl;
    }

    public ErrorcodeBean getErrorcode() {
        return errorcode;
    }

    /**
     * A second name for the inherited VOD broker host: it returns whatever getVodBrokerHost gives,
     * unchanged.
     */
    public String getVodBroker() {
        return getVodBrokerHost();
    }

    /**
     * Static, so it is built without an enclosing NetServerConfig. Like its outer class, it offers
     * only getters.
     */
    public static class ErrorcodeBean {
        private String link;
        private String version;

        public String getLink() {
            return link;
        }

        public String getVersion() {
            return version;
        }
    }
}
