/*
 * Contract for starting crash capture given an application context and crash path.
 */
package com.jalrovik.crash.breakpad.internal;

import android.content.Context;

public interface CrashInitializer {

    void init(Context applicationContext, String crashPath);
}
