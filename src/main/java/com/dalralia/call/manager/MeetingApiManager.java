/*
 * Wraps the app's meeting-related REST calls behind one lazily created singleton that holds no
 * state beyond its log tag. Each public method gets an RxJava observable, mostly from RestManager,
 * and runs it on the io scheduler. Except for dataBuriedPoint and getCallUrlInfo, each method also
 * observes on the Android main thread, then subscribes an anonymous ApiObserver or
 * BaseRequestSubscriber subclass. Responses arrive as untyped objects and are turned into beans by
 * serializing them back to JSON and parsing that text into the target class. Methods differ in
 * when their callback fires: some only when the onNext flag is true, some on every onNext, and
 * some also report null, a Throwable or a parsed error body on failure, so each method's callback
 * contract must be read on its own.
 */
package com.dalralia.call.manager;

import android.log.L;
import android.utils.PixelUtils;
import android.utils.VersionUtil;

import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.observer.BaseRequestSubscriber;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.DataCallBack;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.android.rest.model.sign.SignResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalralia.call.bean.BuriedPoint;
import com.dalralia.call.bean.CheckRecordingPermissionResponse;
import com.dalralia.call.bean.CheckRecordingStorageResponse;
import com.dalralia.call.bean.ConflictInfo;
import com.dalralia.call.bean.EndMeetingResponse;
import com.dalralia.call.bean.FaceInfo;
import com.dalralia.call.bean.HostResponse;
import com.dalralia.call.bean.ReNameResponse;
import com.dalralia.call.bean.ScheduledMeetingsInfo;
import com.dalralia.call.bean.ShareConfResponse;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import support.core.function.callback.ResultFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

