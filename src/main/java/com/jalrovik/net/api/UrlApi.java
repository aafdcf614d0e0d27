package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import okhttp3.j0;
import okhttp3.k0_2;
import okhttp3.l0;

import retrofit2.r_2;
import retrofit2.y.a;
import retrofit2.y.b;
import retrofit2.y.f;
import retrofit2.y.k;
import retrofit2.y.o;
import retrofit2.y.p;
import retrofit2.y.y;

/**
 * Calls addressed by a url argument. Only fetchBody carries RestVersion:EMPTY, and only it returns
 * l0 directly rather than r_2<l0>.
 */
public interface UrlApi {

    @f
    @k(value = "RestVersion:EMPTY")
    g0<l0> fetchBody(@y String str);

    @f()
    g0<r_2<l0>> fetchWrappedBody(@y String str);

    @f
    g0<r_2<k0_2>> fetchResponse(@y String str);

    @f
    g0<r_2<Object>> get(@y String str);

    @b
    g0<r_2<Object>> deleteUrl(@y String str, @a j0 body);

    @o
    g0<r_2<Object>> postUrl(@y String str, @a j0 body);

    @p
    g0<r_2<Object>> patchUrl(@y String str, @a j0 body);
}
