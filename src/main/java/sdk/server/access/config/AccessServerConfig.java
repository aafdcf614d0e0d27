package sdk.server.access.config;

import android.text.TextUtils;

import io.jalrovik.rtc.XYRTCEngineFactory;

/**
 * The access server of a meeting link that brings its own server: the meeting engine is pointed
 * at it for this session, without changing the app's stored server (EnvironmentConfig).
 */
public final class AccessServerConfig {

    private static final AccessServerConfig INSTANCE = new AccessServerConfig();

    private AccessServerConfig() {
    }

    public static AccessServerConfig getInstance() {
        return INSTANCE;
    }

    /** https on httpsPort when it is given, else http on httpPort. */
    public void configServer(String accessServer, String httpPort, String httpsPort) {
        if (TextUtils.isEmpty(accessServer)) {
            return;
        }
        if (!TextUtils.isEmpty(httpsPort)) {
            XYRTCEngineFactory.getEngine().setServerAddress(accessServer, "https", Integer.parseInt(httpsPort));
        } else if (!TextUtils.isEmpty(httpPort)) {
            XYRTCEngineFactory.getEngine().setServerAddress(accessServer, "http", Integer.parseInt(httpPort));
        } else {
            XYRTCEngineFactory.getEngine().setServerAddress(accessServer, "https", 443);
        }
    }
}
