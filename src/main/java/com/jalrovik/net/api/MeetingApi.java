package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import java.util.Map;

import okhttp3.j0;
import okhttp3.l0;

import retrofit2.y.a;
import retrofit2.y.s;
import retrofit2.y.t;
import retrofit2.y.u_2;
import retrofit2.y.y;

/**
 * Paths that start with "/" resolve from the root of the base URL's host. Paths without the slash,
 * such as "cloudMeetingRooms/..." and "vods/folder/...", resolve against the base URL's own path.
 * Keep the leading slash exactly as written when copying a path.
 */
public interface MeetingApi {
    @retrofit2.y.p("/charge/meeting/fixNumberConference/finishConflictInfo")
    @retrofit2.y.k("RestVersion:V1")
    g0<retrofit2.r_2<Object>> finishConflictInfo(@a j0 form);

    @retrofit2.y.f("/charge/meeting/fixNumberConference/conflictInfo")
    @retrofit2.y.k("RestVersion:V1")
    g0<retrofit2.r_2<Object>> getConflictInfo();

    /**
     * This path has no leading slash. It is also the only endpoint here whose payload type is l0
     * rather than Object.
     */
    @retrofit2.y.f("cloudMeetingRooms/{cmrId}/shareUrl")
    g0<retrofit2.r_2<l0>> getShareUrl(@s("cmrId") String cmrId);

    @retrofit2.y.f("/vods/meetingroom/{cmrId}")
    g0<retrofit2.r_2<Object>> getMeetingRoomInfo(@s("cmrId") String cmrId);

    @retrofit2.y.f("/charge/ent-to-user/{number}/resource/session")
    @retrofit2.y.k("RestVersion:V1")
    g0<retrofit2.r_2<Object>> getSessionCharge(@s("number") String number);

    /**
     * recordingUrl is marked encoded = true, so it has to arrive already escaped. A raw URL
     * containing "&" or "=" would split into extra query parameters.
     */
    @retrofit2.y.f("/charge/storage")
    g0<retrofit2.r_2<Object>> getStorageCharge(@t(value = "recordingUrl", encoded = true) String recordingUrl);

    /**
     * pageNum is sent under the key "page".
     */
    @retrofit2.y.f("/vods/meetingroom/users/getUserVods/pageList")
    @retrofit2.y.k("RestVersion:V3")
    g0<retrofit2.r_2<Object>> listUserVods(@t("userId") long userId, @t("page") int pageNum, @t("pageSize") int pageSize);

    @retrofit2.y.b("/vods/meetingroom/{cmrId}/{fileId}")
    g0<retrofit2.r_2<Object>> deleteMeetingRoomVod(@s("cmrId") String cmrId, @s("fileId") long fileId);

    @retrofit2.y.f("/user/{userid}/cloudMeetingRooms")
    g0<retrofit2.r_2<Object>> listUserCloudMeetingRooms(@s("userid") long userId);

    /**
     * This has the same path as the overload above, and it also sends "privilege".
     */
    @retrofit2.y.f("/user/{userid}/cloudMeetingRooms")
    g0<retrofit2.r_2<Object>> listUserCloudMeetingRooms(@s("userid") long userId, @t("privilege") long privilege);

    /**
     * This endpoint carries two tags, a RestVersion and a HostName. Both strings are kept exactly
     * as written, including the "#".
     */
    @retrofit2.y.f("/play.link")
    @retrofit2.y.k({"RestVersion:VOD_V#3", "HostName:VOD_BROKER"})
    g0<retrofit2.r_2<Object>> getPlayLink(@t(value = "fid", encoded = true) String fid,
                                      @t(value = "cryptoKey", encoded = true) String cryptoKey);

    /**
     * userId fills the path, while userId2 is sent as "operatorId". deleteVodPublicLink below uses
     * the same path and the same arguments.
     */
    @retrofit2.y.o("/vod_generate_public_link/{userId}/{vodFileId}")
    g0<retrofit2.r_2<Object>> generatePublicLink(@s("userId") long userId, @s("vodFileId")long vodFileId,
                                         @t(value = "operatorId", encoded = true) long userId2);

    @retrofit2.y.b("/vod_generate_public_link/{userId}/{vodFileId}")
    g0<retrofit2.r_2<Object>> deleteVodPublicLink(@s("userId") long userId, @s("vodFileId")long vodFileId,
                                          @t(value = "operatorId", encoded = true) long userId2);

