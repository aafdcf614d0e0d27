/*
 * An RxJava Function for a stream of permission results. Each apply call hands the incoming value
 * to PermissionUtils.showSettingsDialogIfRefused, together with the activity and request code
 * fixed at construction, and then emits the same value.
 */
package com.valvirex.android.utils;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.functions.Function;

/**
 * Hands the permission result for the activity to PermissionUtils and passes it on unchanged.
 */
public final class PermissionActivityFunction implements Function {
    private final FragmentActivity activity;

    private final int requestCode;

    public PermissionActivityFunction(FragmentActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final Object apply(Object value) throws Throwable {
        // The value must be a Boolean; any other type fails this cast with ClassCastException
        // before PermissionUtils is called.
        Boolean permissionGranted = (Boolean) value;
        PermissionUtils.showSettingsDialogIfRefused(activity, requestCode, permissionGranted);
        return permissionGranted;
    }
}
