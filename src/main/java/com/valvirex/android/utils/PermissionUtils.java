/*
 * Asks for Android runtime permissions through RxPermissions and reports the answer to a
 * PermissionRequestCallback or as an Observable<Boolean>, beside plain ContextCompat checks and
 * helpers that open the app's settings screens. The requestAppPermission path saves every
 * permission it has asked for in AppConfigPreference. When a saved permission gets no system
 * rationale, it shows a dialog leading to the app details screen instead of asking.
 * requestMustPermission runs a fixed chain: write storage, then phone state, then write settings.
 * The static isPermissionWindowsShowing flag, shared by that chain and the tip dialogs, keeps
 * overlapping chain requests from starting.
 */
package com.valvirex.android.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.valvirex.android.preferences.AppConfigPreference;
import com.jalrovik.common.permission.RxPermissions;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static and the only state lives in static fields, so it is shared by all
 * activities in the process.
 */
public class PermissionUtils {

    /**
     * Set to false at the start of each requestAppPermission call and to true only when that call
     * shows its go-to-settings dialog, so it can be read afterwards to tell whether the dialog
     * route was taken.
     */
    public static boolean isShowCustomPermissionDialog = false;

    /**
     * Working copy of the saved list of requested permissions, reloaded from AppConfigPreference
     * before each use; a null result from the store is replaced by an empty list.
     */
    private static List<String> listPermission = new ArrayList<String>();

    /**
     * While true, requestMustPermission, requestPhoneStatePermission and
     * requestWriteSettingPermission return without asking and without calling back. It is set just
     * before each of their requests. It is cleared on a write-storage or phone-state grant, once
     * the write-settings request answers, and by either button of their dialogs.
     */
    private static boolean isPermissionWindowsShowing = false;

    private static boolean showCustomPermissionDialog = true;

    /**
     * Each wrapper below passes a string resource that becomes the text of requestAppPermission's
     * settings dialog; requestStorage asks for read and write storage in one request.
     */
    public static void requestLocation(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_location_permission, callback, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestCamera(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_camera_permission, callback, Manifest.permission.CAMERA);
    }

