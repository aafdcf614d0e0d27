/*
 * Wraps the Retrofit interface MiscApi in Rx calls for verification codes, device and event
 * reports, shared conference info, temporary keys and check-in votes. Each public method forwards
 * its arguments to one MiscApi endpoint and maps the response through a new ResponseUnwrapper, so
 * callers get Observable<Object> rather than Retrofit responses. The service is created once in
 * the constructor from the superclass's restClient and UrlManager's base URL, and every method
 * then shares that instance.
 */
package com.jalrovik.net.api;

import android.content.Context;

import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

public class AccountClient extends com.jalrovik.net.client.BaseManager {

    private MiscApi api;

    public AccountClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        api = restClient.createService(UrlManager.getBaseUrl(), MiscApi.class);
    }

	public Observable<Object> sendVerificationCode(String phone, String verificationCode) {
		return api.sendVerificationCode(phone, verificationCode).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	/**
	 * Builds the query for the shared /verificationCode endpoint. customizedkey is added only when
	 * pushing is true, so resetPassword("sms", false, "k") sends just action=resetpwd and
	 * channel=sms. The map goes in with encoded=true, so channel and pushingKey must already be
	 * URL-encoded, and HashMap leaves the parameter order unspecified.
	 */
	public Observable<Object> resetPassword(String channel, boolean pushing, String pushingKey) {
		Map<String, String> map = new HashMap<>();
		map.put("action", "resetpwd");
		map.put("channel", channel);
		if (pushing) {
			map.put("customizedkey", pushingKey);
		}
		return api.sendVerificationCodeParams(map).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public Observable<Object> checkInVote(RequestBody body) {
		return api.checkInVote(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}
	public Observable<Object> reportDeviceStates(RequestBody body) {
		return api.reportDeviceStates(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	/**
	 * Builds the same query as resetPassword except action=register. Both methods reach
	 * MiscApi.sendVerificationCodeParams, so the server tells them apart only by this value.
	 */
	public Observable<Object> register(String channel, boolean pushing, String pushingKey) {
		Map<String, String> map = new HashMap<>();
		map.put("action", "register");
		map.put("channel", channel);
		if (pushing) {
			map.put("customizedkey", pushingKey);
		}
		return api.sendVerificationCodeParams(map).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public Observable<Object> uploadEventReport(RequestBody body) {
		return api.uploadEventReport(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public Observable<Object> getShareConferenceInfo(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
		return api.getShareConferenceInfo(conferenceNumber, expiredTime, meetingId, scheduledId).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public Observable<Object> getTmpKey(String meetingId) {
		return api.getTmpKey(meetingId).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public Observable<Object> uploadNetworkTopology(RequestBody body) {
		return api.uploadNetworkTopology(body).map(new com.jalrovik.net.api.ResponseUnwrapper());
	}
}
