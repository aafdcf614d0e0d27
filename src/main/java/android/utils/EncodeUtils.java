package android.utils;

import android.text.TextUtils;

/** Reads the codec text of {@link SecureUtils} in link parameters, which may also come plain. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** Whether the parameter is codec text rather than plain JSON. */
    public static boolean isEncoded(String text) {
        return !TextUtils.isEmpty(text) && !text.trim().startsWith("{")
                && SecureUtils.decodeOrDefault(text, null) != null;
    }

    public static String decode(String text, String def) {
        return SecureUtils.decodeOrDefault(text, def);
    }
}
