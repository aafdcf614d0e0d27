/*
 * Wraps each AccountService call in a public method that returns an RxJava Observable. The
 * constructor creates one AccountService from the inherited restClient and the base URL. Every
 * public method except postDynamic passes its arguments unchanged to the service method of the
 * same name, then maps the emitted retrofit2.Response through a new ResponseUnwrapper. postDynamic
 * builds its own JSON body from an id array first. The Retrofit calls are cold: nothing is sent
 * until a returned Observable is subscribed, and each subscription sends its own request.
 */
package com.jalrovik.net.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import unnamed.JsonUtils;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

/**
 * Account相关API
 */
public class AccountRest extends BaseManager {
    /**
     * Created once in the constructor. Every wrapper below forwards its arguments unchanged and
     * applies a new ResponseUnwrapper, so callers get Observable<Object> rather than the service's wrapped
     * type.
     */
    private AccountService service;

    /**
     * restClient is inherited from BaseManager, not declared here; UrlManager.getBaseUrl() is read
     * only once, at construction, and the resulting service is reused by every call on this
     * instance.
     */
    public AccountRest(Context context, List<Interceptor> list) {
        super(context, list);
        service = restClient.createService(UrlManager.getBaseUrl(), AccountService.class);
    }

    public Observable<Object> getPushedActivity(String urlId) {
        return service.getPushedActivity(urlId).map(new ResponseUnwrapper());
    }

