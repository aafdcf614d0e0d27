/*
 * Turns meeting, recording, favorites, cloud meeting room and call lookup requests into handler
 * messages. Most public methods take a RestManager Observable, run it on the io scheduler, observe
 * on the Android main thread and subscribe an anonymous ApiObserver or BaseRequestSubscriber. That
 * observer writes the outcome into its message: typed objects or id lists in obj, codes in arg1
 * and arg2, and extras in the data bundle. The layout differs per command id, so receivers must
 * know each one. The handler field is the shared state, and setHandler must run before those
 * methods, while three favorites methods take a handler argument instead. The methods that return
 * an Observable, and getDataCallBack with its callback, do not use a handler at all.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Message;
import android.utils.PixelUtils;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.CheckRecordingPermissionModel;
import com.valvirex.android.data.CheckRecordingStorageModel;
import com.valvirex.android.model.MeetingRoomInfo;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.OverMeetingResponse;
import com.valvirex.android.net.bean.RandomConfResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.observer.BaseRequestSubscriber;
import com.valvirex.android.observer.BaseResponseSubscriber;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.DataCallBack;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.MeetingCountResponse;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.SpaceResponse;
import com.valvirex.shared.call.UriPrivilege;
import com.dalralia.call.bean.ConflictInfo;
import com.dalralia.call.bean.ScheduledMeetingsInfo;

import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;

import retrofit2.HttpException;

/**
 * Singleton that issues meeting REST calls and reports results to the handler given through
 * setHandler. Each observer gets that handler, a string key and a numeric command id. Most onNext
 * overrides fill the message only when isJson is set but send it either way, so receivers must
 * accept a message with no obj. Generic responses become typed objects by writing them back to
 * JSON and parsing that into the target type.
 */
public class MeetingManager {

    /**
     * Log tag shared by every L.i and L.d call in this class.
     */
    private static final String TAG = "MeetingManager";

    /**
     * Keys handed to the observers below, one per request kind. Some methods pass a literal string
     * such as "meetingCharge" instead. getAlbumList and syncFavoriteFiles append the numeric id,
     * so the key for nemoId 42 is "getAlbumList42", and requests for two different devices carry
     * different keys.
     */
    private static final String MEETING_HOST_OWNER_KEY = "meetingHostOwner";
    private static final String SCHEDULED_INFO_KEY = "scheduledInfo";
    private static final String CONFLICT_INFO_KEY = "conflictInfo";
    private static final String BACK_DEFAULT_MEETING_KEY = "backDefaultMeeting";
    private static final String FINISH_CONFLICT_INFO_KEY = "finishConflictInfo";
    private static final String SYNC_CLOUD_MEETING_ROOMS_KEY = "syncCloudMeetingRooms";
    private static final String GET_ALBUM_LIST_KEY = "getAlbumList";
    private static final String DELETE_ALBUM_FROM_NEMO_KEY = "deleteAlbumFromNemo";
    private static final String PRIVATE_UI_CUSTOMIZATION_STATE_KEY = "getPrivateUICustomizationState";
    private static final String GET_CALL_URL_INFO_KEY = "getCallUrlInfo";
    private static final String GET_INCOMING_CALL_URL_INFO_KEY = "getIncomingCallUrlInfo";
    private static final String CHECK_CONFERENCE_PWD_KEY = "checkConferencePwd";
    private static final String SYNC_FAVORITE_FILES_KEY = "syncFavoriteFiles";
    private static final String SYNC_CMR_VOD_LIST_KEY = "syncCMRVodList";
    private static final String SYNC_KEY_EVENTS_KEY  = "syncKeyEvents";
    private static final String REQUEST_GEN_VOD_PUBLIC_URL_KEY  = "requestGenVodPublicUrl";
    private static final String GET_COPY_LINK_CONTENT_KEY  = "getCopyLinkContent";
    private static final String QUERY_LIVE_AUDIENCE_COUNT_KEY  = "queryLiveAudienceCount";
    private static final String GET_CHECK_RECORDING_PERMISSION_KEY  = "getCheckRecordingPermission";
    private static final String REQUEST_FAVORITES_KEY  = "requestFavorites";
    private static final String BS_HANDDOWN_KEY  = "bsHanddown";
    private static final String DELETE_FAVORITE_FILE_KEY  = "deleteFavoriteFile";
    private static final String RENAME_FAVORITE_FILE_KEY  = "renameFavoriteFile";
    private static final String DELETE_CMR_VOD_FILE_KEY  = "deleteCMRVodFile";
    private static final String BS_END_SPEECH_KEY  = "bsEndpeech";
    private static final String BS_HANDUP_KEY  = "bsHandup";
    private static final String GET_CMR_SHARE_URL_KEY  = "getCmrShareUrl";
    private static final String BS_QUERY_USER_CMR_KEY  = "bsQueryUserCmr";
    private static final String GET_FACE_INFO_KEY  = "getFaceInfo";

    /**
     * Target for the results of most requests. Each method reads the field when it builds its
     * observer, so a later setHandler call does not redirect requests already in flight. The 204
     * branch in deleteFavoriteFile differs: it reads the field only when the error arrives. Until
     * setHandler runs, the field is null and observers receive null.
     */
    private ThreadedHandler handler;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private MeetingManager() {

    }

    /**
     * Holder idiom: the JVM initializes this nested class, and with it INSTANCE, on the first
     * getInstance call. Class initialization is serialized by the JVM, so creating the singleton
     * needs no locking here.
     */
    private static class InstanceHolder {
        private static final MeetingManager INSTANCE = new MeetingManager();
    }

