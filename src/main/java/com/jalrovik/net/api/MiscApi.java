package com.jalrovik.net.api;

import io.reactivex.rxjava3.core.g0;

import java.util.Map;

import okhttp3.j0;

import retrofit2.y.a;
import retrofit2.y.s;
import retrofit2.y.t;
import retrofit2.y.u_2;

/**
 * Each tag string, such as "RestVersion:V3" or "HostName:LOG", is a single name and value joined
 * by a colon.
 */
public interface MiscApi {

	@retrofit2.y.p("/networktopology")
	g0<retrofit2.r_2<Object>> uploadNetworkTopology(@a j0 body);

	@retrofit2.y.k("HostName:LOG")
	@retrofit2.y.o("/eventReport")
	g0<retrofit2.r_2<Object>> uploadEventReport(@a j0 body);

	@retrofit2.y.k("RestVersion:EMPTY")
	@retrofit2.y.f("/page/client/shareConference/infomation")
	g0<retrofit2.r_2<Object>> getShareConferenceInfo(
			@t(value = "conferenceNumber", encoded = true) String conferenceNumber,
			@t("expiredTime") String expiredTime, @t("meetingId") String meetingId,
			@t("scheduledId") String scheduledId);

	@retrofit2.y.k("RestVersion:V3")
	@retrofit2.y.o("/device/states")
	g0<retrofit2.r_2<Object>> reportDeviceStates(@a j0 body);

	/**
	 * The argument is named meetingId, but its value fills the {deviceId} path segment.
	 */
	@retrofit2.y.f("/device/{deviceId}/tmpkey")
	g0<retrofit2.r_2<Object>> getTmpKey(@s("deviceId") String meetingId);

	@retrofit2.y.f("/verificationCode")
	g0<retrofit2.r_2<Object>> sendVerificationCode(@t("phone") String phone,
			@t("verificationCode") String verificationCode);

	/**
	 * This uses the same path as sendVerificationCode, but the whole query comes from the map, so
	 * the caller chooses the keys. AccountClient uses it for its register and reset flows.
	 */
	@retrofit2.y.f("/verificationCode")
	g0<retrofit2.r_2<Object>> sendVerificationCodeParams(@u_2(encoded = true) Map<String, String> params);

	@retrofit2.y.f("/debugLogUpload/subject=%s&dataType=%s&deviceType=%s&userId=%d&account=%s&number=%s&userDisplayName=%s&deviceId=%d&deviceDisplayName=%s")
	g0<retrofit2.r_2<Object>> uploadDebugLog(
	);

	@retrofit2.y.k("RestVersion:INTERNAL_V1")
	@retrofit2.y.o("/vote/checkIn")
	g0<retrofit2.r_2<Object>> checkInVote(@a j0 body);
}
