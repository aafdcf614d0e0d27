package android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** Small helpers the screens share: sizes, text defaults, numbers, URL parameters, times. */
public final class PixelUtils {

    private PixelUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static String orDefault(Object value, String def) {
        return value == null ? def : value.toString();
    }

    public static String orDefault(String value, String def) {
        return value == null ? def : value;
    }

    public static String getOrDefault(Object value, String def) {
        return orDefault(value, def);
    }

    public static String getStringOrDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /** The value as a long, or def when it is null or no number. */
    public static long getLongOrDefault(Object value, long def) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return parseLong(value == null ? null : value.toString(), def);
    }

    public static long toLong(String value, long def) {
        return parseLong(value, def);
    }

    public static long parseLong(String value, long def) {
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Where key (such as "pwd=") starts as a whole parameter name in url: at its start or after a
     * '?' or '&', so that "userpwd=" is passed over. A key that itself begins with '?' or '&' is
     * taken at its first occurrence. -1 when there is none.
     */
    public static int indexOfParam(String url, String key) {
        int start = url.indexOf(key);
        while (start > 0 && "?&".indexOf(url.charAt(start - 1)) < 0 && "?&".indexOf(key.charAt(0)) < 0) {
            start = url.indexOf(key, start + 1);
        }
        return start;
    }

    /** The value that follows key (such as "number=") in a URL or query, up to the next '&'. */
    public static String getParam(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        int start = indexOfParam(url, key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    /** {@link #getParam} URL-decoded; an empty string when the key is absent. */
    public static String getDecodedParam(String url, String key) {
        String value = getParam(url, key);
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as hh:mm:ss. */
    public static String formatCallTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The locale as the servers take it, such as zh_CN or en_US. */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLanguage() {
        return getLocale();
    }

    /** The client environment sent with meeting requests. */
    public static String getEnvironment() {
        return "android";
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** A meeting room number: digits only. */
    public static boolean isConferenceNumber(String number) {
        return !TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number);
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(text, context);
    }

    /** The file's MD5 as lower-case hex, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** A sorted copy: by the items' natural order where they have one, else in the given order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> CopyOnWriteArrayList<T> sort(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        if (!copy.isEmpty() && copy.get(0) instanceof Comparable) {
            Collections.sort((List) copy);
        }
        return new CopyOnWriteArrayList<>(copy);
    }
}
