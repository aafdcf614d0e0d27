/*
 * Singleton layer over RestManager for requests addressed by a full URL. The build and fetch
 * methods return unsubscribed observables that callers schedule themselves. postCustomRest fires a
 * POST on io threads and delivers nothing to a caller. putRequest, postWithHandler, deleteRequest,
 * postRequest and getRequestSync subscribe through dispatchRequest or dispatchObservable. Those
 * run the call on an io thread, observe on the main thread and hand the result to the given
 * handler as a message whose arg2 is the caller's what code.
 */
package com.valvirex.android.manager;

import android.utils.ThreadedHandler;

import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.observer.BaseResponseSubscriber;

import com.jalrovik.net.manager.RestManager;

import unnamed.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 服务请求api通用控制类，具体请求交由RestManager
 * 调用时传入handler，结果交由业务层处理
 */
public class CustomRestManager {
    private static final String TAG = "CustomRest";

    private ThreadedHandler handler;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call.
     */
    private static class CustomRestManagerHolder {
        private static final CustomRestManager INSTANCE = new CustomRestManager();
    }

    public static CustomRestManager getInstance() {
        return CustomRestManagerHolder.INSTANCE;
    }

    private CustomRestManager() {
    }

    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * Like the other build and fetch methods, this only returns the RestManager observable;
     * nothing runs here, and the caller picks the schedulers and subscribes.
     */
    public Observable<Response> buildDownloadObservable(Request request) {
        return RestManager.getInstance().downloadFile(request);
    }

    public Observable<Response> buildUploadObservable(Request request) {
        return RestManager.getInstance().executeGet(request);
    }

    public Observable<ResponseBody> fetchBody(String url) {
        return RestManager.getInstance().downloadAvatar(url);
    }

    public Observable<Response> fetchStream(String url) {
        return RestManager.getInstance().downloadRecord(url);
    }

    public Observable<Object> buildGetObservable(String url) {
        return RestManager.getInstance().getFromUrl(url);
    }

    public Observable<Object> buildGetObservableWithTimeout(String url, long connectTimeout) {
        // Only the connect timeout comes from the caller; the two further timeout arguments are
        // passed as 0.
        return RestManager.getInstance().getFromUrlWithTimeouts(url, connectTimeout, 0L, 0L);
    }

    public Observable<Object> buildPostObservable(String url, RequestBody requestBody) {
        return RestManager.getInstance().postToUrl(url, requestBody);
    }

    /**
     * Fire-and-forget POST: both subscribing and observing stay on io threads, and the observer is
     * keyed only by the URL.
     */
    public void postCustomRest(String url, RequestBody requestBody) {
        RestManager.getInstance().postToUrl(url, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>(url) {

                });
    }

    public Observable<Object> buildPutObservable(String url, RequestBody requestBody) {
        return RestManager.getInstance().putToUrl(url, requestBody);
    }

    /**
     * This returns null at once. The parsed result arrives later in the handler
     * message.
     */
    public <T> T putRequest(ThreadedHandler custHandler, String url, RequestBody requestBody, int what, Object obj, Class<T> type) {
        return dispatchRequest(RestManager.getInstance().putToUrl(url, requestBody), custHandler, url, what, obj, type);
    }

    /**
     * Same as postRequest except that it goes through dispatchObservable, whose observer is built
     * with an extra true argument.
     */
    public <T> T postWithHandler(ThreadedHandler custHandler, String url, RequestBody requestBody, int what, Object obj, Class<T> type) {
        return dispatchObservable(RestManager.getInstance().postToUrl(url, requestBody), custHandler, url, what, obj, type);
    }

    public <T> T deleteRequest(ThreadedHandler custHandler, String url, RequestBody requestBody, int what, Object obj, Class<T> type) {
        return dispatchRequest(RestManager.getInstance().deleteAtUrl(url, requestBody), custHandler, url, what, obj, type);
    }


    public <T> T postRequest(ThreadedHandler custHandler, String url, RequestBody requestBody, int what, Object obj, Class<T> type) {
        return dispatchRequest(RestManager.getInstance().postToUrl(url, requestBody), custHandler, url, what, obj, type);
    }

    /**
     * Subscribes asynchronously like the other request methods and returns null at once; the
     * result arrives later as a handler message.
     */
    public <T> T getRequestSync(ThreadedHandler custHandler, String url, int what, Object obj, Class<T> type) {
        return dispatchRequest(RestManager.getInstance().getFromUrl(url), custHandler, url, what, obj, type);
    }

    /**
     * 针对obj值处理：type不为空时将结果解析为指定类型，否则obj按传入值处理
     */
    private <T> T dispatchRequest(Observable<Object> observable, ThreadedHandler handler, String url, int what, Object objData, Class<T> type) {

        // The observer is created with the fixed code 4900 and the URL as its operation name.
        BaseResponseSubscriber<Object> simpleSubscriber = new ApiObserver<Object>(handler, url, 4900) {
            @Override
            public void onNext(Object obj, boolean isJson) {
                super.onNext(obj, isJson);
                if (isJson) {
                    // For example, postRequest from ContactManager.addFriend passes null type and
                    // null obj, so a JSON reply leaves null in the message obj. A String type
                    // stores the reply's JSON text, and any other type stores the parsed model.
                    if (type != null) {
                        if (type == String.class) {
                            getMessage().obj = JsonUtils.toJson(obj);
                        } else {
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), type);
                        }
                    } else {
                        if (objData != null) {
                            getMessage().obj = objData;
                        } else {
                            getMessage().obj = objData;
                        }
                    }

                } else {
                    getMessage().obj = obj;
                }
                sendMessage();
            }
        };
        // arg2 is set before subscribing, so it is already in place by the time any callback sends
        // the message; receivers tell requests apart by this value.
        simpleSubscriber.getMessage().arg2=what;
        observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(simpleSubscriber);
        return null;
    }

    /**
     * Same flow as dispatchRequest; the only difference is the extra true argument given to the
     * ApiObserver constructor.
     */
    private <T> T dispatchObservable(Observable<Object> observable, ThreadedHandler handler, String url, int what, Object objData, Class<T> type) {

        BaseResponseSubscriber<Object> simpleSubscriber = new ApiObserver<Object>(handler, url, 4900, true) {
            @Override
            public void onNext(Object obj, boolean isJson) {
                super.onNext(obj, isJson);
                if (isJson) {
                    if (type != null) {
                        if (type == String.class) {
                            getMessage().obj = JsonUtils.toJson(obj);
                        } else {
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), type);
                        }
                    } else {
                        if (objData != null) {
                            getMessage().obj = objData;
                        } else {
                            getMessage().obj = objData;
                        }
                    }

                } else {
                    getMessage().obj = obj;
                }
                sendMessage();
            }
        };
        // As in dispatchRequest, the caller's what code is set before subscribing.
        simpleSubscriber.getMessage().arg2=what;
        observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(simpleSubscriber);
        return null;
    }
}
