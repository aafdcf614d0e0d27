/*
 * Runs the app's sign-in flows against the REST layer and hands each result to a caller-supplied
 * ThreadedHandler as an Android Message. Each public method turns its params into a request,
 * subscribes on the io scheduler and attaches an ApiObserver or BaseObserver. In most flows onNext
 * converts a JSON result into a LoginResponse, SignResponse or related type and then sets up the
 * session. Session setup writes enterprise and contact preferences keyed by the profile id, sets
 * the current user id in UrlManager, initialises RestManager's services from the security key and
 * sets the SDK device URI. Non-JSON values are forwarded raw as obj, and errors go through
 * sendHttpError or the observer defaults. The manager itself is a single shared instance reached
 * through getInstance.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.OauthLoginResponse;
import com.valvirex.android.rest.model.oauth.SchemaTokenLoginResponse;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.oauth.WechatUserInfoResponse;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.android.rest.model.sign.SignResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.internal.manager.SdkConfigStore;

import java.io.IOException;

import unnamed.JsonUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 登录管理者，单例
 */

public class LoginManager {

    private static final String TAG = "InitManager";

    /**
     * Labels passed to ApiObserver together with the result code. LOGIN_LABEL also serves as the
     * type value that schemaTokenLogin compares against, both to pick 4080 over 4089 and to decide
     * whether enterprise preferences are written.
     */
    private static final String LOGIN_LABEL = "login";
    private static final String ANONYMOUS_LOGIN_LABEL = "anonymousLogin";
    private static final String SIGN_LABEL = "sign";
    private static final String OAUTH_LOGIN_LABEL = "oauthLogin";
    private static final String WECHAT_LOGIN_LABEL = "wechatLogin";
    private static final String WECHAT_BIND_PHONE_LABEL = "wechatBindPhone";

    /**
     * Returns the instance held by SingletonHolder. The JVM builds it when the holder class is
     * first initialised, which happens on the first call here, so every caller shares one manager.
     */
    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private LoginManager() {

    }