    @retrofit2.y.o("/circleofnemo/{nemoId}/member/{memberId}")
    g0<retrofit2.r_2<Object>> addCircleMember(@s("nemoId") long nemoId,
                                      @s("memberId") long memberId,
                                      @t(value = "type", encoded = true) String type);

    /**
     * recordId is a String, whereas nemoId in the same path is a long.
     */
    @retrofit2.y.b("/album/{nemoId}/{recordId}")
    g0<retrofit2.r_2<Object>> deleteAlbumRecord(@s("nemoId") long nemoId,
                                          @s("recordId") String recordId,
                                          @t(value = "operatorId", encoded = true) long userId2);
    @retrofit2.y.f("/album/records/{nemoId}")
    g0<retrofit2.r_2<Object>> getAlbumRecords(@s("nemoId") long nemoId);

    @retrofit2.y.o("/favorites/{nemoId}")
    g0<retrofit2.r_2<Object>> addFavorite(@s("nemoId") long nemoId, @a j0 body);

    @retrofit2.y.b("/favorites/{nemoId}")
    g0<retrofit2.r_2<Object>> deleteFavorite(@s("nemoId") long nemoId,
                                        @t(value = "fileId", encoded = true) long fileId,
                                        @t(value = "operatorId", encoded = true) long userId2);

    @retrofit2.y.f("/favorites/{nemoId}")
    g0<retrofit2.r_2<Object>> getFavorites(@s("nemoId") long nemoId);

    /**
     * This has the same "/favorites/{...}" shape as the other favorites calls, but here the
     * segment holds a file id, not a nemo id.
     */
    @retrofit2.y.p("/favorites/{fileId}")
    g0<retrofit2.r_2<Object>> updateFavorite(@s("fileId") long fileId,
                                        @t(value = "operatorId", encoded = true) long userId2,
                                        @a j0 body);

    @retrofit2.y.k({"RestVersion:V1"})
    @retrofit2.y.o("vods/folder/user/nemo/{deviceId}/list")
    g0<retrofit2.r_2<Object>> listFolderVods(@s("deviceId") long deviceId, @a j0 body);

    @retrofit2.y.k({"RestVersion:V1"})
    @retrofit2.y.o("vods/folder/user/{folderId}/query")
    g0<retrofit2.r_2<Object>> updateFolderQuery(@s("folderId") long folderId, @a j0 body);

    @retrofit2.y.k({"RestVersion:V1"})
    @retrofit2.y.o("vods/report/playCount/add")
    g0<retrofit2.r_2<Object>>  reportPlayCount(@a j0 body);

    @retrofit2.y.f("host/client/meeting/control")
    @retrofit2.y.k({"RestVersion:AGGREGATION_CLIENT_V1"})
    g0<retrofit2.r_2<Object>> getMeetingControl(@t("conferenceNo") String conferenceNo, @t("scheduledMeetingId") String scheduledMeetingId);

    /**
     * number is sent as "meetingNumber" and password as "pwd".
     */
    @retrofit2.y.f("/chat/external/checkPwd")
    @retrofit2.y.k({"RestVersion:IM_REST"})
    g0<retrofit2.r_2<Object>> checkChatPassword(@t("meetingNumber") String number, @t("pwd") String password);

    /**
     * vc is sent under the key "mpvc".
     */
    @retrofit2.y.f("/chat/external/chatAuthority")
    @retrofit2.y.k({"RestVersion:IM_REST"})
    g0<retrofit2.r_2<Object>> getChatAuthority(@t("meetingId") String meetingId, @t("conferenceNo") String conferenceNo, @t("mpvc") String vc);

    @retrofit2.y.f("/chat/external/hasControlPwd")
    @retrofit2.y.k({"RestVersion:IM_REST"})
    g0<retrofit2.r_2<Object>> hasControlPassword(@t("meetingNumber") String number);

    @retrofit2.y.f("/chat/external/chatSetting/user")
    @retrofit2.y.k({"RestVersion:IM_REST"})
    g0<retrofit2.r_2<Object>> getChatSetting(@t("meetingId") String meetingId, @t("userId") long userId);

    @retrofit2.y.f("/meetingSchduler/scheduledmeetings/{scheduleId}")
    @retrofit2.y.k({"RestVersion:EMPTY"})
    g0<retrofit2.r_2<Object>> getScheduledMeeting(@s("scheduleId") String scheduleId);

