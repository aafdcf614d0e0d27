/*
 * Adds each map entry to the request URL as a query parameter rather than as a header; with no
 * map, requests pass through unchanged.
 */
package com.jalrovik.net.client;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器，为请求地址动态添加自定义参数
 */
public class CustomHeaderInterceptor implements Interceptor {
    private Map<String, String> headers;

    public CustomHeaderInterceptor() {
    }

    public CustomHeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        //无需添加参数，直接返回
        if (null == headers) {
            return chain.proceed(request);
        }
        //原有地址+自定义参数
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        // Parameters are appended, not replaced, so a key already in the query appears twice. The
        // builder URL-encodes each value, and a null value adds the key with no value.
        for (String key : headers.keySet()) {
            httpUrlBuilder.addQueryParameter(key, headers.get(key));
        }
        HttpUrl builderUrl = httpUrlBuilder.build();
        Request build = request.newBuilder().url(builderUrl).build();
        return chain.proceed(build);
    }
}
