package com.jalrovik.net.api;

import android.content.Context;
import android.util.Log;

import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.RequestBodies;

import io.reactivex.rxjava3.core.g0;

import java.util.List;

import okhttp3.c0;
import okhttp3.i0;
import okhttp3.j0;

/**
 * Each method forwards to LoginApi and wraps the result in a new ResponseUnwrapper. The base URL
 * is read only once, in the constructor.
 */
public class LoginClient extends com.jalrovik.net.client.BaseManager {

    private LoginApi api;

    public LoginClient(Context context) {
        // This passes a null interceptor list on to BaseManager.
        this(context, null);
    }

    public LoginClient(Context context, List<c0> interceptors) {
        super(context, interceptors);
        api = com.jalrovik.net.api.ApiFactory.create(UrlManager.getBaseUrl(), LoginApi.class);
    }

    public g0<Object> encryptedLogin(String pushingKey, j0 body) {
        return api.encryptedLogin(pushingKey, body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> registerAndLogin(j0 body) {
        return api.registerAndLogin(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> ackLoginType(j0 body) {
        return api.ackLoginType(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> oauthPhone(j0 body) {
        return api.oauthPhone(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> thirdPartyLogin(String platform, j0 body) {
        return api.thirdPartyLogin(platform, body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> postDynamicLogin(String url, j0 body) {
        return api.postDynamicLogin(url, body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> phoneLogin(j0 body) {
        return api.phoneLogin(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> encryptedLoginByKey(String pushingKey, j0 body) {
        return api.encryptedLoginByKey(pushingKey, body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> getPublicKey() {
        return api.getPublicKey().x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> anonymousLogin(j0 body) {
        return api.anonymousLogin(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> resetPassword(j0 body) {
        return api.resetPassword(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> sendVerificationCode(String phone, String verificationCode) {
        // The public name differs from LoginApi's requestVerificationCode. Both reach
        // "/verificationCode".
        return api.requestVerificationCode(phone, verificationCode).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> getAuthorizationUrl() {
        return api.getAuthorizationUrl().x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> wxappRegister(j0 body) {
        return api.wxappRegister(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> wxappLogin(j0 body) {
        return api.wxappLogin(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> getLdapReturnUrl(String identification) {
        return api.getLdapReturnUrl(identification).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    /**
     * The two loginByToken overloads reach different endpoints. This one calls whatever URL
     * loginUrl holds and sends query values. The other one posts a LoginParams body to the fixed
     * mobile login path.
     */
    public g0<Object> loginByToken(String loginUrl, String code, String account, String password, String deviceSn) {
        return api.loginWithDynamicUrl(loginUrl, code, account, password, deviceSn).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    public g0<Object> loginByToken(LoginParams params) {
        // This logs at error level, under the tag "TTToken", on every call.
        Log.e("TTToken", "loginByToken");
        j0 body = RequestBodies.create(params);
        return api.mobileLogin(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
    }

    /**
     * This goes straight to ApiFactory and skips ResponseUnwrapper, so the caller has to handle
     * the call's result itself.
     */
    public okhttp3.j newCall(i0 request) {
        return com.jalrovik.net.api.ApiFactory.newCall(request);
    }
}
