/*
 * Wraps a set of REST calls made through the shared RestManager singleton and turns each reply
 * into a single Callback invocation. Each method builds a request body where the endpoint takes
 * one, runs the call on the RxJava io scheduler and delivers the result on the Android main
 * thread. It then maps each BaseRequestSubscriber outcome (onException, onHttpError, onNext) to a
 * value for the caller, after calling the super handler first. The object keeps no per-call state,
 * so calls can overlap freely, and callers tell the outcomes apart by the runtime type or the
 * error code of the value they receive.
 */
package com.valvirex.android.manager;

import android.util.ArrayMap;

import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.observer.BaseRequestSubscriber;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.util.HeaderUtil;
import com.jalrovik.net.util.RequestBodies;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

import core.base.util.function.Callback;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * ApiManager
 * This is module for banner, login and account api requests.
 */
public class ApiManager {

    private static final String TAG = "JalrovikApiManager";

    /**
     * Private so that the holder below is the only place an instance is created.
     */
    private ApiManager() {
    }

    /**
     * Holder idiom: the JVM initialises InstanceHolder, and so builds INSTANCE, on the first
     * getInstance call, and class initialisation is thread-safe, so no locking is needed.
     */
    private static class InstanceHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    public static ApiManager getInstance() {
        return ApiManager.InstanceHolder.INSTANCE;
    }

