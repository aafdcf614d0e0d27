package com.jalrovik.net.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.g0;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

import okhttp3.c0;
import okhttp3.j0;
import okhttp3.l0;

import retrofit2.r_2;

/**
 * Thin wrappers over ContactApi. The letter-named methods are overloads told apart only by their
 * parameter types, so changing an argument type can silently bind a different endpoint. Every
 * method except the File overload of a pipes its result through a fresh ResponseUnwrapper.
 */
public class ContactRest extends BaseManager {
    private static final String TAG = "ContactRest";

    private ContactApi contactApi;

    public ContactRest(Context context, List<c0> list) {
        super(context, list);
        contactApi = ApiFactory.create(UrlManager.getBaseUrl(), ContactApi.class);
    }

    //创建呼叫记录
    public g0<Object> a(long userId, String callUrl, int callType) {
        // The body holds two properties, callUrl and callType. For example, callType 2 is sent as
        // "callType" with the number 2.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("callUrl", callUrl);
        jsonObj.addProperty("callType", callType);
        j0 body = j0.a(null, k0.a.b.b.a(jsonObj));
        return contactApi.updateCallHistoryRecord(userId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> b(long userId, j0 body) {
        return contactApi.updateCallHistory(userId, body).x(new ResponseUnwrapper());
    }

    //获取联系人
    public g0<Object> c(long userId) {
        // state is fixed to "friend". d(long) sends "requested" on a different path.
        return contactApi.getBuddyList(userId, "friend").x(new ResponseUnwrapper());
    }

    //获取已发送的好友请求
    public g0<Object> d(long userId) {
        return contactApi.getFriendInvite(userId, "requested").x(new ResponseUnwrapper());
    }

    //获取好友请求
    public g0<Object> e(long userId) {
        return contactApi.getFriendRequests(userId).x(new ResponseUnwrapper());
    }

    //根据nemo查找圈子
    public g0<Object> f(long nemoId) {
        return contactApi.getCircleOfNemo(nemoId).x(new ResponseUnwrapper());
    }

    //获取群的权限控制
    public g0<Object> g(String enterpriseId) {
        // The argument is sent as the ruleVersion query value.
        return contactApi.getEnterpriseRules(enterpriseId).x(new ResponseUnwrapper());
    }

    //获取客户端用户信息
    public g0<Object> h() {
        return contactApi.postClientUsers().x(new ResponseUnwrapper());
    }

    // check voucher user
    public g0<Object> i(long userId) {
        return contactApi.checkVoucherUser(userId).x(new ResponseUnwrapper());
    }

    // get enterprise attributive
    public g0<Object> j(String enterpriseId) {
        return contactApi.getEnterpriseAttributive(enterpriseId).x(new ResponseUnwrapper());
    }

    // has paid resource
    public g0<Object> k(String enterpriseId) {
        return contactApi.hasPaidResource(enterpriseId).x(new ResponseUnwrapper());
    }

    // get presence status of a number
    public g0<Object> l(String speakId) {
        return contactApi.queryPresence(speakId).x(new ResponseUnwrapper());
    }

    // get users by the specified phone number
    public g0<Object> m(String phoneNumber) {
        return contactApi.queryUsersByPhone(phoneNumber).x(new ResponseUnwrapper());
    }

    // fetch a url
    public g0<Object> n(String url) {
        return contactApi.fetchUrl(url).x(new ResponseUnwrapper());
    }

    // fetch third party play url
    public g0<Object> o(String fileId) {
        return contactApi.getThirdPartyPlayUrl(fileId).x(new ResponseUnwrapper());
    }

    /**
     * This reaches updateEnterpriseJoin, while a(String, j0) reaches postJoinEnterprise on the
     * same path under the other annotation.
     */
    public g0<Object> b(String enterpriseId, j0 body) {
        return contactApi.updateEnterpriseJoin(enterpriseId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> c(String enterpriseId) {
        return contactApi.getDisplayEnterpriseResource(enterpriseId).x(new ResponseUnwrapper());
    }

    public g0<Object> e(j0 body) {
        return contactApi.postEnterpriseCancellation(body).x(new ResponseUnwrapper());
    }

    public g0<Object> f(j0 body) {
        return contactApi.deleteAdminUsers(body).x(new ResponseUnwrapper());
    }

    public g0<Object> g(long userId) {
        return contactApi.getNemoRequests(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> h(long favoriteId) {
        return contactApi.getFavoritePlayUrl(favoriteId).x(new ResponseUnwrapper());
    }

    public g0<Object> i(String enterpriseId) {
        return contactApi.getInProtectList(enterpriseId).x(new ResponseUnwrapper());
    }

    public g0<Object> b() {
        return contactApi.getMergePrivilege().x(new ResponseUnwrapper());
    }

    public g0<Object> c(int manualVersion, int distributorVersion) {
        return contactApi.getTrainingDataCount(manualVersion, distributorVersion).x(new ResponseUnwrapper());
    }

    public g0<Object> d(j0 body) {
        return contactApi.postExternalEnterprise(body).x(new ResponseUnwrapper());
    }

    /**
     * The argument is sent as the query value named "t".
     */
    public g0<Object> e(String t) {
        return contactApi.getUserFolderEntrance(t).x(new ResponseUnwrapper());
    }

    public g0<Object> f() {
        return contactApi.loadUserInfo().x(new ResponseUnwrapper());
    }

    public g0<Object> g(j0 body) {
        return contactApi.postShareItems(body).x(new ResponseUnwrapper());
    }

    public g0<Object> h(String nemoIds) {
        return contactApi.getFolderFileCount(nemoIds).x(new ResponseUnwrapper());
    }

    public g0<Object> i() {
        return contactApi.getFolderConfigs().x(new ResponseUnwrapper());
    }


    public g0<Object> b(String enterpriseId) {
        return contactApi.getResourcePreview(enterpriseId).x(new ResponseUnwrapper());
    }

    public g0<Object> c(String enterpriseId, j0 body) {
        return contactApi.queryShareCenter(enterpriseId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> d(String enterpriseId) {
        // The argument is sent as the keyword query value.
        return contactApi.searchCompanies(enterpriseId).x(new ResponseUnwrapper());
    }

    public g0<Object> e() {
        return contactApi.getCurrentEnterpriseVods().x(new ResponseUnwrapper());
    }

    /**
     * The argument is used as the address itself, with RestVersion:EMPTY.
     */
    public g0<Object> f(String nemoId) {
        return contactApi.fetchRawUrl(nemoId).x(new ResponseUnwrapper());
    }

    public g0<Object> g() {
        return contactApi.getBannerList().x(new ResponseUnwrapper());
    }

    public g0<Object> b(j0 body) {
        return contactApi.postEnterpriseFormalName(body).x(new ResponseUnwrapper());
    }

    public g0<Object> c(j0 body) {
        return contactApi.postEnterpriseShortName(body).x(new ResponseUnwrapper());
    }

    public g0<Object> d(String shareItemId, j0 body) {
        return contactApi.updateSharedItem(shareItemId, body).x(new ResponseUnwrapper());
    }

    /**
     * deviceType is left out of the map when it is null. deviceId and deviceSn are always put,
     * even when they are null.
     */
    public g0<Object> a(long userId, String deviceId, String deviceSn, String deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("deviceSn", deviceSn);

        if (deviceType != null) {
            params.put("deviceType", deviceType);
        }

        return contactApi.bindDevice(userId, params).x(new ResponseUnwrapper());
    }

    public g0<Object> b(long userId) {
        return contactApi.getUserEntranceList(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> c() {
        return contactApi.getDepartments().x(new ResponseUnwrapper());
    }

    public g0<Object> d() {
        return contactApi.loadEnterpriseType().x(new ResponseUnwrapper());
    }

    /**
     * Returns manual training data. a(int, int), which has the same signature, returns distributor
     * data.
     */
    public g0<Object> b(int pageIndex, int pageSize) {
        return contactApi.getManualTrainingData(pageIndex, pageSize).x(new ResponseUnwrapper());
    }


    /**
     * The arguments map in order to param, page and size.
     */
    public g0<Object> b(String fileId, int pivotorId, int index) {
        return contactApi.getAllContactsByEnterprise(fileId, pivotorId, index).x(new ResponseUnwrapper());
    }

    /**
     * When nemoIds is null the body has no "nemos" key at all, and an empty array sends "nemos" as
     * an empty array. For example, {3, 7} sends "nemos" as [3, 7]. number becomes the friendUserId
     * path value.
     */
    public g0<Object> a(long userId, String number, long[] nemoIds) {
        JsonObject jsonObj = new JsonObject();
        if (nemoIds != null) {
            JsonArray jsonArray = new JsonArray();
            for (long nemoId : nemoIds) {
                jsonArray.add(nemoId);
            }
            jsonObj.add("nemos", jsonArray);
        }

        j0 body = j0.a(null, k0.a.b.b.a(jsonObj));
        return contactApi.addFriendContact(userId, number, "invitation", body).x(new ResponseUnwrapper());
    }

    /**
     * priority is sent as the privilege query value.
     */
    public g0<Object> a(long userId, int priority) {
        return contactApi.getUserNemos(userId, priority).x(new ResponseUnwrapper());
    }

    /**
     * The body carries enterpriseId and lastSyncVersion, and type is always 1.
     */
    public g0<Object> a(String enterpriseId, long version) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("enterpriseId", enterpriseId);
        jsonObj.addProperty("lastSyncVersion", version);
        j0 body = j0.a(null, k0.a.b.b.a(jsonObj));
        return contactApi.postBuffetContacts(1, body).x(new ResponseUnwrapper());
    }


    public g0<Object> a(int ruleVersion, int version, String enterpriseId) {
        return contactApi.getEnterpriseVersionIncrement(ruleVersion, version, enterpriseId).x(new ResponseUnwrapper());
    }

    /**
     * Makes the same request as the three-argument overload, but passes the result through
     * ResponseUnwrapper. textId is sent as the version query value.
     */
    public g0<l0> a(int textId, String enterpriseId) {
        return contactApi.downloadContacts(textId, enterpriseId).x(new ResponseUnwrapper());
    }

    /**
     * Returns what downloadContacts declares, without ResponseUnwrapper.
     */
    public g0<r_2<l0>> a(int textId, String enterpriseId, File audioPath) {
        return contactApi.downloadContacts(textId, enterpriseId);
    }

    /**
     * contacts is the friendId path value.
     */
    public g0<Object> a(long userId, long contacts) {
        return contactApi.deleteFriendContact(userId, contacts).x(new ResponseUnwrapper());
    }

    public g0<Object> a(String fileId, j0 body) {
        return contactApi.postJoinEnterprise(fileId, body).x(new ResponseUnwrapper());
    }

    public g0<Object> a(j0 body) {
        return contactApi.postApplyToJoin(body).x(new ResponseUnwrapper());
    }

    public g0<Object> a(long userId) {
        return contactApi.checkDistributorUser(userId).x(new ResponseUnwrapper());
    }

    public g0<Object> a(int pageIndex, int pageSize) {
        return contactApi.getDistributorTrainingData(pageIndex, pageSize).x(new ResponseUnwrapper());
    }

    public g0<Object> a(String shareItemId) {
        return contactApi.deleteSharedItem(shareItemId).x(new ResponseUnwrapper());
    }

    public g0<Object> a() {
        return contactApi.getSoftEnterpriseInfo().x(new ResponseUnwrapper());
    }


    /**
     * The arguments map in order to departmentId, page and size. The String overload below goes to
     * getContactsByGroup and uses groupId instead.
     */
    public g0<Object> a(int departmentId, int fileId, int pivotorId) {
        return contactApi.getMembersByDepartment(departmentId, fileId, pivotorId).x(new ResponseUnwrapper());
    }

    public g0<Object> a(String id, int fileId, int pivotorId) {
        return contactApi.getContactsByGroup(id, fileId, pivotorId).x(new ResponseUnwrapper());
    }

    /**
     * pivotorId is sent as the channel query value.
     */
    public g0<Object> a(String action, String pivotorId, j0 body) {
        g0<r_2<Object>> server = contactApi.postVerificationCode(action, pivotorId, body);
        return server.x(new ResponseUnwrapper());
    }

    public g0<Object> a(long userId, j0 body) {
        return contactApi.updatePivotorPhone(userId, body).x(new ResponseUnwrapper());
    }
}