    /**
     * mute, handDown and raiseHand take the same four values and differ only in their path.
     */
    @retrofit2.y.o("/page/mute")
    @retrofit2.y.k({"RestVersion:V2"})
    g0<retrofit2.r_2<Object>> mute(@t(value = "meetingId", encoded = true) String meetingId,
                           @t(value = "di", encoded = true) String di,
                           @t(value = "conferenceNo", encoded = true) String conferenceNo,
                           @t(value = "mpvc", encoded = true) String mpvc);

    @retrofit2.y.o("/page/handdown")
    @retrofit2.y.k({"RestVersion:V2"})
    g0<retrofit2.r_2<Object>> handDown(@t("meetingId") String meetingId,
                               @t(value = "di", encoded = true) String di,
                               @t(value = "conferenceNo", encoded = true) String conferenceNo,
                               @t(value = "mpvc", encoded = true) String mpvc);

    @retrofit2.y.o("/page/handup")
    @retrofit2.y.k({"RestVersion:V2"})
    g0<retrofit2.r_2<Object>> raiseHand(@t(value = "meetingId", encoded = true) String meetingId,
                                @t(value = "di", encoded = true) String di,
                                @t(value = "conferenceNo", encoded = true) String conferenceNo,
                                @t(value = "mpvc", encoded = true) String mpvc);

    @retrofit2.y.o("/page/api/rest/v2/endDynamicGroup")
    @retrofit2.y.k({"RestVersion:EMPTY"})
    g0<retrofit2.r_2<Object>> endDynamicGroup(@t(value = "meetingId", encoded = true) String meetingId,
                                            @t(value = "conferenceNo", encoded = true) String conferenceNo,
                                            @t(value = "di", encoded = true) String di);

    /**
     * The annotation has no fixed path; the full target comes from url on each call. putDynamicUrl
     * and getByDynamicUrl work the same way.
     */
    @retrofit2.y.o
    @retrofit2.y.k({"RestVersion:EMPTY"})
    g0<retrofit2.r_2<Object>> postDynamicUrl(@y String url, @a j0 body);

    @retrofit2.y.o
    @retrofit2.y.k({"RestVersion:EMPTY"})
    g0<retrofit2.r_2<Object>> putDynamicUrl(@y String url, @a j0 body);

    @retrofit2.y.k({"RestVersion:OVER_MEETING_V2"})
    @retrofit2.y.o("/endMeeting")
    g0<retrofit2.r_2<Object>> endMeeting(@t("meetingId") String meetingId,
                             @t("callUri") String callUri,
                             @t("conferenceNo") String conferenceNo,
                                 @t("mpvc") String mpvc);

    /**
     * This shares "/device_name" with updateDeviceName. This variant identifies the meeting by
     * mpvc instead of conferenceNo.
     */
    @retrofit2.y.k({"RestVersion:OVER_MEETING_V2"})
    @retrofit2.y.o("/device_name")
    g0<retrofit2.r_2<Object>> updateDeviceNameWithMpvc(@t("meetingId") String meetingId,
                               @t("deviceUri") String deviceUri,
                               @t("mpvc") String mpvc,
                                 @a j0 form);

    @retrofit2.y.k({"RestVersion:OVER_MEETING_V2"})
    @retrofit2.y.o("/device_name")
    g0<retrofit2.r_2<Object>> updateDeviceName(@t("meetingId") String meetingId,
                               @t("deviceUri") String deviceUri,
                               @t("conferenceNo") String conferenceNo,
                                 @a j0 form);

    @retrofit2.y.k("RestVersion:OVER_MEETING_V2")
    @retrofit2.y.o("/unmute")
    g0<retrofit2.r_2<Object>> unmute(@t("meetingId") String meetingId,
                            @t("deviceUri") String deviceUri,
                            @t("conferenceNo") String conferenceNo,
                            @a j0 form);

    /**
     * This is the same "/unmute" endpoint as unmute, keyed by mpvc rather than conferenceNo.
     */
    @retrofit2.y.k("RestVersion:OVER_MEETING_V2")
    @retrofit2.y.o("/unmute")
    g0<retrofit2.r_2<Object>> unmuteDevice(@t("meetingId") String meetingId,
                                   @t("deviceUri") String deviceUri,
                                   @t("mpvc") String mpvc,
                                   @a j0 form);

    @retrofit2.y.k("RestVersion:OVER_MEETING_V2")
    @retrofit2.y.o("/inviteIpc")
    g0<retrofit2.r_2<Object>> inviteIpc(@t("conferenceNo") String conferenceNo,
                                   @t("enterpriseId") String enterpriseId,
                                   @a j0 form);

