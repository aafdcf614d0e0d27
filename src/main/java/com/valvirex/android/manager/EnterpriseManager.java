/*
 * Runs REST calls for enterprise accounts, praise, meeting ranking and the weekly summary from one
 * shared instance, and turns each outcome into an Android Message. The methods that take a
 * container observe on the main thread and post from the caller's tag to ACTIVITY_PROXY_MODULE
 * through ModuleContainer.sendMessage. The enterprise-account methods go through reply(), which
 * subscribes on the io scheduler and posts to the ThreadedHandler stored by setHandler. Their
 * replies are delivered only if setHandler has run with a non-null handler before the response
 * arrives. Success payloads are typed by writing the untyped result back to JSON and parsing it
 * into a bean, while failures mostly carry a Bundle of "isJSON" and "data".
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.ConferenceRankBean;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.PraiserInfoBean;
import com.valvirex.android.net.bean.PraisersResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.WeekSummaryBean;
import com.valvirex.android.observer.ApiObserver;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.jalrovik.net.util.RequestBodies;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.contact.CompanyResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import unnamed.JsonUtils;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

/**
 * Holds one mutable field, handler, which every reply() call reads when its response arrives. The
 * single instance is reached through getInstance().
 */
public class EnterpriseManager {

    private static final String TAG = "EnterpriseManager";

