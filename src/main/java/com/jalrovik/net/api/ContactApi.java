/*
 * Declares the Retrofit endpoints that ContactRest reaches for contacts, friends, call history,
 * devices, enterprises and the paths under /vods, /crm and /exbuffet. ContactRest builds one proxy
 * from this interface with restClient.createService against UrlManager.getBaseUrl(), and each
 * method then yields a cold Observable that sends its request only when subscribed. Most calls
 * keep the body as Object inside retrofit2.Response, so status and headers stay reachable, while
 * downloadContacts streams a raw ResponseBody. A static RestVersion header is attached per method
 * through @Headers, with values V1 to V6, INTERNAL_V1, CONSOLE_V1 and EMPTY, and some methods send
 * none.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Package-private, so only code in com.jalrovik.net.api, such as ContactRest, can build or call
 * it.
 */
interface ContactApi {

    @GET
    Observable<Response<Object>> fetchUrl(@Url String url);

    /**
     * Same request as fetchUrl except for the RestVersion:EMPTY header.
     */
    @GET
    @Headers(value = "RestVersion:EMPTY")
    Observable<Response<Object>> fetchRawUrl(@Url String url);

    /**
     * The long is written into the path, so favoriteId 12 requests /vods/favorite/12/getPlayUrl.
     */
    @Headers({"RestVersion:V1"})
    @GET("/vods/favorite/{favoriteId}/getPlayUrl")
    Observable<Response<Object>> getFavoritePlayUrl(@Path("favoriteId") long favoriteId);

    @Headers({"RestVersion:V1"})
    @GET("/vods/enterprisemeeting/thirdParty/play")
    Observable<Response<Object>> getThirdPartyPlayUrl(@Query("fileUid") String fileUid);

    @Headers({"RestVersion:V3"})
    @POST("/vods/enterprise/shareitems")
    Observable<Response<Object>> postShareItems(@Body RequestBody body);

    @Headers({"RestVersion:V3"})
    @GET("/vods/enterprise/current")
    Observable<Response<Object>> getCurrentEnterpriseVods();

    @Headers({"RestVersion:V3"})
    @GET("/vods/folder/getConfigs")
    Observable<Response<Object>> getFolderConfigs();

    /**
     * The only query parameter is literally named "t". ContactRest.getUserFolderEntrance(String) passes its argument
     * straight through.
     */
    @Headers({"RestVersion:V3"})
    @GET("/vods/folder/user/entrance")
    Observable<Response<Object>> getUserFolderEntrance(@Query("t") String t);

    /**
     * nemoIds travels as one query value, and Retrofit percent-encodes it because encoded is not
     * set.
     */
    @Headers({"RestVersion:V3"})
    @GET("/vods/folder/fileCount")
    Observable<Response<Object>> getFolderFileCount(@Query("nemoIds") String nemoIds);

    /**
     * This and the /crm checks that follow take the numeric user id in the path and send no body.
     */
    @Headers({"RestVersion:V3"})
    @GET("/crm/voucher/user/{userId}/voucherUser/check")
    Observable<Response<Object>> checkVoucherUser(@Path("userId") long userId);

    @Headers({"RestVersion:V3"})
    @GET("/crm/user/{userId}/distributorUser/check")
    Observable<Response<Object>> checkDistributorUser(@Path("userId") long userId);

    @Headers({"RestVersion:V3"})
    @GET("/crm/user/{userId}/entrance/list")
    Observable<Response<Object>> getUserEntranceList(@Path("userId") long userId);

    /**
     * Retrofit percent-encodes path values by default, so a '/' inside enterpriseId stays in one
     * segment instead of adding another.
     */
    @Headers({"RestVersion:V3"})
    @GET("/crm/enterprise/{enterpriseId}/attributive")
    Observable<Response<Object>> getEnterpriseAttributive(@Path("enterpriseId") String enterpriseId);

    /**
     * Sends both the enterprise id in the path and the caller's body in one POST.
     */
    @Headers({"RestVersion:V3"})
    @POST("/vods/enterprise/sharecenter/{enterpriseId}/query")
    Observable<Response<Object>> queryShareCenter(@Path("enterpriseId") String enterpriseId, @Body RequestBody body);

