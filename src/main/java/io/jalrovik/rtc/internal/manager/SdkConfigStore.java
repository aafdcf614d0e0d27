/*
 * A singleton config store that always answers "unknown" for the device URI and derives the
 * platform server's host:port from the stored server URL.
 */
package io.jalrovik.rtc.internal.manager;

import io.jalrovik.rtc.internal.config.AbstractConfigStore;

import okhttp3.HttpUrl;

public class SdkConfigStore extends AbstractConfigStore {
    @Override
    public String getDeviceUriCached() {
        return "unknown";
    }

    /**
     * host:port of the platform server set by setServerAddress, or "" before one is set.
     */
    public String getHost() {
        HttpUrl url = HttpUrl.parse(getString(KEY_SERVER_HOST, ""));
        // HttpUrl.port() falls back to the scheme default, so a stored https URL with no explicit
        // port yields host followed by ":443". A value that can't be parsed yields "".
        return url == null ? "" : url.host() + ":" + url.port();
    }

    private SdkConfigStore() {
    }

    private static class InstanceHolder {
        private static final SdkConfigStore INSTANCE = new SdkConfigStore();
    }

    public static SdkConfigStore getInstance() {
        return SdkConfigStore.InstanceHolder.INSTANCE;
    }


}
