/*
 * Declares Retrofit endpoints for verification codes, device and network reports, event and debug
 * log uploads, shared conference info, temporary keys and check-in votes, each returning the
 * Retrofit response in an Observable. AccountClient builds this interface and wraps most of its
 * methods.
 */
package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MiscApi {

	@retrofit2.http.PUT("/networktopology")
	Observable<retrofit2.Response<Object>> uploadNetworkTopology(@Body RequestBody body);

	/**
	 * HostName:LOG is added as a plain request header, the same mechanism getPlayLink in
	 * MeetingApi uses with another value.
	 */
	@retrofit2.http.Headers("HostName:LOG")
	@retrofit2.http.POST("/eventReport")
	Observable<retrofit2.Response<Object>> uploadEventReport(@Body RequestBody body);

	@retrofit2.http.Headers("RestVersion:EMPTY")
	@retrofit2.http.GET("/page/client/shareConference/infomation")
	Observable<retrofit2.Response<Object>> getShareConferenceInfo(
			@Query(value = "conferenceNumber", encoded = true) String conferenceNumber,
			@Query("expiredTime") String expiredTime, @Query("meetingId") String meetingId,
			@Query("scheduledId") String scheduledId);

	@retrofit2.http.Headers("RestVersion:V3")
	@retrofit2.http.POST("/device/states")
	Observable<retrofit2.Response<Object>> reportDeviceStates(@Body RequestBody body);

	/**
	 * The value passed as meetingId fills the {deviceId} path segment.
	 */
	@retrofit2.http.GET("/device/{deviceId}/tmpkey")
	Observable<retrofit2.Response<Object>> getTmpKey(@Path("deviceId") String meetingId);

	@retrofit2.http.GET("/verificationCode")
	Observable<retrofit2.Response<Object>> sendVerificationCode(@Query("phone") String phone,
			@Query("verificationCode") String verificationCode);

	/**
	 * Sends the same GET as sendVerificationCode but with a caller-built map, which AccountClient
	 * fills with action, channel and an optional customizedkey. Values are inserted unencoded.
	 */
	@retrofit2.http.GET("/verificationCode")
	Observable<retrofit2.Response<Object>> sendVerificationCodeParams(@QueryMap(encoded = true) Map<String, String> params);

	/**
	 * Nine identifying values go in the query string and the log itself in the body. Retrofit
	 * omits null String values, while the long ids are always sent.
	 */
	@retrofit2.http.POST("/debugLogUpload")
	Observable<retrofit2.Response<Object>> uploadDebugLog(
			@Query("subject") String subject, @Query("dataType") String dataType, @Query("deviceType") String deviceType,
			@Query("userId") long userId, @Query("account") String account, @Query("number") String number,
			@Query("userDisplayName") String userDisplayName, @Query("deviceId") long deviceId,
			@Query("deviceDisplayName") String deviceDisplayName, @Body RequestBody log
	);

	@retrofit2.http.Headers("RestVersion:INTERNAL_V1")
	@retrofit2.http.POST("/vote/checkIn")
	Observable<retrofit2.Response<Object>> checkInVote(@Body RequestBody body);
}
