package com.jalrovik.net.manager;

import android.content.Context;

import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.api.AccountRest;
import com.jalrovik.net.api.AccountClient;
import com.jalrovik.net.api.ContactRest;
import com.jalrovik.net.api.LoginClient;
import com.jalrovik.net.api.MeetingApi2;
import com.jalrovik.net.api.PraiseRest;
import com.jalrovik.net.api.UrlRest;
import com.jalrovik.net.client.CustomHeaderInterceptor;

import io.reactivex.rxjava3.core.g0;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.c0;
import okhttp3.i0;
import okhttp3.j;
import okhttp3.j0;
import okhttp3.k0_2;
import okhttp3.l0;

import retrofit2.r_2;

/**
 * API管理器 - 统一管理所有REST服务调用
 * 采用单例模式
 */
public class RestManager {


    private static final String PRIVATE_CLOUD_MODE = "privatecloud";
    /**
     * This key is shared across the process and is read whenever a set of interceptors is built.
     * The AtomicReference makes each set visible to later gets on other threads.
     */
    private static AtomicReference<String> securityKey = new AtomicReference<>();
    private static boolean logEnabled = false;
    private static String baseUrl = null;
    private static boolean sslEnabled = false;
    private static final String TAG = "RestManager";
    private Context context;
    /**
     * Field names do not match their types: conferenceApi holds AccountRest, dataApi holds
     * MeetingApi2, userApi holds ContactRest, fileApi holds UrlRest, utilityApi holds LoginClient,
     * deviceApi holds AccountClient, and contactApi holds PraiseRest. Go by the type when tracing
     * a call.
     */
    private AccountRest conferenceApi;
    private MeetingApi2 dataApi;
    private ContactRest userApi;
    private UrlRest fileApi;
    private LoginClient utilityApi;
    private AccountClient deviceApi;
    private PraiseRest contactApi;

    /**
     * Holder idiom: the instance is created on the first getInstance call. JVM class
     * initialization makes that creation thread-safe without explicit locking.
     */
    private static class SingletonHolder {
        private static final RestManager instance = new RestManager();
    }

    private List<c0> buildInterceptors() {
        List<c0> interceptors = new ArrayList<>();
        Map headers = new HashMap<>();
        // The key is read once here and copied into the header map. Every client built from this
        // list keeps sending the value that was current at build time, and a later setSecurityKey
        // does not reach it. When no key has been set, the map holds null under "securityKey".
        headers.put("securityKey", securityKey.get());
        interceptors.add(new CustomHeaderInterceptor(headers));
        return interceptors;
    }

