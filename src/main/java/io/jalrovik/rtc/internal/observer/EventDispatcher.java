package io.jalrovik.rtc.internal.observer;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's event bus. Managers post API results, socket events and meeting events here; the
 * engine and the managers that listen get each message in posting order, on the bus's own thread.
 * Every listener receives its own copy of the message.
 */
public class EventDispatcher {

    /**
     * Receives the messages posted to the bus, or those relayed by JNIObserver.
     */
    public interface EventListener {
        void onMessage(Message message);
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "EventDispatcher");
                thread.setDaemon(true);
                return thread;
            });

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        addListener(listener);
    }

    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void post(Message message) {
        final Message event = Message.obtain(message);
        executor.execute(() -> {
            for (EventListener listener : listeners) {
                listener.onMessage(Message.obtain(event));
            }
        });
    }

    public void sendMessage(Message message) {
        post(message);
    }

    /**
     * Drops the messages not delivered yet. The listeners, which register once, stay for the next
     * session.
     */
    public void release() {
        executor.getQueue().clear();
    }
}
