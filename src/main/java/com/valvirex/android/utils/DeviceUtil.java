package com.valvirex.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * Facts about the device that the screens lay themselves out by.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** A tablet: a large or extra-large screen. */
    public static boolean isTabletDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether the user turned the system's auto-rotation off. */
    public static boolean isRotateOff(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }
}
