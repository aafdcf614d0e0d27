package io.jalrovik.rtc.internal.capture;

import android.content.Context;

/**
 * Holds the capture context while a call's audio runs (between startAudio and stopAudio).
 */
public class CaptureManager {

    private static final CaptureManager INSTANCE = new CaptureManager();
    private Context context;

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void release() {
        context = null;
    }
}
