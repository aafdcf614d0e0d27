/*
 * Declares the five crm/praise Retrofit endpoints used by PraiseRest, each sending RestVersion:V3
 * and emitting the whole retrofit2.Response. Every path lacks a leading slash, so each is appended
 * to the base URL's path rather than resolved from the host root.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;

 /**
  * Package-private, so only classes in com.jalrovik.net.api can build it; toClean in
  * getMeetingRanking is sent as true or false.
  */
 interface PraiseService {

    // 获取点赞用户
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("crm/praise/{userId}/praisers")
    Observable<retrofit2.Response<Object>> getPraisers(@Path("userId") long userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    // 获取点赞报告
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("crm/praise/{userId}/report")
    Observable<retrofit2.Response<Object>> getPraiseReport(@Path("userId") long userId);

    // 获取会议排行
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("crm/praise/{userId}/meeting/ranking")
    Observable<retrofit2.Response<Object>> getMeetingRanking(@Path("userId") long userId, @Query("toClean") boolean toClean);

    // 获取点赞对象
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("crm/praise/{userId}/praiser")
    Observable<retrofit2.Response<Object>> getPraiser(@Path("userId") long userId);

    // 点赞
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.POST("crm/praise/praising")
    Observable<retrofit2.Response<Object>> praising(@Body RequestBody body);
    }
