/*
 * Declares the Retrofit endpoints behind AccountRest; each method maps to one HTTP call and emits
 * the whole retrofit2.Response, which the Rx adapter delivers for non-2xx statuses too instead of
 * erroring. Most methods return Response<Object>, while uploadProfilePicture alone returns
 * Response<ResponseBody>. Paths starting with "/" are resolved from the host root of the base URL,
 * while those without it, such as nemo/{nemoId}/displayName, are appended to the base URL's path.
 * Many methods add a RestVersion header, which Retrofit sends as an ordinary request header.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface AccountService {
    // 增加nemo to user
    // 用户添加或绑定Nemo
    @retrofit2.http.POST("/users/{userId}/addOrBindNemoByCode")
    Observable<retrofit2.Response<Object>> addOrBindNemoByCode(@Path("userId") long userId, @Body RequestBody body);

    // 移除nemo from user
    @retrofit2.http.DELETE("/user/{userId}/nemos/{deviceId}")
    Observable<retrofit2.Response<Object>> removeNemoFromUser(@Path("userId") long userId, @Path("deviceId") long deviceId);

    // 更新nemo配置
    @retrofit2.http.POST("/nemo/{nemoId}/config")
    Observable<retrofit2.Response<Object>> updateNemoConfig(@Path("nemoId") long nemoId, @Body RequestBody body);

    // 更新用户资料
    @retrofit2.http.PUT("/userprofile/")
    Observable<retrofit2.Response<Object>> updateUserProfile(@Body RequestBody body);

    // 标记消息已读
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.PUT("/users/message/read")
    Observable<retrofit2.Response<Object>> markMessageRead(@Body RequestBody body);

    // 获取系统消息
    @retrofit2.http.GET("/systemtouser")
    Observable<retrofit2.Response<Object>> getSystemToUser();

    // 更新nemo显示名称
    @retrofit2.http.PUT("nemo/{nemoId}/displayName")
    Observable<retrofit2.Response<Object>> updateNemoDisplayName(@Path("nemoId") long nemoId, @Body RequestBody body);

    // 获取dating初始化信息
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    @retrofit2.http.GET("/meetingSchduler/myDating/init")
    Observable<retrofit2.Response<Object>> getMyDatingInit();

    // 绑定邮箱
    @retrofit2.http.PUT("/email/bind")
    Observable<retrofit2.Response<Object>> bindEmail(@Query(value = "customizedkey", encoded = true) String customizedKey, @Body RequestBody body);

    /**
     * A RequestBody parameter is handed to OkHttp unchanged, without any converter, so its bytes
     * and media type are exactly what the caller built.
     */
    @retrofit2.http.Headers({"RestVersion:EXTERNAL_V1"})
    @retrofit2.http.POST("/en/exbuffet/enterprise/device")
    Observable<retrofit2.Response<Object>> bindEnterpriseDevice(@Body RequestBody entity);

    // 向完整地址发送请求
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    @retrofit2.http.POST
    Observable<retrofit2.Response<Object>> postDynamic(@Url  String url , @Body RequestBody body);

    /**
     * Both values are query parameters: userId 42 with showTrainingVoucher true gives
     * /crm/voucher/receive/last?userId=42&showTrainingVoucher=true.
     */
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("/crm/voucher/receive/last")
    Observable<retrofit2.Response<Object>> getLastVoucher(@Query("userId") long userId , @Query("showTrainingVoucher") boolean showTrainingVoucher);

    /**
     * Same path as getFixedNumberConferenceByPlatform. Both fill {userId} from the userId
     * argument; here activityType is sent with it.
     */
    @retrofit2.http.Headers("RestVersion:INTERNAL_V1")
    @retrofit2.http.GET("/bill/activity/user/{userId}/fixed-number-conference")
    Observable<retrofit2.Response<Object>> getFixedNumberConference(@Path("userId") long userId,
                                               @Query("activityType") String activityType);

    /**
     * Shares the path and header of getFixedNumberConference but sends k and platform with no
     * activityType; userId 7, k "a" and platform "b" give
     * /bill/activity/user/7/fixed-number-conference?k=a&platform=b.
     */
    @retrofit2.http.Headers("RestVersion:INTERNAL_V1")
    @retrofit2.http.GET("/bill/activity/user/{userId}/fixed-number-conference")
    Observable<retrofit2.Response<Object>> getFixedNumberConferenceByPlatform(@Path("userId") long userId, @Query("k") String k,
                                                             @Query(value = "platform") String platform);

    /**
     * userId is a primitive long, so it is always present in the query; CLIENT_CONFIG differs from
     * the AGGREGATION_CLIENT_V1 RestVersion used by getClientConfigs.
     */
    @retrofit2.http.Headers({"RestVersion:CLIENT_CONFIG"})
    @retrofit2.http.GET("/getUserServerConfig")
    Observable<retrofit2.Response<Object>> getUserServerConfig( @Query("userId") long userId);

    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    @retrofit2.http.POST("/page/api/rest/v2/endDynamicGroup")
    Observable<retrofit2.Response<Object>> endDynamicGroup(@Query(value = "meetingId", encoded = true) String meetingId,
                                      @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                      @Query(value = "di", encoded = true) String di);

    /**
     * The path has no leading slash, so it is appended to the base URL's path instead of replacing
     * it; a base ending in /api/ gives /api/activity/qr/login/grant.
     */
    @retrofit2.http.Headers("RestVersion:INTERNAL_V1")
    @retrofit2.http.PUT("activity/qr/login/grant")
    Observable<retrofit2.Response<Object>> grantQrLogin(@Body RequestBody body);

    // 	获取用户系统消息
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("/user/{userId}/message")
    Observable<retrofit2.Response<Object>> getUserMessages(@Path("userId") long userId,@Query("timeline") String timeline);

    // 获取scheduledmeetings
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    @retrofit2.http.GET("/meetingSchduler/scheduledmeetings/{scheduleId}")
    Observable<retrofit2.Response<Object>> getScheduledMeeting(@Path("scheduleId") String scheduleId);

    /**
     * Five query parameters in declaration order; the four String ones are dropped when null, so a
     * call with only userId 5 set becomes /client/configs?userId=5.
     */
    @retrofit2.http.Headers({"RestVersion:AGGREGATION_CLIENT_V1"})
    @retrofit2.http.GET("/client/configs")
    Observable<retrofit2.Response<Object>> getClientConfigs(@Query("userId") long userId, @Query("enterpriseId") String enterpriseId, @Query("configType") String configType, @Query("clientTimeMillis") String clientTimeMillis, @Query("loginBy") String loginBy);

    /**
     * userId is the only input and fills the path, so 12 gives /crm/user/12/presetAdmin/check.
     */
    @retrofit2.http.Headers({"RestVersion:V3"})
    @retrofit2.http.GET("/crm/user/{userId}/presetAdmin/check")
    Observable<retrofit2.Response<Object>> checkPresetAdmin(@Path("userId") long userId);

    // 	推送的activity
    @retrofit2.http.GET("/pushedactivity/{urlId}")
    Observable<retrofit2.Response<Object>> getPushedActivity(@Path("urlId") String urlId);

    // 添加CircleMember
    @retrofit2.http.POST("/circleofnemo/{nemoId}/member/{memberId}")
    Observable<retrofit2.Response<Object>> updateMemberType(@Path("nemoId") long nemoId, @Path("memberId") long memberId,@Query(value = "type", encoded = true) String type, @Body RequestBody body);

    // 从Circle中删除成员
    @retrofit2.http.DELETE("/circleofnemo/{deviceId}/member/{userId}")
    Observable<retrofit2.Response<Object>> deleteCircleMember(@Path("deviceId") long deviceId, @Path("userId") long userId);

    // 获取会议列表
    @retrofit2.http.GET("/scheduledMeetings")
    Observable<retrofit2.Response<Object>> getScheduledMeetings();

    // 授权
    @retrofit2.http.POST("/authority/{nemoId}/memberType/{memberType}/memberId/{memberId}")
    Observable<retrofit2.Response<Object>> setAuthority(@Path("nemoId") long nemoId, @Path("memberType") String type, @Path("memberId") long memberId, @Body RequestBody body);

    // 获取Favorites
    @retrofit2.http.GET("/unboundnemo/favorites")
    Observable<retrofit2.Response<Object>> getFavorites();

    // 删除File
    @retrofit2.http.DELETE("/unboundnemo/favorites")
    Observable<retrofit2.Response<Object>> removeFavorite(@Query(value = "fileId", encoded = true) long fileId,@Query(value = "userId", encoded = true) long userId);

    /**
     * Shares the IAUTH_V5_EN RestVersion with checkDestroyUser, destroyUser and getUserBaseInfo;
     * the body is forwarded unchanged from AccountRest.verifyUserPassword.
     */
    @retrofit2.http.Headers({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.http.POST("/user/verifyUserPassword")
    Observable<retrofit2.Response<Object>> verifyUserPassword(@Body RequestBody body);

    // 提交意见反馈
    @retrofit2.http.POST("/action/feedback")
    Observable<retrofit2.Response<Object>> postFeedback(@Body RequestBody body);

    /**
     * Declares no headers or parameters; it is a plain GET to the host-root path /netToolServer.
     */
    @retrofit2.http.GET("/netToolServer")
    Observable<retrofit2.Response<Object>> getNetToolServer();

    /**
     * Relative path like grantQrLogin, so it is appended to the base URL's path; enterpriseId is a
     * String path value and Retrofit percent-encodes it.
     */
    @retrofit2.http.Headers({"RestVersion:INTERNAL_V1"})
    @retrofit2.http.GET("bill/enterprise/{enterpriseId}/sk-ai-count")
    Observable<retrofit2.Response<Object>> getSkAiCount(@Path("enterpriseId") String enterpriseId);

    // 获取Nemo
    @retrofit2.http.GET("/nemo/{nemoId}")
    Observable<retrofit2.Response<Object>> getNemo(@Path("nemoId") String nemoId);

    /**
     * Relative path. AccountRest.setNemoAdmin passes the body through unchanged.
     */
    @retrofit2.http.POST("nemo/{nemoId}/admin/{newAdminId}")
    Observable<retrofit2.Response<Object>> setNemoAdmin(@Path("nemoId") long nemoId,@Path("newAdminId") long newAdminId, @Body RequestBody body);

    // 上传Nemo头像
    @retrofit2.http.Headers({"Content-Type:image/png"})
    @retrofit2.http.POST("/nemo/{nemoId}/avatar")
    Observable<retrofit2.Response<Object>> uploadNemoAvatar(@Path("nemoId") long nemoId, @Body RequestBody body);

    // 上传用户头像
    @retrofit2.http.Headers({"Content-Type:image/png"})
    @retrofit2.http.POST("/profilePicture/{userId}")
    Observable<retrofit2.Response<ResponseBody>> uploadProfilePicture(@Path("userId") long userId, @Body RequestBody body);

    // 检测销毁用户
    @retrofit2.http.Headers({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.http.POST("/user/destroy/check")
    Observable<retrofit2.Response<Object>> checkDestroyUser();

    // 销毁用户
    @retrofit2.http.Headers({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.http.POST("/user/destroy")
    Observable<retrofit2.Response<Object>> destroyUser(@Body RequestBody body);

    // 用户登出
    @retrofit2.http.PUT("/{userId}/logout")
    Observable<retrofit2.Response<Object>> logout(@Path("userId") long userId);

    // 获取操作活动
    @retrofit2.http.GET("/operation_activity")
    Observable<retrofit2.Response<Object>> getOperationActivity();

    // 获取账号所属企业配置
    @retrofit2.http.GET("/iauth/account/enterprise/config")
    Observable<retrofit2.Response<Object>> getEnterpriseConfig(@Query(value = "account", encoded = true) String account);

    // 获取用户配置
    @retrofit2.http.GET("/user/{userId}/config")
    Observable<retrofit2.Response<Object>> getUserConfig(@Path("userId") long userId);

    /**
     * Same path shape as postNemoNumber but under /nemoreq/; requestType and nemoNumber are path
     * values, so a null for either fails the call before anything is sent.
     */
    @retrofit2.http.POST("/nemoreq/{requestType}/nemo_number/{nemoNumber}")
    Observable<retrofit2.Response<Object>> postNemoRequest(@Path("requestType") String requestType, @Path("nemoNumber") String nemoNumber, @Body RequestBody body);

    // 获取Nemo基本信息
    @retrofit2.http.GET("/nemo_number/{nemoNumber}")
    Observable<retrofit2.Response<Object>> getNemoByNumber(@Path("nemoNumber") String nemoNumber);

    // 获取用户信息
    @retrofit2.http.Headers({"RestVersion:IAUTH_V5_EN"})
    @retrofit2.http.GET("/user/base/info")
    Observable<retrofit2.Response<Object>> getUserBaseInfo();

    /**
     * AccountRest.postNemoNumber passes its type and number here in that order, so type t and
     * number 123 give /nemo/t/nemo_number/123.
     */
    @retrofit2.http.POST("/nemo/{requestType}/nemo_number/{nemoNumber}")
    Observable<retrofit2.Response<Object>> postNemoNumber(@Path("requestType") String requestType, @Path("nemoNumber") String nemoNumber, @Body RequestBody body);


    /**
     * 检查iauth是否超级管理员
     */
    @retrofit2.http.Headers({"RestVersion:V3_EN"})
    @retrofit2.http.GET("/iauth/user/isSuperAdmin")
    Observable<retrofit2.Response<Object>> checkSuperAdmin();
}
