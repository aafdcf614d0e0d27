package com.jalrovik.net.observer;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The running REST subscriptions by key, so that a screen or manager can cancel a call by the key
 * it started it with. As an observer it is a {@link BaseObserver} under that key.
 */
public class DisposableRegistry<T> extends BaseObserver<T> {

    private static final Map<String, Disposable> DISPOSABLES = new HashMap<>();

    public DisposableRegistry(String disposeKey) {
        super(disposeKey);
    }

    static synchronized void add(String key, Disposable disposable) {
        DISPOSABLES.put(key, disposable);
    }

    static synchronized void remove(String key) {
        DISPOSABLES.remove(key);
    }

    public static synchronized void removeAndDispose(String key) {
        Disposable disposable = DISPOSABLES.remove(key);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public static synchronized void removeAndDisposeAll() {
        for (Disposable disposable : DISPOSABLES.values()) {
            disposable.dispose();
        }
        DISPOSABLES.clear();
    }
}
