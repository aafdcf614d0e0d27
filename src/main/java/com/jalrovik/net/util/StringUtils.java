package com.jalrovik.net.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/** Text checks and defaults shared by the network code and the screens. */
public final class StringUtils {

    /** "+country-number", as the login screens build it. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^\\+\\d{1,4}-\\d{5,15}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String orDefault(String s, String def) {
        return s == null ? def : s;
    }

    public static String nullToDefault(String s, String def) {
        return orDefault(s, def);
    }

    public static String nullToEmpty(String s) {
        return orDefault(s, "");
    }

    /** The text, or def when it is null or empty. */
    public static String getStringOrDefault(String s, String def) {
        return TextUtils.isEmpty(s) ? def : s;
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE_NUMBER.matcher(s).matches();
    }

    /** Whether the text is an e-mail address. */
    public static boolean isEmail(String s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /** A number typed to dial (digits only), as opposed to a call URI. */
    public static boolean isDialNumber(String s) {
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /** The text without white space, for a URL parameter; null becomes empty. */
    public static String sanitize(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }
}
