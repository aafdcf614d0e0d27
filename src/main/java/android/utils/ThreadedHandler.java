package android.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on a thread of its own: the managers send their results to it, and its callback
 * handles them off the main thread.
 */
public class ThreadedHandler extends Handler {

    public ThreadedHandler(String threadName, Handler.Callback callback) {
        super(startThread(threadName).getLooper(), callback);
    }

    private static HandlerThread startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
