package com.jalrovik.net.api;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

/**
 * Generic calls addressed by url. urlApi is built once in the constructor, and only
 * getWithTimeouts builds its own.
 */
public class UrlRest extends BaseManager {

    private UrlApi urlApi;

    public UrlRest(Context context) {
        super(context);
        urlApi = restClient.createService(UrlManager.getBaseUrl(), UrlApi.class);
    }

    /**
     * Builds a separate UrlApi on every call with the three timeouts (connect, read, write; 0 is the default) instead of reusing
     * urlApi.
     */
    public Observable<Object> getWithTimeouts(String url, long connectTimeout, long readTimeout, long writeTimeout) {
        return restClient.createServiceWithTimeouts(UrlManager.getBaseUrl(), connectTimeout, readTimeout, writeTimeout, UrlApi.class).get(url).map((new ResponseUnwrapper()));
    }

    public Observable<Object> get(String url) {
        return urlApi.get(url).map((new ResponseUnwrapper()));
    }

    public Observable<ResponseBody> fetchWrappedBody(String url) {
        return urlApi.fetchWrappedBody(url).map((new ResponseUnwrapper()));
    }

    /** The response with its headers, its body the stream that fetchResponse gives. */
    public Observable<Response> fetchResponse(String url) {
        return urlApi.fetchResponse(url)
                .map(response -> response.raw().newBuilder().body(new ResponseUnwrapper<ResponseBody>().apply(response)).build());
    }

    /**
     * The a, b, c and d overloads that take an Request all build the same chain. restClient.newCall
     * runs when the method is called, because Java evaluates the argument before Observable.o receives it.
     */
    public Observable<Response> b(Request request) {
        return Observable.just(restClient.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }

    public Observable<Response> c(Request request) {
        return Observable.just(restClient.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }

    public Observable<Response> d(Request request) throws IOException {
        return Observable.just(restClient.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }

    /**
     * Returned without ResponseUnwrapper, since fetchBody already yields ResponseBody.
     */
    public Observable<ResponseBody> fetchBody(String url){
        return urlApi.fetchBody(url);
    }

    public Observable<Object> deleteUrl(String url, RequestBody body){
        return urlApi.deleteUrl(url, body).map((new ResponseUnwrapper()));
    }

    public Observable<Object> postUrl(String url, RequestBody body){
        return urlApi.postUrl(url, body).map((new ResponseUnwrapper()));
    }

    public Observable<Object> patchUrl(String url, RequestBody body){
        return urlApi.patchUrl(url, body).map((new ResponseUnwrapper()));
    }

    public Observable<Response> a(Request request) throws IOException {
        return Observable.just(restClient.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }
}
