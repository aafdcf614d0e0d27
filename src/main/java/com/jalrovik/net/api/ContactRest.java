/*
 * Gives the app one object for the contact, enterprise and media requests declared in ContactApi.
 * The constructor hands the context and interceptor list to BaseManager, then builds a single
 * ContactApi proxy from the inherited restClient that every later method reuses. Most methods pass
 * their arguments straight through, while a few shape them first: updateCallHistoryRecord,
 * addFriendContact and postBuffetContacts build a small JSON body, and bindDevice builds a query
 * map. Nothing is sent when a method returns; each request goes out when its Observable is
 * subscribed.
 */
package com.jalrovik.net.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jalrovik.net.client.BaseManager;
import com.jalrovik.net.manager.UrlManager;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Thin wrappers over ContactApi, each named after the ContactApi call it makes. Every method
 * except the File overload of downloadContacts pipes its result through a fresh ResponseUnwrapper.
 */
public class ContactRest extends BaseManager {
    private static final String TAG = "ContactRest";

    /**
     * Built once in the constructor from UrlManager.getBaseUrl() as read at that moment; this
     * class never reads the getter again.
     */
    private ContactApi contactApi;

    public ContactRest(Context context, List<Interceptor> list) {
        // The interceptor list goes to BaseManager untouched, and restClient used on the next line
        // is inherited from it.
        super(context, list);
        contactApi = restClient.createService(UrlManager.getBaseUrl(), ContactApi.class);
    }

