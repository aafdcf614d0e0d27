/*
 * Starts native crash capture by passing the crash path to a JNI function; the application context
 * is not used.
 */
package com.jalrovik.crash.breakpad.internal;

import android.content.Context;

public class NativeCrashImp implements CrashInitializer {

    @Override
    public void init(Context applicationContext, String crashPath) {
            initBreakpadNative(crashPath);
    }

    static {
        System.loadLibrary("xylinkbreakpad");
    }

    private static native void initBreakpadNative(String crashDirectory);
}
