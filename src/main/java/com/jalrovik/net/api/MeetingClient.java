/*
 * Wraps the MeetingApi service built by the inherited restClient and exposes one Observable per
 * endpoint. Each method builds any query map, JSON body or composite id it needs, calls the
 * matching service method and maps the result through a new ResponseUnwrapper. Callers therefore
 * get either the response body or an HttpException error. The service field is set in each
 * constructor and replaced by updateProxy, so later calls use the new proxy and base URL.
 * Observables obtained before that call keep the old service. Nothing here subscribes; the caller
 * decides when and on which scheduler the requests run.
 */
package com.jalrovik.net.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The methods do not depend on one another; their only shared state is service, whose base URL
 * depends on the most recent updateProxy call.
 */
public class MeetingClient extends BaseManager {

    /**
     * Reassigned by updateProxy, and every method reads it at call time, so each call picks up the
     * latest service.
     */
    private MeetingApi service;

    public MeetingClient(Context context) {
        super(context);
        // Starts on the UrlManager base URL; a later updateProxy can swap in a proxy URL.
        service = restClient.createService(UrlManager.getBaseUrl(),
                MeetingApi.class);
    }

    public MeetingClient(Context context, List<Interceptor> interceptors) {
        // BaseManager receives the interceptor list, then the service is set up the same way as in
        // the one-argument constructor.
        super(context, interceptors);

        service = restClient.createService(UrlManager.getBaseUrl(),
                MeetingApi.class);
    }

    /**
     * The proxy goes to the rest client before service is rebuilt. proxyUrl becomes the base URL only
     * when both arguments are non-null. Otherwise the UrlManager base URL is used, and a non-null
     * proxy still reaches setProxy.
     */
    public void updateProxy(Proxy proxy, String proxyUrl) {
        restClient.setProxy(proxy);
        if (proxy == null || proxyUrl == null) {
            service = restClient.createService(UrlManager.getBaseUrl(),
                    MeetingApi.class);
        } else { // update the domain url to proxyUrl
            service = restClient.createService(proxyUrl, MeetingApi.class);
        }
    }

