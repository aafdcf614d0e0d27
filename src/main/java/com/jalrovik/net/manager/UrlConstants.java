/*
 * Holds the constant tables for building service URLs and the preference keys that store a chosen
 * host and REST version. Two enums pair a lookup name with a value: XyHost maps a host name to a
 * base URL, and XyRest maps a version name to a relative path. HostName and HostUrl hold the same
 * pairs as XyHost in plain strings, and RestVersionName and RestPath do so for XyRest, so a value
 * changed in one place must also change in its twin. PreferenceKey builds each key as a prefix, a
 * colon and one of those names.
 */
package com.jalrovik.net.manager;

public interface UrlConstants {

    String SCHEME_SEPARATOR = "://";

    /**
     * Members of nested interfaces are implicitly public, static and final, so these act as
     * compile-time constants.
     */
    interface HttpScheme{
        String SCHEME_HTTP    = "http";
        String SCHEME_HTTPS   = "https";
    }

    interface WebSocketScheme{
        String SCHEME_WS    = "ws";
        String SCHEME_WSS   = "wss";
    }

    // 明文接口端口和安全接口端口
    interface Port {
        int PORT_PLAIN = 7043;
        int PORT_SECURE = 7443;
    }


    // 域名版本的构成方式
    enum XyHost {
        /**
         * For every constant here the name field equals the enum constant's own name, and each
         * non-empty base URL already includes the https scheme.
         */
        CLOUD("CLOUD", "https://cloud.vendor.example"),
        PRIVATE("PRIVATE", "https://private.vendor.example"),
        DEV("DEV", "https://dev.vendor.example"),
        /**
         * EMPTY, LOG and VOD_BROKER carry an empty string as their base URL.
         */
        EMPTY("EMPTY", ""),
        LOG("LOG",""),
        VOD_BROKER("VOD_BROKER",""),
        ;

        /**
         * Set only by the constructor and read through the getters; getName returns this field
         * rather than Enum.name(), though the two agree for every constant shown.
         */
        private String name;
        private String value;