    /**
     * The callback gets the banner list on success and null on any error. If onNext arrives with
     * isJson false, the callback is never called.
     */
    public void queryBanners(final Callback<List<BannerData>, Void> callback) {
        // getBannerList runs on the io scheduler and results come back on the main thread, so the
        // callback may update UI directly.
        RestManager.getInstance().getBannerList()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("queryBannerApi") {
                    // Non-HTTP failures, such as no connection or a parse error in the subscriber,
                    // also end in null, so the caller cannot tell them apart from HTTP errors.
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        callback.apply(null);
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        if (isJson) {
                            // data arrives as an untyped Object, so it is serialised back to JSON
                            // and parsed again with the TYPE_BANNER_LIST type token to get typed
                            // BannerData items.
                            String json = JsonUtils.toJson(data);
                            List<BannerData> banners = JsonUtils.fromJson(json, TypeDefine.TYPE_BANNER_LIST.getType());
                            callback.apply(banners);
                        }
                    }
                });
    }

    /**
     * Success is reported as an ErrorDataResponse with code 200 whatever isJson says. JSON
     * error bodies come back parsed, non-JSON ones as null, and transport failures as the
     * Throwable.
     */
    public void verifyPassword(long userProfileId, String password, final Callback<Object, Void> callback) {
        // The body carries two keys, userProfileId as a number and unencryptedPassword as given;
        // the key order in the JSON follows the HashMap and is not fixed.
        Map<String, Object> config = new HashMap<>();
        config.put("userProfileId", userProfileId);
        config.put("unencryptedPassword", password);
        // Built with an explicit JSON media type, unlike getVerifyCode and changePhone, which hand
        // their map to RequestBodies.fromMap.
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(config));
        RestManager.getInstance().verifyUserPassword(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("verifyPasswordByUserId") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // The Throwable itself is the callback value here, so callers must check
                        // its type before reading an error code.
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        // Only a JSON error body is parsed into ErrorDataResponse; a non-JSON
                        // body, such as a plain-text or HTML error page, gives null, so null means
                        // an error with no detail.
                        if (isJson) {
                            ErrorDataResponse errorDataResponse =
                                    JsonUtils.fromJson(data, TypeDefine.TYPE_ERROR_DATA.getType());
                            callback.apply(errorDataResponse);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        // The reply body is discarded and a fresh ErrorDataResponse with code 200
                        // stands for success, so a caller can branch on the error code for both
                        // success and HTTP error.
                        ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                        errorDataResponse.setErrorCode(HttpURLConnection.HTTP_OK);
                        callback.apply(errorDataResponse);
                    }
                });
    }

    /**
     * The phone number is the only body field. tag and userId are passed to postVerificationCode as
     * given.
     */
    public void getVerifyCode(String tag, String userId, String phoneNumber, final Callback<Object, Void> callback) {
        Map<String, Object> config = new HashMap<>();
        config.put("phone", phoneNumber);
        RequestBody requestBody = RequestBodies.fromMap(config);
        // tag and userId are handed to the endpoint unchanged and are not checked here.
        RestManager.getInstance().postVerificationCode(tag, userId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("getVerifyCode") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        // Same mapping as the other account calls, written as one expression: a
                        // parsed ErrorDataResponse for a JSON body, null otherwise.
                        callback.apply(isJson ? JsonUtils.fromJson(data, TypeDefine.TYPE_ERROR_DATA.getType()) : null);
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                        errorDataResponse.setErrorCode(HttpURLConnection.HTTP_OK);
                        callback.apply(errorDataResponse);
                    }
                });
    }

    /**
     * Sends the new phone number with the verification code the caller supplies to
     * updatePivotorPhone for userId. The callback gets an ErrorDataResponse with code 200 on
     * success, a parsed ErrorDataResponse or null on an HTTP error, and the Throwable on a
     * transport failure.
     */
    public void changePhone(long userId, String phoneNo, String verifyCode, final Callback<Object, Void> callback) {
        Map<String, Object> config = new HashMap<>();
        config.put("userPhone", phoneNo);
        config.put("verificationCode", verifyCode);
        RequestBody requestBody = RequestBodies.fromMap(config);
        RestManager.getInstance().updatePivotorPhone(userId, requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("changePhone") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        if (isJson) {
                            ErrorDataResponse errorDataResponse =
                                    JsonUtils.fromJson(data, TypeDefine.TYPE_ERROR_DATA.getType());
                            callback.apply(errorDataResponse);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                        errorDataResponse.setErrorCode(HttpURLConnection.HTTP_OK);
                        callback.apply(errorDataResponse);
                    }
                });
    }

    /**
     * Asks ackLoginType which login type applies to an account in a domain. On success the
     * callback receives an Integer, on failure a Throwable, a parsed ErrorDataResponse or null, so
     * callers must check the runtime type first.
     */
    public void getLoginType(String account, String domain, final Callback<Object, Void> callback) {
        Map<String, Object> config = new HashMap<>();
        config.put("account", account);
        config.put("domain", domain);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(config));
        RestManager.getInstance().ackLoginType(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("getLoginType") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        if (isJson) {
                            ErrorDataResponse errorDataResponse =
                                    JsonUtils.fromJson(data, TypeDefine.TYPE_ERROR_DATA.getType());
                            callback.apply(errorDataResponse);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        try {
                            // data is serialised back to JSON so org.json can read it; optInt
                            // returns 0 when "data" is missing or not numeric, so a missing value
                            // looks the same as a login type of 0.
                            JSONObject json = new JSONObject(JsonUtils.toJson(data));
                            int loginType = json.optInt("data");
                            callback.apply(loginType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.apply(e);
                        }
                    }
                });
    }

    /**
     * Takes the public key from the getVersionInfo reply; on success the callback gets the
     * "pubkey" value as a String.
     */
    public void getRsaPublicKey(final Callback<Object, Void> callback) {
        RestManager.getInstance().getVersionInfo()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("getRSAPublicKeyForLogin") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        if (isJson) {
                            ErrorDataResponse errorDataResponse =
                                    JsonUtils.fromJson(data, TypeDefine.TYPE_ERROR_DATA.getType());
                            callback.apply(errorDataResponse);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        try {
                            JSONObject jsonObject = new JSONObject(JsonUtils.toJson(data));
                            // optString returns an empty string when "pubkey" is absent, so a
                            // missing key reaches the callback as a String rather than as null or
                            // an error.
                            String publicKey = jsonObject.optString("pubkey");
                            callback.apply(publicKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.apply(e);
                        }
                    }
                });
    }

    /**
     * The caller's map is sent as the request body unchanged. Unlike the other account calls,
     * success requires isJson; otherwise the callback is never called.
     */
    public void resetPassword(ArrayMap<String, Object> config, final Callback<Object, Void> callback) {
        // The body is built from the caller's map as is; its keys are whatever the caller put in,
        // and none are added or checked here.
        RequestBody requestBody = RequestBodies.fromMap(config);
        RestManager.getInstance().resetPassword(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseRequestSubscriber<Object>("resetPassword") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        callback.apply(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        // HTTP errors are mapped exactly as in the other account calls, so only
                        // the success path differs from them.
                        if (isJson) {
                            ErrorDataResponse errorDataResponse =
                                    JsonUtils.fromJson(data, TypeDefine.TYPE_ERROR_DATA.getType());
                            callback.apply(errorDataResponse);
                        } else {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        if (isJson) {
                            ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                            errorDataResponse.setErrorCode(HttpURLConnection.HTTP_OK);
                            callback.apply(errorDataResponse);
                        }
                    }
                });
    }
}
