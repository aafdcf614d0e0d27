/*
 * Fetches banner data over REST and hands it to a callback. queryBanners runs the RestManager call
 * on the IO scheduler and observes on the Android main thread, and the anonymous BaseObserver
 * turns each outcome into one callback.apply call. A JSON reply becomes a List<BannerData>; a
 * non-JSON reply, an HTTP error or an exception becomes null.
 */
package com.valvirex.android.manager;

import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.observer.BaseObserver;
import com.valvirex.android.rest.model.BannerData;

import java.util.List;

import core.base.util.function.Callback;
import retrofit2.HttpException;
import unnamed.JsonUtils;

/**
 * The home page's operation banners, from the server's banner list.
 */
public class BannerManager {

    private static final BannerManager INSTANCE = new BannerManager();

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    /** Hands the banners to callback on the main thread; an empty list or null when there are none or the query fails. */
    public void queryBanners(Callback<List<BannerData>, Void> callback) {
        RestManager.getInstance().getContactEnterprises()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>("queryBanners") {
                    @Override
                    public void onNext(Object value, boolean isJson) {
                        super.onNext(value, isJson);
                        // The observer gets an untyped Object, so the value is written back to
                        // JSON and read again with a TypeToken to get a typed list; a non-JSON
                        // value gives null rather than an empty list.
                        List<BannerData> banners = isJson ? JsonUtils.fromJsonType(JsonUtils.toJson(value),
                                new TypeToken<List<BannerData>>() { }.getType()) : null;
                        callback.apply(banners);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                        super.onHttpError(e, errorBody, isJson);
                        // HTTP errors and exceptions both report null, so a caller can't tell them
                        // apart from a non-JSON reply.
                        callback.apply(null);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(null);
                    }
                });
    }
}
