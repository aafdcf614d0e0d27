package lib.permission.overlay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The permission to draw over other apps, which the floating meeting window and screen sharing
 * need: whether it is granted, asking for it in the system settings, and whether the app may
 * still show its own tip about it (the user can turn that tip off).
 */
public final class FloatPermissionHelper {

    private static final String PREFS = "float_permission";
    private static final String KEY_SHOW_TIPS = "show_tips";
    private static final FloatPermissionHelper INSTANCE = new FloatPermissionHelper();

    private FloatPermissionHelper() {
    }

    public static FloatPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public boolean hasOverlayPermission(Context context) {
        return hasPermission(context);
    }

    public boolean hasFloatPermission(Context context) {
        return hasPermission(context);
    }

    /** Opens the system page where the user grants the permission to this app. */
    public void applyPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** Whether the permission is missing and the app's tip about it is still wanted. */
    public boolean checkFloatPermission(Context context) {
        return !hasPermission(context) && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_SHOW_TIPS, true);
    }

    public boolean needRequestPermission(Context context) {
        return checkFloatPermission(context);
    }

    public void setShowTips(Context context, boolean showTips) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SHOW_TIPS, showTips).apply();
    }
}
