/*
 * Exposes the login endpoints of LoginApi to the rest of the app as Observable<Object> calls. The
 * constructor builds the Retrofit service from the superclass's restClient and UrlManager's base
 * URL. Most methods forward their arguments unchanged to one LoginApi method and map the result
 * through a new ResponseUnwrapper, while loginByToken(LoginParams) first serialises its parameters
 * into a body. newCall alone goes to restClient directly.
 */
package com.jalrovik.net.api;

import android.content.Context;
import android.util.Log;

import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.RequestBodies;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LoginClient extends com.jalrovik.net.client.BaseManager {

    private LoginApi api;

    /**
     * Convenience form for callers with no extra interceptors; it passes null, not an empty list,
     * to the two-argument constructor.
     */
    public LoginClient(Context context) {
        this(context, null);
    }

    public LoginClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        // api is assigned once here and never replaced, so every call on this client goes through
        // the same service and the base URL returned at construction.
        api = restClient.createService(UrlManager.getBaseUrl(), LoginApi.class);
    }

    /**
     * pushingKey is sent as the customizedkey query value without Retrofit encoding (see
     * LoginApi.encryptedLogin), so pass it already encoded.
     */
    public Observable<Object> encryptedLogin(String pushingKey, RequestBody body) {
        return api.encryptedLogin(pushingKey, body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> registerAndLogin(RequestBody body) {
        return api.registerAndLogin(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> ackLoginType(RequestBody body) {
        return api.ackLoginType(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> oauthPhone(RequestBody body) {
        return api.oauthPhone(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> thirdPartyLogin(String platform, RequestBody body) {
        return api.thirdPartyLogin(platform, body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> postDynamicLogin(String url, RequestBody body) {
        return api.postDynamicLogin(url, body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> phoneLogin(RequestBody body) {
        return api.phoneLogin(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    /**
     * Unlike encryptedLogin, Retrofit encodes the key here, so pass the plain value; encoding it
     * first would encode it twice.
     */
    public Observable<Object> encryptedLoginByKey(String pushingKey, RequestBody body) {
        return api.encryptedLoginByKey(pushingKey, body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> getPublicKey() {
        return api.getPublicKey().map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> anonymousLogin(RequestBody body) {
        return api.anonymousLogin(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> resetPassword(RequestBody body) {
        return api.resetPassword(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    /**
     * Calls LoginApi.requestVerificationCode. The method names differ, but the GET
     * /verificationCode request is the same.
     */
    public Observable<Object> sendVerificationCode(String phone, String verificationCode) {
        return api.requestVerificationCode(phone, verificationCode).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> getAuthorizationUrl() {
        return api.getAuthorizationUrl().map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> wxappRegister(RequestBody body) {
        return api.wxappRegister(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> wxappLogin(RequestBody body) {
        return api.wxappLogin(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> getLdapReturnUrl(String identification) {
        return api.getLdapReturnUrl(identification).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    /**
     * This overload PUTs to a caller-supplied URL with the credentials as query parameters,
     * whereas loginByToken(LoginParams) POSTs a body to the fixed mobile login path. The shared
     * name does not mean a shared endpoint.
     */
    public Observable<Object> loginByToken(String loginUrl, String code, String account, String password, String deviceSn) {
        return api.loginWithDynamicUrl(loginUrl, code, account, password, deviceSn).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public Observable<Object> loginByToken(LoginParams params) {
        Log.e("TTToken", "loginByToken");
        // RequestBodies.create runs before the Observable is built, so any exception it raises is
        // thrown from this method rather than delivered through the Observable.
        RequestBody body = RequestBodies.create(params);
        return api.mobileLogin(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    /**
     * This goes straight to the rest client and skips ResponseUnwrapper, so the caller has to handle
     * the call's result itself.
     */
    public okhttp3.Call newCall(Request request) {
        return restClient.newCall(request);
    }
}
