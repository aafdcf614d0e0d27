package com.jalrovik.net.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The running REST subscriptions by key, so that a screen or manager can cancel a call by the key
 * it started it with. As an observer it is a {@link BaseObserver} under that key.
 */
public class DisposableRegistry<T> extends BaseObserver<T> {

    private static final Map<String, List<Disposable>> DISPOSABLES = new HashMap<>();

    public DisposableRegistry(String disposeKey) {
        super(disposeKey);
    }

    static synchronized void add(String key, Disposable disposable) {
        DISPOSABLES.computeIfAbsent(key, k -> new ArrayList<>()).add(disposable);
    }

    static synchronized void remove(String key, Disposable disposable) {
        List<Disposable> running = DISPOSABLES.get(key);
        if (running != null && running.remove(disposable) && running.isEmpty()) {
            DISPOSABLES.remove(key);
        }
    }

    public static synchronized void removeAndDispose(String key) {
        List<Disposable> running = DISPOSABLES.remove(key);
        if (running != null) {
            for (Disposable disposable : running) {
                disposable.dispose();
            }
        }
    }

    public static synchronized void removeAndDisposeAll() {
        for (List<Disposable> running : DISPOSABLES.values()) {
            for (Disposable disposable : running) {
                disposable.dispose();
            }
        }
        DISPOSABLES.clear();
    }
}
