/*
 * Declares Retrofit calls that take their address as a url argument at call time rather than a
 * fixed path, covering GET, POST, PUT and DELETE with a body; UrlRest builds it against
 * UrlManager.getBaseUrl().
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Calls addressed by a url argument. Only fetchBody carries RestVersion:EMPTY, and only it returns
 * ResponseBody directly rather than retrofit2.Response<ResponseBody>.
 */
public interface UrlApi {

    @GET
    @Headers(value = "RestVersion:EMPTY")
    Observable<ResponseBody> fetchBody(@Url String str);

    @GET()
    Observable<retrofit2.Response<ResponseBody>> fetchWrappedBody(@Url String str);

    @GET
    Observable<retrofit2.Response<ResponseBody>> fetchResponse(@Url String str);

    @GET
    Observable<retrofit2.Response<Object>> get(@Url String str);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<retrofit2.Response<Object>> deleteUrl(@Url String str, @Body RequestBody body);

    @POST
    Observable<retrofit2.Response<Object>> postUrl(@Url String str, @Body RequestBody body);

    @PUT
    Observable<retrofit2.Response<Object>> patchUrl(@Url String str, @Body RequestBody body);
}
