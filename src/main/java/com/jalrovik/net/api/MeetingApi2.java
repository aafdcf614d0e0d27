package com.jalrovik.net.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.util.RequestBodies;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.g0;

import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.c0;
import okhttp3.j0;
import okhttp3.l0;

/**
 * Every method hands its MeetingApi call to a new ResponseUnwrapper, which throws HttpException
 * unless the response succeeded with a non-null body and a code other than 204.
 */
public class MeetingApi2 extends BaseManager {

    /**
     * Only updateProxy replaces this. Each method reads the field at call time, so calls made
     * after an update use the new instance.
     */
    private MeetingApi service;

    public MeetingApi2(Context context) {
        super(context);
        service = ApiFactory.create(UrlManager.getBaseUrl(),
                MeetingApi.class);
    }

    public MeetingApi2(Context context, List<c0> interceptors) {
        super(context, interceptors);

        service = ApiFactory.create(UrlManager.getBaseUrl(),
                MeetingApi.class);
    }

    /**
     * The proxy goes to ApiFactory before service is rebuilt. proxyUrl becomes the base URL only
     * when both arguments are non-null. Otherwise the UrlManager base URL is used, and a non-null
     * proxy still reaches setProxy.
     */
    public void updateProxy(Proxy proxy, String proxyUrl) {
        ApiFactory.setProxy(proxy);
        if (proxy == null || proxyUrl == null) {
            service = ApiFactory.create(UrlManager.getBaseUrl(),
                    MeetingApi.class);
        } else { // update the domain url to proxyUrl
            service = ApiFactory.create(proxyUrl, MeetingApi.class);
        }
    }

    public g0<Object> loadDefault() {
        return service.loadDefault()
                .x(new ResponseUnwrapper());
    }

    public g0<Object> loadAll() {
        return service.loadAll()
                .x(new ResponseUnwrapper());
    }

