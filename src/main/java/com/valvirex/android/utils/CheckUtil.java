package com.valvirex.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Checks of the screens: password rules, and whether a screen is the one in front.
 */
public final class CheckUtil {

    private CheckUtil() {
    }

    /**
     * The strong rule: 8 to 16 characters with an upper-case and a lower-case letter, a digit and
     * another sign.
     */
    public static boolean checkStrongPassword(String password) {
        return password != null && password.length() >= 8 && password.length() <= 16
                && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*")
                && password.matches(".*[0-9].*") && password.matches(".*[^A-Za-z0-9].*");
    }

    /** The plain rule: 6 to 16 characters holding both letters and digits. */
    public static boolean isInvalidPassword(String password) {
        return password == null || password.length() < 6 || password.length() > 16
                || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*");
    }

    /** Whether the password meets the strong rule, as the server's "enhancePassword" flag. */
    public static boolean checkPswStrengthen(CharSequence password) {
        return password != null && checkStrongPassword(password.toString());
    }

    /** Whether the app is in front and, where the system tells, className is its top screen. */
    public static boolean isForeground(Activity activity, String className) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            ComponentName top = tasks.get(0).topActivity;
            return top.getClassName().endsWith(className);
        }
        return !activity.isFinishing() && activity.hasWindowFocus();
    }
}
