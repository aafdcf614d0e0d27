package common.platform.util.device;

import android.content.res.Resources;

/**
 * Differences between devices that the screens must allow for.
 */
public final class DeviceCompat {

    private DeviceCompat() {
    }

    /** Whether this device shows an on-screen navigation bar (the platform's config_showNavigationBar). */
    public static boolean isNavigationBarDevice() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && system.getBoolean(id);
    }
}