    /**
     * destination goes into the parameter map under the key "areaCode", and "version" is always
     * "v4".
     */
    public g0<Object> queryByNumberAndArea(
            String number, String destination) {
        Map<String, String> param = new HashMap<>();
        param.put("number", number);
        param.put("areaCode", destination);
        param.put("version", "v4");
        return service.queryByNumberAndArea(param)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryByThreeIds(
            String appId, String id, String body) {
        return service.queryByThreeIds(appId, id, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryByTwoIds(String id, String body) {
        return service.queryByTwoIds(id, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> postWithId(String id, long tag, j0 body) {
        return service.postWithId(id, tag, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> fetchDetail(String id) {
        return service.fetchDetail(id)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> uploadBody(j0 body) {
        return service.uploadBody(body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryPaged(String authorization, boolean withTracking,
                                 int page, int pageSize, String orderBy, String asc,
                                 String searchKey) {
        return service.queryPaged(authorization,withTracking,page, pageSize, orderBy, asc, searchKey)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> bindById(String authorization, long labelId) {
        return service.bindById(authorization, labelId)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryPair(long id, long labelId) {
        return service.queryPair(id, labelId).x(new ResponseUnwrapper());
    }

    public g0<Object> postBody(j0 body) {
        return service.postBody(body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> submitBody(j0 body) {
        return service.submitBody(body).x(new ResponseUnwrapper());
    }

    public g0<Object> deleteByKey(String authorization) {
        return service.deleteByKey(authorization)
                .x(new ResponseUnwrapper());
    }

    /**
     * Only zero is replaced; a negative size goes through unchanged. queryPage(1, 3, 0) requests
     * (1, 3, 1), while queryPage(1, 3, 20) requests (1, 3, 20).
     */
    public g0<Object> queryPage(long isSimple, long page, long pageSize) {
        // a zero third argument is replaced by the first one
        if (pageSize == 0L) {
            return service.queryPage(isSimple, page, isSimple)
                    .x(new ResponseUnwrapper());
        }
        return service.queryPage(isSimple, page, pageSize)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> removeByKey(String authorization) {
        return service.removeByKey(authorization)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryByTwo(String appId, String ppId) {
        return service.queryByTwo(appId, ppId)
                .x(new ResponseUnwrapper());
    }

    /**
     * The id is m and n joined by "@", so m = 42 and n = "abc" give "42@abc". A null n makes
     * String.concat throw NullPointerException before any request is made.
     */
    public g0<Object> updateScheduled(
            String appId, long m, String n, String ppId,
            String p) {
        String id = String.valueOf(m).concat("@").concat(n);
        return service.updateScheduled(appId, id, ppId, p)
                .x(new ResponseUnwrapper());
    }

    /**
     * Builds the same "m@n" id as updateScheduled, with the same NullPointerException for a null
     * n.
     */
    public g0<Object> getScheduled(
            String appId, long m, String n, String ppId, String p) {
        String id = String.valueOf(m).concat("@").concat(n);
        return service.getScheduled(appId, id, ppId, p)
                .x(new ResponseUnwrapper());
    }

    /**
     * A null numberFilter sends an empty JSON object with no "numbers" key. An empty array sends
     * "numbers": []. destination is sent as "areaCode" and "version" is always "v4".
     */
    public g0<Object> queryNumbers(
            String[] numberFilter, String destination) {
        Map<String, String> param = new HashMap<>();
        param.put("areaCode", destination);
        param.put("version", "v4");
        JsonObject obj = new JsonObject();
        if (numberFilter != null) {
            JsonArray array = new JsonArray();
            for (String num : numberFilter) {
                array.add(num);
            }

            obj.add("numbers", array);
        }

        j0 body = j0.a(
                null,
                k0.a.b.b.a(obj));
        return service.queryNumbers(param, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> removeMember(String authorization, String meetingNumber) {
        return service.removeMember(authorization, meetingNumber)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> checkCode(String authorization,
                                String meetingNumber,
                                String code) {
        return service.checkCode(authorization, meetingNumber, code)
                .x(new ResponseUnwrapper());
    }

    /**
     * An empty code selects postWithoutCode and sends role. Otherwise postWithCode is used and
     * role is not sent.
     */
    public g0<Object> postWithCode(String accessToken,
                                   String meetingNumber,
                                   String role,
                                   String code,
                                   j0 body) {
        if (StringUtils.isEmpty(code)) {
            return service.postWithoutCode(accessToken, meetingNumber, role, body)
                    .x(new ResponseUnwrapper());
        } else {
            return service.postWithCode(accessToken, meetingNumber, code, body)
                    .x(new ResponseUnwrapper());
        }
    }

    public g0<Object> postTwo(String id, String p, j0 body) {
        return service.postTwo(id, p, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryPageSize(long meetingNumber, int page, int pageSize) {
        return service.queryPageSize(meetingNumber, page, pageSize)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryOne(long meetingId) {
        return service.queryOne(meetingId)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> postById(long conferenceId, j0 body) {
        return service.postById(conferenceId, body)
                .x(new ResponseUnwrapper());
    }

    /**
     * Overload of postBody(j0) that goes to postBodyById with the id.
     */
    public g0<Object> postBody(long id, j0 body) {
        return service.postBodyById(id, body)
                .x(new ResponseUnwrapper());
    }

    /**
     * A non-empty ppId wins and appId is not sent. appId is used only when ppId is empty.
     */
    public g0<Object> connectBody(String accessToken,
                                  String version,
                                  String appId,
                                  String ppId,
                                  j0 body) {
        if (StringUtils.isEmpty(ppId)) {
            return service.connectWithAppId(accessToken, version, appId, body)
                    .x(new ResponseUnwrapper());
        } else {
            return service.connectWithPpId(accessToken, version, ppId, body)
                    .x(new ResponseUnwrapper());
        }
    }

    /**
     * Overload of submitBody(j0) that sends both longs through submitPairBody.
     */
    public g0<Object> submitBody(long r, long s, j0 body) {
        return service.submitPairBody(r, s, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryRangeLong(long r, long s, long t) {
        return service.queryRangeLong(r, s, t)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryRangeByName(long r, long s, String t) {
        return service.queryRangeByName(r, s, t)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryByName(long r, String s) {
        return service.queryByName(r, s)
                .x(new ResponseUnwrapper());
    }

    /**
     * Builds the same "m@n" id as updateScheduled: m = 42 and n = "abc" give "42@abc".
     */
    public g0<Object> scheduleEvent(String appId, long m, String n, String ppId, String p) {
        String id = String.valueOf(m).concat("@").concat(n);
        return service.scheduleEvent(appId, id, ppId, p).x(new ResponseUnwrapper());
    }

    public g0<Object> updateById(long conferenceId, j0 body) {
        return service.updateById(conferenceId, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> fetchProfile(String base) {
        return service.fetchProfile(base)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> fetchSummary(String id) {
        return service.fetchSummary(id)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> fetchHistory(String base) {
        return service.fetchHistory(base)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> loginByCode(String uDevice, String p, String m, String code) {
        return service.loginByCode(uDevice, p, m, code)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryByThree(String uDevice, String m, String d) {
        return service.queryByThree(uDevice, m, d)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryMixed(long r, String s, long t) {
        return service.queryMixed(r, s, t)
                .x(new ResponseUnwrapper());
    }

    /**
     * The body holds the single field "id", so id = 7 sends {"id":7}.
     */
    public g0<Object> verifyId(String meetingNumber, long id) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", id);
        j0 body = RequestBodies.fromJson(obj);
        return service.verifyId(meetingNumber, body)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> cancelKey(String meetingNumber) {
        return service.cancelKey(meetingNumber).x(new ResponseUnwrapper());
    }

    public g0<Object> queryInfo(String meetingNumber) {
        return service.queryInfo(meetingNumber).x(new ResponseUnwrapper());
    }

    public g0<Object> cancelWithId(String meetingNumber, long passId) {
        return service.cancelWithId(meetingNumber, passId)
                .x(new ResponseUnwrapper());
    }

    /**
     * Issues the same fetchStatus request as fetchStatus(String).
     */
    public g0<Object> queryStatus(String meetingNumber) {
        return service.fetchStatus(meetingNumber).x(new ResponseUnwrapper());
    }

    /**
     * Arguments map by position: a to "number", b to "passwd", c to "scheduledEventId", d to
     * "validationType". Swapping them changes what the server receives.
     */
    public g0<Object> login(String a, String b, String c, String d) {
        JsonObject obj = new JsonObject();
        obj.addProperty("number", a);
        obj.addProperty("passwd", b);
        obj.addProperty("scheduledEventId", c);
        obj.addProperty("validationType", d);

        j0 body = RequestBodies.fromJson(obj);
        return service.login(body)
                .x(new ResponseUnwrapper());
    }

    public g0<l0> downloadFile(String s) {
        return service.downloadFile(s).x(new ResponseUnwrapper());
    }

    public g0<Object> fetchStatus(String meetingNumber) {

        return service.fetchStatus(meetingNumber).x(new ResponseUnwrapper());
    }

    public g0<Object> fetchList(String meetingNumber) {

        return service.fetchList(meetingNumber).x(new ResponseUnwrapper());
    }

    public g0<Object> fetchById(long meetingId) {

        return service.fetchById(meetingId).x(new ResponseUnwrapper());
    }

    public g0<Object> fetchRecordById(long recordId) {

        return service.fetchRecordById(recordId).x(new ResponseUnwrapper());
    }

    /**
     * Same zero-size rule as queryPage: queryPageList(2, 1, 0) requests (2, 1, 2).
     */
    public g0<Object> queryPageList(long isSimple, long page, long pageSize) {
        // a zero third argument is replaced by the first one
        if (pageSize == 0L) {
            return service.queryPageList(isSimple, page, isSimple)
                    .x(new ResponseUnwrapper());
        }
        return service.queryPageList(isSimple, page, pageSize)
                .x(new ResponseUnwrapper());
    }

    public g0<Object> queryById(long id) {
        return service.queryById(id)
                .x(new ResponseUnwrapper());
    }

    /**
     * Null ids send an empty JSON object. Otherwise each value is added as a number under "ids",
     * so {5, 9} gives {"ids":[5,9]}.
     */
    public g0<Object> submitIds(String id, long[] ids) {
        JsonObject obj = new JsonObject();
        if (ids != null) {
            JsonArray array = new JsonArray();
            for (long value : ids) {
                array.add(Long.valueOf(value));
            }

            obj.add("ids", array);
        }

        j0 body = j0.a(
                null,
                k0.a.b.b.a(obj));
        return service.submitIds(id, body)
                .x(new ResponseUnwrapper());
    }
}