    //创建呼叫记录
    public Observable<Object> updateCallHistoryRecord(long userId, String callUrl, int callType) {
        // e.g. callUrl "abc" and callType 2 give {"callUrl":"abc","callType":2}; a null callUrl is
        // stored as JsonNull, and whether it appears in the text depends on
        // unnamed.JsonUtils.toJson.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("callUrl", callUrl);
        jsonObj.addProperty("callType", callType);
        // With a null media type OkHttp encodes the string as UTF-8 and the body carries no
        // content type of its own; addFriendContact and postBuffetContacts build their bodies the
        // same way.
        RequestBody body = RequestBody.create(null, unnamed.JsonUtils.toJson(jsonObj));
        return contactApi.updateCallHistoryRecord(userId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> updateCallHistory(long userId, RequestBody body) {
        // Unlike updateCallHistoryRecord, this sends the caller's body unchanged.
        return contactApi.updateCallHistory(userId, body).map(new ResponseUnwrapper());
    }

    //获取呼叫记录
    public Observable<Object> getCallHistory(long userId) {
        return contactApi.getCallHistory(userId).map(new ResponseUnwrapper());
    }

    //获取联系人
    public Observable<Object> getBuddyList(long userId) {
        // state is fixed to "friend". getFriendInvite(long) sends "requested" on a different path.
        return contactApi.getBuddyList(userId, "friend").map(new ResponseUnwrapper());
    }

    //获取已发送的好友请求
    public Observable<Object> getFriendInvite(long userId) {
        // The state value is fixed here, so callers cannot ask for another one.
        return contactApi.getFriendInvite(userId, "requested").map(new ResponseUnwrapper());
    }

    //获取好友请求
    public Observable<Object> getFriendRequests(long userId) {
        return contactApi.getFriendRequests(userId).map(new ResponseUnwrapper());
    }

    //根据nemo查找圈子
    public Observable<Object> getCircleOfNemo(long nemoId) {
        return contactApi.getCircleOfNemo(nemoId).map(new ResponseUnwrapper());
    }

    //获取群的权限控制
    public Observable<Object> getEnterpriseRules(String enterpriseId) {
        return contactApi.getEnterpriseRules(enterpriseId).map(new ResponseUnwrapper());
    }

    //获取客户端用户信息
    public Observable<Object> postClientUsers() {
        return contactApi.postClientUsers().map(new ResponseUnwrapper());
    }

    // check voucher user
    public Observable<Object> checkVoucherUser(long userId) {
        return contactApi.checkVoucherUser(userId).map(new ResponseUnwrapper());
    }

    // get enterprise attributive
    public Observable<Object> getEnterpriseAttributive(String enterpriseId) {
        return contactApi.getEnterpriseAttributive(enterpriseId).map(new ResponseUnwrapper());
    }

    // has paid resource
    public Observable<Object> hasPaidResource(String enterpriseId) {
        return contactApi.hasPaidResource(enterpriseId).map(new ResponseUnwrapper());
    }

    // get presence status of a number
    public Observable<Object> queryPresence(String speakId) {
        // speakId becomes the number query value without percent-encoding, so it must arrive
        // already encoded if it holds reserved characters.
        return contactApi.queryPresence(speakId).map(new ResponseUnwrapper());
    }

    // get users by the specified phone number
    public Observable<Object> queryUsersByPhone(String phoneNumber) {
        return contactApi.queryUsersByPhone(phoneNumber).map(new ResponseUnwrapper());
    }

    // fetch a url
    public Observable<Object> fetchUrl(String url) {
        // The argument is the full request address; an absolute url bypasses the base url given to
        // createService.
        return contactApi.fetchUrl(url).map(new ResponseUnwrapper());
    }

    // fetch third party play url
    public Observable<Object> getThirdPartyPlayUrl(String fileId) {
        // fileId is sent as the fileUid query value.
        return contactApi.getThirdPartyPlayUrl(fileId).map(new ResponseUnwrapper());
    }

    /**
     * This reaches updateEnterpriseJoin, while postJoinEnterprise(String, RequestBody) reaches postJoinEnterprise on the
     * same path under the other annotation.
     */
    public Observable<Object> updateEnterpriseJoin(String enterpriseId, RequestBody body) {
        return contactApi.updateEnterpriseJoin(enterpriseId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getDisplayEnterpriseResource(String enterpriseId) {
        return contactApi.getDisplayEnterpriseResource(enterpriseId).map(new ResponseUnwrapper());
    }

    public Observable<Object> postEnterpriseCancellation(RequestBody body) {
        return contactApi.postEnterpriseCancellation(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> deleteAdminUsers(RequestBody body) {
        // Goes through ContactApi's @HTTP declaration, so the DELETE carries the body.
        return contactApi.deleteAdminUsers(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getNemoRequests(long userId) {
        return contactApi.getNemoRequests(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getFavoritePlayUrl(long favoriteId) {
        return contactApi.getFavoritePlayUrl(favoriteId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getInProtectList(String enterpriseId) {
        return contactApi.getInProtectList(enterpriseId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getMergePrivilege() {
        return contactApi.getMergePrivilege().map(new ResponseUnwrapper());
    }

    public Observable<Object> getTrainingDataCount(int manualVersion, int distributorVersion) {
        // e.g. (3, 5) requests /crm/training/dataCount?manualVersion=3&distributorVersion=5.
        return contactApi.getTrainingDataCount(manualVersion, distributorVersion).map(new ResponseUnwrapper());
    }

    public Observable<Object> postExternalEnterprise(RequestBody body) {
        return contactApi.postExternalEnterprise(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserFolderEntrance(String t) {
        return contactApi.getUserFolderEntrance(t).map(new ResponseUnwrapper());
    }

    public Observable<Object> loadUserInfo() {
        return contactApi.loadUserInfo().map(new ResponseUnwrapper());
    }

    public Observable<Object> postShareItems(RequestBody body) {
        return contactApi.postShareItems(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getFolderFileCount(String nemoIds) {
        return contactApi.getFolderFileCount(nemoIds).map(new ResponseUnwrapper());
    }

    public Observable<Object> getFolderConfigs() {
        return contactApi.getFolderConfigs().map(new ResponseUnwrapper());
    }


    public Observable<Object> getResourcePreview(String enterpriseId) {
        return contactApi.getResourcePreview(enterpriseId).map(new ResponseUnwrapper());
    }

    public Observable<Object> queryShareCenter(String enterpriseId, RequestBody body) {
        return contactApi.queryShareCenter(enterpriseId, body).map(new ResponseUnwrapper());
    }

    /**
     * The argument, named enterpriseId, is sent as the keyword query value.
     */
    public Observable<Object> searchCompanies(String enterpriseId) {
        return contactApi.searchCompanies(enterpriseId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getCurrentEnterpriseVods() {
        return contactApi.getCurrentEnterpriseVods().map(new ResponseUnwrapper());
    }

    /**
     * The argument is used as the whole url, and the call differs from fetchUrl only by the
     * RestVersion:EMPTY header.
     */
    public Observable<Object> fetchRawUrl(String nemoId) {
        return contactApi.fetchRawUrl(nemoId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getBannerList() {
        return contactApi.getBannerList().map(new ResponseUnwrapper());
    }

    public Observable<Object> postEnterpriseFormalName(RequestBody body) {
        return contactApi.postEnterpriseFormalName(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> postEnterpriseShortName(RequestBody body) {
        return contactApi.postEnterpriseShortName(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> updateSharedItem(String shareItemId, RequestBody body) {
        return contactApi.updateSharedItem(shareItemId, body).map(new ResponseUnwrapper());
    }

    /**
     * deviceId, deviceSn and deviceType are each left out of the map when they are null.
     */
    public Observable<Object> bindDevice(long userId, String deviceId, String deviceSn, String deviceType) {
        // Retrofit's @QueryMap throws on a null value, so skipping nulls lets partial device data
        // through; e.g. userId 7 with only deviceSn "s1" requests /users/7/bindDevice?deviceSn=s1,
        // all three null sends no query, and HashMap order decides the pair order when several are
        // set.
        Map<String, String> params = new HashMap<>();
        if (deviceId != null) {
            params.put("deviceId", deviceId);
        }
        if (deviceSn != null) {
            params.put("deviceSn", deviceSn);
        }

        if (deviceType != null) {
            params.put("deviceType", deviceType);
        }

        return contactApi.bindDevice(userId, params).map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserEntranceList(long userId) {
        return contactApi.getUserEntranceList(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getDepartments() {
        return contactApi.getDepartments().map(new ResponseUnwrapper());
    }

    public Observable<Object> loadEnterpriseType() {
        return contactApi.loadEnterpriseType().map(new ResponseUnwrapper());
    }

    /**
     * Returns manual training data. getDistributorTrainingData(int, int), which has the same signature, returns distributor
     * data.
     */
    public Observable<Object> getManualTrainingData(int pageIndex, int pageSize) {
        return contactApi.getManualTrainingData(pageIndex, pageSize).map(new ResponseUnwrapper());
    }


    /**
     * The arguments map in order to the param, page and size query values, so fileId is the search
     * value and pivotorId the page.
     */
    public Observable<Object> getAllContactsByEnterprise(String fileId, int pivotorId, int index) {
        return contactApi.getAllContactsByEnterprise(fileId, pivotorId, index).map(new ResponseUnwrapper());
    }

    public Observable<Object> addFriendContact(long userId, String number, long[] nemoIds) {
        // With nemoIds {5, 9} the body is {"nemos":[5,9]}; a null array leaves the object with no
        // members, while an empty array still adds "nemos" as [].
        JsonObject jsonObj = new JsonObject();
        if (nemoIds != null) {
            JsonArray jsonArray = new JsonArray();
            for (long nemoId : nemoIds) {
                jsonArray.add(nemoId);
            }
            jsonObj.add("nemos", jsonArray);
        }

        RequestBody body = RequestBody.create(null, unnamed.JsonUtils.toJson(jsonObj));
        // number fills the friendUserId path segment, and methodBy is always "invitation".
        return contactApi.addFriendContact(userId, number, "invitation", body).map(new ResponseUnwrapper());
    }

    public Observable<Object> getUserNemos(long userId, int priority) {
        // priority is sent as the privilege query value.
        return contactApi.getUserNemos(userId, priority).map(new ResponseUnwrapper());
    }

    public Observable<Object> postBuffetContacts(String enterpriseId, long version) {
        // e.g. enterpriseId "e1" and version 42 become {"enterpriseId":"e1","lastSyncVersion":42},
        // posted to /buffet/contacts3?type=1.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("enterpriseId", enterpriseId);
        jsonObj.addProperty("lastSyncVersion", version);
        RequestBody body = RequestBody.create(null, unnamed.JsonUtils.toJson(jsonObj));
        return contactApi.postBuffetContacts(1, body).map(new ResponseUnwrapper());
    }


    public Observable<Object> getEnterpriseVersionIncrement(int ruleVersion, int version, String enterpriseId) {
        // All three values pass without percent-encoding, so enterpriseId must already be encoded.
        return contactApi.getEnterpriseVersionIncrement(ruleVersion, version, enterpriseId).map(new ResponseUnwrapper());
    }

    public Observable<ResponseBody> downloadContacts(int textId, String enterpriseId) {
        // textId is sent as the version query value. The raw ResponseUnwrapper lets the compiler
        // accept Observable<ResponseBody> unchecked, and the subscriber must read and close the
        // streamed body.
        return contactApi.downloadContacts(textId, enterpriseId).map(new ResponseUnwrapper());
    }

    public Observable<Response<ResponseBody>> downloadContacts(int textId, String enterpriseId, File audioPath) {
        // Returns Retrofit's Response untouched, with status, headers and streamed body, so the
        // caller decides what an error status means and must close the body.
        return contactApi.downloadContacts(textId, enterpriseId);
    }

    public Observable<Object> deleteFriendContact(long userId, long contacts) {
        // contacts fills the friendId path segment.
        return contactApi.deleteFriendContact(userId, contacts).map(new ResponseUnwrapper());
    }

    public Observable<Object> postJoinEnterprise(String fileId, RequestBody body) {
        // fileId fills the enterpriseId path segment of the PUT declaration.
        return contactApi.postJoinEnterprise(fileId, body).map(new ResponseUnwrapper());
    }

    public Observable<Object> postApplyToJoin(RequestBody body) {
        return contactApi.postApplyToJoin(body).map(new ResponseUnwrapper());
    }

    public Observable<Object> checkDistributorUser(long userId) {
        return contactApi.checkDistributorUser(userId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getDistributorTrainingData(int pageIndex, int pageSize) {
        return contactApi.getDistributorTrainingData(pageIndex, pageSize).map(new ResponseUnwrapper());
    }

    public Observable<Object> deleteSharedItem(String shareItemId) {
        return contactApi.deleteSharedItem(shareItemId).map(new ResponseUnwrapper());
    }

    public Observable<Object> getSoftEnterpriseInfo() {
        return contactApi.getSoftEnterpriseInfo().map(new ResponseUnwrapper());
    }


    /**
     * The arguments map in order to departmentId, page and size. getContactsByGroup below takes a
     * String and uses groupId instead.
     */
    public Observable<Object> getMembersByDepartment(int departmentId, int fileId, int pivotorId) {
        return contactApi.getMembersByDepartment(departmentId, fileId, pivotorId).map(new ResponseUnwrapper());
    }

    /**
     * id is the groupId, then fileId and pivotorId are sent as page and size.
     */
    public Observable<Object> getContactsByGroup(String id, int fileId, int pivotorId) {
        return contactApi.getContactsByGroup(id, fileId, pivotorId).map(new ResponseUnwrapper());
    }

    public Observable<Object> postVerificationCode(String action, String pivotorId, RequestBody body) {
        // action and pivotorId go out as the action and channel query values, with no RestVersion
        // header.
        Observable<Response<Object>> server = contactApi.postVerificationCode(action, pivotorId, body);
        return server.map(new ResponseUnwrapper());
    }

    public Observable<Object> updatePivotorPhone(long userId, RequestBody body) {
        // PUTs the caller's body to /pivotor/users/{userId}/phone with no RestVersion header.
        return contactApi.updatePivotorPhone(userId, body).map(new ResponseUnwrapper());
    }
}
