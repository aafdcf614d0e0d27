package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.common.widget.toast.ToastUtil;
import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.ErrorCodePreferences;

/**
 * Short notices of the app, as toasts. Call and invitation failures show the server's text for the
 * reason code (ErrorCodePreferences), when it has one.
 */
public final class AlertUtil {

    private AlertUtil() {
    }

    public static void alertNoNetwork() {
        ToastUtil.show(context(), R.string.network_unavailable);
    }

    public static void alertPlayVodError() {
        ToastUtil.show(context(), R.string.keyevent_play_error);
    }

    /** The reason why a call ended or failed. */
    public static void callToaseText(String reason) {
        String text = ErrorCodePreferences.getInstance().getErrorMessage(reason);
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(context(), text);
        }
    }

    /** The reason why inviting name failed. */
    public static void addotherToaseText(String name, String reason) {
        String text = ErrorCodePreferences.getInstance().getErrorMessage(reason);
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(context(), TextUtils.isEmpty(name) ? text : name + ": " + text);
        }
    }

    private static Context context() {
        return MobileApplication.getAppContext();
    }
}