    @Headers({"RestVersion:V3"})
    @PUT("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    Observable<Response<Object>> updateSharedItem(@Path("shareItemId") String shareItemId, @Body RequestBody body);

    @Headers({"RestVersion:V3"})
    @DELETE("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    Observable<Response<Object>> deleteSharedItem(@Path("shareItemId") String shareItemId);

    /**
     * The only call here that carries RestVersion:V2.
     */
    @Headers({"RestVersion:V2"})
    @GET("/en/mobile/displayEnterpriseResource")
    Observable<Response<Object>> getDisplayEnterpriseResource(@Query("enterpriseId") String enterpriseId);

    /**
     * Same parameters as getDistributorTrainingData. ContactRest calls this one from getManualTrainingData
     * and the distributor one from getDistributorTrainingData, so swapping them swaps the data set.
     */
    @Headers({"RestVersion:V3"})
    @GET("/crm/training/native/data/manual")
    Observable<Response<Object>> getManualTrainingData(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @Headers({"RestVersion:V3"})
    @GET("/crm/training/native/data/distributor")
    Observable<Response<Object>> getDistributorTrainingData(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * One of the few V1 calls, along with the two play url calls and searchCompanies.
     */
    @Headers({"RestVersion:V1"})
    @GET("/crm/operation/native/banner/list")
    Observable<Response<Object>> getBannerList();

    /**
     * Both versions are separate query values, e.g. 3 and 5 give
     * ?manualVersion=3&distributorVersion=5.
     */
    @Headers({"RestVersion:V3"})
    @GET("/crm/training/dataCount")
    Observable<Response<Object>> getTrainingDataCount(@Query("manualVersion") int manualVersion, @Query("distributorVersion") int distributorVersion);

    @Headers({"RestVersion:V1"})
    @GET("/company/list")
    Observable<Response<Object>> searchCompanies(@Query("keyword") String keyword);

    /**
     * INTERNAL_V1 is shared only with getResourcePreview.
     */
    @Headers({"RestVersion:INTERNAL_V1"})
    @GET("/bill/enterprise/{enterpriseId}/resource/has-pay")
    Observable<Response<Object>> hasPaidResource(@Path("enterpriseId") String enterpriseId);

    @Headers({"RestVersion:V3"})
    @POST("/en/client/users")
    Observable<Response<Object>> postClientUsers();

    /**
     * Spelled out with method = "DELETE" and hasBody = true because this DELETE sends the RequestBody body.
     */
    @Headers({"RestVersion:V3"})
    @HTTP(hasBody = true, method = "DELETE", path = "/en/client/admin/users")
    Observable<Response<Object>> deleteAdminUsers(@Body RequestBody body);

    /**
     * The CONSOLE_V1 calls from here on all sit under /exbuffet.
     */
    @Headers({"RestVersion:CONSOLE_V1"})
    @GET("/exbuffet/soft/enterpriseInfo")
    Observable<Response<Object>> getSoftEnterpriseInfo();

    @Headers({"RestVersion:CONSOLE_V1"})
    @GET("/exbuffet/enterprise/inProtectList")
    Observable<Response<Object>> getInProtectList(@Query("enterpriseId") String enterpriseId);

    @Headers({"RestVersion:CONSOLE_V1"})
    @POST("/exbuffet/enterprise/shortName")
    Observable<Response<Object>> postEnterpriseShortName(@Body RequestBody body);

    @Headers({"RestVersion:CONSOLE_V1"})
    @POST("/exbuffet/enterprise/formalName")
    Observable<Response<Object>> postEnterpriseFormalName(@Body RequestBody body);

    @Headers({"RestVersion:CONSOLE_V1"})
    @GET("/exbuffet/enterprise/merge/privilege")
    Observable<Response<Object>> getMergePrivilege();

    @Headers({"RestVersion:CONSOLE_V1"})
    @POST("/exbuffet/applyToJoin")
    Observable<Response<Object>> postApplyToJoin(@Body RequestBody body);

    @Headers({"RestVersion:CONSOLE_V1"})
    @POST("/exbuffet/enterprise/cancellation")
    Observable<Response<Object>> postEnterpriseCancellation(@Body RequestBody body);

    @Headers({"RestVersion:CONSOLE_V1"})
    @POST("/exbuffet/externalEnterprise")
    Observable<Response<Object>> postExternalEnterprise(@Body RequestBody body);

    /**
     * No RestVersion header. encoded=true has no visible effect on an int, since a number's text
     * needs no escaping, and ContactRest always passes 1.
     */
    @POST("/buffet/contacts3")
    Observable<Response<Object>> postBuffetContacts(@Query(value = "type", encoded = true) int type, @Body RequestBody body);

    /**
     * All three query values skip Retrofit's percent-encoding, so enterpriseId must already be
     * encoded if it holds reserved characters.
     */
    @GET("/contact/client/enterpriseVersionInc")
    @Headers({"RestVersion:V4"})
    Observable<Response<Object>> getEnterpriseVersionIncrement(@Query(value = "ruleVersion", encoded = true) int ruleVersion, @Query(value = "version", encoded = true) int version, @Query(value = "enterpriseId", encoded = true) String enterpriseId);

    @GET("/contact/client/contact")
    @Headers({"RestVersion:V5"})
    @Streaming
    Observable<Response<ResponseBody>> downloadContacts(@Query(value = "version", encoded = true) int version, @Query(value = "enterpriseId", encoded = true) String enterpriseId);

    @GET("/contact/client/enterpriseRules")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getEnterpriseRules(@Query(value = "ruleVersion", encoded = true) String ruleVersion);

    /**
     * Paged read: param, page and size all go out as query values.
     */
    @GET("/contact/getAllLimitByEnterpriseId")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getAllContactsByEnterprise(@Query("param") String param, @Query("page") int page, @Query("size") int size);

    @GET("/contact/departments")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getDepartments();

    @GET("/contact/getMemberByDepartmentId")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getMembersByDepartment(@Query("departmentId") int departmentId, @Query("page") int page, @Query("size") int size);

    @GET("/contact/getByGroup")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getContactsByGroup(@Query("groupId") String groupId, @Query("page") int page, @Query("size") int size);

    /**
     * No RestVersion header; action and channel are ordinary query values, encoded by Retrofit.
     */
    @POST("/verificationCode")
    Observable<Response<Object>> postVerificationCode(@Query("action") String action, @Query("channel") String channel, @Body RequestBody body);

    @PUT("/user/{enterpriseId}/join?")
    Observable<Response<Object>> postJoinEnterprise(@Path("enterpriseId") String enterpriseId, @Body RequestBody body);

    @POST("/user/{enterpriseId}/join")
    Observable<Response<Object>> updateEnterpriseJoin(@Path("enterpriseId") String enterpriseId, @Body RequestBody body);

    @GET("/contact/loadUserInfo")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> loadUserInfo();

    @GET("/contact/load/enterpriseType")
    @Headers({"RestVersion:V6"})
    Observable<Response<Object>> loadEnterpriseType();

    @PUT("/pivotor/users/{userId}/phone")
    Observable<Response<Object>> updatePivotorPhone(@Path("userId") long userId, @Body RequestBody body);

    /**
     * Both ids fill path segments, e.g. 7 and 9 give DELETE /friend/7/contacts/9.
     */
    @DELETE("/friend/{userId}/contacts/{friendId}")
    Observable<Response<Object>> deleteFriendContact(@Path("userId") long userId, @Path("friendId") long friendId);

    /**
     * Same declaration as updateCallHistory. ContactRest.updateCallHistoryRecord(long, String, int) sends a body it
     * builds through this one, while updateCallHistory(long, RequestBody) sends the caller's body through
     * updateCallHistory.
     */
    @PUT("/user/{userId}/callhistory")
    Observable<Response<Object>> updateCallHistoryRecord(@Path("userId") long userId, @Body RequestBody body);

    @PUT("/user/{userId}/callhistory")
    Observable<Response<Object>> updateCallHistory(@Path("userId") long userId, @Body RequestBody body);

    @GET("/user/{userId}/callhistory")
    Observable<Response<Object>> getCallHistory(@Path("userId") long userId);

    @GET("/users/query")
    Observable<Response<Object>> queryUsersByPhone(@Query("phone") String phone);

    /**
     * state is sent without percent-encoding; ContactRest passes "friend".
     */
    @GET("/users/{userId}/buddyList")
    Observable<Response<Object>> getBuddyList(@Path("userId") long userId, @Query(value = "state",encoded = true) String state);

    @GET("/friendInvite/{userid}")
    Observable<Response<Object>> getFriendInvite(@Path("userid") long userId, @Query(value = "state", encoded = true) String state);

    @GET("/users/{userId}/friendreq")
    Observable<Response<Object>> getFriendRequests(@Path("userId") long userId);

    /**
     * friendUserId is a String path value while userId is a long; methodBy is sent unencoded and
     * ContactRest fixes it to "invitation".
     */
    @POST("/friend/{userId}/contacts/{friendUserId}")
    Observable<Response<Object>> addFriendContact(@Path("userId") long userId, @Path("friendUserId") String friendUserId, @Query(value = "methodBy",encoded = true) String methodBy, @Body RequestBody body);

    @GET("/circleofnemo/{nemoId}")
    Observable<Response<Object>> getCircleOfNemo(@Path("nemoId") long nemoId);

    @GET("/nemoreq/{userId}")
    Observable<Response<Object>> getNemoRequests(@Path("userId") long userId);

    /**
     * privilege is an int query value, filled from ContactRest's priority argument.
     */
    @GET("/user/{userId}/nemos")
    Observable<Response<Object>> getUserNemos(@Path("userId") long userId, @Query(value = "privilege",encoded = true) int privilege);

    /**
     * Each map entry becomes one unencoded query pair; Retrofit throws on a null key or value,
     * which is why ContactRest drops null fields before calling.
     */
    @GET("/users/{userid}/bindDevice")
    Observable<Response<Object>> bindDevice(@Path("userid") long userId, @QueryMap(encoded = true) Map<String, String> params);

    @GET("/mobile/resPreview")
    @Headers({"RestVersion:INTERNAL_V1"})
    Observable<Response<Object>> getResourcePreview(@Query("enterpriseId") String enterpriseId);

    /**
     * number is sent without percent-encoding, so a caller must encode reserved characters first.
     */
    @GET("/presence/query")
    Observable<Response<Object>> queryPresence(@Query(value = "number",encoded = true) String number);
}
