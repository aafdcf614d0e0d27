package com.jalrovik.net.api;

import android.content.Context;

import io.reactivex.rxjava3.core.g0;

import java.util.List;

import okhttp3.c0;
import okhttp3.j0;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

/**
 * 通话点赞相关接口
 */
public class PraiseRest extends BaseManager {

    private static final String CONTACT_REST_NAME = "ContactRest";

    private PraiseService service;


    public PraiseRest(Context context, List<c0> list) {
        super(context, list);
        // Built once, from the base URL read at construction.
        service = ApiFactory.create(UrlManager.getBaseUrl(), PraiseService.class);
    }

    /**
     * 获取点赞用户
     */
    public g0<Object> getPraisers(long userId, int pageIndex, int pageSize) {
        // pageIndex and pageSize are forwarded unchanged; nothing here checks their range.
        return service.getPraisers(userId, pageIndex, pageSize).x(new ResponseUnwrapper());
    }

    /**
     * 获取点赞报告
     */
    public g0<Object> getPraiseReport(long userId) {
        return service.getPraiseReport(userId).x(new ResponseUnwrapper());
    }

    /**
     * 获取会议排行
     */
    public g0<Object> getMeetingRanking(long userId, boolean toClean) {
        return service.getMeetingRanking(userId, toClean).x(new ResponseUnwrapper());
    }

    /**
     * 获取点赞对象
     */
    public g0<Object> getPraiser(long userId) {
        return service.getPraiser(userId).x(new ResponseUnwrapper());
    }

    /**
     * 点赞
     */
    public g0<Object> praise(j0 body) {
        // The public name is praise, but the service method is praising; search for both when
        // renaming.
        return service.praising(body).x(new ResponseUnwrapper());
    }
}
