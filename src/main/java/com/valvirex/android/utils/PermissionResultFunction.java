package com.valvirex.android.utils;

import io.reactivex.rxjava3.functions.Function;

/**
 * Hands the permission result to PermissionUtils and passes it on unchanged.
 */
public final class PermissionResultFunction implements Function {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final PermissionResultFunction instance =
            new PermissionResultFunction();

    private PermissionResultFunction() {}

    @Override
    public final Object apply(Object value) throws Throwable {
        // Throws ClassCastException if the value is not a Boolean.
        Boolean result = (Boolean) value;
        PermissionUtils.passPermissionResult(result);
        return result;
    }
}