    /**
     * The whole query comes from params, and the map is marked encoded = true. Its keys and values
     * must therefore be escaped before the call.
     */
    @retrofit2.y.k("RestVersion:V4_EN")
    @retrofit2.y.f("/nemoPhoneCallUrl")
    g0<retrofit2.r_2<Object>> getNemoPhoneCallUrl(@u_2(encoded = true) Map<String, String> params);

    /**
     * The query comes from params in the same way, and a body is sent as well.
     */
    @retrofit2.y.k("RestVersion:V4_EN")
    @retrofit2.y.o("/nemoPhoneCallUrlV2")
    g0<retrofit2.r_2<Object>> postNemoPhoneCallUrlV2(@u_2(encoded = true) Map<String, String> params, @a j0 body);

   @retrofit2.y.p("/cloudmeeting/validation")
   g0<retrofit2.r_2<Object>> validateCloudMeeting(@a j0 form);

    @retrofit2.y.f("/recording/authorization")
    g0<retrofit2.r_2<Object>> getRecordingAuthorization(@t(value = "confNumber", encoded = true) String confNumber);

    /**
     * conferenceNumber is sent under the key "number".
     */
    @retrofit2.y.k("RestVersion:V2")
    @retrofit2.y.f("/en/bill/conference/sk-info")
    g0<retrofit2.r_2<Object>> getSkInfo(@t("number") String conferenceNumber);

    @retrofit2.y.k("RestVersion:V3")
    @retrofit2.y.o("/en/bill/ncov")
    g0<retrofit2.r_2<Object>> billNcov(@a j0 form);

    //获取在线直播的人数
    @retrofit2.y.f("/page/liveVideo/user/count")
    @retrofit2.y.k("RestVersion:V3")
    g0<retrofit2.r_2<Object>> getLiveUserCount(@t(value = "liveId", encoded = true) String liveId);

    //获取入会地址的详情信息
    @retrofit2.y.f("/incomingcallUrlInfo")
    g0<retrofit2.r_2<Object>> getIncomingCallUrlInfo(@t(value = "callUrl", encoded = true) String callUrl);

    /**
     * meetingId is sent under the key "roomId", not "meetingId".
     */
    @retrofit2.y.f("/page/cloudConf")
    g0<retrofit2.r_2<Object>> getCloudConf(@t(value = "roomId", encoded = true) String meetingId,
                                   @t("conferenceNo") String conferenceNo,
                                   @t("mpvc") String mpvc);

    /**
     * token and userProfileId travel in the query alongside the body.
     */
    @retrofit2.y.o("/meetingSchduler/scheduledMeetings")
    @retrofit2.y.k("RestVersion:EMPTY")
    g0<retrofit2.r_2<Object>> scheduleMeetings(@t("token") String token,
                                       @t("userProfileId") long userProfileId,
                                       @a j0 form);

    @retrofit2.y.f("meetingSchduler/myDating/getEnterpriseMeetingRoomInfo")
    @retrofit2.y.k("RestVersion:EMPTY")
    g0<retrofit2.r_2<Object>> getEnterpriseMeetingRoomInfo(@t("enterpriseId") String enterpriseId,
                                                   @t("isGetSession") boolean isGetSession,
                                                   @t("pageIndex") int pageIndex,
                                                   @t("pageSize") int pageSize,
                                                   @t("startTime") String startTime,
                                                   @t("endTime") String endTime,
                                                   @t("platform") String platform);

    @retrofit2.y.f
    @retrofit2.y.k("RestVersion:EMPTY")
    g0<retrofit2.r_2<Object>> getByDynamicUrl(@y String url);

    @retrofit2.y.f("/record_list")
    g0<retrofit2.r_2<Object>> listRecords();

    @retrofit2.y.f("/devices/{deviceId}/uicustomization")
    g0<retrofit2.r_2<Object>> getUiCustomization(@s("deviceId") long deviceId);

    /**
     * deviceToken is marked encoded = true, so it has to be URL-safe already. A raw "&" or "="
     * inside it would break the query.
     */
    @retrofit2.y.o("/device/{deviceId}/token_upload")
    g0<retrofit2.r_2<Object>> uploadDeviceToken(@s("deviceId") long deviceId,@t(value = "deviceToken", encoded = true) String deviceToken);
}
