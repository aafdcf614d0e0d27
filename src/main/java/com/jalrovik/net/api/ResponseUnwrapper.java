/*
 * Turns a retrofit2 Response into its body for RxJava map steps, and fails with HttpException on a
 * non-2xx status, a null body or status 204.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

class ResponseUnwrapper<T> implements Function<Response<T>, T> {
    @Override
    public T apply(Response<T> response) {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        if (response.body() == null || response.code() == 204) {
            throw new HttpException(response);
        }

        return response.body();
    }
}
