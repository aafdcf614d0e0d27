package com.jalrovik.net.api;

import android.content.Context;

import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.g0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.c0;
import okhttp3.j0;

/**
 * Each method forwards its arguments to MiscApi and wraps the result in a new ResponseUnwrapper.
 * No unwrapper is shared between calls.
 */
public class AccountClient extends com.jalrovik.net.client.BaseManager {

    private MiscApi api;

    public AccountClient(Context context, List<c0> interceptors) {
        super(context, interceptors);
        // The base URL is read only once, here. The field is never reassigned, so later changes to
        // UrlManager do not reach a client that already exists.
        api = com.jalrovik.net.api.ApiFactory.create(UrlManager.getBaseUrl(), MiscApi.class);
    }

	public g0<Object> sendVerificationCode(String phone, String verificationCode) {
		return api.sendVerificationCode(phone, verificationCode).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	/**
	 * This sends to "/verificationCode" with action "resetpwd". register builds the same map and
	 * differs only in the action value.
	 */
	public g0<Object> resetPassword(String channel, boolean pushing, String pushingKey) {
		Map<String, String> map = new HashMap<>();
		map.put("action", "resetpwd");
		map.put("channel", channel);
		// "customizedkey" is added only when pushing is true. Otherwise pushingKey is ignored,
		// even if it is non-null.
		if (pushing) {
			map.put("customizedkey", pushingKey);
		}
		return api.sendVerificationCodeParams(map).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public g0<Object> checkInVote(j0 body) {
		return api.checkInVote(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}
	public g0<Object> reportDeviceStates(j0 body) {
		return api.uploadNetworkTopology(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public g0<Object> register(String channel, boolean pushing, String pushingKey) {
		Map<String, String> map = new HashMap<>();
		map.put("action", "register");
		map.put("channel", channel);
		if (pushing) {
			map.put("customizedkey", pushingKey);
		}
		return api.sendVerificationCodeParams(map).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public g0<Object> uploadEventReport(j0 body) {
		return api.uploadEventReport(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public g0<Object> getShareConferenceInfo(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
		return api.getShareConferenceInfo(conferenceNumber, expiredTime, meetingId, scheduledId).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public g0<Object> getTmpKey(String meetingId) {
		return api.getTmpKey(meetingId).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}

	public g0<Object> uploadNetworkTopology(j0 body) {
		return api.reportDeviceStates(body).x(new com.jalrovik.net.api.ResponseUnwrapper());
	}
}