    /**
     * Returns the same instance to every caller; the first call triggers InstanceHolder
     * initialization.
     */
    public static MeetingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must be called before the request methods that read the field, because each observer
     * receives the value current at the time of the call. Replacing it later affects only requests
     * started afterwards, plus the 204 path of deleteFavoriteFile.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * 获取私有界面定制状态
     * @param deviceId
     */
    public void getPrivateUICustomizationState(long deviceId) {
        // The raw response is placed in obj only when isJson holds.
        RestManager.getInstance().getUiCustomization(deviceId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, PRIVATE_UI_CUSTOMIZATION_STATE_KEY, 5016) {
                    // Runs on the main thread because of observeOn above. The same holds for every
                    // onNext, onHttpError and onException in this class that follows
                    // subscribeOn(io) and observeOn(mainThread), so handler and database work in
                    // these callbacks happens on the UI thread.
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        // super.onNext comes first in each onNext here, so fields this method then
                        // sets on the message, such as obj or arg1, replace whatever the base
                        // class put there.
                        super.onNext(response, isJson);
                        if (isJson) {
                            getMessage().obj = response;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 获取用户相册列表
     * @param nemoId
     */
    public void getAlbumList(long nemoId) {
        // Fetches album records for one device under command 4200. Because the key carries nemoId,
        // requests for different devices get different keys, and arg2 repeats the id for the
        // receiver.
        RestManager.getInstance().getAlbumRecords(nemoId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, GET_ALBUM_LIST_KEY + nemoId, 4200) {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        super.onNext(result, isJson);
                        if (isJson) {
                            // The album list is typed through TYPE_ALBUM_LIST before it reaches
                            // obj, so receivers get a list instead of the generic response.
                            getMessage().obj = JsonUtils.fromJsonType(JsonUtils.toJson(result), TypeDefine.TYPE_ALBUM_LIST.getType());
                            // intValue keeps only the low 32 bits of nemoId. For example, 42 stays
                            // 42, but 4294967338 (2^32 + 42) also becomes 42. Receivers comparing
                            // arg2 with a long id must narrow that id the same way.
                            getMessage().arg2 = Long.valueOf(nemoId).intValue();
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 删除相册
     * @param nemoId
     * @param recordId
     * @param operatorId
     */
    public void deleteAlbumFromNemo(long nemoId, String recordId, long operatorId) {
        // Deletes one album record; operatorId is sent along with nemoId and recordId. Success is
        // reported as command 4202, and the recordId in obj lets receivers identify the deleted
        // entry without parsing the reply.
        RestManager.getInstance().deleteAlbumRecord(nemoId, recordId, operatorId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, DELETE_ALBUM_FROM_NEMO_KEY, 4202) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            // obj carries the recordId passed in, not the response.
                            getMessage().obj = recordId;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 同步云会议室列表
     * @param userId
     */
    public void syncCloudMeetingRooms(long userId) {
        // Lists the user's cloud meeting rooms, passing UriPrivilege.getPrivilege(4, 8, 2) as the
        // privilege argument. queryUserCmr calls the same RestManager method without that argument
        // and parses a different list type. Result command is 4520.
        RestManager.getInstance().listUserCloudMeetingRooms(userId, UriPrivilege.getPrivilege(4, 8, 2))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, SYNC_CLOUD_MEETING_ROOMS_KEY, 4520) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            // Raw ArrayList because the element type comes from TypeDefine at
                            // runtime. For putParcelableArrayList, the elements must be
                            // Parcelable.
                            ArrayList cloudMeetingRooms =
                                    JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_CLOUD_MEETING_ROOM_LIST.getType());
                            // When parsing yields null, the bundle lacks
                            // business.response.list.data, but the message is still sent, so
                            // receivers must treat a missing key as no data. The same bundle key
                            // and the same null rule apply in syncFavoriteFiles, syncCmrVodList,
                            // queryUserCmr and syncKeyEvents.
                            if (cloudMeetingRooms != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", cloudMeetingRooms);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 同步收藏夹列表
     * @param nemoId
     */
    public void syncFavoriteFiles(long nemoId) {
        // Loads the favorites of one device as VOD file entries under command 4040. The key
        // includes nemoId, like getAlbumList, and the list type is the same one syncCmrVodList
        // uses.
        RestManager.getInstance().getFavorites(nemoId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, SYNC_FAVORITE_FILES_KEY + nemoId, 4040) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            ArrayList vodFileRestDatas =
                                    JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_VOD_FILE_LIST.getType());
                            if (vodFileRestDatas != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", vodFileRestDatas);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 获取已排期会议信息
     * @param scheduleId
     */
    public void getScheduledMeetings(String scheduleId) {
        // Fetches one scheduled meeting by its id. obj becomes a ScheduledMeetingsInfo under
        // command 5218, and the raw response is logged once the message has been sent.
        RestManager.getInstance().getScheduledMeeting(scheduleId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, SCHEDULED_INFO_KEY, 5218) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                        // Only the status code is logged; errorMessage goes to super but is not
                        // written to the log here.
                        L.i(TAG, "getScheduledMeetings onHttpError:" + httpException.code());
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            ScheduledMeetingsInfo scheduledMeetingsInfo =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), ScheduledMeetingsInfo.class);
                            getMessage().obj = scheduledMeetingsInfo;
                        }
                        sendMessage();
                        L.i(TAG, "getScheduledMeetings resp:" + response);
                    }
                });
    }

    /**
     * 查询是否设置过密码
     * @param meetingNumber
     */
    public void queryImControlPwd(String meetingNumber) {
        // Asks whether a control password is set for the meeting number. obj gets the generic
        // RestResponse under command 5172, and the key is the literal "imHasControlPwd" rather
        // than one of the constants above.
        RestManager.getInstance().hasControlPassword(meetingNumber)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "imHasControlPwd", 5172) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            RestResponse restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 获取会议费用
     * @param meetingId
     */
    public void getMeetingCharge(String meetingId) {
        // Queries the room status for meetingId and reports it as a meeting charge. Success keeps
        // command 5064, while both failure callbacks switch the message to 5065, so receivers can
        // tell a failed query from a result.
        RestManager.getInstance().getRoomStatus(meetingId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "meetingCharge", 5064) {
                    @Override
                    public void onException(Throwable e) {
                        // Assigned before delegating, so the base class handles a message that
                        // already carries 5065 rather than 5064.
                        getMessage().what = 5065;
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        // Same switch to 5065 for HTTP errors, again made before super runs.
                        getMessage().what = 5065;
                        super.onHttpError(httpException, errorMessage, isJson);
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            MeetingChargeResponse meetingChargeResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), MeetingChargeResponse.class);
                            getMessage().obj = meetingChargeResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 查询直播人数
     * @param liveId
     */
    public void queryLiveAudienceCount(String liveId) {
        // Reads the audience count of a live stream under command 5004. Unlike the ApiObserver
        // methods, this one calls sendMessage itself in each of its three callbacks and then
        // removes its entry from DisposableRegistry by getDisposeKey, so the subscription is
        // disposed once an answer or error has been reported.
        RestManager.getInstance().getLiveUserCount(liveId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>(handler, QUERY_LIVE_AUDIENCE_COUNT_KEY, 5004) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        sendMessage();
                        DisposableRegistry.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                        // HTTP failure sets arg1 to 4322, unlike the 200 of success; the exception
                        // path leaves arg1 as the base class set it.
                        getMessage().arg1 = 4322;
                        sendMessage();
                        DisposableRegistry.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        L.i(TAG, "aqueryLiveAudienceCount is " + response.toString());
                        getMessage().arg1 = 200;
                        // The response text must be a plain decimal int. For example, "37" gives
                        // arg2 37, while "37.0", blank text or a value above 2147483647 makes
                        // parseInt throw NumberFormatException before arg2 is set or this method
                        // sends anything.
                        getMessage().arg2 = Integer.parseInt(response.toString());
                        sendMessage();
                        // Removal follows sendMessage in all three callbacks, so the message is
                        // handed over before the subscription is disposed.
                        DisposableRegistry.removeAndDispose(getDisposeKey());
                    }
                });
    }

    /**
     * Sends RestManager.deleteRecord for recordInfoId and reports the parsed
     * CheckRecordingStorageModel under command 5003. The observer key is
     * QUERY_LIVE_AUDIENCE_COUNT_KEY, the same string queryLiveAudienceCount uses.
     */
    public void checkRecordingStorage(String recordInfoId) {
        RestManager.getInstance().deleteRecord(recordInfoId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, QUERY_LIVE_AUDIENCE_COUNT_KEY, 5003) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            CheckRecordingStorageModel restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), CheckRecordingStorageModel.class);
                            getMessage().obj = restResponse;
                            // The bundle entry is named recordingUrl but holds the recordInfoId
                            // passed in, which lets receivers match the result to its request. It
                            // is added only for JSON replies.
                            getMessage().getData().putString("recordingUrl", recordInfoId);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Returns the Observable with no subscribeOn or observeOn, unlike batchQueryObservable, so the
     * caller picks the threads and handles subscription and errors.
     */
    public Observable<Object> getRecordingUrlObservable(String recordInfoId) {
        return RestManager.getInstance().getRecordingAuthorization(recordInfoId);
    }

