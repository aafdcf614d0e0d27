/*
 * Declares the Retrofit endpoints for meetings and related features: conflict and charge queries,
 * recordings and their public links, albums and favourites, in-meeting controls such as mute and
 * hand raising, chat checks, scheduling and device settings. Each method returns the Retrofit
 * response in an Observable, and getShareUrl alone keeps a ResponseBody payload. Paths beginning
 * with a slash resolve from the host root, while paths without one are appended to the base URL's
 * own path, so the two kinds can land under different prefixes. RestVersion and HostName headers
 * are fixed per method and travel with the request unchanged.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MeetingApi {
    @retrofit2.http.PUT("/charge/meeting/fixNumberConference/finishConflictInfo")
    @retrofit2.http.Headers("RestVersion:V1")
    Observable<retrofit2.Response<Object>> finishConflictInfo(@Body RequestBody form);

    @retrofit2.http.GET("/charge/meeting/fixNumberConference/conflictInfo")
    @retrofit2.http.Headers("RestVersion:V1")
    Observable<retrofit2.Response<Object>> getConflictInfo();

    /**
     * This path has no leading slash. It is also the only endpoint here whose payload type is ResponseBody
     * rather than Object.
     */
    @retrofit2.http.GET("cloudMeetingRooms/{cmrId}/shareUrl")
    Observable<retrofit2.Response<ResponseBody>> getShareUrl(@Path("cmrId") String cmrId);

    /**
     * Retrofit percent-encodes {cmrId}; the same id form feeds getShareUrl and
     * deleteMeetingRoomVod.
     */
    @retrofit2.http.GET("/vods/meetingroom/{cmrId}")
    Observable<retrofit2.Response<Object>> getMeetingRoomInfo(@Path("cmrId") String cmrId);

    @retrofit2.http.GET("/charge/ent-to-user/{number}/resource/session")
    @retrofit2.http.Headers("RestVersion:V1")
    Observable<retrofit2.Response<Object>> getSessionCharge(@Path("number") String number);

    /**
     * The recording URL is sent with encoded=true, so Retrofit inserts it verbatim. A value like
     * a?b=1&c=2 would split into extra query parameters unless the caller encodes it first.
     */
    @retrofit2.http.GET("/charge/storage")
    Observable<retrofit2.Response<Object>> getStorageCharge(@Query(value = "recordingUrl", encoded = true) String recordingUrl);

    /**
     * The Java parameter pageNum is sent under the query name page.
     */
    @retrofit2.http.GET("/vods/meetingroom/users/getUserVods/pageList")
    @retrofit2.http.Headers("RestVersion:V3")
    Observable<retrofit2.Response<Object>> listUserVods(@Query("userId") long userId, @Query("page") int pageNum, @Query("pageSize") int pageSize);

    /** The user's recording storage: total and used, in milliseconds of recording. */
    @retrofit2.http.GET("/vods/meetingroom/users/storage")
    @retrofit2.http.Headers("RestVersion:V3")
    Observable<retrofit2.Response<Object>> getUserVodStorage(@Query("userId") long userId);

    /**
     * Sends a DELETE on the same /vods/meetingroom/{cmrId} prefix as getMeetingRoomInfo, with the
     * file id appended as a further path segment.
     */
    @retrofit2.http.DELETE("/vods/meetingroom/{cmrId}/{fileId}")
    Observable<retrofit2.Response<Object>> deleteMeetingRoomVod(@Path("cmrId") String cmrId, @Path("fileId") long fileId);

    /**
     * The two listUserCloudMeetingRooms overloads hit the same path. The second only adds a
     * privilege query value, and the first sends no privilege parameter at all.
     */
    @retrofit2.http.GET("/user/{userid}/cloudMeetingRooms")
    Observable<retrofit2.Response<Object>> listUserCloudMeetingRooms(@Path("userid") long userId);

    @retrofit2.http.GET("/user/{userid}/cloudMeetingRooms")
    Observable<retrofit2.Response<Object>> listUserCloudMeetingRooms(@Path("userid") long userId, @Query("privilege") long privilege);

    /**
     * The only method in this interface with two fixed headers, a RestVersion and a HostName, both
     * added as written. fid and cryptoKey go in unencoded, so they must already be query-safe.
     */
    @retrofit2.http.GET("/play.link")
    @retrofit2.http.Headers({"RestVersion:VOD_V#3", "HostName:VOD_BROKER"})
    Observable<retrofit2.Response<Object>> getPlayLink(@Query(value = "fid", encoded = true) String fid,
                                      @Query(value = "cryptoKey", encoded = true) String cryptoKey);

    /**
     * generatePublicLink and deleteVodPublicLink use the same path and parameters and differ only
     * in HTTP method. userId2 travels as operatorId, separately from the userId in the path.
     */
    @retrofit2.http.POST("/vod_generate_public_link/{userId}/{vodFileId}")
    Observable<retrofit2.Response<Object>> generatePublicLink(@Path("userId") long userId, @Path("vodFileId")long vodFileId,
                                         @Query(value = "operatorId", encoded = true) long userId2);

    @retrofit2.http.DELETE("/vod_generate_public_link/{userId}/{vodFileId}")
    Observable<retrofit2.Response<Object>> deleteVodPublicLink(@Path("userId") long userId, @Path("vodFileId")long vodFileId,
                                          @Query(value = "operatorId", encoded = true) long userId2);

    /**
     * type is inserted unencoded, while both ids are numbers that need no encoding.
     */
    @retrofit2.http.POST("/circleofnemo/{nemoId}/member/{memberId}")
    Observable<retrofit2.Response<Object>> addCircleMember(@Path("nemoId") long nemoId,
                                      @Path("memberId") long memberId,
                                      @Query(value = "type", encoded = true) String type);

    /**
     * recordId is a String path segment, so Retrofit percent-encodes it, unlike the encoded
     * operatorId query value.
     */
    @retrofit2.http.DELETE("/album/{nemoId}/{recordId}")
    Observable<retrofit2.Response<Object>> deleteAlbumRecord(@Path("nemoId") long nemoId,
                                          @Path("recordId") String recordId,
                                          @Query(value = "operatorId", encoded = true) long userId2);
    @retrofit2.http.GET("/album/records/{nemoId}")
    Observable<retrofit2.Response<Object>> getAlbumRecords(@Path("nemoId") long nemoId);

    /**
     * The favourites methods place their keys differently. Add, delete and list put {nemoId} in
     * the path, while updateFavorite puts the fileId there and carries operatorId in the query.
     */
    @retrofit2.http.POST("/favorites/{nemoId}")
    Observable<retrofit2.Response<Object>> addFavorite(@Path("nemoId") long nemoId, @Body RequestBody body);

    @retrofit2.http.DELETE("/favorites/{nemoId}")
    Observable<retrofit2.Response<Object>> deleteFavorite(@Path("nemoId") long nemoId,
                                        @Query(value = "fileId", encoded = true) long fileId,
                                        @Query(value = "operatorId", encoded = true) long userId2);

    @retrofit2.http.GET("/favorites/{nemoId}")
    Observable<retrofit2.Response<Object>> getFavorites(@Path("nemoId") long nemoId);

    @retrofit2.http.PUT("/favorites/{fileId}")
    Observable<retrofit2.Response<Object>> updateFavorite(@Path("fileId") long fileId,
                                        @Query(value = "operatorId", encoded = true) long userId2,
                                        @Body RequestBody body);

    /**
     * This path and the next two have no leading slash, so they resolve under the base URL's path
     * rather than the host root.
     */
    @retrofit2.http.Headers({"RestVersion:V1"})
    @retrofit2.http.POST("vods/folder/user/nemo/{deviceId}/list")
    Observable<retrofit2.Response<Object>> listFolderVods(@Path("deviceId") long deviceId, @Body RequestBody body);

    @retrofit2.http.Headers({"RestVersion:V1"})
    @retrofit2.http.POST("vods/folder/user/{folderId}/query")
    Observable<retrofit2.Response<Object>> updateFolderQuery(@Path("folderId") long folderId, @Body RequestBody body);

    @retrofit2.http.Headers({"RestVersion:V1"})
    @retrofit2.http.POST("vods/report/playCount/add")
    Observable<retrofit2.Response<Object>>  reportPlayCount(@Body RequestBody body);

    /**
     * This path is also relative to the base URL path. conferenceNo and scheduledMeetingId are
     * both Retrofit-encoded and are dropped when null.
     */
    @retrofit2.http.GET("host/client/meeting/control")
    @retrofit2.http.Headers({"RestVersion:AGGREGATION_CLIENT_V1"})
    Observable<retrofit2.Response<Object>> getMeetingControl(@Query("conferenceNo") String conferenceNo, @Query("scheduledMeetingId") String scheduledMeetingId);

    /**
     * The chat methods share the IM_REST header; checkChatPassword sends the password as the pwd
     * query parameter.
     */
    @retrofit2.http.GET("/chat/external/checkPwd")
    @retrofit2.http.Headers({"RestVersion:IM_REST"})
    Observable<retrofit2.Response<Object>> checkChatPassword(@Query("meetingNumber") String number, @Query("pwd") String password);

    /**
     * vc is sent under the name mpvc, the same name the meeting control calls use.
     */
    @retrofit2.http.GET("/chat/external/chatAuthority")
    @retrofit2.http.Headers({"RestVersion:IM_REST"})
    Observable<retrofit2.Response<Object>> getChatAuthority(@Query("meetingId") String meetingId, @Query("conferenceNo") String conferenceNo, @Query("mpvc") String vc);

    @retrofit2.http.GET("/chat/external/hasControlPwd")
    @retrofit2.http.Headers({"RestVersion:IM_REST"})
    Observable<retrofit2.Response<Object>> hasControlPassword(@Query("meetingNumber") String number);

    @retrofit2.http.GET("/chat/external/chatSetting/user")
    @retrofit2.http.Headers({"RestVersion:IM_REST"})
    Observable<retrofit2.Response<Object>> getChatSetting(@Query("meetingId") String meetingId, @Query("userId") long userId);

    @retrofit2.http.GET("/meetingSchduler/scheduledmeetings/{scheduleId}")
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    Observable<retrofit2.Response<Object>> getScheduledMeeting(@Path("scheduleId") String scheduleId);

    /**
     * mute, handDown and raiseHand take the same four values in the same order and differ only in
     * path. All values are sent unencoded except handDown's meetingId, which Retrofit encodes.
     */
    @retrofit2.http.POST("/page/mute")
    @retrofit2.http.Headers({"RestVersion:V2"})
    Observable<retrofit2.Response<Object>> mute(@Query(value = "meetingId", encoded = true) String meetingId,
                           @Query(value = "di", encoded = true) String di,
                           @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                           @Query(value = "mpvc", encoded = true) String mpvc);

    @retrofit2.http.POST("/page/handdown")
    @retrofit2.http.Headers({"RestVersion:V2"})
    Observable<retrofit2.Response<Object>> handDown(@Query("meetingId") String meetingId,
                               @Query(value = "di", encoded = true) String di,
                               @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                               @Query(value = "mpvc", encoded = true) String mpvc);

    @retrofit2.http.POST("/page/handup")
    @retrofit2.http.Headers({"RestVersion:V2"})
    Observable<retrofit2.Response<Object>> raiseHand(@Query(value = "meetingId", encoded = true) String meetingId,
                                @Query(value = "di", encoded = true) String di,
                                @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                @Query(value = "mpvc", encoded = true) String mpvc);

    /**
     * The query order here is meetingId, conferenceNo, di, unlike the mute family's meetingId, di,
     * conferenceNo, so positional callers must follow each signature.
     */
    @retrofit2.http.POST("/page/api/rest/v2/endDynamicGroup")
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    Observable<retrofit2.Response<Object>> endDynamicGroup(@Query(value = "meetingId", encoded = true) String meetingId,
                                            @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                            @Query(value = "di", encoded = true) String di);

    @retrofit2.http.POST
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    Observable<retrofit2.Response<Object>> postDynamicUrl(@Url String url, @Body RequestBody body);

    @retrofit2.http.POST
    @retrofit2.http.Headers({"RestVersion:EMPTY"})
    Observable<retrofit2.Response<Object>> putDynamicUrl(@Url String url, @Body RequestBody body);

    /**
     * The OVER_MEETING_V2 methods mostly come in pairs that differ only in whether the meeting is
     * identified by conferenceNo or by mpvc. endMeeting sends both, and Retrofit leaves out any
     * that are null.
     */
    @retrofit2.http.Headers({"RestVersion:OVER_MEETING_V2"})
    @retrofit2.http.POST("/endMeeting")
    Observable<retrofit2.Response<Object>> endMeeting(@Query("meetingId") String meetingId,
                             @Query("callUri") String callUri,
                             @Query("conferenceNo") String conferenceNo,
                                 @Query("mpvc") String mpvc);

    /**
     * Sends the same POST /device_name as updateDeviceName, but identifies the meeting by mpvc
     * instead of conferenceNo.
     */
    @retrofit2.http.Headers({"RestVersion:OVER_MEETING_V2"})
    @retrofit2.http.POST("/device_name")
    Observable<retrofit2.Response<Object>> updateDeviceNameWithMpvc(@Query("meetingId") String meetingId,
                               @Query("deviceUri") String deviceUri,
                               @Query("mpvc") String mpvc,
                                 @Body RequestBody form);

    @retrofit2.http.Headers({"RestVersion:OVER_MEETING_V2"})
    @retrofit2.http.POST("/device_name")
    Observable<retrofit2.Response<Object>> updateDeviceName(@Query("meetingId") String meetingId,
                               @Query("deviceUri") String deviceUri,
                               @Query("conferenceNo") String conferenceNo,
                                 @Body RequestBody form);

    @retrofit2.http.Headers("RestVersion:OVER_MEETING_V2")
    @retrofit2.http.POST("/unmute")
    Observable<retrofit2.Response<Object>> unmute(@Query("meetingId") String meetingId,
                            @Query("deviceUri") String deviceUri,
                            @Query("conferenceNo") String conferenceNo,
                            @Body RequestBody form);

    /**
     * Counterpart of unmute with mpvc in place of conferenceNo; both send the body unchanged.
     */
    @retrofit2.http.Headers("RestVersion:OVER_MEETING_V2")
    @retrofit2.http.POST("/unmute")
    Observable<retrofit2.Response<Object>> unmuteDevice(@Query("meetingId") String meetingId,
                                   @Query("deviceUri") String deviceUri,
                                   @Query("mpvc") String mpvc,
                                   @Body RequestBody form);

    @retrofit2.http.Headers("RestVersion:OVER_MEETING_V2")
    @retrofit2.http.POST("/inviteIpc")
    Observable<retrofit2.Response<Object>> inviteIpc(@Query("conferenceNo") String conferenceNo,
                                   @Query("enterpriseId") String enterpriseId,
                                   @Body RequestBody form);

    @retrofit2.http.Headers("RestVersion:V4_EN")
    @retrofit2.http.GET("/nemoPhoneCallUrl")
    Observable<retrofit2.Response<Object>> getNemoPhoneCallUrl(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The V2 form sends the same kind of query map plus a body, and uses POST instead of GET.
     */
    @retrofit2.http.Headers("RestVersion:V4_EN")
    @retrofit2.http.POST("/nemoPhoneCallUrlV2")
    Observable<retrofit2.Response<Object>> postNemoPhoneCallUrlV2(@QueryMap(encoded = true) Map<String, String> params, @Body RequestBody body);

   @retrofit2.http.PUT("/cloudmeeting/validation")
   Observable<retrofit2.Response<Object>> validateCloudMeeting(@Body RequestBody form);

    @retrofit2.http.GET("/recording/authorization")
    Observable<retrofit2.Response<Object>> getRecordingAuthorization(@Query(value = "confNumber", encoded = true) String confNumber);

    /**
     * The conferenceNumber argument is sent as number.
     */
    @retrofit2.http.Headers("RestVersion:V2")
    @retrofit2.http.GET("/en/bill/conference/sk-info")
    Observable<retrofit2.Response<Object>> getSkInfo(@Query("number") String conferenceNumber);

    @retrofit2.http.Headers("RestVersion:V3")
    @retrofit2.http.POST("/en/bill/ncov")
    Observable<retrofit2.Response<Object>> billNcov(@Body RequestBody form);

    //获取在线直播的人数
    @retrofit2.http.GET("/page/liveVideo/user/count")
    @retrofit2.http.Headers("RestVersion:V3")
    Observable<retrofit2.Response<Object>> getLiveUserCount(@Query(value = "liveId", encoded = true) String liveId);

    //获取入会地址的详情信息
    @retrofit2.http.GET("/incomingcallUrlInfo")
    Observable<retrofit2.Response<Object>> getIncomingCallUrlInfo(@Query(value = "callUrl", encoded = true) String callUrl);

    /**
     * meetingId is sent unencoded under the name roomId, while Retrofit encodes conferenceNo and
     * mpvc.
     */
    @retrofit2.http.GET("/page/cloudConf")
    Observable<retrofit2.Response<Object>> getCloudConf(@Query(value = "roomId", encoded = true) String meetingId,
                                   @Query("conferenceNo") String conferenceNo,
                                   @Query("mpvc") String mpvc);

    /**
     * The token travels as a query parameter next to the profile id, with the meeting itself in
     * the body.
     */
    @retrofit2.http.POST("/meetingSchduler/scheduledMeetings")
    @retrofit2.http.Headers("RestVersion:EMPTY")
    Observable<retrofit2.Response<Object>> scheduleMeetings(@Query("token") String token,
                                       @Query("userProfileId") long userProfileId,
                                       @Body RequestBody form);

    /**
     * Another relative path, so it resolves under the base URL path. The boolean is written as
     * true or false, and startTime and endTime are passed as strings in whatever format the caller
     * chose.
     */
    @retrofit2.http.GET("meetingSchduler/myDating/getEnterpriseMeetingRoomInfo")
    @retrofit2.http.Headers("RestVersion:EMPTY")
    Observable<retrofit2.Response<Object>> getEnterpriseMeetingRoomInfo(@Query("enterpriseId") String enterpriseId,
                                                   @Query("isGetSession") boolean isGetSession,
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("startTime") String startTime,
                                                   @Query("endTime") String endTime,
                                                   @Query("platform") String platform);

    @retrofit2.http.GET
    @retrofit2.http.Headers("RestVersion:EMPTY")
    Observable<retrofit2.Response<Object>> getByDynamicUrl(@Url String url);

    @retrofit2.http.GET("/record_list")
    Observable<retrofit2.Response<Object>> listRecords();

    @retrofit2.http.GET("/devices/{deviceId}/uicustomization")
    Observable<retrofit2.Response<Object>> getUiCustomization(@Path("deviceId") long deviceId);

    /**
     * deviceToken is inserted unencoded, so Retrofit does not escape characters such as + or / in
     * the token.
     */
    @retrofit2.http.POST("/device/{deviceId}/token_upload")
    Observable<retrofit2.Response<Object>> uploadDeviceToken(@Path("deviceId") long deviceId,@Query(value = "deviceToken", encoded = true) String deviceToken);
}
