package com.jalrovik.net.api;

import android.content.Context;

import io.reactivex.rxjava3.core.g0;

import java.io.IOException;

import okhttp3.i0;
import okhttp3.j0;
import okhttp3.k0_2;
import okhttp3.l0;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

/**
 * Generic calls addressed by url. urlApi is built once in the constructor, and only the keyed
 * overload of a builds its own.
 */
public class UrlRest extends BaseManager {

    private UrlApi urlApi;

    public UrlRest(Context context) {
        super(context);
        urlApi = ApiFactory.create(UrlManager.getBaseUrl(), UrlApi.class);
    }

    /**
     * Builds a separate UrlApi on every call from key, deviceId and userId instead of reusing
     * urlApi.
     */
    public g0<Object> a(String url, long key, long deviceId, long userId) {
        return ApiFactory.create(UrlManager.getBaseUrl(), key, deviceId, userId, UrlApi.class).get(url).x((new ResponseUnwrapper()));
    }

    public g0<Object> b(String url) {
        return urlApi.get(url).x((new ResponseUnwrapper()));
    }

    public g0<l0> c(String url) {
        return urlApi.fetchWrappedBody(url).x((new ResponseUnwrapper()));
    }

    public g0<k0_2> d(String url) {
        return urlApi.fetchResponse(url).x((new ResponseUnwrapper()));
    }

    /**
     * The a, b, c and d overloads that take an i0 all build the same chain. ApiFactory.newCall
     * runs when the method is called, because Java evaluates the argument before g0.o receives it.
     */
    public g0<k0_2> b(i0 request) {
        return g0.o(ApiFactory.newCall(request))
                .b(io.reactivex.v0.g.b.b())
                .x(okhttp3.j::execute);
    }

    public g0<k0_2> c(i0 request) {
        return g0.o(ApiFactory.newCall(request))
                .b(io.reactivex.v0.g.b.b())
                .x(okhttp3.j::execute);
    }

    public g0<k0_2> d(i0 request) throws IOException {
        return g0.o(ApiFactory.newCall(request))
                .b(io.reactivex.v0.g.b.b())
                .x(okhttp3.j::execute);
    }

    /**
     * Returned without ResponseUnwrapper, since fetchBody already yields l0.
     */
    public g0<l0> a(String url){
        return urlApi.fetchBody(url);
    }

    public g0<Object> a(String url, j0 body){
        return urlApi.deleteUrl(url, body).x((new ResponseUnwrapper()));
    }

    public g0<Object> b(String url, j0 body){
        return urlApi.postUrl(url, body).x((new ResponseUnwrapper()));
    }

    public g0<Object> c(String url, j0 body){
        return urlApi.patchUrl(url, body).x((new ResponseUnwrapper()));
    }

    public g0<k0_2> a(i0 request) throws IOException {
        return g0.o(ApiFactory.newCall(request))
                .b(io.reactivex.v0.g.b.b())
                .x(okhttp3.j::execute);
    }
}
