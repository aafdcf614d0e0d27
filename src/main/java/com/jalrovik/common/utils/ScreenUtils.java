/*
 * Reads the screen size from display metrics and the bar heights from the platform's own dimension
 * resources. It also asks an activity's root window insets whether the navigation bar and a top
 * cutout show. Each lookup falls back to 0 or to the device setting when a resource, an activity
 * or the insets are missing.
 */
package com.jalrovik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** The screen's size and the heights of the system bars. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int systemDimension(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier gives 0 for a missing resource, which makes the result 0 instead of a
        // lookup error.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        // On a device without a drawn navigation bar this is 0, even if the dimension exists.
        return hasNavigationBar(context) ? systemDimension(context, "navigation_bar_height") : 0;
    }

    /** Whether the device draws a navigation bar (no hardware keys). */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** Whether the navigation bar shows now: the window's bottom inset is taken by it. */
    public static boolean isNavBarVisible(Context context) {
        // Only an activity has a window to ask; other contexts get the device setting.
        if (!(context instanceof Activity)) {
            return hasNavigationBar(context);
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // The root insets are null until the decor view is attached to a window.
        if (insets == null) {
            return hasNavigationBar(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only a bar at the bottom counts; a navigation bar along a side gives false.
            return insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
        }
        // The bottom system-window inset is not tied to the navigation bar, so the device setting
        // must also be true.
        return hasNavigationBar(context) && insets.getSystemWindowInsetBottom() > 0;
    }

    /** The height of the display cutout at the top, 0 when there is none. */
    public static int getCutoutHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return 0;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
