package com.jalrovik.net.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.g0;

import java.util.List;

import common.json.util.JsonUtils;

import okhttp3.c0;
import okhttp3.j0;
import okhttp3.l0;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

/**
 * Account相关API
 */
public class AccountRest extends BaseManager {
    /**
     * Created once in the constructor. Every wrapper below forwards its arguments unchanged and
     * applies a new ResponseUnwrapper, so callers get g0<Object> rather than the service's wrapped
     * type.
     */
    private AccountService service;

    public AccountRest(Context context, List<c0> list) {
        super(context, list);
        // UrlManager.getBaseUrl() is read only here, once per instance, so this service keeps the
        // base URL current at construction.
        service = ApiFactory.create(UrlManager.getBaseUrl(), AccountService.class);
    }

    public g0<Object> getPushedActivity(String urlId) {
        return service.getPushedActivity(urlId).x(new ResponseUnwrapper());
    }

    /**
     * Example: ids {3, 5} gives {"ids":[3,5]}. Only null yields {}; an empty array still sends
     * {"ids":[]}. url is forwarded as given.
     */
    public g0<Object> postDynamic(String url, long[] ids) {
        // 请求体为 {"ids": [...]}，ids 为空时发送空对象
        JsonObject json = new JsonObject();
        if (ids != null) {
            JsonArray array = new JsonArray();
            // JsonArray keeps insertion order, so ids appear in the body in array order.
            for (long id : ids) {
                array.add(id);
            }
            json.add("ids", array);
        }
        j0 body = j0.a(null, JsonUtils.toJson(json));
        return service.postDynamic(url, body).x(new ResponseUnwrapper());
    }

    /**
     * All three values are declared encoded = true in AccountService; pass them already encoded.
     */
    public g0<Object> endDynamicGroup(String meetingId, String conferenceNo, String di) {
        return service.endDynamicGroup(meetingId, conferenceNo, di).x(new ResponseUnwrapper());
    }

