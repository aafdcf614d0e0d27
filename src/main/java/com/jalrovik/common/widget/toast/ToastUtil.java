/*
 * Each public method forwards in one line to one of two private toast overloads: resource ids are
 * turned into text through the caller's context and then take the text path, which does the null
 * checks and the hop to the main thread. Methods without a duration pass Toast.LENGTH_SHORT, and
 * the rest pass the caller's value unchanged.
 */
package com.jalrovik.common.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short messages. The screens call it under many names; each takes a context, a text or a
 * string resource, and optionally a Toast duration (short when none is given). Callable from any
 * thread: the toast is shown on the main thread, with the application context.
 */
public final class ToastUtil {

    /**
     * Bound to the main looper, so anything posted here runs on the main thread whichever thread
     * first loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    private static void toast(Context context, CharSequence text, int duration) {
        // A null context or text returns quietly and shows nothing.
        if (context == null || text == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The lambda captures only app, so a queued toast holds the application context instead of
        // the caller's context whenever one is available.
        Runnable show = () -> Toast.makeText(app, text, duration).show();
        // On the main thread the toast shows at once. From any other thread it is queued, so the
        // call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static void toast(Context context, int resId, int duration) {
        // A null context stops here before getText is reached. An id that names no resource makes
        // getText throw Resources.NotFoundException on the calling thread, before any post to the
        // main thread.
        if (context != null) {
            toast(context, context.getText(resId), duration);
        }
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // The duration goes to Toast.makeText unchecked.
        toast(context, text, duration);
    }

    /**
     * Java picks the overload from the static type, so an int second argument always goes to the
     * resource version, even a plain number meant as text.
     */
    public static void show(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showDefault(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    public static void showMessage(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showMessageRes(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showResToast(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showResource(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showResult(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    public static void showTextRes(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showTextToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * Same path as showText with a duration.
     */
    public static void showTextWithDuration(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    public static void showTip(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTipMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTipText(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showToastRes(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * This name also has a CharSequence version; which one runs depends only on the declared type
     * of the second argument.
     */
    public static void showToastWithDuration(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showWarning(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * Like the other resource methods with a duration, it resolves the id through the caller's
     * context before any thread hop.
     */
    public static void showWithDuration(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

}
