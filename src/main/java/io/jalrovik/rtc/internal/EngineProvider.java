/*
 * Returns the XYRTCEngineImpl instance, typed as the extended XYRTCEngineEx interface.
 */
package io.jalrovik.rtc.internal;

public final class EngineProvider {

    public static XYRTCEngineEx getInstance() {
        return XYRTCEngineImpl.getInstance();
    }
}