    public Observable<Object> postDynamic(String url, long[] ids) {
        // 请求体为 {"ids": [...]}，ids 为空时发送空对象
        JsonObject json = new JsonObject();
        // Only a null array leaves the object empty; a zero-length array still adds "ids" as an
        // empty array, and ids = {3, 7} gives {"ids":[3,7]}.
        if (ids != null) {
            JsonArray array = new JsonArray();
            for (long id : ids) {
                array.add(id);
            }
            json.add("ids", array);
        }
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(json));
        return service.postDynamic(url, body).map(new ResponseUnwrapper());
    }

    /**
     * All three values are declared as encoded query parameters, so Retrofit does not escape them
     * and callers must pass them already URL-encoded.
     */
    public Observable<Object> endDynamicGroup(String meetingId, String conferenceNo, String di) {
        return service.endDynamicGroup(meetingId, conferenceNo, di).map(new ResponseUnwrapper());
    }

    public Observable<Object> addOrBindNemoByCode(long userId, RequestBody body) {
        return service.addOrBindNemoByCode(userId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> checkDestroyUser() {
        return service.checkDestroyUser().map(new ResponseUnwrapper());
    }

    public Observable<Object> destroyUser(RequestBody body) {
        return service.destroyUser(body).map(new ResponseUnwrapper());
    }

    /**
     * Fills /user/{userId}/nemos/{deviceId}; swapping the two longs still compiles but targets a
     * different path.
     */
    public Observable<Object> removeNemoFromUser(long userId, long deviceId) {
        return service.removeNemoFromUser(userId, deviceId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getOperationActivity() {
        return service.getOperationActivity().map(new ResponseUnwrapper());
    }

    public Observable<Object> getFavorites() {
        return service.getFavorites().map(new ResponseUnwrapper());
    }

    public Observable<Object> getMyDatingInit() {
        return service.getMyDatingInit().map(new ResponseUnwrapper());
    }

    public Observable<Object> getNetToolServer() {
        return service.getNetToolServer().map(new ResponseUnwrapper());
    }

    public Observable<Object> checkSuperAdmin() {
        return service.checkSuperAdmin().map(new ResponseUnwrapper());
    }

    /**
     * memberId fills the path, while type goes into an encoded query parameter that Retrofit
     * leaves unescaped.
     */
    public Observable<Object> updateMemberType(long nemoId, long memberId, String type, RequestBody body) {
        return service.updateMemberType(nemoId, memberId, type, body).map(new ResponseUnwrapper());
    }

    /**
     * Unlike updateMemberType, type here is a path segment between nemoId and memberId, so
     * Retrofit URL-encodes it.
     */
    public Observable<Object> setAuthority(long nemoId, String type, long memberId, RequestBody body) {
        return service.setAuthority(nemoId, type, memberId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> setNemoAdmin(long nemoId, long newAdminId, RequestBody body) {
        return service.setNemoAdmin(nemoId, newAdminId, body).map(new ResponseUnwrapper());
    }

    /**
     * A null timeline is left out of the query string by Retrofit rather than sent as text.
     */
    public Observable<Object> getUserMessages(long userId, String timeline) {
        return service.getUserMessages(userId, timeline).map(new ResponseUnwrapper());
    }

    public Observable<Object> bindEnterpriseDevice(RequestBody body) {
        return service.bindEnterpriseDevice(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getFixedNumberConference(long userId, String activityType) {
        return service.getFixedNumberConference(userId, activityType).map(new ResponseUnwrapper());
    }

    public Observable<Object> getLastVoucher(long userId, boolean showTrainingVoucher) {
        return service.getLastVoucher(userId, showTrainingVoucher).map(new ResponseUnwrapper());
    }

    public Observable<Object> updateNemoDisplayName(long nemoId, RequestBody body) {
        return service.updateNemoDisplayName(nemoId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> logout(long userId) {
        return service.logout(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> checkPresetAdmin(long userId) {
        return service.checkPresetAdmin(userId).map(new ResponseUnwrapper());
    }

    /**
     * The service's Content-Type:image/png header is used for this body in place of the body's own
     * media type, so the body should hold PNG bytes.
     */
    public Observable<Object> uploadNemoAvatar(long nemoId, RequestBody body) {
        return service.uploadNemoAvatar(nemoId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> deleteCircleMember(long deviceId, long userId) {
        return service.deleteCircleMember(deviceId, userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getScheduledMeetings() {
        return service.getScheduledMeetings().map(new ResponseUnwrapper());
    }

    public Observable<Object> updateNemoConfig(long nemoId, RequestBody body) {
        return service.updateNemoConfig(nemoId, body).map(new ResponseUnwrapper());
    }

    /**
     * The only wrapper typed Observable<ResponseBody>; this type must match uploadProfilePicture in AccountService,
     * so change both together.
     */
    public Observable<ResponseBody> uploadProfilePicture(long userId, RequestBody body) {
        // ResponseBody is produced by Retrofit's built-in converter, so the response arrives as an
        // unparsed body rather than converted JSON.
        return service.uploadProfilePicture(userId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserBaseInfo() {
        return service.getUserBaseInfo().map(new ResponseUnwrapper());
    }

    public Observable<Object> grantQrLogin(RequestBody body) {
        return service.grantQrLogin(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserConfig(long userId) {
        return service.getUserConfig(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserServerConfig(long userId) {
        return service.getUserServerConfig(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getSystemToUser() {
        return service.getSystemToUser().map(new ResponseUnwrapper());
    }

    public Observable<Object> postFeedback(RequestBody body) {
        return service.postFeedback(body).map(new ResponseUnwrapper());
    }

    /**
     * Posts to /nemo/{requestType}/nemo_number/{nemoNumber}; type and number are path segments and
     * are URL-encoded.
     */
    public Observable<Object> postNemoNumber(String type, String number, RequestBody body) {
        return service.postNemoNumber(type, number, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> bindEmail(String customizedKey, RequestBody body) {
        return service.bindEmail(customizedKey, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> verifyUserPassword(RequestBody body) {
        return service.verifyUserPassword(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> removeFavorite(long fileId, long userId) {
        return service.removeFavorite(fileId, userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> markMessageRead(RequestBody body) {
        return service.markMessageRead(body).map(new ResponseUnwrapper());
    }

    /**
     * Same arguments as postNemoNumber, but the path begins /nemoreq/ instead of /nemo/.
     */
    public Observable<Object> postNemoRequest(String type, String number, RequestBody body) {
        return service.postNemoRequest(type, number, body).map(new ResponseUnwrapper());
    }

    /**
     * nemoId is a String path value here, so characters such as / are percent-encoded rather than
     * splitting the path.
     */
    public Observable<Object> getNemo(String nemoId) {
        return service.getNemo(nemoId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getScheduledMeeting(String scheduleId) {
        return service.getScheduledMeeting(scheduleId).map(new ResponseUnwrapper());
    }

    /**
     * account is sent unescaped, so a value containing + or & must be URL-encoded by the caller
     * first.
     */
    public Observable<Object> getEnterpriseConfig(String account) {
        return service.getEnterpriseConfig(account).map(new ResponseUnwrapper());
    }

    public Observable<Object> updateUserProfile(RequestBody body) {
        return service.updateUserProfile(body).map(new ResponseUnwrapper());
    }

    /**
     * Any of the four String arguments that is null is dropped from the query; userId is a
     * primitive and is always sent.
     */
    public Observable<Object> getClientConfigs(long userId, String enterpriseId, String configType, String clientTimeMillis, String loginBy) {
        return service.getClientConfigs(userId, enterpriseId, configType, clientTimeMillis, loginBy).map(new ResponseUnwrapper());
    }

    public Observable<Object> getSkAiCount(String enterpriseId) {
        return service.getSkAiCount(enterpriseId).map(new ResponseUnwrapper());
    }

    /**
     * k and platform are query parameters on the same path as getFixedNumberConference;
     * activityType is not sent.
     */
    public Observable<Object> getFixedNumberConferenceByPlatform(long userId, String k, String platform) {
        return service.getFixedNumberConferenceByPlatform(userId, k, platform).map(new ResponseUnwrapper());
    }

    public Observable<Object> getNemoByNumber(String nemoNumber) {
        return service.getNemoByNumber(nemoNumber).map(new ResponseUnwrapper());
    }
}
