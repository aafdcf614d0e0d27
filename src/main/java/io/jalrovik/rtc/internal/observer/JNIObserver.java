package io.jalrovik.rtc.internal.observer;

import android.os.Bundle;
import android.os.Message;

import io.jalrovik.rtc.internal.model.Event;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Receives the callbacks of the native call engine and turns each into a Message (what = the
 * Event value, obj = the payload, data = an optional Bundle) for the registered listeners. The
 * callbacks are delivered in order on the observer's own thread, never inside the native call that
 * raised them.
 */
public class JNIObserver {

    private static final JNIObserver INSTANCE = new JNIObserver();

    private final CopyOnWriteArrayList<EventDispatcher.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "JNIObserver");
                thread.setDaemon(true);
                return thread;
            });

    public static JNIObserver getInstance() {
        return INSTANCE;
    }

    public void registerListener(EventDispatcher.EventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /**
     * Drops the messages not delivered yet. The listeners, which register once, stay for the next
     * session.
     */
    public void release() {
        executor.getQueue().clear();
    }

    /**
     * Entry point of a native callback.
     */
    public void onNativeEvent(Event event, Object payload) {
        onNativeEvent(event, payload, null);
    }

    public void onNativeEvent(Event event, Object payload, Bundle data) {
        executor.execute(() -> {
            for (EventDispatcher.EventListener listener : listeners) {
                Message message = Message.obtain();
                message.what = event.getValue();
                message.obj = payload;
                if (data != null) {
                    message.setData(new Bundle(data));
                }
                listener.onMessage(message);
            }
        });
    }
}
