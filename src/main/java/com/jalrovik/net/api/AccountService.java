package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import okhttp3.j0;
import okhttp3.l0;

import retrofit2.y.a;
import retrofit2.y.s;
import retrofit2.y.t;
import retrofit2.y.y;

/**
 * Package-private, so only this package reaches these endpoints, and AccountRest unwraps each
 * result with ResponseUnwrapper. Endpoints that list no RestVersion entry carry none, so keep each
 * entry next to its path when moving a method.
 */
interface AccountService {
    // 增加nemo to user
    // 用户添加或绑定Nemo
    @retrofit2.y.o("/users/{userId}/addOrBindNemoByCode")
    g0<retrofit2.r_2<Object>> addOrBindNemoByCode(@s("userId") long userId, @a j0 body);

    // 移除nemo from user
    @retrofit2.y.b("/user/{userId}/nemos/{deviceId}")
    g0<retrofit2.r_2<Object>> removeNemoFromUser(@s("userId") long userId, @s("deviceId") long deviceId);

    // 更新nemo配置
    @retrofit2.y.o("/nemo/{nemoId}/config")
    g0<retrofit2.r_2<Object>> updateNemoConfig(@s("nemoId") long nemoId, @a j0 body);

    // 更新用户资料
    @retrofit2.y.p("/userprofile/")
    g0<retrofit2.r_2<Object>> updateUserProfile(@a j0 body);

    // 标记消息已读
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.p("/users/message/read")
    g0<retrofit2.r_2<Object>> markMessageRead(@a j0 body);

    // 获取系统消息
    @retrofit2.y.f("/systemtouser")
    g0<retrofit2.r_2<Object>> getSystemToUser();

    // 更新nemo显示名称
    @retrofit2.y.p("nemo/{nemoId}/displayName")
    g0<retrofit2.r_2<Object>> updateNemoDisplayName(@s("nemoId") long nemoId, @a j0 body);

    // 获取dating初始化信息
    @retrofit2.y.k({"RestVersion:EMPTY"})
    @retrofit2.y.f("/meetingSchduler/myDating/init")
    g0<retrofit2.r_2<Object>> getMyDatingInit();

    // 绑定邮箱
    @retrofit2.y.p("/email/bind")
    g0<retrofit2.r_2<Object>> bindEmail(@t(value = "customizedkey", encoded = true) String customizedKey, @a j0 body);

    @retrofit2.y.k({"RestVersion:EXTERNAL_V1"})
    @retrofit2.y.o("/en/exbuffet/enterprise/device")
    g0<retrofit2.r_2<Object>> bindEnterpriseDevice(@a j0 entity);

    // 向完整地址发送请求
    @retrofit2.y.k({"RestVersion:EMPTY"})
    @retrofit2.y.o
    g0<retrofit2.r_2<Object>> postDynamic(@y  String url , @a j0 body);

    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("/crm/voucher/receive/last")
    g0<retrofit2.r_2<Object>> getLastVoucher(@t("userId") long userId , @t("showTrainingVoucher") boolean showTrainingVoucher);

    /**
     * Same path as getFixedNumberConferenceByPlatform. Here {userId} is filled from the userId
     * argument, and activityType is sent with it.
     */
    @retrofit2.y.k("RestVersion:INTERNAL_V1")
    @retrofit2.y.f("/bill/activity/user/{userId}/fixed-number-conference")
    g0<retrofit2.r_2<Object>> getFixedNumberConference(@s("userId") long userId,
                                               @t("activityType") String activityType);

    @retrofit2.y.k("RestVersion:INTERNAL_V1")
    @retrofit2.y.f("/bill/activity/user/{userId}/fixed-number-conference")
    g0<retrofit2.r_2<Object>> getFixedNumberConferenceByPlatform(@t("k") String k,
                                                             @t(value = "platform") String platform);

    @retrofit2.y.k({"RestVersion:CLIENT_CONFIG"})
    @retrofit2.y.f("/getUserServerConfig")
    g0<retrofit2.r_2<Object>> getUserServerConfig( @t("userId") long userId);

