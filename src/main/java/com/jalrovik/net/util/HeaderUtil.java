package com.jalrovik.net.util;

import okhttp3.MediaType;

/**
 * The media type of the REST request bodies (JSON, UTF-8).
 */
public final class HeaderUtil {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private HeaderUtil() {
    }

    public static MediaType jsonMediaType() {
        return JSON;
    }
}
