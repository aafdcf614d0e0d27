/*
 * Exposes the crm/praise endpoints of PraiseService as Observables. The constructor builds one
 * PraiseService from the inherited restClient and the base URL, and each method forwards its
 * arguments to one service call and maps the emitted Response through a new ResponseUnwrapper.
 */
package com.jalrovik.net.api;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

/**
 * 通话点赞相关接口
 */
public class PraiseRest extends BaseManager {

    private static final String CONTACT_REST_NAME = "ContactRest";

    private PraiseService service;


    public PraiseRest(Context context, List<Interceptor> list) {
        super(context, list);
        service = restClient.createService(UrlManager.getBaseUrl(), PraiseService.class);
    }

    /**
     * 获取点赞用户
     */
    public Observable<Object> getPraisers(long userId, int pageIndex, int pageSize) {
        // pageIndex and pageSize go out unchecked as query values, so zero or negative numbers
        // reach the server as written.
        return service.getPraisers(userId, pageIndex, pageSize).map(new ResponseUnwrapper());
    }

    /**
     * 获取点赞报告
     */
    public Observable<Object> getPraiseReport(long userId) {
        return service.getPraiseReport(userId).map(new ResponseUnwrapper());
    }

    /**
     * 获取会议排行
     */
    public Observable<Object> getMeetingRanking(long userId, boolean toClean) {
        return service.getMeetingRanking(userId, toClean).map(new ResponseUnwrapper());
    }

    /**
     * 获取点赞对象
     */
    public Observable<Object> getPraiser(long userId) {
        return service.getPraiser(userId).map(new ResponseUnwrapper());
    }

    /**
     * 点赞
     */
    public Observable<Object> praise(RequestBody body) {
        // The public name praise calls the service method named praising; nothing else differs.
        return service.praising(body).map(new ResponseUnwrapper());
    }
}
