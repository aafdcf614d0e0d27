/*
 * Adds context setup and teardown to the share callbacks.
 */
package com.dalralia.call.manager.sharecontent;

import android.content.Context;

public interface ShareController extends ShareCallback{
    void init(Context context);

    void release();
}
