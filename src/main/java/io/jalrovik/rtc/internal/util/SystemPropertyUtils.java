package io.jalrovik.rtc.internal.util;

import android.os.Build;

/**
 * Reads the few system properties the SDK reports about the device.
 */
public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    public static String get(String key) {
        if ("ro.product.model".equals(key)) {
            return Build.MODEL;
        }
        if ("ro.product.manufacturer".equals(key)) {
            return Build.MANUFACTURER;
        }
        return "";
    }
}
