package android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The text codec of the data handed between the app and its web pages (the monitor list) and of
 * values kept in the stores: UTF-8 in URL-safe Base64.
 */
public final class SecureUtils {

    private static final int FLAGS = Base64.NO_WRAP | Base64.URL_SAFE;

    private SecureUtils() {
    }

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /** The text that encoded holds, or def when it is null or no such codec text. */
    public static String decodeOrDefault(String encoded, String def) {
        if (encoded == null) {
            return def;
        }
        try {
            return new String(Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
