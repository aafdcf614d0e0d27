/*
 * A Handler that runs its callback on a dedicated HandlerThread owned by this object.
 */
package io.jalrovik.rtc.internal.router;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 这个Handler 是用来接收消息的。
 */
public class LooperHandler extends Handler {
    private HandlerThread thread;

    private LooperHandler(HandlerThread thread, Callback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    /**
     * The thread is started before the constructor calls getLooper, which returns null for a
     * thread that has not started.
     */
    public static LooperHandler create(String name, int priority, Callback callback) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return new LooperHandler(thread, callback);
    }

    public void quit() {
        thread.quit();
    }
}