        XyHost(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    // 通过拼接版本号为访问的相对地址
    enum XyRest {
        /**
         * The EMPTY path is a single space, not an empty string, so an isEmpty check treats it as
         * non-empty; RestPath.SPACE holds the same value.
         */
        EMPTY("EMPTY", " "),
        V1("V1", "api/rest/v1"),
        V2("V2", "api/rest/v2"),
        V3("V3", "api/rest/v3"),
        V3_EN("V3_EN", "api/rest/v3/en"),
        V4("V4", "api/rest/v4"),
        V4_EN("V4_EN", "api/rest/v4/en"),
        V5("V5", "api/rest/v5"),
        V6("V6", "api/rest/v6"),
        /**
         * The only constant whose version string differs from its enum name; the preference key
         * built from it is "RestVersion:VOD_V#3".
         */
        VOD_V3("VOD_V#3", "vod/v3"),
        CONSOLE_V1("CONSOLE_V1", "api/rest/external/v1/en"),
        EXTERNAL_V1("EXTERNAL_V1", "api/rest/external/v1"),
        INTERNAL_V1("INTERNAL_V1", "api/rest/v1/en"),
        NO_VERSION("NO_VERSION", "api/rest"),
        OVER_MEETING_V2("OVER_MEETING_V2", "page/api/rest/v2"),
        AGGREGATION_CLIENT_V1("AGGREGATION_CLIENT_V1", "api/rest/css/v1"),
        CLIENT_CONFIG("CLIENT_CONFIG", "api/rest/clientConfg/v3"),
        IM_REST("IM_REST", "im/api/rest"),
        IAUTH_V5_EN("IAUTH_V5_EN","api/rest/iauth/v5/en"),
        ;

        private String value;
        private String version;

        /**
         * Takes the version name first and the path second, the reverse of the order the fields
         * are declared in.
         */
        XyRest(String version, String value) {
            this.version = version;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getVersion() {
            return version;
        }

    }

    interface OsType {
        String OS_ANDROID   = "android";
    }


    // 域名版本的构成方式
    interface HostUrl {
        /**
         * The first five match the XyHost values; MATRIX appears here and in HostName but has no
         * XyHost constant and no PreferenceKey entry.
         */
        String HOST_CLOUD   = "https://cloud.vendor.example";
        String HOST_PRIVATE = "https://private.vendor.example";
        String HOST_DEV     = "https://dev.vendor.example";
        String HOST_EMPTY   = "";
        String HOST_LOG     = "";
        String HOST_MATRIX  = "https://matrix.vendor.example";

    }

    interface HostName {
        String HOST_NAME_CLOUD   = "CLOUD";
        String HOST_NAME_PRIVATE = "PRIVATE";
        String HOST_NAME_DEV     = "DEV";
        String HOST_NAME_VOD_BROKER= "VOD_BROKER";
        String HOST_NAME_EMPTY   = "EMPTY";
        String HOST_NAME_LOG     = "LOG";
        String HOST_NAME_MATRIX  = "MATRIX";

    }

    // 通过拼接版本号为访问的相对地址
    interface RestVersionName {
        String VERSION_NAME_EMPTY = "EMPTY";
        String VERSION_NAME_V1 = "V1";
        String VERSION_NAME_V2 = "V2";
        String VERSION_NAME_V3 = "V3";
        String VERSION_NAME_V3_EN = "V3_EN";
        String VERSION_NAME_V4 = "V4";
        String VERSION_NAME_V4_EN = "V4_EN";
        String VERSION_NAME_V5 = "V5";
        String VERSION_NAME_V6 = "V6";
        String VERSION_NAME_VOD_V3 = "VOD_V#3";
        String VERSION_NAME_CONSOLE_V1 = "CONSOLE_V1";
        String VERSION_NAME_EXTERNAL_V1 = "EXTERNAL_V1";
        String VERSION_NAME_INTERNAL_V1 = "INTERNAL_V1";
        String VERSION_NAME_NO_VERSION = "NO_VERSION";
        String VERSION_NAME_CLIENT_CONFIG = "CLIENT_CONFIG";
        String VERSION_NAME_OVER_MEETING_V2 = "OVER_MEETING_V2";
        String VERSION_NAME_AGGREGATION_CLIENT_V1 = "AGGREGATION_CLIENT_V1";
        String VERSION_NAME_IM_REST = "IM_REST";
        String VERSION_NAME_IAUTH_V5_EN = "IAUTH_V5_EN";
    }

    interface RestPath {
        String SPACE = " ";
        String PATH_V1 = "api/rest/v1";
        String PATH_V2 = "api/rest/v2";
        String PATH_V3 = "api/rest/v3";
        String PATH_V4 = "api/rest/v4";
        String PATH_V5 = "api/rest/v5";
        String PATH_V6 = "api/rest/v6";
        String PATH_V3_EN = "api/rest/v3/en";
        String PATH_V4_EN = "api/rest/v4/en";
        String PATH_VOD_V3 = "vod/v3";
        String PATH_CONSOLE_V1 = "api/rest/external/v1/en";
        String PATH_EXTERNAL_V1 = "api/rest/external/v1";
        String PATH_INTERNAL_V1 = "api/rest/v1/en";
        String PATH_NO_VERSION = "api/rest";
        String PATH_CLIENT_CONFIG = "api/rest/clientConfg/v3";
        String PATH_OVER_MEETING_V2 = "page/api/rest/v2";
        String PATH_AGGREGATION_CLIENT_V1 = "api/rest/css/v1";
        String PATH_IM_REST = "im/api/rest";
        String PATH_IAUTH_V5_EN = "api/rest/iauth/v5/en";
    }

    interface PreferenceKey {
        /**
         * Written as literals, yet each equals the "RestVersion" + ":" + name form that the keys
         * further down build by concatenation.
         */
        String KEY_VERSION_AGGREGATION_CLIENT_V1 = "RestVersion:AGGREGATION_CLIENT_V1";
        String KEY_VERSION_IM_REST = "RestVersion:IM_REST";
        String KEY_VERSION_IAUTH_V5_EN = "RestVersion:IAUTH_V5_EN";

        String KEY_SIGN = "SignKey";
        String KEY_SEPARATOR = ":";
        String KEY_HOST_NAME = "HostName";
        /**
         * Concatenating constants gives a compile-time constant, here "HostName:CLOUD", so these
         * keys can also serve as switch case labels.
         */
        String KEY_HOST_NAME_CLOUD = KEY_HOST_NAME + KEY_SEPARATOR + HostName.HOST_NAME_CLOUD;
        String KEY_HOST_NAME_PRIVATE = KEY_HOST_NAME + KEY_SEPARATOR + HostName.HOST_NAME_PRIVATE;
        String KEY_HOST_NAME_DEV = KEY_HOST_NAME + KEY_SEPARATOR + HostName.HOST_NAME_DEV;
        String KEY_HOST_NAME_VOD_BROKER = KEY_HOST_NAME + KEY_SEPARATOR + HostName.HOST_NAME_VOD_BROKER;
        String KEY_HOST_NAME_EMPTY = KEY_HOST_NAME + KEY_SEPARATOR + HostName.HOST_NAME_EMPTY;
        String KEY_HOST_NAME_LOG   = KEY_HOST_NAME + KEY_SEPARATOR + HostName.HOST_NAME_LOG;

        String KEY_REST_VERSION = "RestVersion";
        /**
         * Built from RestVersionName, e.g. "RestVersion:V3_EN"; AGGREGATION_CLIENT_V1, IM_REST and
         * IAUTH_V5_EN have no composed key, only the literals at the top.
         */
        String KEY_REST_VERSION_EMPTY = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_EMPTY;
        String KEY_REST_VERSION_V3 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V3;
        String KEY_REST_VERSION_V2 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V2;
        String KEY_REST_VERSION_V1 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V1;
        String KEY_REST_VERSION_V3_EN = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V3_EN;
        String KEY_REST_VERSION_V4 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V4;
        String KEY_REST_VERSION_V4_EN = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V4_EN;
        String KEY_REST_VERSION_V5 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V5;
        String KEY_REST_VERSION_V6 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_V6;
        String KEY_REST_VERSION_VOD_V3 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_VOD_V3;
        String KEY_REST_VERSION_CONSOLE_V1 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_CONSOLE_V1;
        String KEY_REST_VERSION_EXTERNAL_V1 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_EXTERNAL_V1;
        String KEY_REST_VERSION_INTERNAL_V1 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_INTERNAL_V1;
        String KEY_REST_VERSION_NO_VERSION = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_NO_VERSION;
        String KEY_REST_VERSION_CLIENT_CONFIG = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_CLIENT_CONFIG;
        String KEY_REST_VERSION_OVER_MEETING_V2 = KEY_REST_VERSION + KEY_SEPARATOR + RestVersionName.VERSION_NAME_OVER_MEETING_V2;

    }

    interface SecurityParams{
        String SECURITY_KEY="securityKey";
        String PLATFORM="platform";
    }


}
