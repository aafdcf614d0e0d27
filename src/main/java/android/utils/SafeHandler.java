package android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that keeps its owner weakly and hands it to {@link #handleMessage(Object,
 * Message)}; messages that arrive after the owner is gone are dropped.
 */
public abstract class SafeHandler<T> extends Handler {

    private final WeakReference<T> owner;

    protected SafeHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        T target = owner.get();
        if (target != null) {
            handleMessage(target, msg);
        }
    }

    public abstract void handleMessage(T owner, Message msg);
}
