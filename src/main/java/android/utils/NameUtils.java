package android.utils;

import android.text.TextUtils;

/** Display names as the call and contact screens show them: trimmed, with a default when empty. */
public final class NameUtils {

    private NameUtils() {
    }

    public static String formatName(String name) {
        return name == null ? "" : name.trim();
    }

    public static String formatName(String name, String def) {
        String formatted = formatName(name);
        return formatted.isEmpty() ? def : formatted;
    }

    public static String getOrDefault(String name, String def) {
        return TextUtils.isEmpty(name) ? def : name;
    }

    public static String normalize(String name, String def) {
        return formatName(name, def);
    }

    public static String format(String name) {
        return formatName(name);
    }
}
