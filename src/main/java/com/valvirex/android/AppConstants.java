package com.valvirex.android;

/**
 * Values a customized build of the app sets. Empty means the server's own page is used.
 */
public class AppConstants {

    /** The service licence page of a customized build. */
    public static final String CUSTOM_LICENSE_URL = "";

    /** The privacy policy page of a customized build. */
    public static final String CUSTOM_PRIVACY_URL = "";
}