    private List<c0> emptyInterceptors() {
        return new ArrayList<>();
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isSslEnabled() {
        return sslEnabled;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getSecurityKey() {
        // Returns an empty string when no key has been set, so callers can use the result without
        // a null check.
        if (securityKey.get() == null) {
            return "";
        }
        return securityKey.get();
    }

    public g0<Object> getContactConfig(String key) {
        // Like almost every method in this class, this dereferences a service field with no null
        // check. The account and contact fields are set by initSession or initAllServices. The
        // meeting, device and praise fields are set only by initAllServices. The file and login
        // fields are set by init2. Calling any of these methods earlier throws
        // NullPointerException.
        return userApi.getContactConfig(key);
    }

    public g0<Object> getContactSummary(String key) {
        return userApi.getContactSummary(key);
    }

    public g0<Object> getMeetingRoom(String key) {
        return dataApi.getMeetingRoom(key);
    }

    public g0<Object> getContactMembers(String key) {
        return userApi.getContactMembers(key);
    }

    public g0<Object> getAccountByAlias(String key) {
        return conferenceApi.getAccountByAlias(key);
    }

    public g0<Object> getMeetingLayout(String key) {
        return dataApi.getMeetingLayout(key);
    }

    public g0<Object> getAccountByCode(String key) {
        return conferenceApi.getAccountByCode(key);
    }

    public g0<Object> getContactDevices(String key) {
        return userApi.getContactDevices(key);
    }

    public g0<Object> getContactRelation(String key) {
        return userApi.getContactRelation(key);
    }

    public g0<Object> getContactTags(String key) {
        return userApi.getContactTags(key);
    }

    public g0<l0> fetchBody(String url) {
        return fileApi.fetchBody(url);
    }

    public g0<Object> sendVerificationCode(String title, String content) {
        return utilityApi.sendVerificationCode(title, content);
    }

    public g0<k0_2> postFile(i0 request) {
        // Unlike executeRequest and execute, this goes through executeRequestOnIo on the file
        // client.
        return fileApi.executeRequestOnIo(request);
    }

    public g0<Object> encryptedLogin(String url, j0 request) {
        return utilityApi.encryptedLogin(url, request);
    }

    public g0<Object> anonymousLogin(j0 paramsJson) {
        return utilityApi.anonymousLogin(paramsJson);
    }

    public g0<Object> getUrl(String url) {
        return fileApi.getUrl(url);
    }

    public g0<Object> postUrl(String url, j0 body) {
        return fileApi.postUrl(url, body);
    }

    public g0<Object> putUrl(String url, j0 body) {
        return fileApi.putUrl(url, body);
    }

    public g0<Object> getMeetingInfo(String key) {
        return dataApi.getMeetingInfo(key);
    }

    public g0<Object> postLoginForm(String key, j0 body) {
        return utilityApi.postLoginForm(key, body);
    }

    public g0<Object> getMeetingDetailById(long id) {
        return dataApi.getMeetingDetailById(id);
    }

    public g0<Object> getMeetingList() {
        return dataApi.getMeetingList();
    }

    public g0<Object> getAccountDetail(long id) {
        return conferenceApi.getAccountDetail(id);
    }

    public g0<Object> getContactProfile(String key) {
        return userApi.getContactProfile(key);
    }

    public g0<Object> getAccountProfile(long id) {
        return conferenceApi.getAccountProfile(id);
    }

    public g0<Object> getMeetingMembers(String key) {
        return dataApi.getMeetingMembers(key);
    }

    public g0<Object> getMeetingSettings(String key) {
        return dataApi.getMeetingSettings(key);
    }

    public g0<Object> getAccountDevices() {
        return conferenceApi.getAccountDevices();
    }

    public g0<Object> getAccountByPhone(String key) {
        return conferenceApi.getAccountByPhone(key);
    }

    public g0<Object> getMeetingDetail(String key) {
        return dataApi.getMeetingDetail(key);
    }

    public g0<l0> fetchWrappedBody(String url) {
        return fileApi.fetchWrappedBody(url);
    }

    public g0<Object> reportDeviceStates(j0 statesInfo) {
        return deviceApi.reportDeviceStates(statesInfo);
    }

    public g0<Object> getMeetingStats(long id, long id2, long id3) {
        return dataApi.getMeetingStats(id, id2, id3);
    }

    public g0<Object> getMeetingItem(String key, String key2, String key3) {
        return dataApi.getMeetingItem(key, key2, key3);
    }

    public g0<Object> patchUrl(String url, j0 body) {
        return fileApi.patchUrl(url, body);
    }

    public g0<Object> getMeetingInfoById(long id) {
        return dataApi.getMeetingInfoById(id);
    }

    public g0<Object> getMeetingPermission(String key, String key2) {
        return dataApi.getMeetingPermission(key, key2);
    }

    public g0<Object> updateAccountProfile(long id, j0 body) {
        return conferenceApi.updateAccountProfile(id, body);
    }

    public g0<Object> getAccountByNumber(String key) {
        return conferenceApi.getAccountByNumber(key);
    }

    public g0<Object> getMeeting(String key) {
        return dataApi.getMeeting(key);
    }

    public g0<Object> getAccountSummary() {
        return conferenceApi.getAccountSummary();
    }

    public g0<Object> getMeetingStatusById(long id) {
        return dataApi.getMeetingStatusById(id);
    }

    public g0<l0> downloadMeetingFile(String key) {
        return dataApi.downloadMeetingFile(key);
    }

    public g0<Object> getAccountById(long id) {
        return conferenceApi.getAccountById(id);
    }

    public g0<Object> uploadEventReport(j0 body) {
        return deviceApi.uploadEventReport(body);
    }

    public g0<Object> getPraiseReport(long id) {
        return contactApi.getPraiseReport(id);
    }

    public g0<Object> submitUnbinding(j0 body) {
        return utilityApi.submitUnbinding(body);
    }

    public g0<Object> getAccountRecord(long id) {
        return conferenceApi.getAccountRecord(id);
    }

    public g0<Object> getContactRecordById(long id) {
        return userApi.getContactRecordById(id);
    }

    public g0<Object> getContactConfigById(long id) {
        return userApi.getContactConfigById(id);
    }

    public g0<Object> getAccountPermissions() {
        return conferenceApi.getAccountPermissions();
    }

    public g0<Object> getAccountServers() {
        return conferenceApi.getAccountServers();
    }

    public g0<Object> getAccountFeatures() {
        return conferenceApi.getAccountFeatures();
    }

    public g0<Object> checkInVote(j0 body) {
        return deviceApi.checkInVote(body);
    }

    public g0<Object> submitContactRecord(j0 body) {
        return userApi.submitContactRecord(body);
    }

    public g0<Object> getTmpKey(String admin) {
        return deviceApi.getTmpKey(admin);
    }

    public g0<Object> getContactRecord(String key) {
        return userApi.getContactRecord(key);
    }

    public g0<Object> updateMeetingRange(long id, long id2, j0 body) {
        return dataApi.updateMeetingRange(id, id2, body);
    }

    public g0<Object> getMeetingHistory(long id, long id2, long id3) {
        return dataApi.getMeetingHistory(id, id2, id3);
    }

    public g0<Object> getMeetingMember(String key, String key2) {
        return dataApi.getMeetingMember(key, key2);
    }

    public g0<Object> updateMeetingStatus(long id, j0 body) {
        return dataApi.updateMeetingStatus(id, body);
    }

    public g0<Object> updateAccountDetail(long id, j0 body) {
        return conferenceApi.updateAccountDetail(id, body);
    }

    public g0<Object> getContactGroupById(long id) {
        return userApi.getContactGroupById(id);
    }

    public g0<Object> submitAccountSettings(j0 body) {
        return conferenceApi.submitAccountSettings(body);
    }

    public g0<Object> updateAccountRecord(long id, j0 body) {
        return conferenceApi.updateAccountRecord(id, body);
    }

    public g0<l0> downloadAccountData(long id, j0 body) {
        return conferenceApi.downloadAccountData(id, body);
    }

    public g0<Object> getMeetingStatus(String key) {
        return dataApi.getMeetingStatus(key);
    }

    public g0<Object> updateContactDetail(String key, j0 body) {
        return userApi.updateContactDetail(key, body);
    }

    public g0<Object> getContactGroup(String key) {
        return userApi.getContactGroup(key);
    }

    public g0<Object> getAccountByName(String key) {
        return conferenceApi.getAccountByName(key);
    }

    public g0<Object> getContactBlacklist() {
        return userApi.getContactBlacklist();
    }

    public g0<Object> getContactSettings(String key) {
        return userApi.getContactSettings(key);
    }

    public g0<Object> submitContactProfile(j0 body) {
        return userApi.submitContactProfile(body);
    }

    public g0<Object> submitAccountConfig(j0 body) {
        return conferenceApi.submitAccountConfig(body);
    }

    public g0<Object> postPraise(j0 body) {
        return contactApi.postPraise(body);
    }

    public g0<Object> submitReset(j0 body) {
        return utilityApi.submitReset(body);
    }

    public g0<Object> submitContactSettings(j0 body) {
        return userApi.submitContactSettings(body);
    }

    public g0<Object> submitMeeting(j0 body) {
        return dataApi.submitMeeting(body);
    }

    public g0<k0_2> getUrlResponse(String url) {
        return fileApi.getUrlResponse(url);
    }

    public g0<Object> loginByToken(String key) {
        return utilityApi.loginByToken(key);
    }

    public g0<Object> getMeetingConfig(String key) {
        return dataApi.getMeetingConfig(key);
    }

    public g0<Object> submitAccountProfile(j0 body) {
        return conferenceApi.submitAccountProfile(body);
    }

    public g0<Object> getMeetingEntryById(long id, String key) {
        return dataApi.getMeetingEntryById(id, key);
    }

    public g0<Object> reportMeetingAction(String key, long id, String key2, String key3, String key4) {
        return dataApi.reportMeetingAction(key, id, key2, key3, key4);
    }

    // Passes the first argument again in place of the third one.
    public g0<Object> getMeetingHistoryFrom(long id, long id2, long id3) {
        return dataApi.getMeetingHistory(id, id2, id);
    }

    public g0<Object> getAccountPage(long id, long id2) {
        return conferenceApi.getAccountPage(id, id2);
    }

    public g0<Object> getContactDetailById(long id) {
        return userApi.getContactDetailById(id);
    }

    public g0<Object> postLoginPath(String key, j0 body) {
        return utilityApi.postLoginPath(key, body);
    }

    public g0<Object> getAccountStatus() {
        return conferenceApi.getAccountStatus();
    }

    public g0<Object> getContactProfileById(long id) {
        return userApi.getContactProfileById(id);
    }

    public g0<Object> submitContactGroup(j0 body) {
        return userApi.submitContactGroup(body);
    }

    public g0<Object> loginAnonymously() {
        return utilityApi.loginAnonymously();
    }

    public g0<Object> createMeeting(j0 body) {
        return dataApi.createMeeting(body);
    }

    public g0<Object> updateMeeting(j0 body) {
        return dataApi.updateMeeting(body);
    }

    public g0<Object> getContactRequests() {
        return userApi.getContactRequests();
    }

    public g0<Object> submitBinding(j0 body) {
        return utilityApi.submitBinding(body);
    }

    public g0<Object> getContactDepartments() {
        return userApi.getContactDepartments();
    }

    public g0<Object> getContactEnterprises() {
        return userApi.getContactEnterprises();
    }

    public g0<Object> getContactCount() {
        return userApi.getContactCount();
    }

    public g0<Object> getMeetingRecords(String key) {
        return dataApi.getMeetingRecords(key);
    }

    public g0<Object> submitRefresh(j0 body) {
        return utilityApi.submitRefresh(body);
    }

    public g0<Object> reportMeetingError(String key, long id, String key2, String key3, String key4) {
        return dataApi.reportMeetingError(key, id, key2, key3, key4);
    }

    public g0<Object> getMeetingMemberById(String key, long id) {
        return dataApi.getMeetingMemberById(key, id);
    }

    public g0<Object> getContactStatusById(long id) {
        return userApi.getContactStatusById(id);
    }

    public g0<k0_2> uploadRequest(i0 params) {
        // This goes through GeneralHttpManager rather than any field of this class, so it does not
        // depend on init2 or initAllServices having run.
        return GeneralHttpManager.getInstance().post(params);
    }

    // Falls back to a temporary client when the services are not initialized yet.
    public g0<Object> getAccountInfo(String userId) {
        // The temporary client is built on each call and never stored. Every call made before
        // initAllServices or initSession therefore creates a new one. It uses whatever key and
        // context are current at that moment, and either may still be null.
        ContactRest api = userApi != null ? userApi
                : new ContactRest(context, buildInterceptors());
        return api.getAccountInfo(userId);
    }

    public g0<Object> getAccountByPair(String key, String key2) {
        return conferenceApi.getAccountByPair(key, key2);
    }

    public g0<Object> updateContactInfoById(long id, j0 body) {
        return userApi.updateContactInfoById(id, body);
    }

    public g0<Object> submitAccountStatus(j0 body) {
        return conferenceApi.submitAccountStatus(body);
    }

    public g0<Object> getContactSettingsById(long id) {
        return userApi.getContactSettingsById(id);
    }

    public g0<Object> postFeedback(j0 body) {
        return deviceApi.postFeedback(body);
    }

    public g0<Object> logout() {
        return utilityApi.logout();
    }

    public g0<Object> submitAccountReport(j0 body) {
        return conferenceApi.submitAccountReport(body);
    }

    public g0<Object> submitCheck(j0 body) {
        return utilityApi.submitCheck(body);
    }

    public g0<Object> updateAccountById(long id, j0 body) {
        return conferenceApi.updateAccountById(id, body);
    }

    public g0<Object> getMeetingPage(long id, long id2) {
        return dataApi.getMeetingPage(id, id2);
    }

    public g0<Object> getContactStatus(String key) {
        return userApi.getContactStatus(key);
    }

    public g0<Object> getContactDetail(String key) {
        return userApi.getContactDetail(key);
    }

    public g0<Object> submitVerification(j0 body) {
        return utilityApi.submitVerification(body);
    }

    public g0<Object> getPraise(long id) {
        return contactApi.getPraise(id);
    }

    public g0<Object> getAccountConfig() {
        return conferenceApi.getAccountConfig();
    }

    public g0<Object> updateContactStatus(String key, j0 body) {
        return userApi.updateContactStatus(key, body);
    }

    public g0<Object> getMeetingByNumber(String key) {
        return dataApi.getMeetingByNumber(key);
    }

    public void setProxy(Proxy proxy, String proxyUsername) {
        // The proxy is applied only to the meeting client; requests through the other clients are
        // unaffected. Before initAllServices, dataApi is null and this throws
        // NullPointerException.
        dataApi.setProxy(proxy, proxyUsername);
    }

    public g0<Object> updateAccountPair(String key, String key2, j0 body) {
        return conferenceApi.updateAccountPair(key, key2, body);
    }

    public g0<Object> getMeetingById(long id) {
        return dataApi.getMeetingById(id);
    }

    public g0<Object> getContactPage(long id, long id2) {
        return userApi.getContactPage(id, id2);
    }

    public g0<Object> getContactList() {
        return userApi.getContactList();
    }

    public g0<Object> getContactGroups() {
        return userApi.getContactGroups();
    }

    public g0<Object> getContactFavorites() {
        return userApi.getContactFavorites();
    }

    public g0<k0_2> executeRequest(i0 request) {
        return fileApi.executeRequest(request);
    }

    public g0<Object> getAccountRelation(long id, long id2) {
        return conferenceApi.getAccountRelation(id, id2);
    }

    public g0<Object> updateAccountByKey(String key, j0 body) {
        return conferenceApi.updateAccountByKey(key, body);
    }

    public g0<Object> updateContact(j0 body) {
        return userApi.updateContact(body);
    }

    public g0<Object> submitContact(j0 body) {
        return userApi.submitContact(body);
    }

    public g0<Object> postDynamicLogin(String clientId, j0 params) {
        return utilityApi.postDynamicLogin(clientId, params);
    }

    public g0<Object> submitAuthorization(j0 body) {
        return utilityApi.submitAuthorization(body);
    }

    public g0<Object> getUrlWithParams(String url, long id, long id2, long id3) {
        return fileApi.getUrlWithParams(url, id, id2, id3);
    }

    public g0<k0_2> execute(i0 request) {
        // This makes the same call as executeRequest; both delegate to fileApi.executeRequest.
        return fileApi.executeRequest(request);
    }

    public g0<Object> addContact(j0 body) {
        return userApi.addContact(body);
    }

    public g0<Object> getMeetingSettingById(String key, long id) {
        return dataApi.getMeetingSettingById(key, id);
    }

    public g0<Object> getMeetingSetting(String key, String key2) {
        return dataApi.getMeetingSetting(key, key2);
    }

    public g0<Object> getMeetingsByKeys(String[] keys, String key) {
        return dataApi.getMeetingsByKeys(keys, key);
    }

    public g0<Object> getContactByKeyAndId(String key, long id) {
        return userApi.getContactByKeyAndId(key, id);
    }

    // Falls back to a temporary client when the services are not initialized yet.
    public g0<Object> registerDevice(String key, String key2, String key3, String key4) {
        // This uses the same pattern: a throwaway client per call until initAllServices has set
        // deviceApi. The other device calls, such as bindDevice, have no such fallback.
        AccountClient api = deviceApi != null ? deviceApi
                : new AccountClient(context, buildInterceptors());
        return api.registerDevice(key, key2, key3, key4);
    }

    public g0<Object> getContacts() {
        return userApi.getContacts();
    }

    public g0<Object> getMeetingByKeyAndId(String key, long id) {
        return dataApi.getMeetingByKeyAndId(key, id);
    }

    public g0<Object> updateContactInfo(String key, j0 body) {
        return userApi.updateContactInfo(key, body);
    }

    public g0<Object> updateMeetingEntry(String key, String key2, j0 body) {
        return dataApi.updateMeetingEntry(key, key2, body);
    }

    public g0<Object> getMeetingDetails(String key, String key2, String key3, String key4) {
        return dataApi.getMeetingDetails(key, key2, key3, key4);
    }

    public g0<Object> bindDevice(String key, String key2) {
        return deviceApi.bindDevice(key, key2);
    }

    public g0<Object> getContactInfo(String key) {
        return userApi.getContactInfo(key);
    }

    public g0<Object> updateMeetingInfo(long id, j0 body) {
        return dataApi.updateMeetingInfo(id, body);
    }

    public g0<Object> getMeetingsInRange(long id, long id2, long id3) {
        return dataApi.getMeetingsInRange(id, id2, id3);
    }

    public g0<Object> updateDeviceOption(String key, boolean flag, String key2) {
        return deviceApi.updateDeviceOption(key, flag, key2);
    }

    public g0<Object> getAccountItem(long id, String key) {
        return conferenceApi.getAccountItem(id, key);
    }

    public g0<Object> getMeetingRangeEntry(long id, long id2, String key) {
        return dataApi.getMeetingRangeEntry(id, id2, key);
    }

    public g0<Object> setAccountFlag(long id, boolean flag) {
        return conferenceApi.setAccountFlag(id, flag);
    }

    public g0<Object> getContactGroupsPage(int number, int number2) {
        return userApi.getContactGroupsPage(number, number2);
    }

    public g0<Object> reportMeetingEvent(String key, long id, String key2, String key3, String key4) {
        return dataApi.reportMeetingEvent(key, id, key2, key3, key4);
    }

    public g0<Object> getContactInfoById(long id) {
        return userApi.getContactInfoById(id);
    }

    public j newCall(i0 request) {
        return utilityApi.newCall(request);
    }

    public g0<Object> getAccountsByIds(String key, long[] ids) {
        return conferenceApi.getAccountsByIds(key, ids);
    }

    // Falls back to a temporary client when the services are not initialized yet.
    public g0<Object> getContactListPage(int number, int number2) {
        // This is the same fallback as getAccountInfo. Paging calls made before initialization
        // each build their own client, with the key current at that moment.
        ContactRest api = userApi != null ? userApi
                : new ContactRest(context, buildInterceptors());
        return api.getContactListPage(number, number2);
    }

    public g0<Object> getMeetings() {
        return dataApi.getMeetings();
    }

    public g0<Object> getMeetingItemById(long id, String key, long id2) {
        return dataApi.getMeetingItemById(id, key, id2);
    }

    public g0<Object> updateContactEntry(String key, String key2, j0 body) {
        return userApi.updateContactEntry(key, key2, body);
    }

    public g0<Object> updateAccountEntry(String key, String key2, j0 body) {
        return conferenceApi.updateAccountEntry(key, key2, body);
    }

    public g0<Object> getMeetingRecordDetails(String key, String key2, String key3, String key4) {
        return dataApi.getMeetingRecordDetails(key, key2, key3, key4);
    }

    public g0<Object> updateContactById(long id, j0 body) {
        return userApi.updateContactById(id, body);
    }

    public g0<Object> updateAccountRangeEntry(long id, long id2, String key, j0 body) {
        return conferenceApi.updateAccountRangeEntry(id, id2, key, body);
    }

    public g0<Object> getMeetingPageById(long id, int number, int number2) {
        return dataApi.getMeetingPageById(id, number, number2);
    }

    public g0<Object> updateAccountRange(long id, long id2, j0 body) {
        return conferenceApi.updateAccountRange(id, id2, body);
    }

    public g0<Object> getMeetingRecord(String key, String key2, String key3) {
        return dataApi.getMeetingRecord(key, key2, key3);
    }

    public g0<Object> updateAccountItem(long id, String key, long id2, j0 body) {
        return conferenceApi.updateAccountItem(id, key, id2, body);
    }

    public g0<Object> getAccountSettings() {
        return conferenceApi.getAccountSettings();
    }

    public g0<Object> getAccountRange(long id, long id2) {
        return conferenceApi.getAccountRange(id, id2);
    }

    public g0<Object> updateAccount(j0 body) {
        return conferenceApi.updateAccount(body);
    }

    public g0<Object> getContactEntry(long id, String key, int number) {
        return userApi.getContactEntry(id, key, number);
    }

    public g0<Object> searchContactList(String key, int number, int number2) {
        return userApi.searchContactList(key, number, number2);
    }

    public g0<Object> updateContactFields(long id, String key, String key2, String key3) {
        return userApi.updateContactFields(id, key, key2, key3);
    }

    public g0<Object> updateMeetingRecordDetails(String key, String key2, String key3, String key4, j0 body) {
        return dataApi.updateMeetingRecordDetails(key, key2, key3, key4, body);
    }

    public g0<Object> updateContactMembers(long id, String key, long[] ids) {
        return userApi.updateContactMembers(id, key, ids);
    }

    public g0<Object> getContactItems(long id, int number) {
        return userApi.getContactItems(id, number);
    }

    public g0<Object> getContactPageByKey(int number, int number2, String key) {
        return userApi.getContactPageByKey(number, number2, key);
    }

    public g0<l0> downloadContactFile(int number, String key) {
        return userApi.downloadContactFile(number, key);
    }

    public g0<r_2<l0>> downloadContactFileTo(int number, String key, File file) {
        return userApi.downloadContactFileTo(number, key, file);
    }

    public g0<Object> updateContactByKey(String key, j0 body) {
        return userApi.updateContactByKey(key, body);
    }

    public g0<Object> updateDeviceSetting(String key, boolean flag, String key2) {
        return deviceApi.updateDeviceSetting(key, flag, key2);
    }

    public g0<Object> getAccountEntry(long id, String key) {
        return conferenceApi.getAccountEntry(id, key);
    }

    public g0<Object> searchMeetings(String key, boolean flag, int number, int number2, String key2, String key3, String key4) {
        return dataApi.searchMeetings(key, flag, number, number2, key2, key3, key4);
    }

    public g0<Object> updateMeetingByKeyAndId(String key, long id, j0 body) {
        return dataApi.updateMeetingByKeyAndId(key, id, body);
    }

    public g0<Object> getContactById(long id) {
        return userApi.getContactById(id);
    }

    public g0<Object> loginWithDetails(String key, String key2, String key3, String key4, String key5) {
        return utilityApi.loginWithDetails(key, key2, key3, key4, key5);
    }

    public g0<Object> login(LoginParams params) {
        return utilityApi.login(params);
    }

    public g0<Object> getContactsPage(int number, int number2) {
        return userApi.getContactsPage(number, number2);
    }

    public g0<Object> getPraiseList(long id, int number, int number2) {
        return contactApi.getPraiseList(id, number, number2);
    }

    public g0<Object> setPraise(long id, boolean flag) {
        return contactApi.setPraise(id, flag);
    }

    public g0<Object> getContact(String key) {
        return userApi.getContact(key);
    }

    public g0<Object> updateAccountFields(long id, String key, String key2, String key3, String key4) {
        return conferenceApi.updateAccountFields(id, key, key2, key3, key4);
    }

    public g0<Object> getMeetingByKeys(String key, String key2) {
        return dataApi.getMeetingByKeys(key, key2);
    }

    public g0<Object> getAccount() {
        return conferenceApi.getAccount();
    }

    public g0<Object> postAccount(j0 body) {
        return conferenceApi.postAccount(body);
    }

    public g0<Object> getContactRange(int number, int number2, int number3) {
        return userApi.getContactRange(number, number2, number3);
    }

    public g0<Object> searchContacts(String key, int number, int number2) {
        return userApi.searchContacts(key, number, number2);
    }

    public g0<Object> updateMeetingById(long id, j0 body) {
        return dataApi.updateMeetingById(id, body);
    }

    public g0<Object> getMeetingEntry(String key, String key2, String key3) {
        return dataApi.getMeetingEntry(key, key2, key3);
    }

    public g0<Object> updateMeetingDetails(String key, String key2, String key3, String key4, j0 body) {
        return dataApi.updateMeetingDetails(key, key2, key3, key4, body);
    }


    /**
     * 检查当前配置基础信息
     */
    private void checkInitialized() {
        // Only context is checked here. The service fields may still be null after init2 if
        // neither initAllServices nor initSession has run.
        if (context == null) {
            throw new RuntimeException("请先调用RestManager.getInstance().init(Context)进行初始化配置!");
        }

    }

    //初始化所有的service
    public void initAllServices(String restKey) {
        // The key must be stored before buildInterceptors runs. Otherwise the five clients below
        // would be built with the previous key in their header map.
        RestManager.securityKey.set(restKey);
        // One interceptor list is shared by all five clients, so they all carry the same key. The
        // file and login clients from init2 are not rebuilt here and keep their own setup. Call
        // init2 first, because until then context is null and null is passed to every constructor
        // below.
        List<c0> interceptors = buildInterceptors();
        dataApi = new MeetingApi2(context, interceptors);
        conferenceApi = new AccountRest(context, interceptors);
        userApi = new ContactRest(context, interceptors);
        deviceApi = new AccountClient(context, interceptors);
        contactApi = new PraiseRest(context, interceptors);


    }

    public void initSession(String restKey) {
        // The same ordering rule as in initAllServices applies. Only the account and contact
        // clients are rebuilt. The meeting, device and praise clients keep the key they were built
        // with, and they stay null if initAllServices has never run.
        RestManager.securityKey.set(restKey);
        List<c0> interceptors = buildInterceptors();
        conferenceApi = new AccountRest(context, interceptors);
        userApi = new ContactRest(context, interceptors);
    }

    public void init2(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the component
        // that was passed in. Both clients here are built without the security-key interceptor
        // list. Calling this again replaces both clients.
        this.context = context.getApplicationContext();
        fileApi = new UrlRest(this.context);
        utilityApi = new LoginClient(this.context);
    }

    public static void setSecurityKey(String securityKey) {
        // This affects only clients built afterwards by initAllServices, initSession or the
        // temporary fallbacks. Clients that already exist keep the key value they copied when they
        // were built.
        RestManager.securityKey.set(securityKey);
    }

    public static void configure(boolean logEnabled, String baseUrl, boolean sslEnabled) {
        // These are plain static fields that are set here and read back by the static getters.
        // Clients that already exist are not rebuilt by this call.
        RestManager.logEnabled = logEnabled;
        RestManager.baseUrl = baseUrl;
        RestManager.sslEnabled = sslEnabled;
    }

    private RestManager() {
    }




    /**
     * This returns the shared instance but initializes nothing. init2, and then initAllServices or
     * initSession, must still be called before the delegating methods work.
     */
    public static RestManager getInstance() {
        return SingletonHolder.instance;
    }
}
