package com.valvirex.android.business;

import com.valvirex.android.R;

import io.jalrovik.rtc.internal.model.RemoteType;

/**
 * Avatar placeholder or fixed icon for a numeric device type (the values of RemoteType).
 */
public class IconType {

    /**
     * A user account (soft client) shows its own picture over the contact placeholder.
     */
    public static boolean isUser(int deviceType) {
        return deviceType == RemoteType.SOFT.getValue();
    }

    public static boolean isBruce(int deviceType) {
        return RemoteType.isBruce(deviceType);
    }

    public static boolean isH323(int deviceType) {
        return RemoteType.isH323(deviceType);
    }

    public static boolean isTVBox(int deviceType) {
        return RemoteType.isTVBox(deviceType);
    }

    public static int getIcon(int deviceType) {
        if (isUser(deviceType)) {
            return R.drawable.ic_contact_big;
        } else if (isH323(deviceType)) {
            return R.drawable.ic_h323_small;
        } else if (isBruce(deviceType) || isTVBox(deviceType)) {
            return R.drawable.ic_nemo_big;
        }
        return R.drawable.ic_nemo_circle_nemo;
    }
}
