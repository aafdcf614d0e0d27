/*
 * Routes the app's network requests through one shared object. Most public methods pass their
 * arguments unchanged to one of seven client fields and return that client's Observable, Call or
 * Response stream as it is. The clients are built in stages. init stores the application context
 * and builds the file and login clients. initSession builds the account and contact clients, and
 * initAllServices builds those two plus the meeting, device and praise clients. The session
 * clients share one interceptor list holding a header map of the static security key, read when
 * they are built, so a new key reaches them only after a rebuild. Many methods are second names
 * for the same client call.
 */
package com.jalrovik.net.manager;

import android.content.Context;

import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.api.AccountRest;
import com.jalrovik.net.api.AccountClient;
import com.jalrovik.net.api.ContactRest;
import com.jalrovik.net.api.LoginClient;
import com.jalrovik.net.api.MeetingClient;
import com.jalrovik.net.api.PraiseRest;
import com.jalrovik.net.api.UrlRest;
import com.jalrovik.net.api.ZipExtractFunction;
import com.jalrovik.net.client.CustomHeaderInterceptor;
import com.jalrovik.net.util.EnvironmentConfig;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;


/**
 * API管理器 - 统一管理所有REST服务调用
 * 采用单例模式
 */
public class RestManager {


    private static final String PRIVATE_CLOUD_MODE = "privatecloud";
    /**
     * Held in an AtomicReference, so a key stored by one thread is seen by a later get on another.
     * It is null until setSecurityKey, setCurrentUser, initSession or initAllServices stores a
     * key. Passing null to setCurrentUser or setSecurityKey makes it null again.
     */
    private static AtomicReference<String> securityKey = new AtomicReference<>();
    /**
     * These three are written only by configure, and in this class they are read only by their
     * static getters. No client construction below reads them.
     */
    private static boolean logEnabled = false;
    private static String baseUrl = null;
    private static boolean sslEnabled = false;
    private static final String TAG = "RestManager";
    /**
     * The application context from init, null until init runs. It is passed as is to every client
     * constructor here, including the throwaway clients built by the fallback methods.
     */
    private Context context;
    /**
     * initSession replaces accountRest and contactRest only. The meeting, device and praise
     * clients stay null until initAllServices runs.
     */
    private AccountRest accountRest;
    private MeetingClient meetingClient;
    private ContactRest contactRest;
    private UrlRest urlRest;
    private LoginClient loginClient;
    private AccountClient accountClient;
    private PraiseRest praiseRest;

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this nested class.
     * Class initialization runs once, even when the first calls are concurrent.
     */
    private static class SingletonHolder {
        private static final RestManager instance = new RestManager();
    }