public class MeetingApiManager {
    /**
     * Log tag used by the L.i calls in handUp and getCallUrlInfo.
     */
    private static final String TAG = "MeetingApiManager";
    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, which gives
     * lazy, thread-safe creation of the single instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final MeetingApiManager INSTANCE = new MeetingApiManager();
    }

    /**
     * Private so that the holder's INSTANCE is the only object; callers go through getInstance.
     */
    private MeetingApiManager() {

    }

    public static MeetingApiManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds an absolute URL from UrlManager's scheme and host, the port of the base URL, the
     * given API path and five query parameters, then issues a GET. The parsed DataCallBack reaches
     * callback only when onNext's flag is true; callback is referenced nowhere else, so no call
     * arrives on failure.
     */
    public void getDataCallBack(String api, String action, int businessType, final Function1<DataCallBack, Unit> callback) {
        try {
            // Drops one leading slash, so "/conf/data" is handed to addPathSegments as
            // "conf/data".
            if(api.startsWith("/")) {
                api = api.substring(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        // The port comes from parsing UrlManager.getBaseUrl(), and HttpUrl.get throws if that is
        // not a valid http or https URL. Example: api "/conf/data", action "open" and businessType
        // 2 give path conf/data with query deviceType=1, the app version, businessType=2,
        // action=open and the environment value.
        urlBuilder.scheme(UrlManager.getScheme())
                .host(UrlManager.getHost())
                .port(HttpUrl.get(UrlManager.getBaseUrl()).port())
                .addPathSegments(api)
                .addQueryParameter("deviceType", "1")
                .addQueryParameter("version", VersionUtil.getCodeVersionName())
                .addQueryParameter("businessType", String.valueOf(businessType))
                .addQueryParameter("action", action)
                .addQueryParameter("environment",PixelUtils.getEnvironment())
                .build();
        // Because observeOn targets the main thread, the callback runs there.
        RestManager.getInstance().getByDynamicUrl(urlBuilder.build().toString())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getDataCallBack") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            // re-serialize the raw response and map it onto the typed bean
                            DataCallBack responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), DataCallBack.class);
                            callback.invoke(responseInfo);
                        }
                    }
                });
    }

    /**
     * Fetches the scheduled meeting for meetingId and passes the parsed ScheduledMeetingsInfo to
     * callback only when onNext's flag is true; no error override exists, so callback is reached
     * only through onNext.
     */
    public void getScheduledMeetingInfo(String meetingId, final ResultFunction<ScheduledMeetingsInfo, Void> callback) {
        RestManager.getInstance().getScheduledMeeting(meetingId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getScheduledMeetingInfo") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            ScheduledMeetingsInfo scheduledMeetingsInfo = JsonUtils.fromJson(JsonUtils.toJson(response), ScheduledMeetingsInfo.class);
                            callback.apply(scheduledMeetingsInfo);
                        }
                    }
                });
    }

    /**
     * Delivers the summary for meetingNumber as a RestResponse, only on success.
     */
    public void imHasControlPwd(String meetingNumber, final ResultFunction<RestResponse, Void> callback) {
        // No error override is added here, so callback is only reached through onNext.
        RestManager.getInstance().hasControlPassword(meetingNumber)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("imHasControlPwd") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            RestResponse scheduledMeetingsInfo = JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            callback.apply(scheduledMeetingsInfo);
                        }
                    }
                });
    }
    /**
     * Unlike most methods, this one uses BaseRequestSubscriber and ignores the onNext flag. The
     * response text must be a plain decimal integer: "42" yields 42, while text such as "42.0" or
     * a JSON object makes Integer.parseInt throw NumberFormatException inside onNext.
     */
    public void queryLiveAudienceCount(String meetId, final ResultFunction<Integer, Void> callback) {
        RestManager.getInstance().getLiveUserCount(meetId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("queryLiveAudienceCount") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        callback.apply(Integer.parseInt(response.toString()));

                    }
                });
    }

    /**
     * Reports three outcomes to callback. A true onNext flag gives a parsed EndMeetingResponse
     * with apiSuccess true. An intercepted HTTP error gives its body parsed into
     * EndMeetingResponse with apiSuccess false. Every other case gives null: a false flag, an
     * exception or a non-intercepted HTTP error.
     */
    public void endMeeting(String meetingId,String callUri,String conferenceNo, String mpvc, final ResultFunction<EndMeetingResponse, Void> callback) {
        RestManager.getInstance().endMeeting(meetingId, callUri, conferenceNo, mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("endMeetingApi") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            EndMeetingResponse responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), EndMeetingResponse.class);
                            // apiSuccess records which path produced the bean, so callers can tell
                            // a successful end from a server rejection that still came with a
                            // body.
                            responseInfo.setApiSuccess(true);
                            callback.apply(responseInfo);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        if (isApiIntercepted) {
                            // errorBody is already a JSON string, so it is parsed directly, unlike
                            // onNext, which receives a deserialized object and must re-serialize
                            // it first.
                            EndMeetingResponse responseInfo = JsonUtils.fromJson(errorBody, EndMeetingResponse.class);
                            responseInfo.setApiSuccess(false);
                            callback.apply(responseInfo);
                        } else {
                            callback.apply(null);
                        }
                    }
                });
    }

    /**
     * Sends the conference number, expiry time and both meeting ids through
     * RestManager.overMeeting. callback gets a parsed ShareConfResponse only on a true onNext flag
     * and is never called otherwise.
     */
    public void shareConference(String conferenceNumber,String expiredTime, String meetingId, String scheduledId, final ResultFunction<ShareConfResponse, Void> callback) {
        RestManager.getInstance().overMeeting(conferenceNumber, expiredTime, meetingId, scheduledId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("shareConferenceApi") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            ShareConfResponse responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), ShareConfResponse.class);
                            callback.apply(responseInfo);
                        }
                    }
                });
    }

    /**
     * Forwards the raw, unparsed response object on every onNext, whatever the flag; callback is
     * only reached through onNext, so errors are not reported to it.
     */
    public void endDynamicGroup(String meetingId, String conferenceNo, String callUri, final ResultFunction<Object,Void>callback) {
        RestManager.getInstance().endDynamicGroup(meetingId, conferenceNo, callUri)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("endDynamicGroup") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        callback.apply(response);
                    }
                });

    }

    /**
     * Passes the parsed RestResponse only when the onNext flag is true; failures produce no
     * callback.
     */
    public void getChatPermission(String meetingId,String conferenceNo,String mpvc, final ResultFunction<RestResponse, Void> callback) {
        RestManager.getInstance().getChatPermission(meetingId, conferenceNo, mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getChatPermission") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            RestResponse restResponse = JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            callback.apply(restResponse);
                        }
                    }
                });
    }

    /**
     * Posts the JSON body {"meetingId": id} through getInvoiceAsync. callback always receives
     * null, so the call itself is the completion signal. It fires on any onNext and on an HTTP
     * error with status 204, but not on exceptions or other HTTP errors.
     */
    public void finishConflictMeeting(String id, final ResultFunction<Object, Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", id);
        RequestBody body = RequestBodies.create(params);
        RestManager.getInstance().getInvoiceAsync(body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("finishConflictMeeting") {
                    @Override
                    public void onNext(Object object, boolean isApiIntercepted) {
                        super.onNext(object, isApiIntercepted);
                        callback.apply(null);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        // an empty 204 reply also means the meeting was finished
                        if (e.code() == 204) {
                            callback.apply(null);
                        }
                    }
                });
    }

    /**
     * Queries getMeetingControl by conference number and scheduled meeting id; a parsed
     * HostResponse is delivered only when onNext's flag is true.
     */
    public void getMeetingHostOwner(String conferenceNo, String scheduledMeetingId, final ResultFunction<HostResponse,Void> callBack) {
        RestManager.getInstance().getMeetingControl(conferenceNo, scheduledMeetingId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("meetingHostOwner") {
                    @Override
                    public void onNext(Object response, boolean isApiIntercepted) {
                        super.onNext(response, isApiIntercepted);
                        if (isApiIntercepted) {
                            HostResponse responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), HostResponse.class);
                            callBack.apply(responseInfo);
                        }
                    }
                });
    }

    /**
     * Calls RestManager.deleteRecord for meetId and reports through one Object-typed callback: a
     * CheckRecordingStorageResponse after a true onNext flag, the Throwable itself on exception,
     * or a RestMessage parsed from errorBody on an intercepted HTTP error. Callers must branch on
     * the runtime type. A false flag or a non-intercepted HTTP error yields no callback.
     */
    public void checkRecordingStorage(String meetId, final ResultFunction<Object, Void> callback) {
        RestManager.getInstance().deleteRecord(meetId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("checkRecordingStorage") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            CheckRecordingStorageResponse responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), CheckRecordingStorageResponse.class);
                            callback.apply(responseInfo);
                        }
                    }


                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        if (isApiIntercepted) {
                            // The intercepted error body is parsed as RestMessage, a different
                            // type from the success bean, which is one reason callback is typed as
                            // Object.
                            RestMessage response = JsonUtils.fromJson(errorBody, RestMessage.class);
                            callback.apply(response);
                        }
                    }
                });
    }

    /**
     * Forwards the raw response on every onNext regardless of the flag; errors are not passed to
     * callback.
     */
    public void handDown(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc,final ResultFunction<Object, Void> callback) {
        RestManager.getInstance().handDown(meetingId,deviceId, callUri, conferenceNo, mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("handDownApi") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        callback.apply(response);
                    }
                });
    }

    /**
     * Same contract as handDown, except that the raw response is also logged under TAG.
     */
    public void handUp(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc, final ResultFunction<Object, Void> callback) {
        RestManager.getInstance().handUp(meetingId, deviceId, callUri, conferenceNo, mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("handUpApi") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        L.i(TAG, "handUp resp:"+response);
                        callback.apply(response);
                    }
                });
    }

    /**
     * The target URL is read from signParams, and the whole signParams object is serialized as the
     * request body. callback receives a parsed SignResponse only when the onNext flag is true.
     */
    public void requestSign(SignParams signParams, final ResultFunction<SignResponse, Void> callback) {
        RestManager.getInstance().updateStatus(signParams.getUrl(), RequestBodies.create(signParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("requestSignApi") {
                    @Override
                    public void onNext(Object obj, boolean isApiIntercepted) {
                        super.onNext(obj, isApiIntercepted);
                        if (isApiIntercepted) {
                            SignResponse response = JsonUtils.fromJson(JsonUtils.toJson(obj), SignResponse.class);
                            callback.apply(response);
                        }
                    }
                });
    }

    /**
     * Posts the ids array to the face users URL and, on every onNext regardless of the flag,
     * converts the JSON array reply into FaceInfo objects in the same order; an empty array gives
     * an empty list. For example, a reply holding two user objects yields a two-element list whose
     * faceId, name and position come from userId, userName and userTitle.
     */
    public void getMultiFaceInfo(long[] ids, final ResultFunction<List<FaceInfo>,Void> callback) {
        RestManager.getInstance().postDynamicUrl(UrlManager.getInstance().getFaceUsersInfoUrl(), ids)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("getMultiFaceInfoApi") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        List<FaceInfo> faceInfos = new ArrayList<>();
                        // The re-serialized response is read as a JsonArray, so the reply must be
                        // a JSON array; getAsJsonObject then requires each element to be an object
                        // and throws IllegalStateException otherwise.
                        JsonArray jsonArray = JsonUtils.fromJson(JsonUtils.toJson(response), JsonArray.class);
                        for (JsonElement jsonElement : jsonArray) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            AiUserInfoResponse aiUserInfoResponse = JsonUtils.fromJson(jsonObject.toString(), AiUserInfoResponse.class);
                            faceInfos.add(toFaceInfo(aiUserInfoResponse));
                        }
                        callback.apply(faceInfos);
                    }


                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                    }
                });
    }

    /**
     * Copies only the three identity fields; every other FaceInfo field keeps its default value.
     */
    private FaceInfo toFaceInfo(AiUserInfoResponse aiUserInfoResponse) {
        FaceInfo faceInfo = new FaceInfo();
        faceInfo.setFaceId(aiUserInfoResponse.getUserId());
        faceInfo.setName(aiUserInfoResponse.getUserName());
        faceInfo.setPosition(aiUserInfoResponse.getUserTitle());
        return faceInfo;
    }

    /**
     * Sends {"name": name} to updateDeviceName. The onNext path never reads the reply: for any
     * onNext, whatever the flag, it builds a ReNameResponse with code 200. An intercepted HTTP
     * error delivers the parsed error body, and exceptions or other HTTP errors deliver null.
     */
    public void changeDisplayNameInMeeting(String meetingId, String deviceUri, String name, String conferenceNo, String mpvc, final ResultFunction<ReNameResponse,Void> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        RequestBody body = RequestBodies.create(params);
        RestManager.getInstance()
                .updateDeviceName(meetingId, deviceUri, conferenceNo, mpvc, body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("changeDisplayNameInMeeting") {
                    @Override
                    public void onNext(Object obj, boolean isApiIntercepted) {
                        super.onNext(obj, isApiIntercepted);
                        ReNameResponse response = new ReNameResponse();
                        // Code 200 is set by hand so that callers get the same type on success as
                        // on an intercepted error, distinguishable by its code.
                        response.setCode(200);
                        callBack.apply(response);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callBack.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        if (isApiIntercepted) {
                            ReNameResponse response = JsonUtils.fromJson(errorBody, ReNameResponse.class);
                            callBack.apply(response);
                        } else {
                            callBack.apply(null);
                        }
                    }
                });
    }

    /**
     * Reads conflict data through getCountDefault. callback receives a parsed ConflictInfo only
     * when the onNext flag is true and null in every other case, so null covers both a false flag
     * and any exception or HTTP error.
     */
    public void getConflictInfo(final ResultFunction<ConflictInfo,Void> callback) {
        RestManager.getInstance().getCountDefault()
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<Object>("conflictInfo") {
            @Override
            public void onNext(Object response, boolean isApiIntercepted) {
                super.onNext(response, isApiIntercepted);
                if (isApiIntercepted) {
                    ConflictInfo conflictInfo = JsonUtils.fromJson(JsonUtils.toJson(response), ConflictInfo.class);
                    callback.apply(conflictInfo);
                } else {
                    callback.apply(null);
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                callback.apply(null);
            }

            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                super.onHttpError(e, errorBody, isApiIntercepted);
                callback.apply(null);
            }
        });

    }

    /**
     * Issues RestManager.mute for the device and forwards the raw response on every onNext; errors
     * are not passed to callback.
     */
    public void endSpeech(String meetingId,long deviceId,String callUri,String conferenceNo,String mpvc, final ResultFunction<Object, Void> callback) {
        RestManager.getInstance().mute(meetingId, deviceId,callUri, conferenceNo ,mpvc)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("endSpeech") {
                    @Override
                    public void onNext(Object response, boolean isApiIntercepted) {
                        super.onNext(response, isApiIntercepted);
                        callback.apply(response);
                    }
                });
    }

    /**
     * Checks password for meetingNumber through checkChatPassword. A true onNext flag yields a
     * parsed RestResponse, and exceptions or HTTP errors yield null. A false flag yields no
     * callback at all, so callers cannot count on always being called back.
     */
    public void checkMeetingPwd(String meetingNumber, String password, final ResultFunction<RestResponse, Void> callback) {
        RestManager.getInstance().checkChatPassword(meetingNumber, password)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("checkMeeingPwd") {
                    @Override
                    public void onNext(Object response, boolean isApiIntercepted) {
                        super.onNext(response, isApiIntercepted);
                        if (isApiIntercepted) {
                            RestResponse responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), RestResponse.class);
                            callback.apply(responseInfo);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        callback.apply(null);
                    }
                });
    }

    /**
     * encryption is sent under the "encryption" key. Any onNext reports true regardless of the
     * flag; an exception or HTTP error reports false.
     */
    public void agreeUnMute(String meetingId,String deviceUri,String encryption,String conferenceNo,String mpvc, final ResultFunction<Boolean,Void> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("encryption",encryption);
        RequestBody body = RequestBodies.create(params);
        RestManager.getInstance().unmute(meetingId,deviceUri,conferenceNo,mpvc,body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("agreeUnMute") {
                    @Override
                    public void onNext(Object object, boolean isApiIntercepted) {
                        super.onNext(object, isApiIntercepted);
                        callback.apply(true);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(false);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        callback.apply(false);
                    }
                });
    }

    /**
     * Sends data as a request with no callback. Without observeOn, the observer methods run on
     * whichever thread emits rather than the main thread; none of them does anything beyond the
     * base onNext.
     */
    public void dataBuriedPoint(BuriedPoint data) {
        RequestBody body = RequestBodies.create(data);
        RestManager.getInstance().getGroupAsync(body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<Object>("dataBuriedPoint") {
                    @Override
                    public void onNext(Object object, boolean isApiIntercepted) {
                        super.onNext(object, isApiIntercepted);
                    }

                    // reporting failures are ignored silently
                    @Override
                    public void onException(Throwable e) {}

                    // Neither error override calls super, so the base class's own error handling
                    // does not run for this request.
                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {}
                });
    }

    /**
     * Fetches recording authorization for id; a parsed CheckRecordingPermissionResponse is
     * delivered only on a true onNext flag.
     */
    public void checkRecordingPermission(String id, final ResultFunction<CheckRecordingPermissionResponse, Void> callback) {
        RestManager.getInstance().getRecordingAuthorization(id)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getCheckRecordingPermission") {
                    @Override
                    public void onNext(Object response, boolean success) {
                        super.onNext(response, success);
                        if (success) {
                            CheckRecordingPermissionResponse responseInfo = JsonUtils.fromJson(JsonUtils.toJson(response), CheckRecordingPermissionResponse.class);
                            callback.apply(responseInfo);
                        }
                    }
                });
    }

    /**
     * callback receives a parsed IpcResponse only when the onNext flag is true, and null
     * otherwise, including on every exception and HTTP error.
     */
    public void inviteIpcToMeeting(String conferenceNo, String enterpriseId,List<IpcFormListData> ipcList, final ResultFunction<IpcResponse, Void> callback) {
        // The list itself is serialized as a JSON array body with HeaderUtil's JSON media type,
        // instead of going through RequestBodies.create as the other request bodies in this class
        // do.
        RequestBody body = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(ipcList));
        RestManager.getInstance().inviteIpc(conferenceNo,enterpriseId,body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("inviteIpcToMeeting") {
                    @Override
                    public void onNext(Object response, boolean isApiIntercepted) {
                        super.onNext(response, isApiIntercepted);
                        if (isApiIntercepted) {
                            IpcResponse ipcResponse = JsonUtils.fromJson(JsonUtils.toJson(response), IpcResponse.class);
                            callback.apply(ipcResponse);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        callback.apply(null);
                    }
                });
    }

    /**
     * The observable from MeetingManager is subscribed as returned, without the subscribeOn and
     * observeOn steps the other methods chain. The callback gets CallUrlInfoRestData on onNext,
     * or the Throwable or HttpException on error, so callers must check the type.
     */
    public void getCallUrlInfo(String meetNumber, final ResultFunction<Object, Void> callback) {
        MeetingManager.getInstance().requestEncodedObservable(meetNumber).
                subscribe(new ApiObserver<Object>("getCallUrlInfo") {
                    // onNext skips the super call and ignores the flag, so every emission is
                    // parsed into CallUrlInfoRestData, logged and forwarded.
                    @Override
                    public void onNext(Object response, boolean success) {
                        CallUrlInfoRestData callUrlInfoRestData = JsonUtils.fromJson(JsonUtils.toJson(response), CallUrlInfoRestData.class);
                        L.i(TAG, "onDone: data:" + callUrlInfoRestData.toString());
                        callback.apply(callUrlInfoRestData);
                    }

                    // The exception goes straight to callback without a super call, while
                    // onHttpError below does call super before forwarding.
                    @Override
                    public void onException(Throwable e) {
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorBody, boolean isApiIntercepted) {
                        super.onHttpError(e, errorBody, isApiIntercepted);
                        // Only the HTTP error path logs the error body before it forwards the
                        // HttpException.
                        L.i(TAG,"onHttpError: exception: "+e.message()+",errorData: "+errorBody);
                        callback.apply(e);
                    }
                });

    }
}
