package com.valvirex.android.rest.model;

/**
 * Login-time flags of the app's screens.
 */
public class LoginInfoUtil {

    private static boolean updateBrandGuideShowed;

    public static boolean isUpdateBrandGuideShowed() {
        return updateBrandGuideShowed;
    }
}