    /**
     * All three values are declared encoded = true, as are customizedkey, type, fileId, userId and
     * account elsewhere here. Callers must pass them already encoded.
     */
    @retrofit2.y.k({"RestVersion:EMPTY"})
    @retrofit2.y.o("/page/api/rest/v2/endDynamicGroup")
    g0<retrofit2.r_2<Object>> endDynamicGroup(@t(value = "meetingId", encoded = true) String meetingId,
                                      @t(value = "conferenceNo", encoded = true) String conferenceNo,
                                      @t(value = "di", encoded = true) String di);

    /**
     * This path has no leading slash, so it resolves under the base URL's own path instead of from
     * the host root. The sk-ai-count and newAdminId paths work the same way, and adding a slash
     * would change the target.
     */
    @retrofit2.y.k("RestVersion:INTERNAL_V1")
    @retrofit2.y.p("activity/qr/login/grant")
    g0<retrofit2.r_2<Object>> grantQrLogin(@a j0 body);

    // 	获取用户系统消息
    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("/user/{userId}/message")
    g0<retrofit2.r_2<Object>> getUserMessages(@s("userId") long userId,@t("timeline") String timeline);

    // 获取scheduledmeetings
    @retrofit2.y.k({"RestVersion:EMPTY"})
    @retrofit2.y.f("/meetingSchduler/scheduledmeetings/{scheduleId}")
    g0<retrofit2.r_2<Object>> getScheduledMeeting(@s("scheduleId") String scheduleId);

    /**
     * clientTimeMillis is a String, so the caller decides its format. Arguments bind by annotation
     * name, not position.
     */
    @retrofit2.y.k({"RestVersion:AGGREGATION_CLIENT_V1"})
    @retrofit2.y.f("/client/configs")
    g0<retrofit2.r_2<Object>> getClientConfigs(@t("userId") long userId, @t("enterpriseId") String enterpriseId, @t("configType") String configType, @t("clientTimeMillis") String clientTimeMillis, @t("loginBy") String loginBy);

    @retrofit2.y.k({"RestVersion:V3"})
    @retrofit2.y.f("/crm/user/{userId}/presetAdmin/check")
    g0<retrofit2.r_2<Object>> checkPresetAdmin(@s("userId") long userId);

    // 	推送的activity
    @retrofit2.y.f("/pushedactivity/{urlId}")
    g0<retrofit2.r_2<Object>> getPushedActivity(@s("urlId") String urlId);

    // 添加CircleMember
    @retrofit2.y.o("/circleofnemo/{nemoId}/member/{memberId}")
    g0<retrofit2.r_2<Object>> updateMemberType(@s("nemoId") long nemoId, @s("memberId") long memberId,@t(value = "type", encoded = true) String type, @a j0 body);

    // 从Circle中删除成员
    @retrofit2.y.b("/circleofnemo/{deviceId}/member/{userId}")
    g0<retrofit2.r_2<Object>> deleteCircleMember(@s("deviceId") long deviceId, @s("userId") long userId);

    // 获取会议列表
    @retrofit2.y.f("/scheduledMeetings")
    g0<retrofit2.r_2<Object>> getScheduledMeetings();

    // 授权
    @retrofit2.y.o("/authority/{nemoId}/memberType/{memberType}/memberId/{memberId}")
    g0<retrofit2.r_2<Object>> setAuthority(@s("nemoId") long nemoId, @s("memberType") String type, @s("memberId") long memberId, @a j0 body);

    // 获取Favorites
    @retrofit2.y.f("/unboundnemo/favorites")
    g0<retrofit2.r_2<Object>> getFavorites();

    // 删除File
    @retrofit2.y.b("/unboundnemo/favorites")
    g0<retrofit2.r_2<Object>> removeFavorite(@t(value = "fileId", encoded = true) long fileId,@t(value = "userId", encoded = true) long userId);

