package com.valvirex.android.observer;

import android.os.Handler;
import android.os.Message;

import com.jalrovik.net.observer.BaseObserver;
import com.valvirex.android.rest.model.RestMessage;

import retrofit2.HttpException;
import unnamed.JsonUtils;

/**
 * A REST observer that reports to a handler: its message carries the caller's what code, the
 * HTTP status in arg1 (200 on success) and, on an HTTP error with a JSON body, the server's
 * {@link RestMessage} in obj. Subclasses decide when the message is sent.
 */
public abstract class BaseResponseSubscriber<T> extends BaseObserver<T> {

    private final Handler handler;
    private final Message message;
    private boolean sent;

    public BaseResponseSubscriber(String disposeKey) {
        this(null, disposeKey, 0);
    }

    public BaseResponseSubscriber(Handler handler, String disposeKey) {
        this(handler, disposeKey, 0);
    }

    public BaseResponseSubscriber(Handler handler, String disposeKey, int what) {
        super(disposeKey);
        this.handler = handler;
        this.message = Message.obtain(handler, what);
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Sends the message once; later calls and observers without a handler send nothing.
     */
    public void sendMessage() {
        if (handler != null && !sent) {
            sent = true;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onNext(T t, boolean isJson) {
        message.arg1 = 200;
    }

    @Override
    public void onHttpError(HttpException e, String errorBody, boolean isJson) {
        super.onHttpError(e, errorBody, isJson);
        message.arg1 = e.code();
        if (isJson) {
            message.obj = JsonUtils.fromJson(errorBody, RestMessage.class);
        }
    }
}
