package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import okhttp3.j0;

import retrofit2.y.a;
import retrofit2.y.s;
import retrofit2.y.t;

 /**
  * Package-private and used through PraiseRest. All five endpoints carry RestVersion:V3 and have
  * paths without a leading slash, so they resolve under the base URL's own path.
  */
 interface PraiseService {

    // 获取点赞用户
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("crm/praise/{userId}/praisers")
    g0<retrofit2.r_2<Object>> getPraisers(@s("userId") long userId, @t("pageIndex") int pageIndex, @t("pageSize") int pageSize);

    // 获取点赞报告
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("crm/praise/{userId}/report")
    g0<retrofit2.r_2<Object>> getPraiseReport(@s("userId") long userId);

    // 获取会议排行
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("crm/praise/{userId}/meeting/ranking")
    g0<retrofit2.r_2<Object>> getMeetingRanking(@s("userId") long userId, @t("toClean") boolean toClean);

    // 获取点赞对象
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("crm/praise/{userId}/praiser")
    g0<retrofit2.r_2<Object>> getPraiser(@s("userId") long userId);

    // 点赞
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.o("crm/praise/praising")
    g0<retrofit2.r_2<Object>> praising(@a j0 body);
    }
