/*
 * Static entry point that hands callers the engine singleton held by the implementation class.
 */
package io.jalrovik.rtc;

import io.jalrovik.rtc.internal.XYRTCEngineImpl;

public final class XYRTCEngineFactory {

    /**
     * Returns the {@link XYRTCEngine} instance.
     */
    public static XYRTCEngine getEngine() {
        return XYRTCEngineImpl.getInstance();
    }
}
