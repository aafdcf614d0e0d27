package android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valvirex.android.activity.MobileApplication;

/** The installed app's version, as the servers and the update check read it. */
public final class VersionUtil {

    private VersionUtil() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version name sent in web and meeting requests. */
    public static String getCodeVersionName() {
        return getAppVersionName(MobileApplication.getAppContext());
    }

    /** The version code sent to the REST servers (the update check compares it). */
    public static int getRestVersionCode() {
        return getAppVersionCode(MobileApplication.getAppContext());
    }

    public static String getRestVersionName() {
        return getAppVersionName(MobileApplication.getAppContext());
    }
}