    public static void requestAudio(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_audio_permission, callback, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestStorage(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_storage_permission, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestWriteExternalStorage(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_storage_permission, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestReadExternalStorage(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_storage_permission, callback, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestReadCalendar(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_calendar_permission, callback, Manifest.permission.READ_CALENDAR);
    }

    public static void requestWriteCalendar(final FragmentActivity activity, PermissionRequestCallback callback) {
        requestAppPermission(activity, R.string.permission_calendar_permission, callback, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Some paths never call this and the requestMustPermission chain can call it more than once,
     * so an implementation should not count on exactly one result per request.
     */
    public interface PermissionRequestCallback {
        void onResult(boolean granted);
    }


    /**
     * TargetApi only quiets lint; the answer comes from NotificationManagerCompat, which reports
     * whether notifications are blocked for this app.
     */
    @TargetApi(19)
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        return isOpened;
    }

    public static void skipToNotificationSetting(FragmentActivity activity) {
        Intent intent = new Intent();
        // Android 8.0 and later read the package from EXTRA_APP_PACKAGE, 5.0 to 7.1 take the
        // "app_package" and "app_uid" extras, and older releases fall back to the general app
        // details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        PackageManager packageManager = activity.getPackageManager();
        // The activity is started only when something resolves the intent, so a device without
        // that screen does nothing instead of throwing ActivityNotFoundException.
        if (packageManager != null && packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Shared body of the request wrappers: it first looks at the rationale state to decide whether
     * to show its own settings dialog, and asks the system otherwise. Below API 23 it returns at
     * once and never calls back, since runtime permissions do not exist there.
     */
    private static void requestAppPermission(final FragmentActivity activity, @StringRes int tipId, final PermissionRequestCallback callback, final String... permission) {
        isShowCustomPermissionDialog = false;
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        final AtomicBoolean isCustomPermissionDialog = new AtomicBoolean(false);
        // The system gives no rationale both for a permission never asked and for one refused with
        // don't-ask-again; a false value is checked against the saved list to tell those apart,
        // while true leaves the normal system prompt to run.
        rxPermissions.shouldShowRequestPermissionRationale(activity, permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted){
                    isCustomPermissionDialog.set(false);
                    return;
                }

                // The list is read again from storage here rather than taken from the static copy,
                // so changes saved by an earlier request are seen.
                listPermission = AppConfigPreference.getInstance().getPermissionList();

                if (listPermission == null) {
                    listPermission = new ArrayList<String>();
                }
                // 曾经申请过的权限才弹出去设置页的对话框
                if (permission != null && permission.length > 0) {
                    for (String perm : permission) {
                        // Each pass overwrites the flag, so the last permission decides: for
                        // requestStorage (READ then WRITE) with only READ saved, the flag ends
                        // false and no settings dialog is shown.
                        isCustomPermissionDialog.set(listPermission.contains(perm));
                    }
                }

                if (!isCustomPermissionDialog.get()) {
                    return;
                }
                // No dialog is shown for a finishing activity, and this path calls back nothing.
                if (activity.isFinishing()) {
                    return;
                }

                isShowCustomPermissionDialog = isCustomPermissionDialog.get();
                // The dialog tag is the tip id as text. The primary button only opens the app
                // details screen and gives no result; the second button reports false.
                DoubleButtonDialog.showDialog(activity.getSupportFragmentManager(), activity.getString(R.string.permission_request), activity.getString(tipId), null, null, new DoubleButtonDialog.ButtonClickListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        gotoPermissionSettings(activity);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }, String.valueOf(tipId));
            }
        });

        // The system request is skipped only if the rationale subscriber above has already set the
        // flag by the time this line runs.
        if (isCustomPermissionDialog.get()) {
            return;
        }

        // Every permission asked for is added to the saved list whether granted or not, with
        // duplicates skipped; that record is what later lets the settings dialog appear for it.
        // The callback then gets the result as RxPermissions gives it.
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (permission != null && permission.length > 0) {
                    listPermission = AppConfigPreference.getInstance().getPermissionList();
                    if (listPermission == null) {
                        listPermission = new ArrayList<String>();
                    }
                    for (String perm : permission) {
                        if (!listPermission.contains(perm)) {
                            listPermission.add(perm);
                        }
                    }
                    AppConfigPreference.getInstance().setPermissionList(listPermission);
                }
                if (callback != null) {
                    callback.onResult(granted);
                }
            }
        });
    }


    /**
     * Asks for one permission only when it is not yet held; below API 23, or when it is already
     * granted, nothing is requested and the callback is not called. Both result branches pass the
     * same value on.
     */
    public static void requestExternalStoragePermission(final FragmentActivity activity,
                                                        final String permission,
                                                        final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            int check = ContextCompat.checkSelfPermission(activity, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        if (granted) {
                            if (callback != null) {
                                callback.onResult(granted);
                            }

                        } else {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        }
                    }
                });
            }
        }

    }


    /**
     * Same flow as requestExternalStoragePermission, for whatever single permission is passed in.
     */
    public static void requestPermission(final FragmentActivity activity,
                                         final String permission,
                                         final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            int check = ContextCompat.checkSelfPermission(activity, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        if (granted) {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(granted);
                            }

                        }
                    }
                });
            }
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an activity, which is why
     * it takes a plain Context.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Same flow again, with the result passed straight to the callback; the permission argument
     * alone decides what is asked.
     */
    public static void requestReadCalendarPermission(final FragmentActivity activity,
                                              final String permission,
                                              final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            final int check = ContextCompat.checkSelfPermission(activity, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (callback != null) {
                            callback.onResult(granted);
                        }

                    }
                });
            }
        }
    }


    /**
     * Same flow as requestPermission; the permission passed in is asked for as is.
     */
    public static void requestWriteCalendarPermission(final FragmentActivity activity,
                                                     final String permission,
                                                     final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            final int check = ContextCompat.checkSelfPermission(activity, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        }

                    }
                });
            }
        }
    }


    /**
     * Same flow as requestPermission, again driven only by the permission argument.
     */
    public static void requestCalendarPermission(final FragmentActivity activity,
                                                 final String permission,
                                                 final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(activity);
            int check = ContextCompat.checkSelfPermission(activity, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        if (granted) {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * True only when both read and write calendar are granted.
     */
    public static boolean hasCalendarPermission(final FragmentActivity activity) {
        boolean hasCalanerReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean hasCalanerWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        return hasCalanerReadPermission && hasCalanerWritePermission;
    }

    /**
     * Exact negation of hasCalendarPermission: true as soon as either calendar permission is
     * missing.
     */
    public static boolean noCalendarPermission(final FragmentActivity activity) {
        boolean hasCalanerReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean hasCalanerWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        return !(hasCalanerReadPermission && hasCalanerWritePermission);
    }

    public static boolean isCameraPermission(final FragmentActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAudioPermission(final FragmentActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when both storage permissions are granted.
     */
    public static boolean isStoragePermission(final FragmentActivity activity) {
        boolean hasCalanerReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasCalanerWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return hasCalanerReadPermission && hasCalanerWritePermission;
    }


    /**
     * First step of the chain: write storage, then requestPhoneStatePermission, which on grant
     * goes on to requestWriteSettingPermission. Each step is skipped when already held, so the
     * callback may hear from this step, the phone-state step, both, or neither when both are
     * already granted; below API 23 nothing happens.
     */
    public static void requestMustPermission(final FragmentActivity activity, final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 写磁盘权限
            int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(isPermissionWindowsShowing) {
                return;
            }
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                final RxPermissions rxPermissions = new RxPermissions(activity);
                isPermissionWindowsShowing = true;
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // Cleared before moving on, because the next step returns at once
                            // while this flag is set.
                            isPermissionWindowsShowing = false;
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                            requestPhoneStatePermission(activity, callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                            // On refusal the flag stays set until a dialog button is pressed, so
                            // chain calls made while the dialog is up return silently. Declining
                            // ends the whole process.
                            DoubleButtonDialog.showDialog(activity.getSupportFragmentManager(),
                                    activity.getString(R.string.permission_request),
                                    activity.getString(R.string.permission_sdcard_tips),
                                    null,
                                    null,
                                    new DoubleButtonDialog.ButtonClickListener() {
                                @Override
                                public void onPrimaryButtonClicked(Button button) {
                                    isPermissionWindowsShowing = false;
                                    gotoPermissionSettings(activity);
                                }

                                @Override
                                public void onSecondButtonClicked(Button button) {
                                    isPermissionWindowsShowing = false;
                                    killMyself();
                                }
                            }, String.valueOf(R.string.permission_sdcard_tips));
                        }
                    }
                });
            } else {
                // Write storage is already held, so the chain goes straight to the phone-state
                // step, which may still call back.
                requestPhoneStatePermission(activity, callback);
            }
        }
    }

    /**
     * Ends the current process by its own pid; the chain's refusal dialogs use it when the user
     * declines.
     */
    public static void killMyself() {
        Process.killProcess(Process.myPid());
    }

    /**
     * These variants pass an int tip id, which picks the requestPermission overload that shows a
     * settings dialog on refusal; a String can't match that int parameter, so the choice is fixed
     * at compile time.
     */
    public static Observable<Boolean> requestAudioPermission(final FragmentActivity activity) {
        return requestPermission(activity, R.string.permission_camera_and_audio_tips, Manifest.permission.RECORD_AUDIO);
    }

    public static Observable<Boolean> requestCameraPermission(final FragmentActivity activity) {
        return requestPermission(activity, R.string.permission_camera_and_audio_tips, Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> requestStoragePermission(final FragmentActivity activity) {
        return requestPermission(activity, R.string.permission_sdcard_tips, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * With no tip id this goes through the requestPermission overload without a settings dialog,
     * so a refusal shows nothing.
     */
    public static Observable<Boolean> requestCameraPermission(final FragmentActivity activity, boolean isForLive) {
        return requestPermission(activity, Manifest.permission.CAMERA);
    }

    /**
     * Only read storage is asked for here, with the sdcard tip on refusal.
     */
    public static Observable<Boolean> requestExternalStoragePermission(final FragmentActivity activity) {
        return requestPermission(activity, R.string.permission_sdcard_tips, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Counterpart of the tip overload below, with no dialog attached.
     */
    private static Observable<Boolean> requestPermission(final FragmentActivity activity, String... permissions) {
        return new RxPermissions(activity).request(permissions).map(PermissionResultFunction.instance);
    }

    /**
     * PermissionResultFunction's step: the result goes on as it is.
     */
    static Boolean passPermissionResult(Boolean granted) {
        return granted;
    }

    private static Observable<Boolean> requestPermission(final FragmentActivity activity, @StringRes int tipId, String... permissions) {
        return new RxPermissions(activity).request(permissions).map(new PermissionActivityFunction(activity, tipId));
    }

    /**
     * PermissionActivityFunction's step for requestPermission with a tip.
     */
    static Boolean showSettingsDialogIfRefused(final FragmentActivity activity, @StringRes int tipId, Boolean granted) {
        // 未授权时提示去设置页开启
        if (!granted) {
            // Both buttons clear the flag shared with the requestMustPermission chain, so a chain
            // step held back by that flag can run again afterwards.
            DoubleButtonDialog.showDialog(activity.getSupportFragmentManager(), activity.getString(R.string.permission_request), activity.getString(tipId), null, null, new DoubleButtonDialog.ButtonClickListener() {
                @Override
                public void onPrimaryButtonClicked(Button button) {
                    isPermissionWindowsShowing = false;
                    gotoPermissionSettings(activity);
                }

                @Override
                public void onSecondButtonClicked(Button button) {
                    isPermissionWindowsShowing = false;
                }
            }, String.valueOf(tipId));
        }
        // The value is returned unchanged, so subscribers still see the refusal after the dialog
        // has been shown.
        return granted;
    }

    /**
     * Second chain step, shaped like the first: asks for phone state when it is missing; when
     * already held it does nothing and does not go on to the write-settings step.
     */
    private static void requestPhoneStatePermission(final FragmentActivity activity, final PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 读取手机状态和身份
            int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            if(isPermissionWindowsShowing) {
                return;
            }
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                final RxPermissions rxPermissions = new RxPermissions(activity);
                isPermissionWindowsShowing = true;
                rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // Cleared before requestWriteSettingPermission, whose guard would
                            // otherwise return at once; that step starts before the callback gets
                            // true.
                            isPermissionWindowsShowing = false;
                            requestWriteSettingPermission(activity);
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(granted);
                            }
                            // Same refusal handling as the storage step, with the phone-state tip:
                            // open settings or end the process.
                            DoubleButtonDialog.showDialog(activity.getSupportFragmentManager(), activity.getString(R.string.permission_request), activity.getString(R.string.permission_phone_state_tips), null, null, new DoubleButtonDialog.ButtonClickListener() {
                                @Override
                                public void onPrimaryButtonClicked(Button button) {
                                    isPermissionWindowsShowing = false;
                                    gotoPermissionSettings(activity);
                                }

                                @Override
                                public void onSecondButtonClicked(Button button) {
                                    isPermissionWindowsShowing = false;
                                    killMyself();
                                }
                            }, String.valueOf(R.string.permission_phone_state_tips));
                        }
                    }
                });
            }
        }
    }

    /**
     * Last chain step; it never calls the caller's callback and only logs the outcome.
     */
    private static void requestWriteSettingPermission(final FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 修改系统设置权限
            int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            if(isPermissionWindowsShowing) {
                return;
            }
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                final RxPermissions rxPermissions = new RxPermissions(activity);
                isPermissionWindowsShowing = true;
                rxPermissions.request(Manifest.permission.WRITE_SETTINGS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        isPermissionWindowsShowing = false;
                        // A runtime request cannot grant this special permission; only the
                        // system's own setting can, so the real state is logged.
                        L.i("write setting granted: " + Settings.System.canWrite(activity));
                    }
                });
            }
        }
    }
}