    public Observable<Object> getConflictInfo() {
        // Every endpoint below follows this pattern: a non-success status, a null body or a 204
        // reaches the subscriber as an HttpException error instead of an item.
        return service.getConflictInfo()
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> listRecords() {
        return service.listRecords()
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getNemoPhoneCallUrl(
            String number, String destination) {
        // destination is sent under the key areaCode, and version is fixed at v4 for every call.
        Map<String, String> param = new HashMap<>();
        param.put("number", number);
        param.put("areaCode", destination);
        param.put("version", "v4");
        return service.getNemoPhoneCallUrl(param)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> endDynamicGroup(
            String appId, String id, String body) {
        return service.endDynamicGroup(appId, id, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> checkChatPassword(String id, String body) {
        return service.checkChatPassword(id, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> scheduleMeetings(String id, long tag, RequestBody body) {
        return service.scheduleMeetings(id, tag, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getScheduledMeeting(String id) {
        return service.getScheduledMeeting(id)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> finishConflictInfo(RequestBody body) {
        return service.finishConflictInfo(body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getEnterpriseMeetingRoomInfo(String authorization, boolean withTracking,
                                 int page, int pageSize, String orderBy, String asc,
                                 String searchKey) {
        return service.getEnterpriseMeetingRoomInfo(authorization,withTracking,page, pageSize, orderBy, asc, searchKey)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> deleteMeetingRoomVod(String authorization, long labelId) {
        return service.deleteMeetingRoomVod(authorization, labelId)
                .map(new ResponseUnwrapper());
    }

    /**
     * Overloaded further down with a single recordId, which calls the one-argument service method
     * instead.
     */
    public Observable<Object> listUserCloudMeetingRooms(long id, long labelId) {
        return service.listUserCloudMeetingRooms(id, labelId).map(new ResponseUnwrapper());
    }

    public Observable<Object> reportPlayCount(RequestBody body) {
        return service.reportPlayCount(body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> billNcov(RequestBody body) {
        return service.billNcov(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getLiveUserCount(String authorization) {
        return service.getLiveUserCount(authorization)
                .map(new ResponseUnwrapper());
    }

    /**
     * Only zero is replaced; a negative size goes through unchanged. generatePublicLink(1, 3, 0) requests
     * (1, 3, 1), while generatePublicLink(1, 3, 20) requests (1, 3, 20).
     */
    public Observable<Object> generatePublicLink(long isSimple, long page, long pageSize) {
        // a zero third argument is replaced by the first one
        if (pageSize == 0L) {
            return service.generatePublicLink(isSimple, page, isSimple)
                    .map(new ResponseUnwrapper());
        }
        return service.generatePublicLink(isSimple, page, pageSize)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getByDynamicUrl(String authorization) {
        return service.getByDynamicUrl(authorization)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getPlayLink(String appId, String ppId) {
        return service.getPlayLink(appId, ppId)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> mute(
            String appId, long m, String n, String ppId,
            String p) {
        // Joins m and n as "m@n"; m = 7 and n = "x" give "7@x". concat throws NullPointerException
        // for a null n before any request is built.
        String id = String.valueOf(m).concat("@").concat(n);
        return service.mute(appId, id, ppId, p)
                .map(new ResponseUnwrapper());
    }

    /**
     * Builds the same "m@n" id as mute, with the same NullPointerException for a null
     * n.
     */
    public Observable<Object> raiseHand(
            String appId, long m, String n, String ppId, String p) {
        String id = String.valueOf(m).concat("@").concat(n);
        return service.raiseHand(appId, id, ppId, p)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> postNemoPhoneCallUrlV2(
            String[] numberFilter, String destination) {
        // areaCode and version travel as query map entries, while the numbers go in the JSON body.
        Map<String, String> param = new HashMap<>();
        param.put("areaCode", destination);
        param.put("version", "v4");
        JsonObject obj = new JsonObject();
        // A null numberFilter sends the empty object {} rather than failing, and an empty array
        // sends {"numbers":[]}.
        if (numberFilter != null) {
            JsonArray array = new JsonArray();
            // Elements keep their order, and Gson stores a null element as JSON null; {"1", "2"}
            // becomes {"numbers":["1","2"]}.
            for (String num : numberFilter) {
                array.add(num);
            }

            obj.add("numbers", array);
        }

        // Serialized with unnamed.JsonUtils and created with no media type, unlike putDynamicUrl
        // and validateCloudMeeting, which go through RequestBodies.fromJson.
        RequestBody body = RequestBody.create(null,
                unnamed.JsonUtils.toJson(obj));
        return service.postNemoPhoneCallUrlV2(param, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getMeetingControl(String authorization, String meetingNumber) {
        return service.getMeetingControl(authorization, meetingNumber)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getChatAuthority(String authorization,
                                String meetingNumber,
                                String code) {
        return service.getChatAuthority(authorization, meetingNumber, code)
                .map(new ResponseUnwrapper());
    }

    /**
     * An empty code selects service.unmute and sends role. Otherwise unmuteDevice is used and
     * role is not sent.
     */
    public Observable<Object> unmute(String accessToken,
                                   String meetingNumber,
                                   String role,
                                   String code,
                                   RequestBody body) {
        if (StringUtils.isEmpty(code)) {
            return service.unmute(accessToken, meetingNumber, role, body)
                    .map(new ResponseUnwrapper());
        } else {
            return service.unmuteDevice(accessToken, meetingNumber, code, body)
                    .map(new ResponseUnwrapper());
        }
    }

    public Observable<Object> inviteIpc(String id, String p, RequestBody body) {
        return service.inviteIpc(id, p, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> listUserVods(long meetingNumber, int page, int pageSize) {
        return service.listUserVods(meetingNumber, page, pageSize)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserVodStorage(long userId) {
        return service.getUserVodStorage(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getFavorites(long meetingId) {
        return service.getFavorites(meetingId)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> updateFolderQuery(long conferenceId, RequestBody body) {
        return service.updateFolderQuery(conferenceId, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> listFolderVods(long id, RequestBody body) {
        return service.listFolderVods(id, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> updateDeviceName(String accessToken,
                                  String version,
                                  String appId,
                                  String ppId,
                                  RequestBody body) {
        // Same split as unmute. An empty ppId sends appId to updateDeviceName. Otherwise ppId goes
        // to updateDeviceNameWithMpvc and appId is not sent.
        if (StringUtils.isEmpty(ppId)) {
            return service.updateDeviceName(accessToken, version, appId, body)
                    .map(new ResponseUnwrapper());
        } else {
            return service.updateDeviceNameWithMpvc(accessToken, version, ppId, body)
                    .map(new ResponseUnwrapper());
        }
    }

    public Observable<Object> updateFavorite(long r, long s, RequestBody body) {
        return service.updateFavorite(r, s, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> deleteFavorite(long r, long s, long t) {
        return service.deleteFavorite(r, s, t)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> addCircleMember(long r, long s, String t) {
        return service.addCircleMember(r, s, t)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> uploadDeviceToken(long r, String s) {
        return service.uploadDeviceToken(r, s)
                .map(new ResponseUnwrapper());
    }

    /**
     * Builds the same "m@n" id as mute: m = 42 and n = "abc" give "42@abc".
     */
    public Observable<Object> handDown(String appId, long m, String n, String ppId, String p) {
        String id = String.valueOf(m).concat("@").concat(n);
        return service.handDown(appId, id, ppId, p).map(new ResponseUnwrapper());
    }

    public Observable<Object> addFavorite(long conferenceId, RequestBody body) {
        return service.addFavorite(conferenceId, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getRecordingAuthorization(String base) {
        return service.getRecordingAuthorization(base)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getSkInfo(String id) {
        return service.getSkInfo(id)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getSessionCharge(String base) {
        return service.getSessionCharge(base)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> endMeeting(String uDevice, String p, String m, String code) {
        return service.endMeeting(uDevice, p, m, code)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getCloudConf(String uDevice, String m, String d) {
        return service.getCloudConf(uDevice, m, d)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> deleteAlbumRecord(long r, String s, long t) {
        return service.deleteAlbumRecord(r, s, t)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> putDynamicUrl(String meetingNumber, long id) {
        // The body is a single property; id 5 gives {"id":5}, and meetingNumber goes to the
        // service separately.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", id);
        RequestBody body = RequestBodies.fromJson(obj);
        return service.putDynamicUrl(meetingNumber, body)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getStorageCharge(String meetingNumber) {
        return service.getStorageCharge(meetingNumber).map(new ResponseUnwrapper());
    }

    public Observable<Object> hasControlPassword(String meetingNumber) {
        return service.hasControlPassword(meetingNumber).map(new ResponseUnwrapper());
    }

    public Observable<Object> getChatSetting(String meetingNumber, long passId) {
        return service.getChatSetting(meetingNumber, passId)
                .map(new ResponseUnwrapper());
    }

    /**
     * Issues the same request as getMeetingRoomInfo(String).
     */
    public Observable<Object> queryStatus(String meetingNumber) {
        return service.getMeetingRoomInfo(meetingNumber).map(new ResponseUnwrapper());
    }

    public Observable<Object> validateCloudMeeting(String a, String b, String c, String d) {
        // The JSON keys differ from the parameter names: a is number, b is passwd, c is
        // scheduledEventId and d is validationType.
        JsonObject obj = new JsonObject();
        obj.addProperty("number", a);
        obj.addProperty("passwd", b);
        obj.addProperty("scheduledEventId", c);
        obj.addProperty("validationType", d);

        RequestBody body = RequestBodies.fromJson(obj);
        return service.validateCloudMeeting(body)
                .map(new ResponseUnwrapper());
    }

    public Observable<ResponseBody> getShareUrl(String s) {
        return service.getShareUrl(s).map(new ResponseUnwrapper());
    }

    public Observable<Object> getMeetingRoomInfo(String meetingNumber) {

        return service.getMeetingRoomInfo(meetingNumber).map(new ResponseUnwrapper());
    }

    public Observable<Object> getIncomingCallUrlInfo(String meetingNumber) {

        return service.getIncomingCallUrlInfo(meetingNumber).map(new ResponseUnwrapper());
    }

    public Observable<Object> getAlbumRecords(long meetingId) {

        return service.getAlbumRecords(meetingId).map(new ResponseUnwrapper());
    }

    /**
     * Single-argument overload; it reaches a different service method from the two-argument form
     * above.
     */
    public Observable<Object> listUserCloudMeetingRooms(long recordId) {

        return service.listUserCloudMeetingRooms(recordId).map(new ResponseUnwrapper());
    }

    /**
     * Same zero-size rule as generatePublicLink: deleteVodPublicLink(2, 1, 0) requests (2, 1, 2).
     */
    public Observable<Object> deleteVodPublicLink(long isSimple, long page, long pageSize) {
        // a zero third argument is replaced by the first one
        if (pageSize == 0L) {
            return service.deleteVodPublicLink(isSimple, page, isSimple)
                    .map(new ResponseUnwrapper());
        }
        return service.deleteVodPublicLink(isSimple, page, pageSize)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> getUiCustomization(long id) {
        return service.getUiCustomization(id)
                .map(new ResponseUnwrapper());
    }

    public Observable<Object> postDynamicUrl(String id, long[] ids) {
        JsonObject obj = new JsonObject();
        // As in postNemoPhoneCallUrlV2, a null ids array sends {}.
        if (ids != null) {
            JsonArray array = new JsonArray();
            // Long.valueOf boxes each value for JsonArray.add, keeping array order; {3, 4} gives
            // {"ids":[3,4]}.
            for (long value : ids) {
                array.add(Long.valueOf(value));
            }

            obj.add("ids", array);
        }

        // Serialized the same way as postNemoPhoneCallUrlV2, with no media type.
        RequestBody body = RequestBody.create(null,
                unnamed.JsonUtils.toJson(obj));
        return service.postDynamicUrl(id, body)
                .map(new ResponseUnwrapper());
    }
}
