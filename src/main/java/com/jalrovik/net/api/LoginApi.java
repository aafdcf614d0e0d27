/*
 * Declares the Retrofit endpoints for signing in, registering, password reset, verification codes
 * and third-party authorisation, each returning the raw retrofit2.Response wrapped in an
 * Observable. LoginClient creates this interface against the base URL and wraps each of these
 * methods with ResponseUnwrapper. The RestVersion header values are fixed per method and are added
 * to the request exactly as written.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginApi {
	/**
	 * customizedkey is marked encoded, so Retrofit inserts pushingKey as-is, and a key containing
	 * & or = must be percent-encoded by the caller. Compare encryptedLoginByKey, where Retrofit
	 * encodes the same parameter itself.
	 */
	@retrofit2.http.Headers({"RestVersion:IAUTH_V5_EN"})
	@retrofit2.http.PUT("/login")
	Observable<retrofit2.Response<Object>> encryptedLogin(@Query(value = "customizedkey", encoded = true) String pushingKey, @Body RequestBody form);

	@retrofit2.http.POST("/iauth/registerAndLogin")
	Observable<retrofit2.Response<Object>> registerAndLogin(@Body RequestBody form);

	@retrofit2.http.Headers({"RestVersion:EMPTY"})
	@retrofit2.http.PUT("/api/rest/iauth/v1/en/encrypt/rePassword")
	Observable<retrofit2.Response<Object>> resetPassword(@Body RequestBody form);

	@retrofit2.http.Headers("RestVersion:EMPTY")
	@retrofit2.http.POST("/api/rest/iauth/v5/en/ack/login/type")
	Observable<retrofit2.Response<Object>> ackLoginType(@Body RequestBody form);

	@retrofit2.http.Headers("RestVersion:EMPTY")
	@retrofit2.http.GET("/api/rest/iauth/v5/en/publicKey")
	Observable<retrofit2.Response<Object>> getPublicKey();

	@retrofit2.http.PUT("/iauth/oauth/phone")
	Observable<retrofit2.Response<Object>> oauthPhone(@Body RequestBody form);

	@retrofit2.http.Headers("RestVersion:V1")
	@retrofit2.http.GET("/thirdAuth/authorizationUrl")
	Observable<retrofit2.Response<Object>> getAuthorizationUrl();

	/**
	 * The platform name fills the {thirdPlatform} segment after Retrofit percent-encodes it, so
	 * one method serves every provider.
	 */
	@retrofit2.http.Headers("RestVersion:V1")
	@retrofit2.http.POST("/thirdAuth/{thirdPlatform}/login")
	Observable<retrofit2.Response<Object>> thirdPartyLogin(@Path("thirdPlatform") String thirdPlatform, @Body RequestBody form);

	@retrofit2.http.Headers("RestVersion:V1")
	@retrofit2.http.GET("/thirdAuth/ldap/returnUrl")
	Observable<retrofit2.Response<Object>> getLdapReturnUrl(@Query(value = "identification", encoded = true) String identification);

	@retrofit2.http.Headers("RestVersion:EMPTY")
	@retrofit2.http.POST
	Observable<retrofit2.Response<Object>> postDynamicLogin(@Url String url, @Body RequestBody body);

	/**
	 * All four credentials go in the query string rather than a body. Retrofit drops any parameter
	 * whose value is null, so a null code simply leaves that parameter out.
	 */
	@retrofit2.http.PUT
	Observable<retrofit2.Response<Object>> loginWithDynamicUrl(@Url String loginUrl,
	                                      @Query("code") String code,
	                                      @Query("account") String account,
	                                      @Query("password") String password,
	                                      @Query("deviceSn") String deviceSn);

	@retrofit2.http.PUT("/anonymous/login")
	Observable<retrofit2.Response<Object>> anonymousLogin(@Body RequestBody form);

	/**
	 * Sends the same GET as MiscApi.sendVerificationCode with the same two parameters.
	 */
	@retrofit2.http.GET("/verificationCode")
	Observable<retrofit2.Response<Object>> requestVerificationCode(@Query("phone") String phone,
			@Query("verificationCode") String verificationCode);

	@retrofit2.http.POST("/api/rest/v1/thirdAuth/mobile/login")
	@retrofit2.http.Headers({"RestVersion:EMPTY"})
	Observable<retrofit2.Response<Object>> mobileLogin(@Body RequestBody form);

	@retrofit2.http.Headers({"RestVersion:V1"})
	@retrofit2.http.POST("/thirdAuth/wxapp/register")
	Observable<retrofit2.Response<Object>> wxappRegister(@Body RequestBody form);

	@retrofit2.http.Headers({"RestVersion:V1"})
	@retrofit2.http.POST("/thirdAuth/wxapp/login")
	Observable<retrofit2.Response<Object>> wxappLogin(@Body RequestBody form);

	@retrofit2.http.PUT("/iauth/phone/login")
	Observable<retrofit2.Response<Object>> phoneLogin(@Body RequestBody form);

	@retrofit2.http.Headers("RestVersion:EMPTY")
	@retrofit2.http.PUT("/api/rest/iauth/v5/en/encrypt/login")
	Observable<retrofit2.Response<Object>> encryptedLoginByKey(@Query("customizedkey") String customizedKey, @Body RequestBody form);

}