    /**
     * Read by send() at delivery time, not at request time, so replies still in flight go to
     * whichever handler is set when they complete. While this is null those replies are dropped.
     */
    private ThreadedHandler handler;

    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * Fetches the summary for user_id off the main thread and handles the outcome on the main
     * thread. Success with a JSON body sends 5147 with a WeekSummaryBean, and any exception or
     * HTTP error sends 5148 with no obj.
     */
    public void getWeekSummary(ThreadedHandler handler, final ModuleContainer container, final ModuleTag tag, Context context, long user_id, DatabaseAccessor da) {

        RestManager.getInstance().getWeekSummary(user_id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("getWeekSummary") {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                Message msg = Message.obtain();
                msg.what = 5148;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            }

            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                super.onHttpError(e, errorBody, isJson);
                Message msg = Message.obtain();
                msg.what = 5148;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            }

            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);
                // A successful body that is not JSON sends nothing, so the receiver then gets
                // neither 5147 nor 5148.
                if (isJSON) {
                    // Writing the untyped result back to JSON text and parsing that text is how
                    // the generic structure is turned into WeekSummaryBean fields.
                    WeekSummaryBean weekSummaryBean = JsonUtils.fromJson(JsonUtils.toJson(result), WeekSummaryBean.class);
                    Message msg = Message.obtain();
                    msg.obj = weekSummaryBean;
                    msg.what = 5147;
                    container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            }

        });
    }


    /**
     * The constructor is private so instances come only from SingletonHolder.
     */
    private EnterpriseManager() {

    }

    /**
     * The holder class is loaded on the first getInstance() call, and class initialisation runs
     * once, so INSTANCE is built lazily and only once without explicit locking.
     */
    private static class SingletonHolder {
        private static final EnterpriseManager INSTANCE = new EnterpriseManager();
    }

    public static EnterpriseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * pageIndex and pageSize are passed to getPraisers unchanged, so the caller chooses the paging
     * base. Success sends 5137 with a PraisersResponse, and failure sends 5138.
     */
    public void getPraiseList(ThreadedHandler handler, final ModuleContainer container,  final ModuleTag tag, final Context context, final long userId,
                              final int pageIndex, int pageSize, DatabaseAccessor localDataManager) {
        RestManager.getInstance().getPraisers(userId, pageIndex, pageSize).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("getPraiseList") {

            @Override
            public void onException(Throwable t) {
                super.onException(t);

                // On this path obj is the Throwable itself, while the HTTP-error path below puts a
                // Bundle in obj under the same 5138. A receiver must check obj's type before
                // reading it.
                Message message = Message.obtain();
                message.obj = t;
                message.what = 5138;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }


            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                super.onHttpError(e, errorBody, isJson);
                Message msg = Message.obtain();
                // These are the same keys that failure() writes, so receivers can read both kinds
                // of error Bundle the same way.
                final Bundle data = new Bundle();
                data.putBoolean("isJSON",isJson);
                data.putString("data",errorBody);
                msg.obj = data;
                msg.what = 5138;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);

            }

            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);
                if (isJSON) {
                    PraisersResponse response = JsonUtils.fromJson(JsonUtils.toJson(result), PraisersResponse.class);
                    Message msg = Message.obtain();
                    msg.obj = response;
                    msg.what = 5137;
                    container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            }
        });
    }

    /**
     * toClean is passed unchanged to getMeetingRanking. Success sends 5139 with a List, and
     * failure sends 5140, with a Throwable or a Bundle in obj as in getPraiseList.
     */
    public void getConferenceRankList(ThreadedHandler handler, final ModuleContainer container,  final ModuleTag tag, final Context context, final long userId,
                                      final boolean toClean, DatabaseAccessor localDataManager) {
        RestManager.getInstance().getMeetingRanking(userId, toClean).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("getConferenceRankList") {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                Message msg = Message.obtain();
                msg.obj = t;
                msg.what = 5140;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            }


            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                super.onHttpError(e, errorBody, isJson);
                Message msg = Message.obtain();
                final Bundle data = new Bundle();
                data.putBoolean("isJSON",isJson);
                data.putString("data",errorBody);
                msg.obj = data;
                msg.what = 5140;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);

            }

            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);
                if(isJSON) {
                    // The anonymous TypeToken subclass keeps the element type at runtime, so Gson
                    // builds ConferenceRankBean items rather than generic maps.
                    List<ConferenceRankBean> rankList = JsonUtils.fromJson(JsonUtils.toJson(result), new TypeToken<List<ConferenceRankBean>>() {
                    }.getType());
                    Message msg = Message.obtain();
                    msg.obj = rankList;
                    msg.what = 5139;
                    container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            }
        });
    }

    /**
     * Sends {"praiserUserId":..., "praisedUserId":...}. Each override here only calls through to
     * ApiObserver, so no Message reaches the container on any outcome.
     */
    public void uploadPraise(ThreadedHandler handler, final ModuleContainer container, final ModuleTag tag, final Context context, final long praiserUserId, final long praisedUserId, DatabaseAccessor localDataManager) {
        JsonObject object = new JsonObject();
        object.addProperty("praiserUserId",praiserUserId);
        object.addProperty("praisedUserId",praisedUserId);

        // With a null media type, OkHttp encodes the JSON text as UTF-8 and the body carries no
        // Content-Type of its own.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(object));

        RestManager.getInstance().uploadPraise(body).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("praiseUpload") {

            @Override
            public void onException(Throwable t) {
                super.onException(t);
            }


            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                super.onHttpError(e, errorBody, isJson);
            }

            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);

            }
        });
    }

    /**
     * Success with a JSON body sends 5141 with a PraiserInfoBean. An exception or HTTP error sends
     * 5142 with no obj.
     */
    public void getLatestPraise(ThreadedHandler handler, final ModuleContainer container, final ModuleTag tag, final Context context, long user_id, DatabaseAccessor localDataManager) {
        RestManager.getInstance().getPraiser(user_id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("getLatestPraise") {

            @Override
            public void onException(Throwable t) {
                super.onException(t);

                Message message = Message.obtain();
                message.what = 5142;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }


            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                super.onHttpError(e, errorBody, isJson);
                Message msg = Message.obtain();
                msg.what = 5142;
                container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            }

            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);
                if (isJSON) {
                    PraiserInfoBean infoBean = JsonUtils.fromJson(JsonUtils.toJson(result), PraiserInfoBean.class);
                    Message msg = Message.obtain();
                    msg.obj = infoBean;
                    msg.what = 5141;
                    container.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            }
        });
    }



    // ---- enterprise account: answers go to the handler that BusinessModule set -------------

    /**
     * 5035 when the enterprise is created, after the user's enterprise is kept in the preferences;
     * 5037 with a Bundle ("isJSON", "data") when not.
     */
    public void createEnterprise(EnterpriseParams params) {
        // The payload function returns null, so 5035 carries no obj. Its work is the preference
        // update, which runs before send(), so the preferences are already written when the
        // handler sees 5035.
        reply(RestManager.getInstance().createEnterprise(RequestBodies.create(params)), "createEnterprise", 5035, 5037, result -> {
            JsonObject enterprise = JsonUtils.fromJson(JsonUtils.toJson(result), JsonObject.class);
            // The user id is read when the response arrives, and the preferences are keyed by it.
            long userId = UrlManager.getCurrentUserId();
            // A response without an "id" field stores nothing, but 5035 is still sent.
            if (enterprise != null && enterprise.has("id")) {
                EnterprisePreferences.getInstance().setEnterpriseId(userId, enterprise.get("id").getAsString());
                EnterprisePreferences.getInstance().setUserInEnterprise(userId, true);
            }
            return null;
        });
    }

    /** 5188 with the EnterpriseInfo, or 5189 with the failure Bundle. */
    public void enterpriseInfo() {
        reply(RestManager.getInstance().getSoftEnterpriseInfo(), "enterpriseInfo", 5188, 5189,
                result -> JsonUtils.fromJson(JsonUtils.toJson(result), EnterpriseInfo.class));
    }

    /**
     * 5050 when the request to join was taken (joined, or waiting for the admin where the admin
     * checks those who ask); 5051 with the failure Bundle.
     */
    public void applyJoinEnterprise(String enterpriseNumber, String identityPrompt, String enterpriseId) {
        Map<String, String> body = new HashMap<>();
        body.put("enterpriseId", enterpriseId);
        body.put("enterpriseNumber", enterpriseNumber);
        body.put("identityPrompt", identityPrompt);
        // enterpriseId goes both into the joinEnterprise path argument and into the form body
        // built from the map.
        reply(RestManager.getInstance().joinEnterprise(enterpriseId, RequestBodies.fromMap(body)), "applyJoinEnterprise", 5050, 5051, result -> null);
    }

    /** An admin's answer to an application to join (token): 5048 when taken, else 5049 with the failure Bundle. */
    public void agreeOrRejectJoinEnterprise(String token, String enterpriseNumber, String enterpriseId) {
        // The body holds only token and enterpriseNumber. enterpriseId is passed to
        // updateEnterpriseJoin as its own argument.
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("enterpriseNumber", enterpriseNumber);
        reply(RestManager.getInstance().updateEnterpriseJoin(enterpriseId, RequestBodies.fromMap(body)), "agreeOrRejectJoinEnterprise",
                5048, 5049, result -> null);
    }

    /** Whether the admin checks those who ask to join: 5052 when set, else 5053 with the failure Bundle. */
    public void adminIsCheck(String enterpriseId, boolean applyToJoin) {
        Map<String, String> body = new HashMap<>();
        body.put("enterpriseId", enterpriseId);
        // The flag travels as the text "true" or "false", because the map holds only strings.
        body.put("applyToJoin", String.valueOf(applyToJoin));
        reply(RestManager.getInstance().applyToJoinEnterprise(RequestBodies.fromMap(body)), "adminIsCheck", 5052, 5053, result -> null);
    }

    /** 5046 with the List of CompanyResponse whose names hold key (URL-encoded), or 5047. */
    public void enterpriseFuzzyMatching(String key) {
        // The TypeToken instance is passed to JsonUtils here, while getConferenceRankList passes
        // getType(), so this relies on a JsonUtils overload that accepts the token.
        reply(RestManager.getInstance().searchCompanies(key), "enterpriseFuzzyMatching", 5046, 5047,
                result -> JsonUtils.fromJson(JsonUtils.toJson(result), new TypeToken<List<CompanyResponse>>() { }));
    }

    /** 5061 with a RestResponse whose data tells the merge privilege, or 5062 with the failure Bundle. */
    public void enterpriseMerge() {
        // restResponse is shared with logoutEnterprise and inProtectEnterpriseList. It parses the
        // body into a RestResponse whose contents the receiver reads.
        reply(RestManager.getInstance().getMergePrivilege(), "enterpriseMerge", 5061, 5062, EnterpriseManager::restResponse);
    }

    /** The super admin cancels the enterprise: 5112 with a RestResponse, or 5113 with the failure Bundle. */
    public void logoutEnterprise(String enterpriseId) {
        Map<String, String> body = new HashMap<>();
        body.put("enterpriseId", enterpriseId);
        reply(RestManager.getInstance().postEnterpriseCancellation(RequestBodies.fromMap(body)), "logoutEnterprise", 5112, 5113,
                EnterpriseManager::restResponse);
    }

    /** The user leaves the enterprise: 5114, or 5115 with the failure Bundle. */
    public void quitEnterprise(String enterpriseId) {
        // Leaving is the same deleteAdminUsers call that an admin uses, with a one-item list
        // holding the current user's id as text. It uses its own message codes so the receiver can
        // tell the two apart.
        removeUsers(Collections.singletonList(String.valueOf(UrlManager.getCurrentUserId())), "quitEnterprise", 5114, 5115);
    }

    /** The admin removes users from the enterprise: 5116, or 5117 with the failure Bundle. */
    public void removeUserFromEnterprise(List<String> userIds) {
        removeUsers(userIds, "removeUserFromEnterprise", 5116, 5117);
    }

    /**
     * Builds {"userIds":[...]} through RequestBodies.create. key labels the call in ApiObserver,
     * and okWhat and failWhat are the codes that reply() sends.
     */
    private void removeUsers(List<String> userIds, String key, int okWhat, int failWhat) {
        Map<String, Object> body = new HashMap<>();
        body.put("userIds", userIds);
        reply(RestManager.getInstance().deleteAdminUsers(RequestBodies.create(body)), key, okWhat, failWhat, result -> null);
    }

    /** 5145 with a RestResponse telling whether the enterprise is in the protect list, or 5146. */
    public void inProtectEnterpriseList(String enterpriseId) {
        reply(RestManager.getInstance().getInProtectList(enterpriseId), "inProtectEnterpriseList", 5145, 5146,
                EnterpriseManager::restResponse);
    }

    /** The enterprise's expiring resources: 5068 with a MeetingChargeResponse, or 5069. */
    public void enterpriseCharge(String enterpriseId) {
        reply(RestManager.getInstance().getRoomStatus(enterpriseId), "enterpriseCharge", 5068, 5069,
                result -> JsonUtils.fromJson(JsonUtils.toJson(result), MeetingChargeResponse.class));
    }

    /** Whether the user owns the enterprise (its attribution): 5054 with a Boolean, or with the failure Bundle. */
    public void isBusinessOwnership(String enterpriseId) {
        // Success and failure share 5054, so a receiver tells them apart by obj type: a Boolean on
        // success and a failure Bundle otherwise.
        reply(RestManager.getInstance().getEnterpriseAttributive(enterpriseId), "isBusinessOwnership", 5054, 5054, result -> {
            JsonObject enterprise = JsonUtils.fromJson(JsonUtils.toJson(result), JsonObject.class);
            // The comparison is on text, so a numeric adminId matches as well. For example,
            // adminId 42 and current user 42 give "42".equals("42"), which is true. A null parse
            // or a missing adminId gives false.
            return enterprise != null && enterprise.has("adminId")
                    && enterprise.get("adminId").getAsString().equals(String.valueOf(UrlManager.getCurrentUserId()));
        });
    }

    private static Object restResponse(Object result) {
        return JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
    }

    /** 5081 with a RestResponse, or 5082 with the failure Bundle. */
    public void alterEnterpriseName(String enterpriseId, String enterpriseName) {
        Map<String, String> body = new HashMap<>();
        body.put("enterpriseId", enterpriseId);
        body.put("name", enterpriseName);
        reply(RestManager.getInstance().alterEnterpriseName(RequestBodies.fromMap(body)), "alterEnterpriseName", 5081, 5082,
                result -> JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class));
    }

    /** 5190 with a RestResponse, or 5191 with the failure Bundle. */
    public void alterEnterpriseShortName(String shortName) {
        Map<String, String> body = new HashMap<>();
        body.put("shortName", shortName);
        reply(RestManager.getInstance().postEnterpriseShortName(RequestBodies.fromMap(body)), "alterEnterpriseShortName", 5190, 5191,
                result -> JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class));
    }

    /** Sends okWhat with payload(result) on success, else failWhat with a Bundle of "isJSON" and "data". */
    private void reply(Observable<Object> call, String key, int okWhat, int failWhat, Function<Object, Object> payload) {
        // There is no observeOn here, unlike the older methods, so the callbacks and the payload
        // function run off the main thread. The thread that handles the Message depends on the
        // handler.
        call.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(new ApiObserver<Object>(key) {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                // Errors that are not HTTP errors are reported with isJSON false and the
                // throwable's message as data, which may be null.
                send(failWhat, failure(false, t.getMessage()));
            }

            @Override
            public void onHttpError(HttpException e, String errorBody, boolean isJson) {
                super.onHttpError(e, errorBody, isJson);
                // The raw error body and its JSON flag are passed through unparsed for the
                // receiver to decode.
                send(failWhat, failure(isJson, errorBody));
            }

            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);
                // payload runs before send(), so any side effect it has, such as
                // createEnterprise's preference writes, is complete before the success code is
                // posted.
                send(okWhat, payload.apply(result));
            }
        });
    }

    /**
     * Builds the error shape every reply() failure shares: a boolean "isJSON" and a string "data".
     */
    private static Bundle failure(boolean isJson, String data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJSON", isJson);
        bundle.putString("data", data);
        return bundle;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            // Message.obtain takes the message from the shared pool with a null target. what and
            // obj are set in a single call.
            handler.sendMessage(Message.obtain(null, what, obj));
        }
    }
}