    public void checkRecordingPermission(String confNumber) {
        // Looks up the account for confNumber and reports recording permission under command 5002,
        // typed as CheckRecordingPermissionModel.
        RestManager.getInstance().getAccount(confNumber)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, GET_CHECK_RECORDING_PERMISSION_KEY, 5002) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            L.i(TAG, "anonymous getCheckRecordingPermission response is " + response.toString());
                            // arg1 200 is set only when isJson holds; otherwise the message
                            // goes out without it.
                            getMessage().arg1 = 200;
                            CheckRecordingPermissionModel checkRecordingPermissionModel =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), CheckRecordingPermissionModel.class);
                            getMessage().obj = checkRecordingPermissionModel;
                            // confNumber, like arg1 and obj, goes into the message only inside the
                            // isJson branch, so a non-JSON reply carries none of them.
                            getMessage().getData().putString("confNumber", confNumber);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 查询会议总次数
     * @param username
     */
    public void getMeetingCount(String username) {
        // Calls getFlags for the user name and parses the reply as MeetingCountResponse under
        // command 5158. The onException and onHttpError overrides below only delegate to super.
        RestManager.getInstance().getFlags(username)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "getMeetingCount", 5158) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            MeetingCountResponse meetingChargeResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), MeetingCountResponse.class);
                            getMessage().obj = meetingChargeResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 预约会议
     * @param token
     * @param userProfileId
     * @param scheduleMeetingParams
     */
    public void scheduleMeetings(String token, long userProfileId, ScheduleMeetingParams scheduleMeetingParams) {
        // Creates a scheduled meeting: RequestBodies.create turns the params object into the
        // request body, while token and userProfileId go to getIdAsync as separate arguments. The
        // reply is typed as RandomConfResponse under command 5058.
        RestManager.getInstance().getIdAsync(token, userProfileId, RequestBodies.create(scheduleMeetingParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "scheduledMeetings", 5058) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            RandomConfResponse randomConfResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), RandomConfResponse.class);
                            getMessage().obj = randomConfResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 结束会议
     */
    public void overMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) {
        // Ends a meeting, passing meetingId, callUri, conferenceNo and mpvc to endMeeting
        // unchanged; obj gets OverMeetingResponse under command 5163.
        RestManager.getInstance().endMeeting(meetingId, callUri, conferenceNo, mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "overMeeting", 5163) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            OverMeetingResponse scheduledMeetingsInfo =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), OverMeetingResponse.class);
                            getMessage().obj = scheduledMeetingsInfo;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 判断是否存在会议冲突
     */
    public void getConflictInfo() {
        // Checks for a conflicting meeting through getCountDefault, which takes no arguments. obj
        // gets ConflictInfo under command 5216, and the raw response is logged after the message
        // is sent.
        RestManager.getInstance().getCountDefault()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, CONFLICT_INFO_KEY, 5216) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            ConflictInfo conflictInfo =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), ConflictInfo.class);
                            getMessage().obj = conflictInfo;
                        }
                        sendMessage();
                        L.i(TAG, "conflictInfo resp:" + response);
                    }
                });
    }

    /**
     * 结束会议冲突
     * @param meetingId
     */
    public void finishConflictInfo(final String meetingId) {
        // The meeting id travels in the request body as a one-entry map keyed "meetingId", which
        // RequestBodies.create turns into the body, rather than as a URL argument.
        Map<String, String> params = new HashMap<>();
        params.put("meetingId", meetingId);
        RestManager.getInstance().getInvoiceAsync(RequestBodies.create(params))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, FINISH_CONFLICT_INFO_KEY, 5217) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                        L.i(TAG, "finishConflictInfo onHttpError:" + httpException.code());
                        // 2xx 视为成功
                        if (199 < httpException.code() && httpException.code() < 300) {
                            // For example, a 204 ends up here and is sent as command 5217 after
                            // super has run, while a 409 is only logged. This path does not add
                            // the meetingId bundle entry that onNext adds for JSON replies.
                            sendMessage();
                        }
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            // meetingId in the bundle tells receivers which conflict was closed;
                            // it is added only when isJson holds.
                            getMessage().getData().putString("meetingId", meetingId);
                        }
                        sendMessage();
                        L.i(TAG, "finishConflictInfo resp:" + response);
                    }
                });
    }

    /**
     * 回到默认会议
     */
    public void backDefaultMeeting(String meetingId, String conferenceNo, String di) {
        // Ends the dynamic group for the meeting, command 5215. This onNext only logs the response
        // and neither fills nor sends the message itself.
        RestManager.getInstance().endDynamicGroup(meetingId, conferenceNo, di)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, BACK_DEFAULT_MEETING_KEY, 5215) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        L.i(TAG, "endDynamicGroup resp:" + response);
                    }
                });
    }

    /**
     * 设置会议控制IM开关
     */
    public void meetingControlIMSwitch(String meetingId, long userId) {
        // Reads the chat setting of meetingId for userId; obj gets RestResponse under command
        // 5181.
        RestManager.getInstance().getChatSetting(meetingId, userId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "meetingControlIMSwitch", 5181) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            RestResponse restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 校验会议密码
     */
    public void checkMeetingPwd(String meetingNumber, String md5Pwd) {
        // Checks the chat password for the meeting number. md5Pwd is passed to checkChatPassword
        // unchanged, and the reply is typed as RestResponse under command 5175 with the literal
        // key "checkMeeingPwd".
        RestManager.getInstance().checkChatPassword(meetingNumber, md5Pwd)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "checkMeeingPwd", 5175) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            RestResponse restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 获取聊天权限
     */
    public void getChatPermission(String meetingId, String conferenceNo, String mpvc) {
        // Queries chat authority for the meeting with conferenceNo and mpvc; obj gets RestResponse
        // under command 5178.
        RestManager.getInstance().getChatAuthority(meetingId, conferenceNo, mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "getChatPermission", 5178) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            RestResponse restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 邀请设备入会
     */
    public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> beans) {
        // The device list is serialized with JsonUtils and sent with HeaderUtil's JSON media type,
        // built directly with RequestBody.create instead of RequestBodies.create. The reply is
        // typed as IpcResponse under command 5204.
        RequestBody reqBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(beans));
        RestManager.getInstance().inviteIpc(conferenceNo, enterpriseId, reqBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "inviteIpcToMeeting", 5204) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            IpcResponse restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), IpcResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 更新会议主持人
     */
    public void updateMeetingHostOwner(long userId, String conferenceNo, String scheduledMeetingId) {
        // Requests meeting control for conferenceNo and scheduledMeetingId and delivers the
        // RestResponse under command 5211 with MEETING_HOST_OWNER_KEY.
        RestManager.getInstance().getMeetingControl(conferenceNo, scheduledMeetingId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, MEETING_HOST_OWNER_KEY, 5211) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            RestResponse restResponse =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 同步Cmr Vod List
     * @param cmrId
     */
    public void syncCmrVodList(String cmrId) {
        // Calls getMeetingRoomInfo for cmrId and parses the reply as a VOD file list, the same
        // type syncFavoriteFiles uses, under command 4602.
        RestManager.getInstance().getMeetingRoomInfo(cmrId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, SYNC_CMR_VOD_LIST_KEY, 4602) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            ArrayList vodFileRestDatas =
                                    JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_VOD_FILE_LIST.getType());
                            if (vodFileRestDatas != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", vodFileRestDatas);
                                // cmrId goes into obj only when the list parsed, so a message
                                // without the list entry also lacks cmrId.
                                getMessage().obj = cmrId;
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 批量查询
     */
    public Observable<Object> batchQueryObservable(String[] requests) {
        // Applies the io and main-thread schedulers but does not subscribe; the caller subscribes
        // and handles results and errors itself. All requests go to postNemoPhoneCallUrlV2 in one
        // call.
        return RestManager.getInstance().postNemoPhoneCallUrlV2(requests, "").subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 校验会议密码
     */
    public Observable<Object> buildObservable(String number, String password, String scheduledEventId, String validationType) {
        // Makes the same validateCloudMeeting request as checkConferencePwd, but returns it as a
        // scheduled Observable instead of reporting through the handler.
        return RestManager.getInstance().validateCloudMeeting(number, password, scheduledEventId, validationType)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 拉取呼叫信息
     */
    public Observable<Object> requestEncodedObservable(String nemoUserName) {
        // getBytes uses the platform default charset, UTF-8 on Android, before PixelUtils.encode.
        // A null name throws NullPointerException here, before any request is built.
        // fetchCallUrlInfo builds the same request.
        return RestManager.getInstance().getNemoPhoneCallUrl(PixelUtils.encode(nemoUserName.getBytes()), "")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 校验个人CMR会议密码
     */
    public void checkConferencePwd(final String number, final String password, final boolean isConference, String tag, String scheduledEventId, String validationType) {
        // Kept in a variable rather than passed inline, so tag and isConference can be put into
        // its message bundle before subscribing. Results use command 4601.
        BaseResponseSubscriber<Object> responseSubscriber = new BaseRequestSubscriber<Object>(
                handler, CHECK_CONFERENCE_PWD_KEY, 4601
        ) {
            @Override
            public void onNext(Object response, boolean isJson) {
                super.onNext(response, isJson);
                if (isJson) {
                    // The record carries number as its dial number, and password is passed
                    // through setRoompwd. Nothing from the response body is used.
                    CallRecord rest = new CallRecord();
                    rest.setDailNumber(number);
                    rest.setRoompwd(password);
                    getMessage().obj = rest;
                }
                sendMessage();
            }

            @Override
            public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                super.onHttpError(httpException, errorMessage, isJson);
                // HTTP failures set arg1 to 402, and exceptions set 500 with the Throwable in obj,
                // so receivers branch on arg1; on success this method does not set arg1.
                getMessage().arg1 = 402;
                sendMessage();
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                getMessage().arg1 = 500;
                getMessage().obj = e;
                sendMessage();
            }
        };
        // Added before subscribe, so both extras are in the message whichever callback fires.
        responseSubscriber.getMessage().getData().putString("tag", tag);
        responseSubscriber.getMessage().getData().putBoolean("isConference", isConference);

        // scheduledEventId and validationType reach only the request; the message records number,
        // password, tag and isConference.
        RestManager.getInstance().validateCloudMeeting(number, password, scheduledEventId, validationType)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
    }

    /**
     * 拉取呼叫信息
     */
    public void fetchCallUrlInfo(final String number, String tag) {
        // Resolves a dialed number to call information under command 4600, and the parsed
        // CallUrlInfoRestData is delivered in obj.
        BaseResponseSubscriber<Object> responseSubscriber = new ApiObserver<Object>(handler, GET_CALL_URL_INFO_KEY, 4600) {
            @Override
            public void onNext(Object response, boolean isJson) {
                super.onNext(response, isJson);
                if (isJson) {
                    CallUrlInfoRestData callUrlInfoRestData =
                            JsonUtils.fromJson(JsonUtils.toJson(response), CallUrlInfoRestData.class);
                    // The dial number is overwritten with the number the caller passed, so
                    // receivers see their own input instead of any server value.
                    callUrlInfoRestData.setDialNumber(number);
                    getMessage().obj = callUrlInfoRestData;
                }
                sendMessage();
            }
        };
        // Receivers find it in the bundle under "tag".
        responseSubscriber.getMessage().getData().putString("tag", tag);
        RestManager.getInstance().getNemoPhoneCallUrl(PixelUtils.encode(number.getBytes()), "")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);

    }

    /**
     * CMR 分享链接生成
     * @param cmrId
     * @param cmrNumber
     */
    public void getCmrShareUrl(String cmrId, String cmrNumber) {
        // Requests a share URL for cmrId under command 4611; cmrNumber is not sent and is only
        // echoed back in the bundle.
        RestManager.getInstance().getShareUrl(cmrId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(handler, GET_CMR_SHARE_URL_KEY, 4611) {
                    @Override
                    public void onNext(ResponseBody response, boolean isJson) {
                        // Logging uses the body object's toString, not string(), so the body is
                        // not consumed by this line.
                        L.d(TAG, "getCmrShareUrl:onNext:" + response);
                        super.onNext(response, isJson);
                        try {
                            // ResponseBody.string() consumes and closes the body, so it can be
                            // read only once. isJson is not checked here. If reading fails,
                            // arg1 becomes 500 with the exception in obj, so receivers see the
                            // failure; cmrId and cmrNumber are still added.
                            String shareUrl = response.string();
                            // The same text is stored twice, in obj and under shareUrl in the
                            // bundle.
                            getMessage().obj = shareUrl;
                            getMessage().getData().putString("shareUrl", shareUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getMessage().arg1 = 500;
                            getMessage().obj = e;
                        }
                        getMessage().getData().putString("cmrId", cmrId);
                        getMessage().getData().putString("cmrNumber", cmrNumber);
                        sendMessage();
                    }
                });
    }

    /**
     * 拉取呼叫信息
     */
    public void getIncomingCallUrlInfo(final String callId, DatabaseAccessor databaseAccessor, String callerUrl) {
        // Resolves an incoming call id under command 4612 and updates the local call records
        // before reporting.
        BaseResponseSubscriber<Object> responseSubscriber = new ApiObserver<Object>(handler, GET_INCOMING_CALL_URL_INFO_KEY, 4612) {
            @Override
            public void onNext(Object response, boolean isJson) {
                super.onNext(response, isJson);
                if (isJson) {
                    CallUrlInfoRestData callUrlInfoRestData =
                            JsonUtils.fromJson(JsonUtils.toJson(response), CallUrlInfoRestData.class);
                    L.i(TAG, "getIncomingCallUrlInfo, restDate : " + callUrlInfoRestData);
                    // A GROUP device type, matched ignoring case, gets a fresh CallRecord written
                    // through createOrUpdateCallRecord; any other type only updates the stored
                    // header, the call URL and avatar. Both writes run on the main thread, since
                    // observeOn places onNext there.
                    if ("GROUP".equalsIgnoreCase(callUrlInfoRestData.getDeviceType())) {
                        CallRecord callRecord = new CallRecord();
                        callRecord.setRemoteUrl(callUrlInfoRestData.getCallUrl());
                        callRecord.setUserPictureUrl(callUrlInfoRestData.getAvatar());
                        callRecord.setDisplayName(callUrlInfoRestData.getDisplayName());
                        callRecord.setDailNumber(callUrlInfoRestData.getNumber());
                        // Start time is the moment the reply is handled, not when the call began.
                        callRecord.setStartTime(System.currentTimeMillis());
                        callRecord.setCallStatus(2);
                        callRecord.setDeviceType(RemoteType.GROUP.getValue());
                        callRecord.setCallType(4);

                        databaseAccessor.createOrUpdateCallRecord(callRecord);
                    } else {
                        databaseAccessor.updateCallRecordHeader(callUrlInfoRestData.getCallUrl(), callUrlInfoRestData.getAvatar());
                    }
                    // As in fetchCallUrlInfo, the dial number is replaced, here with callId.
                    callUrlInfoRestData.setDialNumber(callId);
                    getMessage().obj = callUrlInfoRestData;
                }
                sendMessage();
            }
        };
        // The bundle tag is callerUrl rather than callId, set before subscribe like the other
        // bundle extras in this class.
        responseSubscriber.getMessage().getData().putString("tag", callerUrl);
        RestManager.getInstance().getIncomingCallUrlInfo(callId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);

    }

    /**
     * Uses the one-argument listUserCloudMeetingRooms, without the privilege value
     * syncCloudMeetingRooms sends, and types the entries as CMR rest data under command 4523.
     */
    public void queryUserCmr(long userId) {
        RestManager.getInstance().listUserCloudMeetingRooms(userId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, BS_QUERY_USER_CMR_KEY, 4523) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            ArrayList cmrList =
                                    JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_CMR_REST_DATA_LIST.getType());
                            if (cmrList != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", cmrList);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    public void syncKeyEvents() {
        // listRecords returns event keys; they are typed as strings and stored with
        // putStringArrayList under the shared list key, command 4041.
        RestManager.getInstance().listRecords()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, SYNC_KEY_EVENTS_KEY, 4041) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            ArrayList<String> eventKeys =
                                    JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_STRING.getType());
                            if (eventKeys != null) {
                                getMessage().getData().putStringArrayList("business.response.list.data", eventKeys);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Generates or removes a public link for a VOD file. If isReq is true, the link is deleted and
     * command 4051 is reported; if false, a link is generated, 4050 is reported and publicUrl is
     * added. Both requests use UrlManager.getCurrentUserId(); currentUserId only reaches the
     * bundle, under favoriteId.
     */
    public void requestGenVodPublicUrl(long currentUserId, long fileId,  long cmrId, boolean isReq) {
        L.i(TAG, "RestApiAccessor, requestGenVodPublicUrl, vodFileId:" + fileId);
        Observable<Object> responseSingle;
        // For example, isReq false keeps 4050, while isReq true changes it to 4051 before the
        // observer is built, so the command id matches the request chosen below.
        int commandId = 4050;
        if (isReq) {
            commandId = 4051;
        }
        if (isReq) {
            responseSingle = RestManager.getInstance().deleteVodPublicLink(UrlManager.getCurrentUserId(), fileId, cmrId);
        } else {
            responseSingle = RestManager.getInstance().generatePublicLink(UrlManager.getCurrentUserId(), fileId, cmrId);
        }

        responseSingle.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, REQUEST_GEN_VOD_PUBLIC_URL_KEY, commandId) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        String data;
                        if (isJson) {
                            // JSON replies are turned back into their JSON text before being
                            // stored.
                            data = JsonUtils.toJson(response);
                        } else {
                            // When isJson is false, the response must already be a String. Any
                            // other type throws ClassCastException before the message is sent.
                            data = (String) response;
                        }
                        // Only the generate path stores publicUrl; both paths add vodFileId and
                        // favoriteId.
                        if (!isReq) {
                            getMessage().getData().putString("publicUrl", data);
                        }

                        getMessage().getData().putLong("vodFileId", fileId);
                        getMessage().getData().putLong("favoriteId", currentUserId);
                        sendMessage();
                    }
                });
    }

    /**
     * The handler parameter shadows the field, so the result goes to the caller's handler, not the
     * one from setHandler. The body holds fileId, displayName from reportId, and openToCircle from
     * shouldPost; meetingId is the first argument to addFavorite.
     */
    public void requestFavoritesWithCircle(ThreadedHandler handler, long meetingId, long vodFileId, String reportId, boolean shouldPost) {
        Map<String, Object> permissions = new HashMap<>();
        permissions.put("fileId", vodFileId);
        permissions.put("displayName", reportId);
        permissions.put("openToCircle", shouldPost);
        RequestBody body = RequestBodies.create(permissions);
        RestManager.getInstance().addFavorite(meetingId, body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, REQUEST_FAVORITES_KEY, 4044) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            // The reply is read as one Long, the new favorite id, and unboxed into
                            // a long.
                            long favoriteId = JsonUtils.fromJson(JsonUtils.toJson(response), Long.class);
                            getMessage().getData().putLong("fileId", vodFileId);
                            getMessage().getData().putLong("favoriteId", favoriteId);
                            getMessage().getData().putString("displayName", reportId);
                            // openToCircle is echoed only in this variant. requestFavorites
                            // reports command 4053 without it, while this one reports 4044.
                            getMessage().getData().putBoolean("openToCircle", shouldPost);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Same handler shadowing as requestFavoritesWithCircle. Here currentUserId is both the first
     * addFavorite argument and the nemoId in the body, and the body has no openToCircle entry.
     */
    public void requestFavorites(ThreadedHandler handler, long currentUserId, long vodFileId, String reportId) {
        Map<String, Object> params = new HashMap<>();
        params.put("nemoId", currentUserId);
        params.put("fileId", vodFileId);
        params.put("displayName", reportId);
        RequestBody body = RequestBodies.create(params);
        RestManager.getInstance().addFavorite(currentUserId, body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, REQUEST_FAVORITES_KEY, 4053) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            long favoriteId = JsonUtils.fromJson(JsonUtils.toJson(response), Long.class);
                            getMessage().getData().putLong("fileId", vodFileId);
                            getMessage().getData().putLong("favoriteId", favoriteId);
                            getMessage().getData().putString("displayName", reportId);
                        }
                        sendMessage();
                    }
                });
    }

    public void requestFavoriteForId(ThreadedHandler handler, long currentUserId) {
        // The URL is built from currentUserId. The same id is passed as a Long to
        // CustomRestManager together with the handler parameter and command 4052, so the field
        // handler is not used.
        String url = UrlManager.getInstance().getRemoveMetadataUrl(currentUserId);
        CustomRestManager.getInstance().getRequestSync(handler, url, 4052, Long.valueOf(currentUserId), null);
    }

    /**
     * Calls queryEvents with all five values and reports the raw response in obj as command 4907.
     */
    public void bsHandDown(final String memberId, long vodFileId, String eventKey, String token, String num) {
        RestManager.getInstance().queryEvents(memberId, vodFileId, eventKey, token, num)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, BS_HANDDOWN_KEY, 4907) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // obj is the raw response, and the message is sent whether or not
                        // isJson is set.
                        getMessage().obj = response;
                        sendMessage();
                    }

                });
    }

    public void deleteFavoriteFile(long nemoId, long vodFileId, long fileId, long operatorId) {
        // The request uses fileId and operatorId. vodFileId is kept only for the result list.
        L.i(TAG, "RestApiAccessor, deleteRecordFile,nemoId:" + nemoId + " fileId:" + fileId + ",favoriteId:" + vodFileId);
        // The log line labels vodFileId as favoriteId; the request itself receives nemoId, fileId
        // and operatorId.
        RestManager.getInstance().deleteFavorite(nemoId, fileId, operatorId).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, DELETE_FAVORITE_FILE_KEY, 4045) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                        // Only status 204 gets special handling; any other code falls to default,
                        // and this override adds no message of its own.
                        switch (httpException.code()) {
                            // A 204 reaches this method as an HTTP error rather than through
                            // onNext. A separate Message is built by hand with what 4045 and arg1
                            // 204. Its obj list keeps the onNext order, vodFileId then fileId,
                            // so receivers can read both paths the same way.
                            case 204:
                                // Message.obtain takes a message from Android's recycled pool, so
                                // every field not set below, including the data bundle, starts
                                // empty.
                                Message message = Message.obtain();
                                message.arg1 = 204;
                                List<Long> data = new ArrayList<Long>();
                                data.add(vodFileId);
                                data.add(fileId);
                                message.obj = data;
                                message.what = 4045;
                                // Sent straight to the current value of the field handler rather
                                // than through the observer, so it bypasses sendMessage and the
                                // observer's own message. If setHandler has changed the field
                                // since the request, this message goes to the new handler.
                                MeetingManager.this.handler.sendMessage(message);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // Receivers read index 0 as vodFileId and index 1 as fileId. The
                        // request uses fileId only; vodFileId appears only here, in the
                        // result.
                        List<Long> data = new ArrayList<Long>();
                        data.add(vodFileId);
                        data.add(fileId);
                        getMessage().obj = data;
                        sendMessage();
                    }
                });
    }

    public void renameFavoriteFile(long favoriteId, String displayName, long fileId, long operatorId) {
        // favoriteId is not sent; the request uses fileId and operatorId, and the body carries
        // only the new displayName.
        L.i(TAG, "RestApiAccessor, renameFavorite fileId:" + fileId + ",operatorId:" + operatorId);
        Map<String, Object> params = new HashMap<>();
        params.put("displayName", displayName);
        RequestBody body = RequestBodies.create(params);
        RestManager.getInstance().updateFavorite(fileId, operatorId, body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, RENAME_FAVORITE_FILE_KEY, 4048) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // Receivers read this list by position: favoriteId and fileId as Longs,
                        // then displayName as a String.
                        List<Object> data = new ArrayList<Object>();
                        data.add(Long.valueOf(favoriteId));
                        data.add(Long.valueOf(fileId));
                        data.add(displayName);
                        getMessage().obj = data;
                        sendMessage();
                    }
                });
    }

    /**
     * The request uses cmrId and fileId. vodId only appears in the result.
     */
    public void deleteCmrVodFile(String cmrId, long vodId, long fileId) {
        // For example, cmrId "c1", vodId 7 and fileId 9 give obj ["7", "9", "c1"], sent as command
        // 4603 whether or not the reply was JSON.
        RestManager.getInstance().deleteMeetingRoomVod(cmrId, fileId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, DELETE_CMR_VOD_FILE_KEY, 4603) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // All three entries are strings, in the order vodId, fileId, cmrId. vodId
                        // is not part of the request and appears only in the result.
                        List<String> data = new ArrayList<String>();
                        data.add(String.valueOf(vodId));
                        data.add(String.valueOf(fileId));
                        data.add(cmrId);
                        getMessage().obj = data;
                        sendMessage();
                    }

                });
    }

    public void bsHandUp(final String memberId, long vodFileId, String eventKey, String token, String num) {
        // Calls mute with the five values, reports command 4906 under BS_END_SPEECH_KEY, and puts
        // the raw response in obj.
        RestManager.getInstance().mute(memberId, vodFileId, eventKey, token, num)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, BS_END_SPEECH_KEY, 4906) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // obj is the raw response, sent whether or not isJson is set.
                        getMessage().obj = response;
                        sendMessage();
                    }

                });
    }

    public void handDown(final String memberId, long vodFileId, String eventKey, String token, String num) {
        // Calls raiseHand under BS_HANDUP_KEY with command 4905. onNext only logs, so this
        // override neither fills nor sends the message.
        RestManager.getInstance().raiseHand(memberId, vodFileId, eventKey, token, num)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, BS_HANDUP_KEY, 4905) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        L.i(TAG, "handUp resp:" + response);
                    }
                });
    }

    public void getCopyLinkContent(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
        // Fetches share content for a conference; expiredTime is passed through as a string.
        // Results use command 5028.
        RestManager.getInstance().getShareConferenceInfo(conferenceNumber, expiredTime, meetingId, scheduledId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, GET_COPY_LINK_CONTENT_KEY, 5028) {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // The response is parsed as CopyLinkContentModel only when isJson
                        // holds.
                        if (isJson) {
                            CopyLinkContentModel copyLinkContentModel =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), CopyLinkContentModel.class);
                            getMessage().obj = copyLinkContentModel;
                        }
                        sendMessage();
                    }
                });
    }

    public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) {
        // pageIndex, pageSize, startTime, endTime and platform go to RestManager unchanged, and the result
        // is parsed as one MeetingRoomInfo.
        RestManager.getInstance().queryMeetingRooms(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime, platform)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "getEnterpriseMeetingRoomInfo", 5055) {
                    // Unlike in getMeetingCharge, these overrides only delegate and do not change
                    // the message's what.
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        // The result is placed in obj only when isJson holds.
                        if (isJson) {
                            MeetingRoomInfo meetingRoomInfo =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), MeetingRoomInfo.class);
                            getMessage().obj = meetingRoomInfo;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Builds a JSON body with number from appId, userId from nemoId as text, and enterpriseId from
     * uuid, so nemoId 42 is sent as "42". The body is sent through getBillingAsync, and the reply
     * is typed as SpaceResponse under command 5155.
     */
    public void epidemicGive(String appId, long nemoId, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("number", appId);
        params.put("userId", String.valueOf(nemoId));
        params.put("enterpriseId", uuid);
        RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(params));
        RestManager.getInstance().getBillingAsync(body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, "epidemicGive", 5155) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorMessage, boolean isJson) {
                        super.onHttpError(httpException, errorMessage, isJson);
                    }

                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            SpaceResponse meetingRoomInfo =
                                    JsonUtils.fromJson(JsonUtils.toJson(response), SpaceResponse.class);
                            getMessage().obj = meetingRoomInfo;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Posts the ids to the face users info URL with no schedulers applied; the caller chooses
     * threads and subscribes.
     */
    public Observable<Object> batchDeleteObservable(long[] ids) {
        return RestManager.getInstance().postDynamicUrl(UrlManager.getInstance().getFaceUsersInfoUrl(), ids);

    }

    /**
     * Same pattern as batchDeleteObservable, for a single id against the query URL.
     */
    public Observable<Object> queryByIdObservable(long id) {
        return RestManager.getInstance().postIdToDynamicUrl(UrlManager.getInstance().getQueryUrl(), id);
    }

    /**
     * Decodes the buffer's remaining bytes as UTF-8 with a fresh decoder, which reports malformed
     * input instead of replacing it. Bytes 0x68 0x69 give "hi", while a lone 0xFF throws
     * CharacterCodingException and the method returns the empty string. Decoding advances the
     * buffer's position to its limit.
     */
    public String decodeUtf8(ByteBuffer utf8Bytes) {
        String data = "";
        try {
            data = Charset.forName("UTF-8").newDecoder().decode(utf8Bytes).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds a full URL from the current scheme, host and secure port plus the given path,
     * requests it with getByDynamicUrl, and hands the parsed DataCallBack to func on the main
     * thread. No handler is involved. func is referenced only in onNext, so it runs only for a
     * JSON reply and never for errors.
     */
    public void getDataCallBack(String url, String extra, int action, core.base.util.function.Callback<DataCallBack, Void> func) {
        try {
            // Strips one leading slash only: "/api/x" becomes "api/x", while "//api" still keeps
            // one slash.
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUrl.Builder builder = new HttpUrl.Builder();
        // action goes to businessType, and extra goes to the action parameter. With action 3 and
        // extra "open", the query gets businessType=3&action=open. deviceType is fixed at 1, and
        // environment comes from PixelUtils.
        HttpUrl.Builder  b0Builder = builder.scheme(UrlManager.getScheme())
                .host(UrlManager.getHost())
                .port(UrlManager.getSecurePort())
                .addPathSegments(url)
                .addQueryParameter("deviceType", "1")
                .addQueryParameter("version", VersionUtil.getCodeVersionName())
                .addQueryParameter("businessType", String.valueOf(action))
                .addQueryParameter("action", extra)
                .addQueryParameter("environment", PixelUtils.getEnvironment());
        String allUrl = b0Builder.build().toString();

        RestManager.getInstance().getByDynamicUrl(allUrl)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getDataCallBack") {
                    @Override
                    public void onNext(Object response, boolean isJson) {
                        super.onNext(response, isJson);
                        if (isJson) {
                            DataCallBack dataCallBack = JsonUtils.fromJson(JsonUtils.toJson(response), DataCallBack.class);
                            // func.apply receives the parsed object; its Void result is ignored.
                            func.apply(dataCallBack);
                        }
                    }
                });
    }
}