    @retrofit2.y.k({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.y.o("/user/verifyUserPassword")
    g0<retrofit2.r_2<Object>> verifyUserPassword(@a j0 body);

    // 提交意见反馈
    @retrofit2.y.o("/action/feedback")
    g0<retrofit2.r_2<Object>> postFeedback(@a j0 body);

    @retrofit2.y.f("/netToolServer")
    g0<retrofit2.r_2<Object>> getNetToolServer();

    /**
     * Relative path like grantQrLogin's; keep it without a leading slash unless the base URL
     * changes to match.
     */
    @retrofit2.y.k({"RestVersion:INTERNAL_V1"})
    @retrofit2.y.f("bill/enterprise/{enterpriseId}/sk-ai-count")
    g0<retrofit2.r_2<Object>> getSkAiCount(@s("enterpriseId") String enterpriseId);

    // 获取Nemo
    @retrofit2.y.f("/nemo/{nemoId}")
    g0<retrofit2.r_2<Object>> getNemo(@s("nemoId") String nemoId);

    /**
     * Relative path. Its body parameter carries a different annotation from every other body in
     * this interface; AccountRest.setNemoAdmin passes the body through unchanged.
     */
    @retrofit2.y.o("nemo/{nemoId}/admin/{newAdminId}")
    g0<retrofit2.r_2<Object>> setNemoAdmin(@s("nemoId") long nemoId,@s("newAdminId") long newAdminId, @retrofit2.y.q_2 j0 body);

    // 上传Nemo头像
    @retrofit2.y.k({"Content-Type:image/png"})
    @retrofit2.y.o("/nemo/{nemoId}/avatar")
    g0<retrofit2.r_2<Object>> uploadNemoAvatar(@s("nemoId") long nemoId, @a j0 body);

    // 上传用户头像
    @retrofit2.y.k({"Content-Type:image/png"})
    @retrofit2.y.o("/profilePicture/{userId}")
    g0<retrofit2.r_2<l0>> uploadProfilePicture(@s("userId") long userId, @a j0 body);

    // 检测销毁用户
    @retrofit2.y.k({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.y.o("/user/destroy/check")
    g0<retrofit2.r_2<Object>> checkDestroyUser();

    // 销毁用户
    @retrofit2.y.k({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.y.o("/user/destroy")
    g0<retrofit2.r_2<Object>> destroyUser(@a j0 body);

    // 用户登出
    @retrofit2.y.p("/{userId}/logout")
    g0<retrofit2.r_2<Object>> logout(@s("userId") long userId);

    // 获取操作活动
    @retrofit2.y.f("/operation_activity")
    g0<retrofit2.r_2<Object>> getOperationActivity();

    // 获取账号所属企业配置
    @retrofit2.y.f("/iauth/account/enterprise/config")
    g0<retrofit2.r_2<Object>> getEnterpriseConfig(@t(value = "account", encoded = true) String account);

    // 获取用户配置
    @retrofit2.y.f("/user/{userId}/config")
    g0<retrofit2.r_2<Object>> getUserConfig(@s("userId") long userId);

    /**
     * Differs from postNemoNumber only in the first path segment, nemoreq against nemo. Both take
     * requestType, nemoNumber and body in that order, so calling the wrong one still compiles.
     */
    @retrofit2.y.o("/nemoreq/{requestType}/nemo_number/{nemoNumber}")
    g0<retrofit2.r_2<Object>> postNemoRequest(@s("requestType") String requestType, @s("nemoNumber") String nemoNumber, @a j0 body);

    // 获取Nemo基本信息
    @retrofit2.y.f("/nemo_number/{nemoNumber}")
    g0<retrofit2.r_2<Object>> getNemoByNumber(@s("nemoNumber") String nemoNumber);

    // 获取用户信息
    @retrofit2.y.k({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.y.f("/user/base/info")
    g0<retrofit2.r_2<Object>> getUserBaseInfo();

    /**
     * Same arguments as postNemoRequest; only the first path segment differs.
     */
    @retrofit2.y.o("/nemo/{requestType}/nemo_number/{nemoNumber}")
    g0<retrofit2.r_2<Object>> postNemoNumber(@s("requestType") String requestType, @s("nemoNumber") String nemoNumber, @a j0 body);


    /**
     * 检查iauth是否超级管理员
     */
    @retrofit2.y.k({"RestVersion:V3_EN"})
    @retrofit2.y.f("/iauth/user/isSuperAdmin")
    g0<retrofit2.r_2<Object>> checkSuperAdmin();
}
