package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import okhttp3.j0;

import retrofit2.y.a;
import retrofit2.y.s;
import retrofit2.y.t;
import retrofit2.y.y;

public interface LoginApi {
	/**
	 * The customizedkey value is marked encoded = true, unlike in encryptedLoginByKey, so the
	 * caller must pass it already escaped.
	 */
	@retrofit2.y.k({"RestVersion:IAUTH_V5_EN"})
	@retrofit2.y.p("/login")
	g0<retrofit2.r_2<Object>> encryptedLogin(@t(value = "customizedkey", encoded = true) String pushingKey, @a j0 form);

	@retrofit2.y.o("/iauth/registerAndLogin")
	g0<retrofit2.r_2<Object>> registerAndLogin(@a j0 form);

	/**
	 * Every "/api/rest/..." path in this interface carries the "RestVersion:EMPTY" tag.
	 */
	@retrofit2.y.k({"RestVersion:EMPTY"})
	@retrofit2.y.p("/api/rest/iauth/v1/en/encrypt/rePassword")
	g0<retrofit2.r_2<Object>> resetPassword(@a j0 form);

	@retrofit2.y.k("RestVersion:EMPTY")
	@retrofit2.y.o("/api/rest/iauth/v5/en/ack/login/type")
	g0<retrofit2.r_2<Object>> ackLoginType(@a j0 form);

	@retrofit2.y.k("RestVersion:EMPTY")
	@retrofit2.y.f("/api/rest/iauth/v5/en/publicKey")
	g0<retrofit2.r_2<Object>> getPublicKey();

	@retrofit2.y.p("/iauth/oauth/phone")
	g0<retrofit2.r_2<Object>> oauthPhone(@a j0 form);

	@retrofit2.y.k("RestVersion:V1")
	@retrofit2.y.f("/thirdAuth/authorizationUrl")
	g0<retrofit2.r_2<Object>> getAuthorizationUrl();

	@retrofit2.y.k("RestVersion:V1")
	@retrofit2.y.o("/thirdAuth/{thirdPlatform}/login")
	g0<retrofit2.r_2<Object>> thirdPartyLogin(@s("thirdPlatform") String thirdPlatform, @a j0 form);

	@retrofit2.y.k("RestVersion:V1")
	@retrofit2.y.f("/thirdAuth/ldap/returnUrl")
	g0<retrofit2.r_2<Object>> getLdapReturnUrl(@t(value = "identification", encoded = true) String identification);

	/**
	 * The annotation has no path, so the whole target comes from the url argument on each call.
	 */
	@retrofit2.y.k("RestVersion:EMPTY")
	@retrofit2.y.o
	g0<retrofit2.r_2<Object>> postDynamicLogin(@y String url, @a j0 body);

	/**
	 * This also has no path: loginUrl picks the endpoint, and the four values travel in the query
	 * string with no body.
	 */
	@retrofit2.y.p
	g0<retrofit2.r_2<Object>> loginWithDynamicUrl(@y String loginUrl,
	                                      @t("code") String code,
	                                      @t("account") String account,
	                                      @t("password") String password,
	                                      @t("deviceSn") String deviceSn);

	@retrofit2.y.p("/anonymous/login")
	g0<retrofit2.r_2<Object>> anonymousLogin(@a j0 form);

	/**
	 * This is the same "/verificationCode" endpoint, with the same two parameters, as
	 * MiscApi.sendVerificationCode.
	 */
	@retrofit2.y.f("/verificationCode")
	g0<retrofit2.r_2<Object>> requestVerificationCode(@t("phone") String phone,
			@t("verificationCode") String verificationCode);

	@retrofit2.y.o("/api/rest/v1/thirdAuth/mobile/login")
	@retrofit2.y.k({"RestVersion:EMPTY"})
	g0<retrofit2.r_2<Object>> mobileLogin(@a j0 form);

	@retrofit2.y.k({"RestVersion:V1"})
	@retrofit2.y.o("/thirdAuth/wxapp/register")
	g0<retrofit2.r_2<Object>> wxappRegister(@a j0 form);

	@retrofit2.y.k({"RestVersion:V1"})
	@retrofit2.y.o("/thirdAuth/wxapp/login")
	g0<retrofit2.r_2<Object>> wxappLogin(@a j0 form);

	@retrofit2.y.p("/iauth/phone/login")
	g0<retrofit2.r_2<Object>> phoneLogin(@a j0 form);

	/**
	 * It takes customizedkey like encryptedLogin, but without encoded = true, so the value is
	 * escaped on the way out.
	 */
	@retrofit2.y.k("RestVersion:EMPTY")
	@retrofit2.y.p("/api/rest/iauth/v5/en/encrypt/login")
	g0<retrofit2.r_2<Object>> encryptedLoginByKey(@t("customizedkey") String customizedKey, @a j0 form);

}
