/*
 * Collects device facts into string-keyed maps and small value objects. The core is an identifier
 * drawn from Build, cleaned of punctuation and also returned in transformed form. The other facts
 * are network, screen size, battery, root state and model. getClientHeaders and getWifiHeader log
 * any exception instead of throwing, so callers get whatever entries were filled before the
 * failure. getInfo snapshots screen pixels from system resources and reads Build values on demand.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // Searches Build's declared fields by name, ignoring case, for FINGERPRINT and reads it as
        // a static value. A field's accessibility is reset to false in finally only if it started
        // inaccessible.
        Field[] fields = Build.class.getDeclaredFields();
        String result = null;
        int length = fields.length;

        for (int i = 0; i < length; ++i) {
            Field f = fields[i];
            boolean flag = true;

            try {
                flag = f.isAccessible();
                if (!flag) {
                    f.setAccessible(true);
                }

                if (f.getName().equalsIgnoreCase("FINGERPRINT")) {
                    Object obj = f.get((Object) null);
                    if (obj != null) {
                        result = obj.toString();
                    }
                    // The loop stops at the matching field even when its value is null, leaving
                    // result null for the fallbacks below.
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!flag) {
                    f.setAccessible(false);
                }

            }
        }

        if (TextUtils.isEmpty(result)) {
            result = Build.VERSION.BASE_OS;
        }

        // The final fallback concatenates BRAND, DEVICE, DISPLAY and ID with no separators.
        return !TextUtils.isEmpty(result) ? result : (new StringBuilder(Build.BRAND)).append(Build.DEVICE).append(Build.DISPLAY).append(Build.ID).toString();
    }

    public static String getCleanDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        Pattern p = Pattern.compile("[-`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(deviceId);
        // Deletes the ASCII and full-width punctuation listed in the class, but not letters,
        // digits or spaces, so "a/b:1.0" becomes "ab10". trim then removes outer whitespace.
        String res = m.replaceAll("");
        return res.trim();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        return nInfo != null && nInfo.isConnected();
    }

    public static boolean isTablet(Context context) {
        // Compares the size bits of screenLayout, so both large and extra-large screens count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Map<String, Object> getWifiHeader(Context ctx) {
        Map<String, Object> config = new HashMap<>();
        try {
            WifiNetworkInfo info = WifiInfoUtil.getWifiInfo(ctx);
            if (info != null) {
                // The wifi key is added only for a non-empty SSID; otherwise the map stays empty.
                if (info != null && !TextUtils.isEmpty(info.getSsid())) {
                    config.put("wifi", info.getSsid());
                }
            }
        } catch (Exception e) {
            LogFacade.logDebug("fail to with some runtime header", e);
        }
        return config;
    }

    public static Map<String, Object> getClientHeaders(Context ctx) {
        Map<String, Object> config = new HashMap<>();
        try {
            // Entries are put in order, and an exception skips all later ones. For example, a
            // failing battery read leaves only os, device, imei, liscense and osversion.
            config.put("os", "android");
            config.put("device", DeviceInfo.isTablet(ctx) ? "pad" : "phone");
            config.put("imei", DeviceInfo.getImei(ctx));
            config.put("liscense", DeviceInfo.getLicense(ctx));
            config.put("osversion", Build.VERSION.RELEASE);
            config.put("battery", String.valueOf(BatteryUtils.getBatteryLevel(ctx)));
            config.put("isRoot", RootDetector.isRooted());
            config.put("name", DeviceInfo.getDeviceModel());
        } catch (Exception e) {
            LogFacade.logDebug("fail to with some client header", e);
        }
        return config;
    }

    public static String getLicense(Context context) {
        String deviceId = getCleanDeviceId(context);
        // Takes the same cleaned identifier that getImei returns and passes it through
        // CryptoUtil.transformString.
        return CryptoUtil.transformString(deviceId);
    }

    public static String getImei(Context context) {
        return getCleanDeviceId(context);
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + Build.MODEL;
    }

    /** The device facts sent in the web pages' request header. */
    public static Info getInfo() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Width and height are captured at the time of the call; the other Info getters read Build
        // each time they are called.
        return new Info(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Alias for getInfo, returning a new snapshot on each call.
     */
    public static Info get() {
        return getInfo();
    }

    public static final class Info {
        private final int screenWidth;
        private final int screenHeight;

        Info(int screenWidth, int screenHeight) {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public String getModel() {
            return Build.MODEL;
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public int getApiLevel() {
            return Build.VERSION.SDK_INT;
        }
    }
}