    /**
     * Reports an HTTP error to the handler under what. obj's type depends on isJson: JSON errors
     * arrive parsed as a RestMessage, and other HTTP errors forward the raw message String. Gson
     * returns null for a null message.
     */
    private static void sendHttpError(ThreadedHandler handler, int what, String message, boolean isJson) {
        // Message.obtain takes a Message from the platform pool instead of allocating a new one.
        // what is set after obj, and the message is queued to the handler's thread.
        Message msg = Message.obtain();
        // If isJson is true but the text is not valid JSON, Gson throws here and no message is
        // sent. For example, a JSON error body with isJson true gives a RestMessage, while an HTML
        // error page with isJson false is forwarded as the String itself.
        msg.obj = isJson ? new Gson().fromJson(message, RestMessage.class) : message;
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Sends LoginParams through encryptedLoginByKey and reports under 4080. Errors are left to
     * ApiObserver's default handling, since the overrides only call super.
     */
    public void loginWithPartner(final ThreadedHandler handler, final boolean auto,
                              final LoginParams loginParams) {
        // The fixed "cnpc" key and the params, serialised by RequestBodies, go to
        // encryptedLoginByKey. The call runs on the io scheduler and callbacks return on the main
        // thread, so every preference write and sendMessage below happens on the main thread.
        RestManager.getInstance().encryptedLoginByKey("cnpc", RequestBodies.toRequestBody(loginParams))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            new ApiObserver<Object>(handler, LOGIN_LABEL, 4080) {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                }

                @Override
                public void onHttpError(HttpException exception, String message, boolean isJson) {
                    super.onHttpError(exception, message, isJson);
                }

                @Override
                public void onNext(Object o, boolean isJson) {
                    super.onNext(o, isJson);
                    // When isJson is true the value is mapped to a LoginResponse and the session
                    // is set up. When it is false the raw value is forwarded unchanged as obj.
                    if (isJson) {
                        // Here the login type is written only for JSON results, whereas
                        // registLogin writes it unconditionally.
                        AppConfigPreference.getInstance().setLoginType("account");
                        // o arrives untyped, so it is serialised back to JSON and read into
                        // LoginResponse. A response without userProfile would make the
                        // getUserProfile chains below throw NullPointerException before any
                        // message is sent.
                        LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(o),
                                LoginResponse.class);

                        // Enterprise id and enterprise membership are both stored under the
                        // profile id as key, so each user's values are kept apart.
                        EnterprisePreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                loginResponse.getUserProfile().getEnterpriseId());
                        EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                loginResponse.getUserInEnterprise());
                        // ContactStatePreference keeps its own copy of the enterprise id under the
                        // same user id, separate from EnterprisePreferences.
                        ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                loginResponse.getUserProfile().getEnterpriseId());
                        L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                        // The identity put on the response comes from the request's account, not
                        // from the server payload.
                        loginResponse.setIndentity(loginParams.getAccount());
                        // These three writes happen before sendMessage, so when the handler
                        // processes the response the current user id, the services built with the
                        // security key and the device URI are already in place.
                        UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                        RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                        SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                        getMessage().obj = loginResponse;
                    } else {
                        getMessage().obj = o;
                    }
                    // The autoLogin flag is added to the data bundle in both branches, carrying
                    // the auto value this call was given.
                    getMessage().getData().putBoolean("autoLogin", auto);
                    L.i(TAG, "Thread:" + Thread.currentThread().getId());
                    L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                    // The same message object from getMessage() is sent whichever branch filled
                    // obj.
                    handler.sendMessage(getMessage());
                }
            });

    }

    /**
     * Same success handling as loginWithPartner, but the serialised params and the same "cnpc" key
     * go to getFileAsync. Results arrive under 4080 with the login label, and the error overrides
     * only delegate to super.
     */
    public void loginAccount(final ThreadedHandler handler, final boolean auto, final LoginParams loginParams) {
        RestManager.getInstance().getFileAsync("cnpc",RequestBodies.toRequestBody(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ApiObserver<Object>(handler, LOGIN_LABEL, 4080) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String message, boolean isJson) {
                        super.onHttpError(exception, message, isJson);
                    }

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        if (isJson) {
                            // Login type is stored as account, and only when the result is JSON.
                            AppConfigPreference.getInstance().setLoginType("account");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(o),
                                    LoginResponse.class);

                            EnterprisePreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserInEnterprise());
                            ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                            // The identity again comes from loginParams.getAccount(), so callers
                            // must fill the account even if the server echoes one back.
                            loginResponse.setIndentity(loginParams.getAccount());
                            UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                            SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = o;
                        }
                        // The caller's auto value is added for both JSON and raw results, as in
                        // loginWithPartner.
                        getMessage().getData().putBoolean("autoLogin", auto);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });

    }

    /**
     * Has the same session setup as loginAccount. It sends account, password and device serial to
     * a fixed login address and reports under 4080.
     */
    public void registerLogin(final ThreadedHandler handler, final boolean auto, final LoginParams loginParams) {
        // getUrlWithPath builds the full address from the fixed path. The empty second argument
        // and the account, password and device serial are passed straight to loginWithDynamicUrl,
        // so no other LoginParams field is sent.
        RestManager.getInstance().loginWithDynamicUrl(UrlManager.getInstance().getUrlWithPath("api/rest/v1/en/login"),"",loginParams.getAccount(),loginParams.getPassword(),loginParams.getDeviceSn())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ApiObserver<Object>(handler, "registLogin", 4080) {
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        if (isJson) {
                            AppConfigPreference.getInstance().setLoginType("account");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(o),
                                    LoginResponse.class);

                            EnterprisePreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserInEnterprise());
                            ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                            // The identity comes from the request's account, as in the other
                            // password flows.
                            loginResponse.setIndentity(loginParams.getAccount());
                            UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                            SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = o;
                        }
                        getMessage().getData().putBoolean("autoLogin", auto);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    // Exceptions are not passed to super: the Throwable itself becomes obj under
                    // 4080, without the autoLogin flag, so a receiver must check obj's type to
                    // tell a failure from a LoginResponse.
                    @Override
                    public void onException(Throwable e) {
                        Message msg = Message.obtain();
                        msg.obj = e;
                        msg.what = 4080;
                        handler.sendMessage(msg);
                    }

                    // HTTP errors go through sendHttpError, so obj is a RestMessage for JSON
                    // errors or the raw String otherwise, still under 4080.
                    @Override
                    public void onHttpError(HttpException exception, String message, boolean isJson) {
                        sendHttpError(handler, 4080, message, isJson);
                    }
                });

    }

    /**
     * Hands the LoginParams object to RestManager.login as is rather than building a RequestBody.
     * Success handling matches loginAccount, and errors are reported in the same way as
     * registerLogin.
     */
    public void loginByToken(final ThreadedHandler handler, final boolean auto, final LoginParams loginParams) {
        RestManager.getInstance().login(loginParams)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ApiObserver<Object>(handler, "loginByToken", 4080) {
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        if (isJson) {
                            AppConfigPreference.getInstance().setLoginType("account");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(o),
                                    LoginResponse.class);

                            EnterprisePreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserInEnterprise());
                            ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                            // The identity comes from the account in loginParams even though the
                            // call is made by token.
                            loginResponse.setIndentity(loginParams.getAccount());
                            UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                            SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = o;
                        }
                        getMessage().getData().putBoolean("autoLogin", auto);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    // Success, exception and HTTP error all share what 4080. A receiver
                    // distinguishes them only by obj: LoginResponse, a raw value, Throwable,
                    // RestMessage or String.
                    @Override
                    public void onException(Throwable e) {
                        Message msg = Message.obtain();
                        msg.obj = e;
                        msg.what = 4080;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String message, boolean isJson) {
                        sendHttpError(handler, 4080, message, isJson);
                    }
                });

    }

    /**
     * partnerLogin picks the endpoint, result code and login type. True sends the params to
     * encryptedLoginByKey under 4080 and stores account, while false sends them to submitReport
     * under 4089 and stores anonymous. Neither branch writes enterprise or contact preferences or
     * adds the autoLogin flag, and both leave errors to ApiObserver.
     */
    public void anonymousLogin(final ThreadedHandler handler, final LoginParams loginParams,boolean partnerLogin) {
        if(partnerLogin){
            RestManager.getInstance().encryptedLoginByKey("cnpc", RequestBodies.toRequestBody(loginParams))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new ApiObserver<Object>(handler, ANONYMOUS_LOGIN_LABEL, 4080) {
                        @Override
                        public void onNext(Object o, boolean isJson) {
                            super.onNext(o, isJson);
                            if (isJson) {
                                AppConfigPreference.getInstance().setLoginType("account");
                                LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(o),
                                        LoginResponse.class);
                                // The identity still comes from the request's account. After this,
                                // the current user id, services and device URI are set before the
                                // message is sent.
                                loginResponse.setIndentity(loginParams.getAccount());
                                SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                                UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                                RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                                SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                                getMessage().obj = loginResponse;
                            } else {
                                getMessage().obj = o;
                            }
                            handler.sendMessage(getMessage());
                        }
                    });
        }else{
            RestManager.getInstance().submitReport(RequestBodies.toRequestBody(loginParams))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new ApiObserver<Object>(handler, ANONYMOUS_LOGIN_LABEL, 4089) {
                        @Override
                        public void onNext(Object o, boolean isJson) {
                            super.onNext(o, isJson);
                            if (isJson) {
                                // The anonymous type is stored only on JSON results; a raw value
                                // leaves the previous login type in place.
                                AppConfigPreference.getInstance().setLoginType("anonymous");
                                LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(o),
                                        LoginResponse.class);
                                L.i(TAG,"anonymous login response is "+loginResponse.toString());
                                // Session setup here is limited to identity, device URI, current
                                // user id and services, so enterprise values from an earlier login
                                // remain in the preferences.
                                loginResponse.setIndentity(loginParams.getAccount());
                                SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                                UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                                RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                                SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                                getMessage().obj = loginResponse;
                            } else {
                                getMessage().obj = o;
                            }
                            handler.sendMessage(getMessage());
                        }
                    });
        }

    }

    /**
     * Logs in with CodeLoginParams. Results, exceptions and HTTP errors all reach the handler
     * under what 4080, and autoLogin is always false.
     */
    public void loginWithIdentifyCode(final ThreadedHandler handler, final CodeLoginParams codeParams) {
        RestManager.getInstance().phoneLogin(RequestBodies.toRequestBody(codeParams))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                new ApiObserver<Object>(handler, "identifyCodeLogin", 4080) {
                    @Override
                    public void onNext(Object value, boolean isJson) {
                        super.onNext(value, isJson);
                        if (isJson) {
                            // Stores login type captcha, where the password flows store account.
                            AppConfigPreference.getInstance().setLoginType("captcha");
                            LoginResponse loginResponse = JsonUtils.fromJson(
                                JsonUtils.toJson(value), LoginResponse.class);
                            // The same per-user enterprise and contact writes as the password
                            // flows, keyed by the profile id.
                            EnterprisePreferences.getInstance().setEnterpriseId(
                                loginResponse.getUserProfile().getId(),
                                loginResponse.getUserProfile().getEnterpriseId());
                            EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserInEnterprise());
                            ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                    loginResponse.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                            SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                            // The identity comes from the account in the code params.
                            loginResponse.setIndentity(codeParams.getAccount());
                            SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                            UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = value;
                        }
                        // Always false, since this method has no auto parameter.
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Exceptions are forwarded with the Throwable as obj under 4080, like
                        // registerLogin.
                        Message msg = Message.obtain();
                        msg.obj = e;
                        msg.what = 4080;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String message, boolean isJson) {
                        sendHttpError(handler, 4080, message, isJson);
                    }
                });
    }

    /**
     * Posts params to the URL they carry. When isJson is true the value becomes a SignResponse;
     * otherwise the raw value is forwarded. Errors use ApiObserver's defaults.
     */
    public void sign(final ThreadedHandler handler, SignParams params) {
        // The URL comes from params, and the same params are serialised as the body. Results use
        // code 5026 and the sign label.
        RestManager.getInstance().getDetail(params.getUrl(), RequestBodies.toRequestBody(params))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<Object>(handler, SIGN_LABEL, 5026) {

                @Override
                public void onNext(Object value, boolean isJson) {
                    super.onNext(value, isJson);

                    if (isJson) {
                        // Round-trips the value through JSON into SignResponse. Unlike the login
                        // methods, nothing is written to preferences or session state, and no
                        // autoLogin flag is added.
                        getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(value), SignResponse.class);
                    } else {
                        getMessage().obj = value;
                    }
                    handler.sendMessage(getMessage());
                }
            });

    }

    /**
     * Logs in through the third-party platform named in params. The platform string and the JSON
     * body are both passed to thirdPartyLogin.
     */
    public void oauthLogin(final ThreadedHandler handler, OauthLoginParams params) {
        // The params are serialised once, and their platform string selects the third-party
        // endpoint.
        RequestBody body = RequestBodies.toRequestBody(params);
        String thirdPlatform = params.getThirdPlatform();
        RestManager.getInstance().thirdPartyLogin(thirdPlatform,body)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<Object>(handler, OAUTH_LOGIN_LABEL, 4080) {
                @Override
                public void onNext(Object value, boolean isJson) {
                    super.onNext(value, isJson);
                    // The login type is written before isJson is checked, so it is "thirdoauth"
                    // even when the raw value is forwarded.
                    AppConfigPreference.getInstance().setLoginType("thirdoauth");
                    if (isJson) {
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson reads data as a LoginResponse rather than as a map.
                        OauthLoginResponse<LoginResponse> response = JsonUtils.fromJson(JsonUtils.toJson(value),
                            new TypeToken<OauthLoginResponse<LoginResponse>>() {
                            }.getType());
                        LoginResponse result = response.getData();
                        // When the wrapper has no data, a message is still sent, with obj null and
                        // no session state written, so receivers must accept a null obj under
                        // 4080.
                        if (result == null) {
                            getMessage().obj = null;
                        } else {
                            EnterprisePreferences.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                    result.getUserProfile().getEnterpriseId());
                            EnterprisePreferences.getInstance().setUserInEnterprise(result.getUserProfile().getId(),
                                    result.getUserInEnterprise());
                            ContactStatePreference.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                    result.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + result.getUserProfile().getEnterpriseId());
                            SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                            result.setIndentity(result.getIndentity());

                            SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                            // The current user id and services are set from the wrapped result,
                            // just as the plain flows do from a top-level LoginResponse.
                            UrlManager.setCurrentUserId(result.getUserProfile().getId());

                            RestManager.getInstance().initAllServices(result.getSecurityKey());
                            getMessage().obj = result;
                        }
                    } else {
                        getMessage().obj = value;
                    }
                    // The autoLogin flag is false for both branches and for the null-data case.
                    getMessage().getData().putBoolean("autoLogin", false);
                    L.i(TAG, "Thread:" + Thread.currentThread().getId());
                    L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                    handler.sendMessage(getMessage());
                }
            });
    }

    /**
     * Sends WechatLoginParams to wxappLogin under 4080 and branches on the status inside the
     * response wrapper. Status 10500 forwards a WechatUserInfoResponse without touching the
     * session, and 10200 sets up a full session from a LoginResponse.
     */
    public void wechatLogin(final ThreadedHandler handler, WechatLoginParams params) {
        L.i(TAG,"wechatLogin");
        RequestBody requestBody = RequestBodies.toRequestBody(params);
        RestManager.getInstance().wxappLogin(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, WECHAT_LOGIN_LABEL, 4080) {
                    @Override
                    public void onNext(Object value, boolean isJson) {
                        super.onNext(value, isJson);
                        // the raw response carries the session key, so it is not logged
                        L.i("alex wechat login response received");
                        AppConfigPreference.getInstance().setLoginType("thirdoauth");
                        if (isJson) {
                            // data is read as a plain Object because its shape depends on the
                            // status; it is converted only after the status is checked.
                            OauthLoginResponse<Object> response = JsonUtils.fromJson(JsonUtils.toJson(value),
                                    new TypeToken<OauthLoginResponse<Object>>() {
                                    }.getType());
                            L.i("alex-" + response.getInfo());
                            Object data = response.getData();
                            // For status 10500 the data is converted to WechatUserInfoResponse and
                            // no preference or session state is written, so the receiver gets user
                            // info rather than a login result.
                            if (response.getStatus() == 10500) {
                                WechatUserInfoResponse weChatInfo = JsonUtils.fromJson(JsonUtils
                                        .toJson(data), WechatUserInfoResponse.class);
                                getMessage().obj = weChatInfo;
                            } else if (response.getStatus() == 10200){
                                LoginResponse result = JsonUtils.fromJson(
                                        JsonUtils.toJson(data),
                                        LoginResponse.class);
                                // Same per-user enterprise and contact writes as oauthLogin,
                                // followed by the device URI, current user id and services.
                                EnterprisePreferences.getInstance().setEnterpriseId(result.getUserProfile()
                                        .getId(), result.getUserProfile().getEnterpriseId());
                                EnterprisePreferences.getInstance().setUserInEnterprise(result.getUserProfile().getId(),
                                        result.getUserInEnterprise());
                                ContactStatePreference.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                        result.getUserProfile().getEnterpriseId());
                                L.e(TAG, "login enterpriseId:" + result.getUserProfile().getEnterpriseId());
                                SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                                result.setIndentity(result.getIndentity());

                                SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                                UrlManager.setCurrentUserId(result.getUserProfile().getId());

                                RestManager.getInstance().initAllServices(result.getSecurityKey());
                                getMessage().obj = result;
                            }
                        } else {
                            getMessage().obj = value;
                        }
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Sends WechatBindPhoneParams to wxappRegister under 4080. A JSON result is unwrapped from
     * OauthLoginResponse and sets up the session in the same way as oauthLogin.
     */
    public void wechatBindPhone(final ThreadedHandler handler, WechatBindPhoneParams params) {
        L.i(TAG,"wechatBindPhone");
        RequestBody requestBody = RequestBodies.toRequestBody(params);
        RestManager.getInstance().wxappRegister(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(handler, WECHAT_BIND_PHONE_LABEL, 4080) {

                    @Override
                    public void onNext(Object value, boolean isJson) {
                        super.onNext(value, isJson);
                        // Set before isJson is checked, as in oauthLogin.
                        AppConfigPreference.getInstance().setLoginType("thirdoauth");
                        if (isJson) {
                            OauthLoginResponse<LoginResponse> response = JsonUtils.fromJson(JsonUtils.toJson(value),
                                    new TypeToken<OauthLoginResponse<LoginResponse>>() {
                                    }.getType());
                            // There is no null check here, unlike oauthLogin, so data must be
                            // present whenever isJson is true.
                            LoginResponse result = response.getData();

                            EnterprisePreferences.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                    result.getUserProfile().getEnterpriseId());
                            EnterprisePreferences.getInstance().setUserInEnterprise(result.getUserProfile().getId(),
                                    result.getUserInEnterprise());
                            ContactStatePreference.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                    result.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + result.getUserProfile().getEnterpriseId());
                            SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                            result.setIndentity(result.getIndentity());

                            SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                            // The current user id and the services built from the security key are
                            // set before the message is sent, as in the other flows.
                            UrlManager.setCurrentUserId(result.getUserProfile().getId());

                            RestManager.getInstance().initAllServices(result.getSecurityKey());
                            getMessage().obj = result;
                        } else {
                            getMessage().obj = value;
                        }
                        // The autoLogin flag is false, matching the other third-party flows.
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Registers and logs in with RegistLoginParams and reports under 4080. The identity set on the
     * response is the login identifier, not an account.
     */
    public void registLogin(final ThreadedHandler handler, final RegistLoginParams registParams) {
        // The serialised params go to registerAndLogin, and results, exceptions and HTTP errors
        // all come back under 4080.
        RestManager.getInstance().registerAndLogin(RequestBodies.toRequestBody(registParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>(handler, "registLogin", 4080) {
                            @Override
                            public void onNext(Object value, boolean isJson) {
                                super.onNext(value, isJson);
                                // The "account" login type is stored even when isJson is false and
                                // the raw value is forwarded.
                                AppConfigPreference.getInstance().setLoginType("account");
                                if (isJson) {
                                    LoginResponse loginResponse = JsonUtils.fromJson(
                                            JsonUtils.toJson(value), LoginResponse.class);
                                    // Per-user enterprise and contact values are written before
                                    // the identity and session setup, as in loginWithIdentifyCode.
                                    EnterprisePreferences.getInstance().setEnterpriseId(
                                            loginResponse.getUserProfile().getId(),
                                            loginResponse.getUserProfile().getEnterpriseId());
                                    EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                            loginResponse.getUserInEnterprise());
                                    ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                            loginResponse.getUserProfile().getEnterpriseId());
                                    L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                                    SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                                    loginResponse.setIndentity(registParams.getLoginIdentifier());
                                    UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                                    RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());

                                    getMessage().obj = loginResponse;
                                } else {
                                    getMessage().obj = value;
                                }
                                // The autoLogin flag is always false for registration.
                                getMessage().getData().putBoolean("autoLogin", false);
                                L.i(TAG, "Thread:" + Thread.currentThread().getId());
                                L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                                handler.sendMessage(getMessage());
                            }

                            @Override
                            public void onException(Throwable e) {
                                // Exceptions and HTTP errors are reported as in registerLogin,
                                // with the Throwable or parsed error as obj and no autoLogin flag.
                                Message msg = Message.obtain();
                                msg.obj = e;
                                msg.what = 4080;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onHttpError(HttpException exception, String message, boolean isJson) {
                                sendHttpError(handler, 4080, message, isJson);
                            }
                        });

    }

    /**
     * Posts loginParams as JSON to a server path taken from schemaUrl, through GeneralHttpManager
     * instead of RestManager. The message uses 4080 when type equals the login label and 4089
     * otherwise, with the anonymousLogin label either way. queryMCUList is copied into the message
     * data as withMcuDetect.
     */
    public void schemaTokenLogin(final ThreadedHandler handler, String schemaUrl,
                                 OauthLoginParams loginParams, boolean queryMCUList, String type) {
        L.i(TAG, "schemaTokenLogin url: " + schemaUrl);
        // The body is built directly as UTF-8 JSON from JsonUtils rather than through
        // RequestBodies.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(loginParams));
        // Only one leading slash is removed; for example "/api/x" becomes "api/x" and "//a"
        // becomes "/a". replaceFirst treats "/" as a regex that matches just the slash, and an
        // empty schemaUrl is passed on unchanged.
        if (!StringUtils.isEmpty(schemaUrl) && schemaUrl.startsWith("/")) {
            schemaUrl = schemaUrl.replaceFirst("/", "");
            L.i(TAG, "schemaTokenLogin path: " + schemaUrl);
        }
        String url = UrlManager.getInstance().getUrlForPath(schemaUrl);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // There is no observeOn here, so onNext runs on the thread the post emits on, and
        // sendMessage hands the result over to the handler's thread.
        GeneralHttpManager.getInstance().post(request)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(new ApiObserver<Response>(handler, ANONYMOUS_LOGIN_LABEL,
                LOGIN_LABEL.equals(type) ? 4080 : 4089) {
                @Override
                public void onNext(Response value, boolean isJson) {
                    super.onNext(value, isJson);
                    // obj is null when isJson is false, the status is not successful, or there is
                    // no body. The handler still gets a message in every case.
                    if (isJson && value.isSuccessful() && value.body() != null) {
                        try {
                            // string() reads the whole body once and closes it, so the text is
                            // kept in bodyStr and parsed from that String, both for the wrapper
                            // and for the RestMessage fallback.
                            String bodyStr = value.body().string();
                            // the body carries the session key, so only its arrival is logged
                            L.i("AnonymousAttendConferenceActivity", "schema login response received");
                            SchemaTokenLoginResponse<LoginResponse> response = JsonUtils.fromJson(bodyStr,
                                    new TypeToken<SchemaTokenLoginResponse<LoginResponse>>() {}.getType());
                            LoginResponse result = response.getData();
                            // With data present the current user id and services are always set.
                            // The enterprise preferences, contact state and device URI are written
                            // only when type is the login label, so the 4089 path sets up a
                            // lighter session.
                            if (result != null) {
                                UrlManager.setCurrentUserId(result.getUserProfile().getId());
                                RestManager.getInstance().initAllServices(result.getSecurityKey());
                                getMessage().obj = result;
                                if (LOGIN_LABEL.equals(type)) {
                                    EnterprisePreferences.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                            result.getUserProfile().getEnterpriseId());
                                    EnterprisePreferences.getInstance().setUserInEnterprise(result.getUserProfile().getId(),
                                            result.getUserInEnterprise());
                                    ContactStatePreference.getInstance().setEnterpriseId(result.getUserProfile().getId(),
                                            result.getUserProfile().getEnterpriseId());
                                    L.e(TAG, "login enterpriseId:" + result.getUserProfile().getEnterpriseId());
                                    SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                                    result.setIndentity(result.getIndentity());

                                    SdkConfigStore.getInstance().setDeviceUri(result.getCallUri());
                                    UrlManager.setCurrentUserId(result.getUserProfile().getId());
                                    RestManager.getInstance().initAllServices(result.getSecurityKey());
                                }
                            } else {
                                // With no data, the same bodyStr is read again as RestMessage and
                                // only its user message is forwarded as obj.
                                RestMessage respInfo = JsonUtils.fromJson(bodyStr, RestMessage.class);
                                getMessage().obj = respInfo.getUserMessage();
                            }
                        } catch (IOException e) {
                            // A body read failure gives obj null, the same as an unsuccessful or
                            // non-JSON response.
                            getMessage().obj = null;
                        }
                    } else {
                        // Closes the response whenever its body is left unread, which releases the
                        // underlying connection.
                        if (value != null && value.body() != null) {
                            value.close();
                        }
                        getMessage().obj = null;
                    }
                    // withMcuDetect is added for every outcome, including null obj, so the
                    // receiver always gets the caller's queryMCUList value back.
                    getMessage().getData().putBoolean("withMcuDetect", queryMCUList);
                    handler.sendMessage(getMessage());
                }
            });

    }

    /**
     * Verifies a phone through oauthPhone, and success, exceptions and HTTP errors all come back
     * under 5104. A JSON result sets up a full session like loginWithIdentifyCode but writes no
     * login type, and it also sets the anonymous phone verify flag.
     */
    public void anonymousPhoneVerify(final ThreadedHandler handler, final CodeLoginParams codeLoginParams) {
        RestManager.getInstance().oauthPhone(RequestBodies.toRequestBody(codeLoginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>(handler, "anonymousPhoneVerify", 5104) {
                            @Override
                            public void onNext(Object value, boolean isJson) {
                                super.onNext(value, isJson);
                                if (isJson) {
                                    LoginResponse loginResponse = JsonUtils.fromJson(
                                            JsonUtils.toJson(value), LoginResponse.class);
                                    EnterprisePreferences.getInstance().setEnterpriseId(
                                            loginResponse.getUserProfile().getId(),
                                            loginResponse.getUserProfile().getEnterpriseId());
                                    EnterprisePreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(),
                                            loginResponse.getUserInEnterprise());
                                    ContactStatePreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(),
                                            loginResponse.getUserProfile().getEnterpriseId());
                                    L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());

                                    // The identity comes from the account in the code params.
                                    loginResponse.setIndentity(codeLoginParams.getAccount());
                                    SdkConfigStore.getInstance().setDeviceUri(loginResponse.getCallUri());
                                    UrlManager.setCurrentUserId(loginResponse.getUserProfile().getId());
                                    RestManager.getInstance().initAllServices(loginResponse.getSecurityKey());

                                    // The verification flag is set only on JSON results, after all
                                    // session setup steps have succeeded; any exception thrown
                                    // before this leaves it unset.
                                    UserPreferences.getInstance().setAnonymousPhoneVerify(true);

                                    getMessage().obj = loginResponse;
                                } else {
                                    getMessage().obj = value;
                                }
                                getMessage().getData().putBoolean("autoLogin", false);
                                L.i(TAG, "Thread:" + Thread.currentThread().getId());
                                L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                                handler.sendMessage(getMessage());
                            }

                            @Override
                            public void onException(Throwable e) {
                                // Errors use 5104 rather than 4080, so they reach the same
                                // receiver case as the success result of this method.
                                Message msg = Message.obtain();
                                msg.obj = e;
                                msg.what = 5104;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onHttpError(HttpException exception, String message, boolean isJson) {
                                sendHttpError(handler, 5104, message, isJson);
                            }
                        });
    }

    /**
     * Fetches a config document from UrlManager's display-name characters URL and stores its
     * displayNameSupportCharacters value in UserPreferences. The handler then gets a bare 5210
     * message with no obj.
     */
    public void getDefaultServerConfig(final ThreadedHandler handler) {
        String url = UrlManager.getInstance().getDisplayNameCharsConfigUrl();
        Request request = new Request.Builder()
                .url(url)
                .get().build();
        // No subscribeOn is given, so the thread the request runs on is left to
        // GeneralHttpManager.get; only the callbacks are moved to the main thread.
        GeneralHttpManager.getInstance().get(request)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Response>("getDefaultServerConfig") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                }

                @Override
                public void onHttpError(HttpException exception, String message, boolean isJson) {
                    super.onHttpError(exception, message, isJson);
                }

                @Override
                public void onNext(Response value, boolean isJson) {
                    super.onNext(value, isJson);
                    if (value != null) {
                        if (value.isSuccessful() && value.body() != null) {
                            try {
                                // string() consumes and closes the body, so this path needs no
                                // explicit close.
                                String bodyStr = value.body().string();
                                L.i(TAG,"json: "+bodyStr);
                                JSONObject json = new JSONObject(bodyStr);
                                // getString throws JSONException when the key is missing or null.
                                // The catch below logs it and leaves the stored preference
                                // unchanged.
                                String errorCharSet= json.getString(
                                        "displayNameSupportCharacters");
                                UserPreferences.getInstance().setDisplayNameSupportCharacters(errorCharSet);
                            } catch (Exception e) {
                                L.i(TAG,"parse json error "+e.getMessage());
                            }
                        } else if (value.body() != null) {
                            value.close();
                        }
                    }

                        // Sent whenever onNext runs, even for a null value, a failed status or a
                        // parse error. The receiver learns only that the fetch finished and reads
                        // the result from UserPreferences.
                        Message msg = Message.obtain();
                        msg.what = 5210;
                        handler.sendMessage(msg);
                }
            });
    }

    /**
     * Holder-class idiom: instance is built when SingletonHolder is first initialised, which the
     * JVM performs once, under its class-initialisation lock, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final LoginManager instance = new LoginManager();
    }

}
