/*
 * Converts dp and sp lengths to whole pixels with either the screen's metrics or a context's, and
 * hands the status bar height on to ScreenUtils; the many dp methods are names for the same two
 * conversions.
 */
package com.jalrovik.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp and sp to pixels. The forms without a context use the system's display metrics, which are
 * the screen's.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Scales dp by the metrics' density and rounds half up, e.g. 10 dp at density 2.75 gives 27.5,
     * which becomes 28.
     */
    private static int toPx(DisplayMetrics metrics, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    /**
     * Reads the density from the context's resources rather than the system's.
     */
    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), dp);
    }

    /**
     * This and the dip names below forward unchanged to dpToPx.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2pxWithSystemDensity(float dp) {
        return dpToPx(dp);
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