    /**
     * Reads the key when called and puts it into a fresh map under the header name securityKey.
     * The map keeps that string, so a later setSecurityKey does not change what this map holds.
     * Example: initAllServices with k1, then setSecurityKey with k2, leaves the five clients
     * holding a map with k1 until initSession or initAllServices runs again. A null key is stored
     * as a null map value.
     */
    private List<Interceptor> buildInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        Map headers = new HashMap<>();
        headers.put("securityKey", securityKey.get());
        interceptors.add(new CustomHeaderInterceptor(headers));
        return interceptors;
    }

    private List<Interceptor> emptyInterceptors() {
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

    /**
     * Turns the unset state into an empty string, so callers get a non-null result. The stored
     * reference itself stays null.
     */
    public static String getSecurityKey() {
        if (securityKey.get() == null) {
            return "";
        }
        return securityKey.get();
    }

    /**
     * Same call as getDepartment and getThirdPartyPlayUrl.
     */
    public Observable<Object> getContactConfig(String key) {
        // Like almost every method in this class, this dereferences a service field with no null
        // check. The account and contact fields are set by initSession or initAllServices. The
        // meeting, device and praise fields are set only by initAllServices. The file and login
        // fields are set by init. Calling any of these methods earlier throws
        // NullPointerException.
        return contactRest.getThirdPartyPlayUrl(key);
    }

    /**
     * Same call as queryPresence.
     */
    public Observable<Object> getContactSummary(String key) {
        return contactRest.queryPresence(key);
    }

    /**
     * Same call as getByDynamicUrl. meetingClient exists only after initAllServices, so a session
     * set up with initSession alone cannot use this method.
     */
    public Observable<Object> getMeetingRoom(String key) {
        return meetingClient.getByDynamicUrl(key);
    }

    public Observable<Object> getInProtectList(String key) {
        return contactRest.getInProtectList(key);
    }

    public Observable<Object> getEnterpriseConfig(String key) {
        return accountRest.getEnterpriseConfig(key);
    }

    public Observable<Object> getMeetingLayout(String key) {
        return meetingClient.queryStatus(key);
    }

    /**
     * Same call as getAdvertUrl.
     */
    public Observable<Object> getPushedActivity(String key) {
        return accountRest.getPushedActivity(key);
    }

    public Observable<Object> getContactDevices(String key) {
        return contactRest.hasPaidResource(key);
    }

    /**
     * Same call as getOrganization.
     */
    public Observable<Object> fetchUrl(String key) {
        return contactRest.fetchUrl(key);
    }

    /**
     * Same call as queryUsersByPhone. getContactById also reaches it, after turning its numeric id
     * into text.
     */
    public Observable<Object> getContactTags(String key) {
        return contactRest.queryUsersByPhone(key);
    }

    /**
     * Same call as downloadAvatar. urlRest is built by init, so this works before any session
     * setup.
     */
    public Observable<ResponseBody> fetchBody(String url) {
        return urlRest.fetchBody(url);
    }

    /**
     * Goes through loginClient, as checkVerificationCode does. checkAccountVerificationCode takes
     * the same two strings but goes through accountClient.
     */
    public Observable<Object> sendVerificationCode(String title, String content) {
        return loginClient.sendVerificationCode(title, content);
    }

    /**
     * Of the Request-based calls, only this one uses urlRest.c. executeRequest, execute and
     * downloadFile all use urlRest.b.
     */
    public Observable<Response> executeCall(Request request) {
        return urlRest.c(request);
    }

    /**
     * Same call as getFileAsync.
     */
    public Observable<Object> encryptedLogin(String url, RequestBody request) {
        return loginClient.encryptedLogin(url, request);
    }

    /**
     * Same call as submitVerification and submitReport.
     */
    public Observable<Object> anonymousLogin(RequestBody paramsJson) {
        return loginClient.anonymousLogin(paramsJson);
    }

    /**
     * Same call as getFromUrl.
     */
    public Observable<Object> getUrl(String url) {
        return urlRest.get(url);
    }

    /**
     * Same call as postToUrl, updateStatus and getDetail.
     */
    public Observable<Object> postUrl(String url, RequestBody body) {
        return urlRest.postUrl(url, body);
    }

    /**
     * Reaches urlRest.patchUrl, the same call as patchUrl and putToUrl. No method in this class
     * routes a body to any other urlRest update call.
     */
    public Observable<Object> putUrl(String url, RequestBody body) {
        return urlRest.patchUrl(url, body);
    }

    /**
     * Same call as getScheduledMeeting(String). getAccountByName reaches a different
     * getScheduledMeeting, on accountRest.
     */
    public Observable<Object> getMeetingInfo(String key) {
        return meetingClient.getScheduledMeeting(key);
    }

    /**
     * Same call as thirdPartyLogin.
     */
    public Observable<Object> postLoginForm(String key, RequestBody body) {
        return loginClient.thirdPartyLogin(key, body);
    }

    /**
     * Same call as getUiCustomization.
     */
    public Observable<Object> getMeetingDetailById(long id) {
        return meetingClient.getUiCustomization(id);
    }

    /**
     * Same call as getMeetings and listRecords.
     */
    public Observable<Object> getMeetingList() {
        return meetingClient.listRecords();
    }

    /**
     * Only calls accountRest. It clears neither securityKey nor any client field, so those stay as
     * they are until setCurrentUser or a rebuild changes them.
     */
    public Observable<Object> logout(long id) {
        return accountRest.logout(id);
    }

    public Observable<Object> getResourcePreview(String key) {
        return contactRest.getResourcePreview(key);
    }

    /**
     * Same call as isPresetAdmin.
     */
    public Observable<Object> checkPresetAdmin(long id) {
        return accountRest.checkPresetAdmin(id);
    }

    /**
     * Same call as getRecordingAuthorization and getAccount(String).
     */
    public Observable<Object> getMeetingMembers(String key) {
        return meetingClient.getRecordingAuthorization(key);
    }

    /**
     * Same call as getRoomStatus.
     */
    public Observable<Object> getMeetingSettings(String key) {
        return meetingClient.getSessionCharge(key);
    }

    /**
     * Same call as getNetToolServer.
     */
    public Observable<Object> getAccountDevices() {
        return accountRest.getNetToolServer();
    }

    /**
     * Same call as queryNemoByNumber.
     */
    public Observable<Object> getNemoByNumber(String key) {
        return accountRest.getNemoByNumber(key);
    }

    /**
     * Same call as hasControlPassword.
     */
    public Observable<Object> getMeetingDetail(String key) {
        return meetingClient.hasControlPassword(key);
    }

    public Observable<ResponseBody> fetchWrappedBody(String url) {
        return urlRest.fetchWrappedBody(url);
    }

    /**
     * Same call as postDeviceStates. accountClient is built only by initAllServices.
     */
    public Observable<Object> reportDeviceStates(RequestBody statesInfo) {
        return accountClient.reportDeviceStates(statesInfo);
    }

    /**
     * Hands the three ids, in order, to the same call as deleteVodPublicLink and removePublicUrl.
     */
    public Observable<Object> getMeetingStats(long id, long id2, long id3) {
        return meetingClient.deleteVodPublicLink(id, id2, id3);
    }

    /**
     * Same call as endDynamicGroup.
     */
    public Observable<Object> getMeetingItem(String key, String key2, String key3) {
        return meetingClient.endDynamicGroup(key, key2, key3);
    }

    public Observable<Object> patchUrl(String url, RequestBody body) {
        return urlRest.patchUrl(url, body);
    }

    /**
     * Same call as getFavorites(long), which uses meetingClient. The no-argument getFavorites goes
     * to accountRest instead, so the two overloads need different setup.
     */
    public Observable<Object> getMeetingInfoById(long id) {
        return meetingClient.getFavorites(id);
    }

    /**
     * Same call as getMeetingControl.
     */
    public Observable<Object> getMeetingPermission(String key, String key2) {
        return meetingClient.getMeetingControl(key, key2);
    }

    /**
     * Same call as updateNemoName.
     */
    public Observable<Object> updateNemoDisplayName(long id, RequestBody body) {
        return accountRest.updateNemoDisplayName(id, body);
    }

    /**
     * Same call as getNc20DeviceInfo.
     */
    public Observable<Object> getNemo(String key) {
        return accountRest.getNemo(key);
    }

    /**
     * Same call as getIncomingCallUrlInfo.
     */
    public Observable<Object> getMeeting(String key) {
        return meetingClient.getIncomingCallUrlInfo(key);
    }

    /**
     * Same call as getAccount() and getHomelessVods. It needs only accountRest, so initSession is
     * enough, unlike the getFavorites(long) overload.
     */
    public Observable<Object> getFavorites() {
        return accountRest.getFavorites();
    }

    /**
     * Same call as listUserCloudMeetingRooms(long). The two-argument overload, also reached by
     * getMeetingPage, passes a second long.
     */
    public Observable<Object> getMeetingStatusById(long id) {
        return meetingClient.listUserCloudMeetingRooms(id);
    }

    /**
     * Same call as getShareUrl. The stream carries a raw ResponseBody rather than a parsed object.
     */
    public Observable<ResponseBody> downloadMeetingFile(String key) {
        return meetingClient.getShareUrl(key);
    }

    /**
     * Same call as getServerConfig.
     */
    public Observable<Object> getUserServerConfig(long id) {
        return accountRest.getUserServerConfig(id);
    }

    /**
     * Same call as getGroupAsync.
     */
    public Observable<Object> uploadEventReport(RequestBody body) {
        return accountClient.uploadEventReport(body);
    }

    /**
     * Same call as getPraise and getWeekSummary. praiseRest exists only after initAllServices.
     */
    public Observable<Object> getPraiseReport(long id) {
        return praiseRest.getPraiseReport(id);
    }

    /**
     * Same call as wxappRegister.
     */
    public Observable<Object> submitUnbinding(RequestBody body) {
        return loginClient.wxappRegister(body);
    }

    /**
     * Same call as getUserConfig.
     */
    public Observable<Object> getAccountRecord(long id) {
        return accountRest.getUserConfig(id);
    }

    /**
     * Same call as getContactProfileById.
     */
    public Observable<Object> checkDistributorUser(long id) {
        return contactRest.checkDistributorUser(id);
    }

    /**
     * Same call as getFriendInvite.
     */
    public Observable<Object> getContactConfigById(long id) {
        return contactRest.getFriendInvite(id);
    }

    /**
     * Same call as getSuperAdmin.
     */
    public Observable<Object> checkSuperAdmin() {
        return accountRest.checkSuperAdmin();
    }

    /**
     * Same call as getMyDating.
     */
    public Observable<Object> getMyDatingInit() {
        return accountRest.getMyDatingInit();
    }

    /**
     * Same call as getOperationActivity.
     */
    public Observable<Object> getAccountFeatures() {
        return accountRest.getOperationActivity();
    }

    public Observable<Object> checkInVote(RequestBody body) {
        return accountClient.checkInVote(body);
    }

    public Observable<Object> postEnterpriseShortName(RequestBody body) {
        return contactRest.postEnterpriseShortName(body);
    }

    /**
     * Same call as getSyncData. It goes through accountClient, so it needs initAllServices.
     */
    public Observable<Object> getTmpKey(String admin) {
        return accountClient.getTmpKey(admin);
    }

    /**
     * Same call as getFolderCount and getRecordDetail.
     */
    public Observable<Object> getFolderFileCount(String key) {
        return contactRest.getFolderFileCount(key);
    }

    /**
     * Same call as updateFavorite, renameFavorite, renameVodFolder and renameFolder, with the two
     * ids first and the body last.
     */
    public Observable<Object> updateMeetingRange(long id, long id2, RequestBody body) {
        return meetingClient.updateFavorite(id, id2, body);
    }

    /**
     * Same call as getMeetingsInRange, deleteFavorite, deleteFavoriteFile and deleteFile, with the
     * three ids in the given order.
     */
    public Observable<Object> getMeetingHistory(long id, long id2, long id3) {
        return meetingClient.deleteFavorite(id, id2, id3);
    }

    /**
     * Same call as checkChatPassword.
     */
    public Observable<Object> getMeetingMember(String key, String key2) {
        return meetingClient.checkChatPassword(key, key2);
    }

    /**
     * Same call as postFolderList and listFolderVods.
     */
    public Observable<Object> updateMeetingStatus(long id, RequestBody body) {
        return meetingClient.listFolderVods(id, body);
    }

    /**
     * Same call as updateUserDeviceConfig.
     */
    public Observable<Object> updateNemoConfig(long id, RequestBody body) {
        return accountRest.updateNemoConfig(id, body);
    }

    /**
     * Same call as getCircleOfNemo.
     */
    public Observable<Object> getContactGroupById(long id) {
        return contactRest.getCircleOfNemo(id);
    }

    /**
     * Same call as markMessageRead.
     */
    public Observable<Object> submitAccountSettings(RequestBody body) {
        return accountRest.markMessageRead(body);
    }

    /**
     * Same call as addOrBindDeviceByCode.
     */
    public Observable<Object> addOrBindNemoByCode(long id, RequestBody body) {
        return accountRest.addOrBindNemoByCode(id, body);
    }

    /**
     * Same call as uploadProfilePicture. Like it, this returns the raw ResponseBody rather than a
     * parsed object.
     */
    public Observable<ResponseBody> downloadAccountData(long id, RequestBody body) {
        return accountRest.uploadProfilePicture(id, body);
    }

    /**
     * Same call as deleteRecord.
     */
    public Observable<Object> getMeetingStatus(String key) {
        return meetingClient.getStorageCharge(key);
    }

    /**
     * Same call as updateSharedItem and updateShareCenterVideoName.
     */
    public Observable<Object> updateContactDetail(String key, RequestBody body) {
        return contactRest.updateSharedItem(key, body);
    }

    /**
     * Same call as getContactStatus, getContactDetail and getContact.
     */
    public Observable<Object> getEnterpriseRules(String key) {
        return contactRest.getEnterpriseRules(key);
    }

    /**
     * Goes to accountRest.getScheduledMeeting, not the meetingClient call behind
     * getScheduledMeeting(String), so it works after initSession alone.
     */
    public Observable<Object> getAccountByName(String key) {
        return accountRest.getScheduledMeeting(key);
    }

    /**
     * Same call as getContactList and loadUserInfo.
     */
    public Observable<Object> getContactBlacklist() {
        return contactRest.loadUserInfo();
    }

    public Observable<Object> getEnterpriseAttributive(String key) {
        return contactRest.getEnterpriseAttributive(key);
    }

    public Observable<Object> postEnterpriseCancellation(RequestBody body) {
        return contactRest.postEnterpriseCancellation(body);
    }

    /**
     * Same call as updateUserFields.
     */
    public Observable<Object> updateUserProfile(RequestBody body) {
        return accountRest.updateUserProfile(body);
    }

    /**
     * Same call as uploadPraise.
     */
    public Observable<Object> postPraise(RequestBody body) {
        return praiseRest.praise(body);
    }

    /**
     * Same call as wxappLogin.
     */
    public Observable<Object> submitReset(RequestBody body) {
        return loginClient.wxappLogin(body);
    }

    /**
     * Same call as updateContact, submitContact and addContact.
     */
    public Observable<Object> deleteAdminUsers(RequestBody body) {
        return contactRest.deleteAdminUsers(body);
    }

    /**
     * Same call as getBillingAsync.
     */
    public Observable<Object> submitMeeting(RequestBody body) {
        return meetingClient.billNcov(body);
    }

    /**
     * Same call as downloadRecord. The stream carries the whole OkHttp Response, status and
     * headers included, not just the body.
     */
    public Observable<Response> getUrlResponse(String url) {
        return urlRest.fetchResponse(url);
    }

    /**
     * Reaches loginClient.getLdapReturnUrl, the same call as getLdapReturnUrl.
     * loginClient.loginByToken is reached through login, loginWithDetails and loginWithDynamicUrl
     * instead.
     */
    public Observable<Object> loginByToken(String key) {
        return loginClient.getLdapReturnUrl(key);
    }

    /**
     * Same call as getFlags.
     */
    public Observable<Object> getMeetingConfig(String key) {
        return meetingClient.getSkInfo(key);
    }

    /**
     * Same call as accountDelete.
     */
    public Observable<Object> destroyUser(RequestBody body) {
        return accountRest.destroyUser(body);
    }

    public Observable<Object> uploadDeviceToken(long id, String key) {
        return meetingClient.uploadDeviceToken(id, key);
    }

    /**
     * Same call as handDown and queryEvents, with the five arguments in the same order.
     */
    public Observable<Object> reportMeetingAction(String key, long id, String key2, String key3, String key4) {
        return meetingClient.handDown(key, id, key2, key3, key4);
    }

    // Passes the three ids in order.
    public Observable<Object> getMeetingHistoryFrom(long id, long id2, long id3) {
        // Same call as generatePublicLink, getFriendVodPublicUrl, getVodPublicUrl and
        // createPublicUrl.
        return meetingClient.generatePublicLink(id, id2, id3);
    }

    public Observable<Object> deleteCircleMember(long id, long id2) {
        // Same call as exitCircle.
        return accountRest.deleteCircleMember(id, id2);
    }

    public Observable<Object> getContactDetailById(long id) {
        // Same call as getContactStatusById, getContactInfoById and getFriendRequests.
        return contactRest.getFriendRequests(id);
    }

    public Observable<Object> postLoginPath(String key, RequestBody body) {
        // Same call as encryptedLoginByKey.
        return loginClient.encryptedLoginByKey(key, body);
    }

    public Observable<Object> getUserBaseInfo() {
        // Same call as accountDeleteUserCheck.
        return accountRest.getUserBaseInfo();
    }

    public Observable<Object> getContactProfileById(long id) {
        return contactRest.checkDistributorUser(id);
    }

    public Observable<Object> submitContactGroup(RequestBody body) {
        // Same call as postShareItems, shareFolderToShareCenter and postShareFolder.
        return contactRest.postShareItems(body);
    }

    public Observable<Object> loginAnonymously() {
        // Reaches loginClient.getAuthorizationUrl, the same call as getAuthorizationUrl.
        // anonymousLogin is the method that reaches loginClient.anonymousLogin.
        return loginClient.getAuthorizationUrl();
    }

    public Observable<Object> reportPlayCount(RequestBody body) {
        // Same call as reportPlayerFrequency.
        return meetingClient.reportPlayCount(body);
    }

    public Observable<Object> updateMeeting(RequestBody body) {
        // Same call as getInvoiceAsync.
        return meetingClient.finishConflictInfo(body);
    }

    public Observable<Object> getContactRequests() {
        // Same call as getFolderConfigs and getShareFolderVisible.
        return contactRest.getFolderConfigs();
    }

    public Observable<Object> submitBinding(RequestBody body) {
        // Same call as resetPassword(RequestBody), through loginClient. requestResetPasswordCode
        // goes through accountClient with three arguments instead.
        return loginClient.resetPassword(body);
    }

    public Observable<Object> getContactDepartments() {
        // Same call as loadEnterpriseType.
        return contactRest.loadEnterpriseType();
    }

    public Observable<Object> getContactEnterprises() {
        // Same call as getBannerList.
        return contactRest.getBannerList();
    }

    public Observable<Object> getSoftEnterpriseInfo() {
        return contactRest.getSoftEnterpriseInfo();
    }

    /** POST /exbuffet/externalEnterprise: creates an enterprise with the user as its admin. */
    public Observable<Object> createEnterprise(RequestBody body) {
        return contactRest.postExternalEnterprise(body);
    }

    /** POST /exbuffet/enterprise/formalName. */
    public Observable<Object> alterEnterpriseName(RequestBody body) {
        return contactRest.postEnterpriseFormalName(body);
    }

    /** POST /exbuffet/applyToJoin: whether the enterprise's admin checks those who ask to join. */
    public Observable<Object> applyToJoinEnterprise(RequestBody body) {
        return contactRest.postApplyToJoin(body);
    }

    /** PUT /user/{enterpriseId}/join: asks to join the enterprise. */
    public Observable<Object> joinEnterprise(String enterpriseId, RequestBody body) {
        return contactRest.postJoinEnterprise(enterpriseId, body);
    }

    /** GET /company/list: the enterprises whose names hold the keyword. */
    public Observable<Object> searchCompanies(String keyword) {
        return contactRest.searchCompanies(keyword);
    }

    public Observable<Object> getMeetingRecords(String key) {
        // Same call as getLiveUserCount.
        return meetingClient.getLiveUserCount(key);
    }

    public Observable<Object> submitRefresh(RequestBody body) {
        // Same call as registerAndLogin.
        return loginClient.registerAndLogin(body);
    }

    public Observable<Object> reportMeetingError(String key, long id, String key2, String key3, String key4) {
        // Same call as mute.
        return meetingClient.mute(key, id, key2, key3, key4);
    }

    public Observable<Object> getMeetingMemberById(String key, long id) {
        // Same call as postIdToDynamicUrl.
        return meetingClient.putDynamicUrl(key, id);
    }

    public Observable<Object> getContactStatusById(long id) {
        return contactRest.getFriendRequests(id);
    }

    public Observable<Response> executeGet(Request params) {
        // This goes through GeneralHttpManager rather than any field of this class, so it does not
        // depend on init or initAllServices having run. Both callers send GET requests (the
        // update check and the folder video lookup).
        return GeneralHttpManager.getInstance().get(params);
    }

    // Falls back to a temporary client when the services are not initialized yet.
    public Observable<Object> getUserFolderEntrance(String userId) {
        // The temporary client is not stored in contactRest, so each call before initialization
        // builds another one. getEntrances reaches the same endpoint with no fallback.
        ContactRest api = contactRest != null ? contactRest
                : new ContactRest(context, buildInterceptors());
        return api.getUserFolderEntrance(userId);
    }

    public Observable<Object> getAccountByPair(long id, String key, String key2) {
        // The only route to getFixedNumberConferenceByPlatform. getAccountEntry and
        // nationalActiveGift reach getFixedNumberConference, which takes no third string.
        return accountRest.getFixedNumberConferenceByPlatform(id, key, key2);
    }

    public Observable<Object> updateContactInfoById(long id, RequestBody body) {
        // Same call as updateContactById and updateCallHistory.
        return contactRest.updateCallHistory(id, body);
    }

    public Observable<Object> submitAccountStatus(RequestBody body) {
        // Same call as accountDeletePasswordCheck and verifyUserPassword.
        return accountRest.verifyUserPassword(body);
    }

    public Observable<Object> getContactSettingsById(long id) {
        // Same call as getNemoRequests.
        return contactRest.getNemoRequests(id);
    }

    public Observable<Object> postDeviceStates(RequestBody body) {
        return accountClient.reportDeviceStates(body);
    }

    public Observable<Object> getPublicKey() {
        // Same call as getVersionInfo. It needs only init, since loginClient is built there.
        return loginClient.getPublicKey();
    }

    public Observable<Object> bindEnterpriseDevice(RequestBody body) {
        // Same call as bindNc20Device.
        return accountRest.bindEnterpriseDevice(body);
    }

    public Observable<Object> submitCheck(RequestBody body) {
        // Same call as oauthPhone.
        return loginClient.oauthPhone(body);
    }

    public Observable<Object> updateAccountById(long id, RequestBody body) {
        // Same call as uploadNemoAvatar.
        return accountRest.uploadNemoAvatar(id, body);
    }

    public Observable<Object> getMeetingPage(long id, long id2) {
        return meetingClient.listUserCloudMeetingRooms(id, id2);
    }

    public Observable<Object> getContactStatus(String key) {
        return contactRest.getEnterpriseRules(key);
    }

    public Observable<Object> getContactDetail(String key) {
        return contactRest.getEnterpriseRules(key);
    }

    public Observable<Object> submitVerification(RequestBody body) {
        return loginClient.anonymousLogin(body);
    }

    public Observable<Object> getPraise(long id) {
        return praiseRest.getPraiseReport(id);
    }

    public Observable<Object> getSystemToUser() {
        // Same call as getAccountSettings and getBsPromotion.
        return accountRest.getSystemToUser();
    }

    public Observable<Object> updateContactStatus(String key, RequestBody body) {
        // Same call as queryShareCenter.
        return contactRest.queryShareCenter(key, body);
    }

    public Observable<Object> getMeetingByNumber(String key) {
        // Same call as getMeetingRoomInfo.
        return meetingClient.getMeetingRoomInfo(key);
    }

    public void setProxy(Proxy proxy, String proxyUsername) {
        // The proxy is applied only to the meeting client; requests through the other clients are
        // unaffected. Before initAllServices, meetingClient is null and this throws
        // NullPointerException.
        meetingClient.updateProxy(proxy, proxyUsername);
    }

    public Observable<Object> postNemoRequest(String key, String key2, RequestBody body) {
        // Same call as addNemoByNumber.
        return accountRest.postNemoRequest(key, key2, body);
    }

    public Observable<Object> getMeetingById(long id) {
        // Same call as getAlbumRecords.
        return meetingClient.getAlbumRecords(id);
    }

    public Observable<Object> getContactPage(long id, long id2) {
        // Same call as deleteFriendContact.
        return contactRest.deleteFriendContact(id, id2);
    }

    public Observable<Object> getContactList() {
        return contactRest.loadUserInfo();
    }

    public Observable<Object> getMergePrivilege() {
        return contactRest.getMergePrivilege();
    }

    public Observable<Object> getContactFavorites() {
        // Same call as getDepartments.
        return contactRest.getDepartments();
    }

    public Observable<Response> executeRequest(Request request) {
        // Same call as execute and downloadFile.
        return urlRest.b(request);
    }

    public Observable<Object> removeFavorite(long id, long id2) {
        // Same call as deleteHomelessVod.
        return accountRest.removeFavorite(id, id2);
    }

    public Observable<Object> updateAccountByKey(String key, RequestBody body) {
        // Same call as bindEmail.
        return accountRest.bindEmail(key, body);
    }

    public Observable<Object> updateContact(RequestBody body) {
        return contactRest.deleteAdminUsers(body);
    }

    public Observable<Object> submitContact(RequestBody body) {
        return contactRest.deleteAdminUsers(body);
    }

    public Observable<Object> postDynamicLogin(String clientId, RequestBody params) {
        return loginClient.postDynamicLogin(clientId, params);
    }

    public Observable<Object> submitAuthorization(RequestBody body) {
        // Same call as phoneLogin.
        return loginClient.phoneLogin(body);
    }

    public Observable<Object> getUrlWithParams(String url, long id, long id2, long id3) {
        // Same call as getFromUrlWithTimeouts, with the three longs in the same order.
        return urlRest.getWithTimeouts(url, id, id2, id3);
    }

    public Observable<Response> execute(Request request) {
        // This makes the same call as executeRequest; both delegate to urlRest.b(request).
        return urlRest.b(request);
    }

    public Observable<Object> addContact(RequestBody body) {
        return contactRest.deleteAdminUsers(body);
    }

    public Observable<Object> getMeetingSettingById(String key, long id) {
        // Same call as deleteMeetingRoomVod and deleteCMRVodFile.
        return meetingClient.deleteMeetingRoomVod(key, id);
    }

    public Observable<Object> getPlayLink(String key, String key2) {
        return meetingClient.getPlayLink(key, key2);
    }

    public Observable<Object> getMeetingsByKeys(String[] keys, String key) {
        // Same call as postNemoPhoneCallUrlV2. The array is handed over as given, not copied here.
        return meetingClient.postNemoPhoneCallUrlV2(keys, key);
    }

    public Observable<Object> postBuffetContacts(String key, long id) {
        return contactRest.postBuffetContacts(key, id);
    }

    // Falls back to a temporary client when the services are not initialized yet.
    public Observable<Object> registerDevice(String key, String key2, String key3, String key4) {
        // This uses the same pattern: a throwaway client per call until initAllServices has set
        // accountClient. The other device calls, such as bindDevice, have no such fallback.
        AccountClient api = accountClient != null ? accountClient
                : new AccountClient(context, buildInterceptors());
        // Same call as overMeeting, getShareConferenceInfo and getDetailWithPath. Those three have
        // no fallback and need initAllServices.
        return api.getShareConferenceInfo(key, key2, key3, key4);
    }

    public Observable<Object> postClientUsers() {
        return contactRest.postClientUsers();
    }

    public Observable<Object> getMeetingByKeyAndId(String key, long id) {
        // Same call as getChatSetting.
        return meetingClient.getChatSetting(key, id);
    }

    public Observable<Object> updateEnterpriseJoin(String key, RequestBody body) {
        // Same call as updateContactByKey.
        return contactRest.updateEnterpriseJoin(key, body);
    }

    public Observable<Object> updateMeetingEntry(String key, String key2, RequestBody body) {
        // Same call as inviteIpc.
        return meetingClient.inviteIpc(key, key2, body);
    }

    public Observable<Object> getMeetingDetails(String key, String key2, String key3, String key4) {
        // Same call as endMeeting.
        return meetingClient.endMeeting(key, key2, key3, key4);
    }

    public Observable<Object> checkAccountVerificationCode(String key, String key2) {
        // Needs accountClient, so it works only after initAllServices. checkVerificationCode, with
        // the same two strings, needs only init.
        return accountClient.sendVerificationCode(key, key2);
    }

    public Observable<Object> queryUsersByPhone(String key) {
        return contactRest.queryUsersByPhone(key);
    }

    public Observable<Object> updateMeetingInfo(long id, RequestBody body) {
        // Same call as addFavorite.
        return meetingClient.addFavorite(id, body);
    }

    public Observable<Object> getMeetingsInRange(long id, long id2, long id3) {
        return meetingClient.deleteFavorite(id, id2, id3);
    }

    public Observable<Object> requestResetPasswordCode(String key, boolean flag, String key2) {
        // The boolean sits between the two strings and is forwarded untouched. requestRegisterCode
        // has the same shape but calls accountClient.register.
        return accountClient.resetPassword(key, flag, key2);
    }

    public Observable<Object> getAccountItem(long id, String key) {
        // Same call as getUserMessages.
        return accountRest.getUserMessages(id, key);
    }

    public Observable<Object> addCircleMember(long id, long id2, String key) {
        return meetingClient.addCircleMember(id, id2, key);
    }

    public Observable<Object> setAccountFlag(long id, boolean flag) {
        // Same call as getTicketsDialogInfo.
        return accountRest.getLastVoucher(id, flag);
    }

    public Observable<Object> getContactGroupsPage(int number, int number2) {
        // Same call as getDistributorTrainingData and getExtensionVideos.
        return contactRest.getDistributorTrainingData(number, number2);
    }

    public Observable<Object> reportMeetingEvent(String key, long id, String key2, String key3, String key4) {
        // Same call as handUp and raiseHand.
        return meetingClient.raiseHand(key, id, key2, key3, key4);
    }

    public Observable<Object> getContactInfoById(long id) {
        return contactRest.getFriendRequests(id);
    }

    public okhttp3.Call newCall(Request request) {
        // Unlike the other methods, this hands back an OkHttp Call rather than an Observable. An
        // OkHttp Call can be executed or enqueued only once.
        return loginClient.newCall(request);
    }

    public Observable<Object> postDynamic(String key, long[] ids) {
        return accountRest.postDynamic(key, ids);
    }

    // Falls back to a temporary client when the services are not initialized yet.
    public Observable<Object> getContactListPage(int number, int number2) {
        // This is the same fallback as getUserFolderEntrance. Paging calls made before initialization
        // each build their own client, with the key current at that moment.
        ContactRest api = contactRest != null ? contactRest
                : new ContactRest(context, buildInterceptors());
        // Same endpoint as getManualTrainingData, which has no fallback.
        return api.getManualTrainingData(number, number2);
    }

    public Observable<Object> getMeetings() {
        return meetingClient.listRecords();
    }

    public Observable<Object> getMeetingItemById(long id, String key, long id2) {
        // Same call as deleteAlbumRecord and deleteAlbum.
        return meetingClient.deleteAlbumRecord(id, key, id2);
    }

    public Observable<Object> updateContactEntry(String key, String key2, RequestBody body) {
        // Same call as postVerificationCode.
        return contactRest.postVerificationCode(key, key2, body);
    }

    public Observable<Object> postNemoNumber(String key, String key2, RequestBody body) {
        // Same call as agreeAddNemoRequest.
        return accountRest.postNemoNumber(key, key2, body);
    }

    public Observable<Object> getMeetingRecordDetails(String key, String key2, String key3, String key4) {
        // Same call as validateCloudMeeting.
        return meetingClient.validateCloudMeeting(key, key2, key3, key4);
    }

    public Observable<Object> updateContactById(long id, RequestBody body) {
        return contactRest.updateCallHistory(id, body);
    }

    public Observable<Object> updateMemberType(long id, long id2, String key, RequestBody body) {
        // Same call as addNemoCircleMember.
        return accountRest.updateMemberType(id, id2, key, body);
    }

    public Observable<Object> getMeetingPageById(long id, int number, int number2) {
        // Same call as listUserVods.
        return meetingClient.listUserVods(id, number, number2);
    }

    public Observable<Object> setNemoAdmin(long id, long id2, RequestBody body) {
        // Same call as changeManager.
        return accountRest.setNemoAdmin(id, id2, body);
    }

    public Observable<Object> getCloudConf(String key, String key2, String key3) {
        return meetingClient.getCloudConf(key, key2, key3);
    }

    public Observable<Object> setAuthority(long id, String key, long id2, RequestBody body) {
        // Same call as requestOptPrivacy. The long, string, long order is kept as given.
        return accountRest.setAuthority(id, key, id2, body);
    }

    public Observable<Object> getAccountSettings() {
        return accountRest.getSystemToUser();
    }

    public Observable<Object> removeNemoFromUser(long id, long id2) {
        // Same call as unbindDevice.
        return accountRest.removeNemoFromUser(id, id2);
    }

    public Observable<Object> grantQrLogin(RequestBody body) {
        // Same call as confirmOrCancelLogin.
        return accountRest.grantQrLogin(body);
    }

    public Observable<Object> updateCallHistoryRecord(long id, String key, int number) {
        return contactRest.updateCallHistoryRecord(id, key, number);
    }

    public Observable<Object> searchContactList(String key, int number, int number2) {
        // Same call as searchContacts and getAllContactsByEnterprise.
        return contactRest.getAllContactsByEnterprise(key, number, number2);
    }

    public Observable<Object> bindDevice(long id, String key, String key2, String key3) {
        // Goes through contactRest, so initSession is enough for it.
        return contactRest.bindDevice(id, key, key2, key3);
    }

    public Observable<Object> updateMeetingRecordDetails(String key, String key2, String key3, String key4, RequestBody body) {
        // Same call as updateDeviceName.
        return meetingClient.updateDeviceName(key, key2, key3, key4, body);
    }

    public Observable<Object> addFriendContact(long id, String key, long[] ids) {
        return contactRest.addFriendContact(id, key, ids);
    }

    public Observable<Object> getContactItems(long id, int number) {
        // Same call as getUserNemos.
        return contactRest.getUserNemos(id, number);
    }

    public Observable<Object> getEnterpriseVersionIncrement(int number, int number2, String key) {
        return contactRest.getEnterpriseVersionIncrement(number, number2, key);
    }

    public Observable<ResponseBody> downloadContacts(int number, String key) {
        // Same request as downloadToFile, which also maps the body through ZipExtractFunction.
        // downloadContactFileTo uses the three-argument overload that takes a File and returns
        // Retrofit's Response wrapper.
        return contactRest.downloadContacts(number, key);
    }

    public Observable<retrofit2.Response<ResponseBody>> downloadContactFileTo(int number, String key, File file) {
        return contactRest.downloadContacts(number, key, file);
    }

    public Observable<Object> updateContactByKey(String key, RequestBody body) {
        return contactRest.updateEnterpriseJoin(key, body);
    }

    public Observable<Object> requestRegisterCode(String key, boolean flag, String key2) {
        return accountClient.register(key, flag, key2);
    }

    public Observable<Object> getAccountEntry(long id, String key) {
        // Same call as nationalActiveGift.
        return accountRest.getFixedNumberConference(id, key);
    }

    public Observable<Object> searchMeetings(String key, boolean flag, int number, int number2, String key2, String key3, String key4) {
        // Same call as getEnterpriseMeetingRoomInfo and queryMeetingRooms, with all seven
        // arguments in the same order.
        return meetingClient.getEnterpriseMeetingRoomInfo(key, flag, number, number2, key2, key3, key4);
    }

    public Observable<Object> updateMeetingByKeyAndId(String key, long id, RequestBody body) {
        // Same call as getIdAsync and scheduleMeeting.
        return meetingClient.scheduleMeetings(key, id, body);
    }

    /** A user's profile by the user's id, through the user lookup. */
    public Observable<Object> getContactById(long id) {
        // String.valueOf writes the id as decimal text, so id 1024 is sent as the string 1024.
        // Because it goes through this class's queryUsersByPhone, it needs contactRest like the
        // other contact calls.
        return queryUsersByPhone(String.valueOf(id));
    }

    public Observable<Object> loginWithDetails(String key, String key2, String key3, String key4, String key5) {
        // Same call as loginWithDynamicUrl, with the five strings in the same order.
        return loginClient.loginByToken(key, key2, key3, key4, key5);
    }

    public Observable<Object> login(LoginParams params) {
        // The LoginParams overload of loginClient.loginByToken. The five-string overload is
        // reached through loginWithDetails and loginWithDynamicUrl.
        return loginClient.loginByToken(params);
    }

    public Observable<Object> getContactsPage(int number, int number2) {
        // Same call as getTrainingDataCount and getGuideAndExtensionCount.
        return contactRest.getTrainingDataCount(number, number2);
    }

    public Observable<Object> getPraiseList(long id, int number, int number2) {
        // Same call as getPraisers.
        return praiseRest.getPraisers(id, number, number2);
    }

    public Observable<Object> setPraise(long id, boolean flag) {
        // Same call as getMeetingRanking, with the boolean passed through as is.
        return praiseRest.getMeetingRanking(id, flag);
    }

    public Observable<Object> getContact(String key) {
        return contactRest.getEnterpriseRules(key);
    }

    public Observable<Object> getClientConfigs(long id, String key, String key2, String key3, String key4) {
        // Same call as getClientAggregation.
        return accountRest.getClientConfigs(id, key, key2, key3, key4);
    }

    public Observable<Object> getMeetingByKeys(String key, String key2) {
        // Same call as getNemoPhoneCallUrl.
        return meetingClient.getNemoPhoneCallUrl(key, key2);
    }

    public Observable<Object> getAccount() {
        return accountRest.getFavorites();
    }

    public Observable<Object> postFeedback(RequestBody body) {
        return accountRest.postFeedback(body);
    }

    public Observable<Object> getContactRange(int number, int number2, int number3) {
        // Same call as getMembersByDepartment.
        return contactRest.getMembersByDepartment(number, number2, number3);
    }

    public Observable<Object> searchContacts(String key, int number, int number2) {
        return contactRest.getAllContactsByEnterprise(key, number, number2);
    }

    public Observable<Object> queryFolderFiles(long id, RequestBody body) {
        return meetingClient.updateFolderQuery(id, body);
    }

    public Observable<Object> getMeetingEntry(String key, String key2, String key3) {
        // Same call as getChatAuthority and getChatPermission.
        return meetingClient.getChatAuthority(key, key2, key3);
    }

    public Observable<Object> updateMeetingDetails(String key, String key2, String key3, String key4, RequestBody body) {
        // Same call as unmute.
        return meetingClient.unmute(key, key2, key3, key4, body);
    }


    // Calls under the names the app uses, each on the endpoint its callers expect.

    public Observable<Object> accountDelete(RequestBody body) {
        return accountRest.destroyUser(body);
    }

    public Observable<Object> accountDeletePasswordCheck(RequestBody body) {
        return accountRest.verifyUserPassword(body);
    }

    public Observable<Object> accountDeletePermissionCheck() {
        // The only route to accountRest.checkDestroyUser. accountDeleteUserCheck goes to
        // getUserBaseInfo instead.
        return accountRest.checkDestroyUser();
    }

    public Observable<Object> accountDeleteUserCheck() {
        return accountRest.getUserBaseInfo();
    }

    public Observable<Object> addNemoByNumber(String requestType, String nemoNumber, RequestBody body) {
        return accountRest.postNemoRequest(requestType, nemoNumber, body);
    }

    public Observable<Object> agreeAddNemoRequest(String requestType, String nemoNumber, RequestBody body) {
        return accountRest.postNemoNumber(requestType, nemoNumber, body);
    }

    public Observable<Object> addNemoCircleMember(long nemoId, long memberId, String memberType, RequestBody body) {
        return accountRest.updateMemberType(nemoId, memberId, memberType, body);
    }

    public Observable<Object> addOrBindDeviceByCode(long userId, RequestBody body) {
        return accountRest.addOrBindNemoByCode(userId, body);
    }

    public Observable<Object> bindEmail(String customizedKey, RequestBody body) {
        return accountRest.bindEmail(customizedKey, body);
    }

    public Observable<Object> bindNc20Device(RequestBody body) {
        return accountRest.bindEnterpriseDevice(body);
    }

    public Observable<Object> changeManager(long nemoId, long newAdminId, RequestBody body) {
        return accountRest.setNemoAdmin(nemoId, newAdminId, body);
    }

    public Observable<Object> checkVerificationCode(String phone, String verificationCode) {
        return loginClient.sendVerificationCode(phone, verificationCode);
    }

    public Observable<Object> confirmOrCancelLogin(RequestBody body) {
        return accountRest.grantQrLogin(body);
    }

    public Observable<Object> deleteHomelessVod(long fileId, long userId) {
        return accountRest.removeFavorite(fileId, userId);
    }

    public Observable<Object> exitCircle(long nemoId, long userId) {
        return accountRest.deleteCircleMember(nemoId, userId);
    }

    public Observable<Object> getAdvertUrl(String urlId) {
        return accountRest.getPushedActivity(urlId);
    }

    public Observable<Object> getBsPromotion() {
        return accountRest.getSystemToUser();
    }

    public Observable<Object> getClientAggregation(long userId, String enterpriseId, String configType, String clientTimeMillis, String loginBy) {
        return accountRest.getClientConfigs(userId, enterpriseId, configType, clientTimeMillis, loginBy);
    }

    public Observable<Object> getEnterpriseAiConfig(String enterpriseId) {
        return accountRest.getSkAiCount(enterpriseId);
    }

    public Observable<Object> getHomelessVods() {
        return accountRest.getFavorites();
    }

    public Observable<Object> getMyDating() {
        return accountRest.getMyDatingInit();
    }

    public Observable<Object> getNc20DeviceInfo(String nemoId) {
        return accountRest.getNemo(nemoId);
    }

    public Observable<Object> getNetToolServer() {
        return accountRest.getNetToolServer();
    }

    public Observable<Object> getOperationActivity() {
        return accountRest.getOperationActivity();
    }

    public Observable<Object> getScheduledMeetings() {
        // Reaches accountRest.getScheduledMeetings, a call no other method in this class uses.
        return accountRest.getScheduledMeetings();
    }

    public Observable<Object> getServerConfig(long userId) {
        return accountRest.getUserServerConfig(userId);
    }

    public Observable<Object> getSuperAdmin() {
        return accountRest.checkSuperAdmin();
    }

    public Observable<Object> getTicketsDialogInfo(long userId, boolean showTrainingVoucher) {
        return accountRest.getLastVoucher(userId, showTrainingVoucher);
    }

    public Observable<Object> getUserConfig(long userId) {
        return accountRest.getUserConfig(userId);
    }

    public Observable<Object> isPresetAdmin(long userId) {
        return accountRest.checkPresetAdmin(userId);
    }

    public Observable<Object> nationalActiveGift(long userId, String activityType) {
        return accountRest.getFixedNumberConference(userId, activityType);
    }

    public Observable<Object> queryNemoByNumber(String nemoNumber) {
        return accountRest.getNemoByNumber(nemoNumber);
    }

    public Observable<Object> requestOptPrivacy(long nemoId, String memberType, long memberId, RequestBody body) {
        return accountRest.setAuthority(nemoId, memberType, memberId, body);
    }

    public Observable<Object> unbindDevice(long userId, long deviceId) {
        return accountRest.removeNemoFromUser(userId, deviceId);
    }

    public Observable<Object> updateNemoName(long nemoId, RequestBody body) {
        return accountRest.updateNemoDisplayName(nemoId, body);
    }

    public Observable<Object> updateUserFields(RequestBody body) {
        return accountRest.updateUserProfile(body);
    }

    public Observable<Object> uploadNemoAvatar(long nemoId, RequestBody body) {
        return accountRest.uploadNemoAvatar(nemoId, body);
    }

    public Observable<ResponseBody> uploadProfilePicture(long userId, RequestBody body) {
        return accountRest.uploadProfilePicture(userId, body);
    }

    public Observable<Object> getUserMessages(long userId, String timeline) {
        return accountRest.getUserMessages(userId, timeline);
    }

    public Observable<Object> markMessageRead(RequestBody body) {
        return accountRest.markMessageRead(body);
    }

    public Observable<Object> getBannerList() {
        return contactRest.getBannerList();
    }

    public Observable<Object> getVersionInfo() {
        return loginClient.getPublicKey();
    }

    public Observable<Object> ackLoginType(RequestBody body) {
        return loginClient.ackLoginType(body);
    }

    public Observable<Object> verifyUserPassword(RequestBody body) {
        return accountRest.verifyUserPassword(body);
    }

    public Observable<Object> postVerificationCode(String action, String channel, RequestBody body) {
        return contactRest.postVerificationCode(action, channel, body);
    }

    public Observable<Object> updatePivotorPhone(long userId, RequestBody body) {
        return contactRest.updatePivotorPhone(userId, body);
    }

    public Observable<Object> resetPassword(RequestBody body) {
        return loginClient.resetPassword(body);
    }

    public Observable<Object> getBuddyList(long userId) {
        return contactRest.getBuddyList(userId);
    }

    public Observable<Object> getFriendInvite(long userId) {
        return contactRest.getFriendInvite(userId);
    }

    public Observable<Object> getFriendRequests(long userId) {
        return contactRest.getFriendRequests(userId);
    }

    public Observable<Object> getNemoRequests(long userId) {
        return contactRest.getNemoRequests(userId);
    }

    public Observable<Object> getCircleOfNemo(long nemoId) {
        return contactRest.getCircleOfNemo(nemoId);
    }

    public Observable<Object> updateCallHistory(long userId, RequestBody body) {
        return contactRest.updateCallHistory(userId, body);
    }

    /** GET /user/{userId}/callhistory: the user's calls as the server keeps them. */
    public Observable<Object> getCallHistory(long userId) {
        return contactRest.getCallHistory(userId);
    }

    public Observable<Object> deleteFriendContact(long userId, long friendId) {
        return contactRest.deleteFriendContact(userId, friendId);
    }

    public Observable<Object> getOrganization(String url) {
        return contactRest.fetchUrl(url);
    }

    public Observable<Object> queryPresence(String numbers) {
        return contactRest.queryPresence(numbers);
    }

    public Observable<Object> getDepartments() {
        return contactRest.getDepartments();
    }

    public Observable<Object> loadEnterpriseType() {
        return contactRest.loadEnterpriseType();
    }

    public Observable<Object> getMembersByDepartment(int departmentId, int pageIndex, int pageSize) {
        return contactRest.getMembersByDepartment(departmentId, pageIndex, pageSize);
    }

    public Observable<Object> getContactsByGroup(String groupId, int pageIndex, int pageSize) {
        return contactRest.getContactsByGroup(groupId, pageIndex, pageSize);
    }

    public Observable<Object> getAllContactsByEnterprise(String keyword, int pageIndex, int pageSize) {
        return contactRest.getAllContactsByEnterprise(keyword, pageIndex, pageSize);
    }

    public Observable<Boolean> downloadToFile(int version, String enterpriseId, File dir) {
        // map applies ZipExtractFunction to each ResponseBody the download emits, turning it into
        // the Boolean this stream carries. The function is built with dir once, when this method
        // is called.
        return contactRest.downloadContacts(version, enterpriseId).map(new ZipExtractFunction(dir));
    }

    public Observable<Object> getFromUrl(String url) {
        return urlRest.get(url);
    }

    public Observable<Object> postToUrl(String url, RequestBody body) {
        return urlRest.postUrl(url, body);
    }

    public Observable<Object> putToUrl(String url, RequestBody body) {
        return urlRest.patchUrl(url, body);
    }

    public Observable<Object> deleteAtUrl(String url, RequestBody body) {
        // The only route to urlRest.deleteUrl. It sends a request body along with the delete.
        return urlRest.deleteUrl(url, body);
    }

    public Observable<ResponseBody> downloadAvatar(String url) {
        return urlRest.fetchBody(url);
    }

    public Observable<Response> downloadRecord(String url) {
        return urlRest.fetchResponse(url);
    }

    public Observable<Object> getFromUrlWithTimeouts(String url, long connectTimeout, long readTimeout, long writeTimeout) {
        return urlRest.getWithTimeouts(url, connectTimeout, readTimeout, writeTimeout);
    }

    public Observable<Object> getSyncData(String deviceId) {
        return accountClient.getTmpKey(deviceId);
    }

    public Observable<Object> uploadNetworkTopology(RequestBody body) {
        return accountClient.uploadNetworkTopology(body);
    }

    public Observable<Object> getWeekSummary(long userId) {
        return praiseRest.getPraiseReport(userId);
    }

    public Observable<Object> getPraisers(long userId, int pageIndex, int pageSize) {
        return praiseRest.getPraisers(userId, pageIndex, pageSize);
    }

    public Observable<Object> getMeetingRanking(long userId, boolean toClean) {
        return praiseRest.getMeetingRanking(userId, toClean);
    }

    public Observable<Object> uploadPraise(RequestBody body) {
        return praiseRest.praise(body);
    }

    public Observable<Object> getFileAsync(String customizedKey, RequestBody body) {
        return loginClient.encryptedLogin(customizedKey, body);
    }

    public Observable<Object> encryptedLoginByKey(String customizedKey, RequestBody body) {
        return loginClient.encryptedLoginByKey(customizedKey, body);
    }

    public Observable<Object> submitReport(RequestBody body) {
        return loginClient.anonymousLogin(body);
    }

    public Observable<Object> phoneLogin(RequestBody body) {
        return loginClient.phoneLogin(body);
    }

    public Observable<Object> oauthPhone(RequestBody body) {
        return loginClient.oauthPhone(body);
    }

    public Observable<Object> thirdPartyLogin(String thirdPlatform, RequestBody body) {
        return loginClient.thirdPartyLogin(thirdPlatform, body);
    }

    public Observable<Object> wxappLogin(RequestBody body) {
        return loginClient.wxappLogin(body);
    }

    public Observable<Object> wxappRegister(RequestBody body) {
        return loginClient.wxappRegister(body);
    }

    public Observable<Object> registerAndLogin(RequestBody body) {
        return loginClient.registerAndLogin(body);
    }

    public Observable<Object> loginWithDynamicUrl(String loginUrl, String code, String account, String password, String deviceSn) {
        return loginClient.loginByToken(loginUrl, code, account, password, deviceSn);
    }

    public Observable<Object> getAuthorizationUrl() {
        return loginClient.getAuthorizationUrl();
    }

    public Observable<Object> getLdapReturnUrl(String identification) {
        return loginClient.getLdapReturnUrl(identification);
    }

    public Observable<Object> getUiCustomization(long deviceId) {
        return meetingClient.getUiCustomization(deviceId);
    }

    public Observable<Object> getAlbumRecords(long nemoId) {
        return meetingClient.getAlbumRecords(nemoId);
    }

    public Observable<Object> deleteAlbumRecord(long nemoId, String recordId, long operatorId) {
        return meetingClient.deleteAlbumRecord(nemoId, recordId, operatorId);
    }

    public Observable<Object> listUserCloudMeetingRooms(long userId, long privilege) {
        return meetingClient.listUserCloudMeetingRooms(userId, privilege);
    }

    public Observable<Object> getFavorites(long nemoId) {
        return meetingClient.getFavorites(nemoId);
    }

    public Observable<Object> getScheduledMeeting(String scheduleId) {
        return meetingClient.getScheduledMeeting(scheduleId);
    }

    public Observable<Object> hasControlPassword(String number) {
        return meetingClient.hasControlPassword(number);
    }

    public Observable<Object> getLiveUserCount(String liveId) {
        return meetingClient.getLiveUserCount(liveId);
    }

    public Observable<Object> deleteRecord(String recordingUrl) {
        return meetingClient.getStorageCharge(recordingUrl);
    }

    public Observable<Object> getRecordingAuthorization(String confNumber) {
        return meetingClient.getRecordingAuthorization(confNumber);
    }

    public Observable<Object> getFlags(String conferenceNumber) {
        return meetingClient.getSkInfo(conferenceNumber);
    }

    public Observable<Object> endMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) {
        return meetingClient.endMeeting(meetingId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> overMeeting(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
        return accountClient.getShareConferenceInfo(conferenceNumber, expiredTime, meetingId, scheduledId);
    }

    public Observable<Object> getCountDefault() {
        // Reaches the no-argument getConflictInfo. updateMeeting and getInvoiceAsync reach
        // finishConflictInfo with a body instead.
        return meetingClient.getConflictInfo();
    }

    public Observable<Object> getChatAuthority(String meetingId, String conferenceNo, String vc) {
        return meetingClient.getChatAuthority(meetingId, conferenceNo, vc);
    }

    public Observable<Object> getChatPermission(String meetingId, String conferenceNo, String vc) {
        return meetingClient.getChatAuthority(meetingId, conferenceNo, vc);
    }

    public Observable<Object> endDynamicGroup(String meetingId, String conferenceNo, String di) {
        return meetingClient.endDynamicGroup(meetingId, conferenceNo, di);
    }

    public Observable<Object> checkChatPassword(String number, String password) {
        return meetingClient.checkChatPassword(number, password);
    }

    public Observable<Object> getMeetingControl(String conferenceNo, String scheduledMeetingId) {
        return meetingClient.getMeetingControl(conferenceNo, scheduledMeetingId);
    }

    public Observable<Object> getChatSetting(String meetingId, long userId) {
        return meetingClient.getChatSetting(meetingId, userId);
    }

    public Observable<ResponseBody> getShareUrl(String cmrId) {
        return meetingClient.getShareUrl(cmrId);
    }

    public Observable<Object> getIncomingCallUrlInfo(String callUrl) {
        return meetingClient.getIncomingCallUrlInfo(callUrl);
    }

    public Observable<Object> listUserCloudMeetingRooms(long userId) {
        return meetingClient.listUserCloudMeetingRooms(userId);
    }

    public Observable<Object> listRecords() {
        return meetingClient.listRecords();
    }

    /** A file's public link removed (requestGenVodPublicUrl's 4051). */
    public Observable<Object> deleteVodPublicLink(long userId, long vodFileId, long operatorId) {
        return meetingClient.deleteVodPublicLink(userId, vodFileId, operatorId);
    }

    /** A file's public link made: the answer is the public id that requestGenVodPublicUrl's 4050 carries. */
    public Observable<Object> generatePublicLink(long userId, long vodFileId, long operatorId) {
        return meetingClient.generatePublicLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> deleteFavorite(long nemoId, long fileId, long operatorId) {
        return meetingClient.deleteFavorite(nemoId, fileId, operatorId);
    }

    public Observable<Object> getByDynamicUrl(String url) {
        return meetingClient.getByDynamicUrl(url);
    }

    public Observable<Object> postNemoPhoneCallUrlV2(String[] numbers, String areaCode) {
        return meetingClient.postNemoPhoneCallUrlV2(numbers, areaCode);
    }

    public Observable<Object> getNemoPhoneCallUrl(String number, String areaCode) {
        return meetingClient.getNemoPhoneCallUrl(number, areaCode);
    }

    public Observable<Object> validateCloudMeeting(String token, String number, String password, String version) {
        return meetingClient.validateCloudMeeting(token, number, password, version);
    }

    public Observable<Object> postDynamicUrl(String url, long[] ids) {
        // Takes an array of ids. postIdToDynamicUrl sends a single id through putDynamicUrl
        // instead.
        return meetingClient.postDynamicUrl(url, ids);
    }

    public Observable<Object> postIdToDynamicUrl(String url, long id) {
        return meetingClient.putDynamicUrl(url, id);
    }

    public Observable<Object> addFavorite(long nemoId, RequestBody body) {
        return meetingClient.addFavorite(nemoId, body);
    }

    public Observable<Object> updateFavorite(long fileId, long operatorId, RequestBody body) {
        return meetingClient.updateFavorite(fileId, operatorId, body);
    }

    public Observable<Object> deleteMeetingRoomVod(String cmrId, long fileId) {
        return meetingClient.deleteMeetingRoomVod(cmrId, fileId);
    }

    public Observable<Object> getIdAsync(String token, long userProfileId, RequestBody body) {
        return meetingClient.scheduleMeetings(token, userProfileId, body);
    }

    public Observable<Object> scheduleMeeting(String token, long userProfileId, RequestBody body) {
        return meetingClient.scheduleMeetings(token, userProfileId, body);
    }

    public Observable<Object> getBillingAsync(RequestBody body) {
        return meetingClient.billNcov(body);
    }

    public Observable<Object> getInvoiceAsync(RequestBody body) {
        return meetingClient.finishConflictInfo(body);
    }

    public Observable<Object> inviteIpc(String conferenceNo, String enterpriseId, RequestBody body) {
        return meetingClient.inviteIpc(conferenceNo, enterpriseId, body);
    }

    public Observable<Object> getShareConferenceInfo(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
        return accountClient.getShareConferenceInfo(conferenceNumber, expiredTime, meetingId, scheduledId);
    }

    public Observable<Object> getDetailWithPath(String conferenceNumber, String expiredTime, String meetingId, String scheduledId) {
        return accountClient.getShareConferenceInfo(conferenceNumber, expiredTime, meetingId, scheduledId);
    }

    public Observable<Object> getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) {
        return meetingClient.getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime, platform);
    }

    public Observable<Object> queryMeetingRooms(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) {
        return meetingClient.getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime, platform);
    }

    public Observable<Object> getRoomStatus(String number) {
        return meetingClient.getSessionCharge(number);
    }

    public Observable<Object> handUp(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc) {
        return meetingClient.raiseHand(meetingId, deviceId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> handDown(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc) {
        return meetingClient.handDown(meetingId, deviceId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> mute(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc) {
        return meetingClient.mute(meetingId, deviceId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> queryEvents(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc) {
        return meetingClient.handDown(meetingId, deviceId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> raiseHand(String meetingId, long deviceId, String callUri, String conferenceNo, String mpvc) {
        return meetingClient.raiseHand(meetingId, deviceId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> getManualTrainingData(int pageIndex, int pageSize) {
        return contactRest.getManualTrainingData(pageIndex, pageSize);
    }

    public Observable<Object> getDistributorTrainingData(int pageIndex, int pageSize) {
        return contactRest.getDistributorTrainingData(pageIndex, pageSize);
    }

    public Observable<Object> getExtensionVideos(int pageIndex, int pageSize) {
        return contactRest.getDistributorTrainingData(pageIndex, pageSize);
    }

    public Observable<Object> getTrainingDataCount(int manualVersion, int distributorVersion) {
        return contactRest.getTrainingDataCount(manualVersion, distributorVersion);
    }

    public Observable<Object> getGuideAndExtensionCount(int manualVersion, int distributorVersion) {
        return contactRest.getTrainingDataCount(manualVersion, distributorVersion);
    }

    public Observable<Object> listUserVods(long userId, int pageIndex, int pageSize) {
        return meetingClient.listUserVods(userId, pageIndex, pageSize);
    }

    /** GET /vods/meetingroom/users/storage: the user's recording storage (VodStorageSpace). */
    public Observable<Object> getUserVodStorage(long userId) {
        return meetingClient.getUserVodStorage(userId);
    }

    public Observable<Object> getFolderCount(String nemoIds) {
        return contactRest.getFolderFileCount(nemoIds);
    }

    public Observable<Object> getRecordDetail(String nemoIds) {
        return contactRest.getFolderFileCount(nemoIds);
    }

    public Observable<Object> getEntrances(String t) {
        // Same endpoint as getUserFolderEntrance, but without its fallback, so contactRest must
        // already be set.
        return contactRest.getUserFolderEntrance(t);
    }

    public Observable<Object> getCurrentEnterpriseVods() {
        // Same call as getShareFolderInfo.
        return contactRest.getCurrentEnterpriseVods();
    }

    public Observable<Object> getShareFolderInfo() {
        return contactRest.getCurrentEnterpriseVods();
    }

    public Observable<Object> getFolderConfigs() {
        return contactRest.getFolderConfigs();
    }

    public Observable<Object> getShareFolderVisible() {
        return contactRest.getFolderConfigs();
    }

    public Observable<Object> getDepartment(String fileId) {
        return contactRest.getThirdPartyPlayUrl(fileId);
    }

    public Observable<Object> getThirdPartyPlayUrl(String fileId) {
        return contactRest.getThirdPartyPlayUrl(fileId);
    }

    public Observable<Object> deleteSharedItem(String shareItemId) {
        // Same call as deleteShareCenterFolder.
        return contactRest.deleteSharedItem(shareItemId);
    }

    public Observable<Object> deleteShareCenterFolder(String shareItemId) {
        return contactRest.deleteSharedItem(shareItemId);
    }

    public Observable<Object> queryShareCenter(String enterpriseId, RequestBody body) {
        return contactRest.queryShareCenter(enterpriseId, body);
    }

    public Observable<Object> updateSharedItem(String shareItemId, RequestBody body) {
        return contactRest.updateSharedItem(shareItemId, body);
    }

    public Observable<Object> updateShareCenterVideoName(String shareItemId, RequestBody body) {
        return contactRest.updateSharedItem(shareItemId, body);
    }

    public Observable<Object> postShareItems(RequestBody body) {
        return contactRest.postShareItems(body);
    }

    public Observable<Object> shareFolderToShareCenter(RequestBody body) {
        return contactRest.postShareItems(body);
    }

    public Observable<Object> postShareFolder(RequestBody body) {
        return contactRest.postShareItems(body);
    }

    public Observable<Object> getShareFolderVideoUrl(long favoriteId) {
        // Same call as getFavoritePlayUrl.
        return contactRest.getFavoritePlayUrl(favoriteId);
    }

    public Observable<Object> deleteFavoriteFile(long nemoId, long fileId, long operatorId) {
        return meetingClient.deleteFavorite(nemoId, fileId, operatorId);
    }

    public Observable<Object> deleteCMRVodFile(String cmrId, long fileId) {
        return meetingClient.deleteMeetingRoomVod(cmrId, fileId);
    }

    public Observable<Object> getFriendVodPublicUrl(long userId, long vodFileId, long operatorId) {
        return meetingClient.generatePublicLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> getVodPublicUrl(long userId, long vodFileId, long operatorId) {
        return meetingClient.generatePublicLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> createPublicUrl(long userId, long vodFileId, long operatorId) {
        return meetingClient.generatePublicLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> removePublicUrl(long userId, long vodFileId, long operatorId) {
        return meetingClient.deleteVodPublicLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> reportPlayerFrequency(RequestBody body) {
        return meetingClient.reportPlayCount(body);
    }

    public Observable<Object> renameFavorite(long fileId, long operatorId, RequestBody body) {
        return meetingClient.updateFavorite(fileId, operatorId, body);
    }

    public Observable<Object> renameVodFolder(long folderId, long operatorId, RequestBody body) {
        return meetingClient.updateFavorite(folderId, operatorId, body);
    }

    public Observable<Object> postFolderList(long deviceId, RequestBody body) {
        return meetingClient.listFolderVods(deviceId, body);
    }

    public Observable<Object> listFolderVods(long deviceId, RequestBody body) {
        return meetingClient.listFolderVods(deviceId, body);
    }

    public Observable<Object> unmute(String meetingId, String deviceUri, String conferenceNo, String mpvc, RequestBody body) {
        return meetingClient.unmute(meetingId, deviceUri, conferenceNo, mpvc, body);
    }

    public Observable<Object> updateDeviceName(String meetingId, String deviceUri, String conferenceNo, String mpvc, RequestBody body) {
        return meetingClient.updateDeviceName(meetingId, deviceUri, conferenceNo, mpvc, body);
    }

    public Observable<Object> deleteAlbum(long nemoId, String recordId, long operatorId) {
        return meetingClient.deleteAlbumRecord(nemoId, recordId, operatorId);
    }

    public Observable<Object> renameFolder(long fileId, long operatorId, RequestBody body) {
        return meetingClient.updateFavorite(fileId, operatorId, body);
    }

    public Observable<Object> deleteFile(long nemoId, long fileId, long operatorId) {
        return meetingClient.deleteFavorite(nemoId, fileId, operatorId);
    }

    public Observable<Object> loadUserInfo() {
        return contactRest.loadUserInfo();
    }

    public Observable<Object> updateStatus(String url, RequestBody body) {
        return urlRest.postUrl(url, body);
    }

    public Observable<Object> getGroupAsync(RequestBody body) {
        return accountClient.uploadEventReport(body);
    }

    public Observable<Object> getUserNemos(long userId, int privilege) {
        return contactRest.getUserNemos(userId, privilege);
    }

    public Observable<Object> updateUserDeviceConfig(long nemoId, RequestBody body) {
        return accountRest.updateNemoConfig(nemoId, body);
    }

    public Observable<Response> downloadFile(Request request) {
        return urlRest.b(request);
    }

    public Observable<Object> getAccount(String confNumber) {
        return meetingClient.getRecordingAuthorization(confNumber);
    }

    public Observable<Object> getMeetingRoomInfo(String cmrId) {
        return meetingClient.getMeetingRoomInfo(cmrId);
    }

    public Observable<Object> getFavoritePlayUrl(long favoriteId) {
        return contactRest.getFavoritePlayUrl(favoriteId);
    }

    public Observable<Object> getDetail(String url, RequestBody body) {
        return urlRest.postUrl(url, body);
    }

    // Configuration under the names the screens use.

    public void initialize(Context context) {
        // Only forwards to init, so the same rules hold. A null context throws
        // NullPointerException at getApplicationContext, and the session clients are left as they
        // were.
        init(context);
    }

    /**
     * Rebuilds the clients after the server address changed: the file and login clients, and the
     * session clients when a key is set.
     */
    public void restart(Context context) {
        init(context);
        // Example: after initSession with k, restart also builds the meeting, device and praise
        // clients with k. With no key stored, only init runs, and any session clients built
        // earlier keep their previous context and header map.
        if (securityKey.get() != null) {
            initAllServices(securityKey.get());
        }
    }

    public static boolean isCustomServer() {
        // The answer comes from EnvironmentConfig alone, not from baseUrl or the values given to
        // configure.
        return EnvironmentConfig.isPrivateCloud();
    }

    /**
     * Sets the security key of the signed-in user; null after logout.
     */
    public static void setCurrentUser(String securityKey) {
        // Only stores the key. Clients already built keep their header map, so the new key reaches
        // requests after initSession, initAllServices or restart, or through a fallback client
        // from getUserFolderEntrance, registerDevice or getContactListPage.
        setSecurityKey(securityKey);
    }

    /**
     * 检查当前配置基础信息
     */
    private void checkInitialized() {
        // Only context is checked here. The service fields may still be null after init if
        // neither initAllServices nor initSession has run.
        if (context == null) {
            throw new RuntimeException("请先调用RestManager.getInstance().init(Context)进行初始化配置!");
        }

    }

    //初始化所有的service
    public void initAllServices(String restKey) {
        // The key is stored before buildInterceptors runs, because that method reads it from
        // securityKey. Swapping the two lines would put the previous key into the new header map.
        RestManager.securityKey.set(restKey);
        // One interceptor list is shared by all five clients, so they all carry the same key. The
        // file and login clients from init are not rebuilt here and keep their own setup. Call
        // init first, because until then context is null and null is passed to every constructor
        // below.
        List<Interceptor> interceptors = buildInterceptors();
        meetingClient = new MeetingClient(context, interceptors);
        accountRest = new AccountRest(context, interceptors);
        contactRest = new ContactRest(context, interceptors);
        accountClient = new AccountClient(context, interceptors);
        praiseRest = new PraiseRest(context, interceptors);


    }

    public void initSession(String restKey) {
        // Stores the key first for the same reason as in initAllServices: buildInterceptors reads
        // it.
        RestManager.securityKey.set(restKey);
        List<Interceptor> interceptors = buildInterceptors();
        // Only these two fields are replaced. After initAllServices with k1 and then initSession
        // with k2, the meeting, device and praise clients still hold the map with k1.
        accountRest = new AccountRest(context, interceptors);
        contactRest = new ContactRest(context, interceptors);
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the stored reference is
        // not tied to the caller's Activity or Service. A null argument throws
        // NullPointerException here, before any client is built.
        this.context = context.getApplicationContext();
        // These two clients get no interceptor list, so the security-key header map is not given
        // to them. Calling init again replaces both and leaves the session clients as they were.
        urlRest = new UrlRest(this.context);
        loginClient = new LoginClient(this.context);
    }

    public static void setSecurityKey(String securityKey) {
        // Changes only the stored value, which getSecurityKey and the next buildInterceptors read.
        // No client is rebuilt here.
        RestManager.securityKey.set(securityKey);
    }

    public static void configure(boolean logEnabled, String baseUrl, boolean sslEnabled) {
        // Stores the three values for the static getters. Clients already built are not rebuilt or
        // changed by this call.
        RestManager.logEnabled = logEnabled;
        RestManager.baseUrl = baseUrl;
        RestManager.sslEnabled = sslEnabled;
    }

    private RestManager() {
    }




    /**
     * This returns the shared instance but initializes nothing. init, and then initAllServices or
     * initSession, must still be called before the delegating methods work.
     */
    public static RestManager getInstance() {
        return SingletonHolder.instance;
    }

    // used by the service's managers

    /** The user's latest praise (EnterpriseManager.getLatestPraise). */
    public Observable<Object> getPraiser(long userId) {
        // Needs praiseRest, so it works only after initAllServices.
        return praiseRest.getPraiser(userId);
    }
}
