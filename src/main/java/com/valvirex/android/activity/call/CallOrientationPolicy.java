package com.valvirex.android.activity.call;

/**
 * How the call screens turn with the device. Stored by ordinal in AppVersionPreferences.
 * AUTO_ORIENTATION follows the device; SYSTEM_ORIENTATION_LOCK also honours the system
 * auto-rotate switch.
 */
public enum CallOrientationPolicy {
    AUTO_ORIENTATION,
    SYSTEM_ORIENTATION_LOCK
}