    public g0<Object> addOrBindNemoByCode(long userId, j0 body) {
        return service.addOrBindNemoByCode(userId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> checkDestroyUser() {
        return service.checkDestroyUser().x(new ResponseUnwrapper());
    }

    public g0<Object> destroyUser(j0 body) {
        return service.destroyUser(body).x(new ResponseUnwrapper());
    }

    /**
     * Argument order is userId, then deviceId, the reverse of deleteCircleMember.
     */
    public g0<Object> removeNemoFromUser(long userId, long deviceId) {
        return service.removeNemoFromUser(userId, deviceId).x(new ResponseUnwrapper());
    }

    public g0<Object> getOperationActivity() {
        return service.getOperationActivity().x(new ResponseUnwrapper());
    }

    public g0<Object> getFavorites() {
        return service.getFavorites().x(new ResponseUnwrapper());
    }

    public g0<Object> getMyDatingInit() {
        return service.getMyDatingInit().x(new ResponseUnwrapper());
    }

    public g0<Object> getNetToolServer() {
        return service.getNetToolServer().x(new ResponseUnwrapper());
    }

    public g0<Object> checkSuperAdmin() {
        return service.checkSuperAdmin().x(new ResponseUnwrapper());
    }

    /**
     * nemoId and memberId are both long, so swapping them still compiles. setAuthority puts type
     * between the two ids instead.
     */
    public g0<Object> updateMemberType(long nemoId, long memberId, String type, j0 body) {
        return service.updateMemberType(nemoId, memberId, type, body).x(new ResponseUnwrapper());
    }

    public g0<Object> setAuthority(long nemoId, String type, long memberId, j0 body) {
        return service.setAuthority(nemoId, type, memberId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> setNemoAdmin(long nemoId, long newAdminId, j0 body) {
        return service.setNemoAdmin(nemoId, newAdminId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> getUserMessages(long userId, String timeline) {
        return service.getUserMessages(userId, timeline).x(new ResponseUnwrapper());
    }

    public g0<Object> bindEnterpriseDevice(j0 body) {
        return service.bindEnterpriseDevice(body).x(new ResponseUnwrapper());
    }

    public g0<Object> getFixedNumberConference(long userId, String activityType) {
        return service.getFixedNumberConference(userId, activityType).x(new ResponseUnwrapper());
    }

    public g0<Object> getLastVoucher(long userId, boolean showTrainingVoucher) {
        return service.getLastVoucher(userId, showTrainingVoucher).x(new ResponseUnwrapper());
    }

    public g0<Object> updateNemoDisplayName(long nemoId, j0 body) {
        return service.updateNemoDisplayName(nemoId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> logout(long userId) {
        return service.logout(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> checkPresetAdmin(long userId) {
        return service.checkPresetAdmin(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> uploadNemoAvatar(long nemoId, j0 body) {
        return service.uploadNemoAvatar(nemoId, body).x(new ResponseUnwrapper());
    }

    /**
     * deviceId comes first, then userId, unlike removeNemoFromUser.
     */
    public g0<Object> deleteCircleMember(long deviceId, long userId) {
        return service.deleteCircleMember(deviceId, userId).x(new ResponseUnwrapper());
    }

    public g0<Object> getScheduledMeetings() {
        return service.getScheduledMeetings().x(new ResponseUnwrapper());
    }

    public g0<Object> updateNemoConfig(long nemoId, j0 body) {
        return service.updateNemoConfig(nemoId, body).x(new ResponseUnwrapper());
    }

    /**
     * The only wrapper typed g0<l0>; this type must match uploadProfilePicture in AccountService,
     * so change both together.
     */
    public g0<l0> uploadProfilePicture(long userId, j0 body) {
        return service.uploadProfilePicture(userId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> getUserBaseInfo() {
        return service.getUserBaseInfo().x(new ResponseUnwrapper());
    }

    public g0<Object> grantQrLogin(j0 body) {
        return service.grantQrLogin(body).x(new ResponseUnwrapper());
    }

    public g0<Object> getUserConfig(long userId) {
        return service.getUserConfig(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> getUserServerConfig(long userId) {
        return service.getUserServerConfig(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> getSystemToUser() {
        return service.getSystemToUser().x(new ResponseUnwrapper());
    }

    public g0<Object> postFeedback(j0 body) {
        return service.postFeedback(body).x(new ResponseUnwrapper());
    }

    /**
     * Same signature as postNemoRequest but a different path; choose by endpoint, not by argument
     * shape.
     */
    public g0<Object> postNemoNumber(String type, String number, j0 body) {
        return service.postNemoNumber(type, number, body).x(new ResponseUnwrapper());
    }

    /**
     * customizedKey is declared encoded = true, so pass it already encoded.
     */
    public g0<Object> bindEmail(String customizedKey, j0 body) {
        return service.bindEmail(customizedKey, body).x(new ResponseUnwrapper());
    }

    public g0<Object> verifyUserPassword(j0 body) {
        return service.verifyUserPassword(body).x(new ResponseUnwrapper());
    }

    /**
     * fileId comes first. Both are long, so swapped arguments still compile.
     */
    public g0<Object> removeFavorite(long fileId, long userId) {
        return service.removeFavorite(fileId, userId).x(new ResponseUnwrapper());
    }

    public g0<Object> markMessageRead(j0 body) {
        return service.markMessageRead(body).x(new ResponseUnwrapper());
    }

    public g0<Object> postNemoRequest(String type, String number, j0 body) {
        return service.postNemoRequest(type, number, body).x(new ResponseUnwrapper());
    }

    public g0<Object> getNemo(String nemoId) {
        return service.getNemo(nemoId).x(new ResponseUnwrapper());
    }

    public g0<Object> getScheduledMeeting(String scheduleId) {
        return service.getScheduledMeeting(scheduleId).x(new ResponseUnwrapper());
    }

    public g0<Object> getEnterpriseConfig(String account) {
        return service.getEnterpriseConfig(account).x(new ResponseUnwrapper());
    }

    public g0<Object> updateUserProfile(j0 body) {
        return service.updateUserProfile(body).x(new ResponseUnwrapper());
    }

    /**
     * clientTimeMillis is a String; format it before calling.
     */
    public g0<Object> getClientConfigs(long userId, String enterpriseId, String configType, String clientTimeMillis, String loginBy) {
        return service.getClientConfigs(userId, enterpriseId, configType, clientTimeMillis, loginBy).x(new ResponseUnwrapper());
    }

    public g0<Object> getSkAiCount(String enterpriseId) {
        return service.getSkAiCount(enterpriseId).x(new ResponseUnwrapper());
    }

    public g0<Object> getFixedNumberConferenceByPlatform(String k, String platform) {
        return service.getFixedNumberConferenceByPlatform(k, platform).x(new ResponseUnwrapper());
    }

    public g0<Object> getNemoByNumber(String nemoNumber) {
        return service.getNemoByNumber(nemoNumber).x(new ResponseUnwrapper());
    }
}
