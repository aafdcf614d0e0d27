package com.valvirex.android.observer;

import android.os.Handler;

import retrofit2.HttpException;

/**
 * A handler-reporting REST observer that sends its message itself when the call fails (HTTP
 * error or exception), so the handler always hears back; on success the subclass fills and sends
 * it.
 */
public abstract class ApiObserver<T> extends BaseResponseSubscriber<T> {

    private final boolean sendOnError;

    public ApiObserver(String disposeKey) {
        this(null, disposeKey, 0, true);
    }

    public ApiObserver(Handler handler, String disposeKey) {
        this(handler, disposeKey, 0, true);
    }

    public ApiObserver(Handler handler, String disposeKey, int what) {
        this(handler, disposeKey, what, true);
    }

    public ApiObserver(Handler handler, String disposeKey, int what, boolean sendOnError) {
        super(handler, disposeKey, what);
        this.sendOnError = sendOnError;
    }

    @Override
    public void onHttpError(HttpException e, String errorBody, boolean isJson) {
        super.onHttpError(e, errorBody, isJson);
        if (sendOnError) {
            sendMessage();
        }
    }

    @Override
    public void onException(Throwable e) {
        super.onException(e);
        if (sendOnError) {
            sendMessage();
        }
    }
}
