package com.jalrovik.net.observer;

import android.log.L;

import com.google.gson.JsonParser;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.HttpException;

/**
 * Observer of a REST call. The subscription is kept in {@link DisposableRegistry} under the
 * observer's key until the call ends. Results arrive in {@link #onNext(Object, boolean)}, where
 * the flag is false for a body that was not JSON; an HTTP error status arrives in
 * {@link #onHttpError}, with its body and whether that body is JSON (the server's error code);
 * any other failure, such as no network, arrives in {@link #onException}.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    private final String disposeKey;
    private Disposable disposable;

    public BaseObserver(String disposeKey) {
        this.disposeKey = disposeKey;
    }

    public String getDisposeKey() {
        return disposeKey;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
        DisposableRegistry.add(disposeKey, d);
    }

    @Override
    public void onNext(@NonNull T t) {
        onNext(t, !(t instanceof String));
    }

    @Override
    public void onError(@NonNull Throwable e) {
        DisposableRegistry.remove(disposeKey, disposable);
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String errorBody = null;
            try {
                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    errorBody = httpException.response().errorBody().string();
                }
            } catch (Exception readError) {
                L.e(TAG, "cannot read error body: " + readError);
            }
            onHttpError(httpException, errorBody, isJson(errorBody));
        } else {
            onException(e);
        }
    }

    @Override
    public void onComplete() {
        DisposableRegistry.remove(disposeKey, disposable);
    }

    public void onNext(T t, boolean isJson) {
    }

    public void onHttpError(HttpException e, String errorBody, boolean isJson) {
        L.e(TAG, disposeKey + " http error " + e.code() + ": " + errorBody);
    }

    public void onException(Throwable e) {
        L.e(TAG, disposeKey + " failed: " + e);
    }

    private static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            return JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
