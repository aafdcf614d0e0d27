package com.valvirex.android.observer;

import android.os.Handler;

/**
 * A handler-reporting REST observer whose subclasses send the message themselves, on success and
 * on failure.
 */
public abstract class BaseRequestSubscriber<T> extends BaseResponseSubscriber<T> {

    public BaseRequestSubscriber(String disposeKey) {
        super(disposeKey);
    }

    public BaseRequestSubscriber(Handler handler, String disposeKey, int what) {
        super(handler, disposeKey, what);
    }
}
