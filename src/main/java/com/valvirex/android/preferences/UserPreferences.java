/*
 * Persists user, account and meeting settings in one SharedPreferences file named "UserConfig",
 * reached through a lazily created singleton. Each setting pairs a key constant with a getter that
 * supplies a default when the key is absent and a setter that writes through an editor, some with
 * commit and some with apply. Settings tied to an account build their key by putting the numeric
 * id before a suffix constant, so many accounts share the one file. Object values are stored as
 * Gson JSON strings and parsed back on read. init() swaps the file handle, and clearAll() wipes
 * every key, the per-account ones included.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.net.bean.UrlBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.util.StringUtils;
import common.storage.prefs.SharedPreferencesProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Every accessor reads through the single prefs field, so once init() reassigns it, all later
 * calls use the object the provider returned then.
 */
public class UserPreferences {

    private static final String userConfigPrefsName = "UserConfig";

    /**
     * Set in the constructor and replaced by init(); it is not final, so each accessor uses
     * whatever reference is current at call time.
     */
    private SharedPreferences prefs;
    private Gson gson = new Gson();

    /**
     * The holder class loads on the first call, so the instance and its preferences file are
     * created lazily. JVM class initialization runs that creation once, even with concurrent
     * callers. MobileApplication.getAppContext() must already return a context at that moment.
     */
    public static UserPreferences getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final UserPreferences instance = new UserPreferences();
    }

    public final static String audioConfigKey = "audio_config";

    public String getMediaConfig() {
        // Returns an empty string both when nothing was stored and when an empty string was
        // stored. The value is written by setMediaConfig with commit.
        return prefs.getString(mediaConfigKey,"");
    }

    public NationalResponse getNationalBean(){
        Gson gson = new Gson();
        // Gson returns null for a null input, so this yields null when setNationalBean was never
        // called. Otherwise the stored JSON is mapped into a new NationalResponse on every call.
        return gson.fromJson(prefs.getString(nationalBeanKey, null),NationalResponse.class);
    }

    public boolean isNconsolePushAction() {
        return prefs.getBoolean(nconsolePushActionKey,false);
    }

    public String getRemoteSdkConfig() {
        return prefs.getString(remoteSdkConfigKey,"");
    }

    public String getSsoLoginCompany() {
        return prefs.getString(ssoLoginCompanyKey, "");
    }

    public boolean isShouldQueryMeetingPwd() {
        // Defaults to true, so this reads true until setShouldQueryMeetingPwd(false) is stored.
        return prefs.getBoolean(shouldQueryMeetingPwdKey, true);
    }

    public String getTcpSpeedupAddr() {
        return prefs.getString(tcpSpeedupAddrKey, "");
    }

    public final static String guideCallKey = "_guide_call";
    public final static String inCallKey = "_in_call";

    public final static String mediaConfigKey = "media_config";

    public long getEnterpriseTime(){
        // Reads 0 until setEnterpriseTime stores a value.
        return prefs.getLong(enterpriseTimeKey,0);
    }

    public long getRankTime(){
        return prefs.getLong(rankTimeKey,0);
    }

    public UrlBean getUrlBean(){
        Gson gson = new Gson();
        // Null when setUrlBean was never called; each call parses a fresh UrlBean from the stored
        // JSON.
        return gson.fromJson(prefs.getString(urlBeanKey,null),UrlBean.class);
    }

    public boolean isVirtualCellPhone(){
        return prefs.getBoolean(virtualCellPhoneKey,false);
    }

    public boolean isWebRefresh(){
        return prefs.getBoolean(webRefreshKey,false);
    }

    public String getWhiteBoardUrl(){
        return prefs.getString(whiteBoardUrlKey,"");
    }

    public boolean isCancelDialog() {
        return prefs.getBoolean(cancelDialogKey, false);
    }
    public boolean isInCall() {
        return prefs.getBoolean(inCallKey, false);
    }

    public boolean isOpenOrCloseFace(){
        return prefs.getBoolean(openOrCloseFaceKey,false);
    }

    public boolean isUploadXyCrash(){
        return prefs.getBoolean(uploadXyCrashKey,false);
    }

    /**
     * Generic string reader for any key. Like getStringForKey, getTextForKey and getStringValue,
     * it returns "" for a missing key, so use getStringWithDefault when an absent key must differ
     * from an empty value.
     */
    public String getStringByKey(String key){
        return prefs.getString(key, "");
    }

    public void saveString(String key, String data){
        // Written with apply, so getters on this object see the change at once while the disk
        // write happens in the background.
        prefs.edit().putString(key, data).apply();
    }




    public final static String loginFromKey = "_login_from";

    /**
     * These suffixes are only used after an account id, as in id + extensionKey, so the stored key
     * begins with the id's digits.
     */
    public final static String extensionKey = "_key_isExtension";
    public final static String enterpriseResourceKey = "_key_isEnterpriseResource";
    public final static String superAdminKey = "_key_isSuperAdmin";
    public final static String presentAdminKey = "_key_isPresentAdmin";
    public final static String giftPermissionsKey = "_key_giftPermissions";
    public final static String initRestKey = "_key_init_rest";

    public final static String ssoLoginCompanyKey = "sso_login_company";

    public final static String closeWeekBannerKey = "isCloseWeekBanner";
    public final static String closeRankBannerKey = "isCloseRankBanner";
    public final static String closeEnterpriseBannerKey = "isCloseEnterpriseBanner";
    public final static String closeCommonBannerKey = "closeCommonBannar";
    public final static String enterpriseTimeKey = "enterpriseTime";
    public final static String rankTimeKey = "rankTime";
    public final static String inProtectListKey = "isInProtectList";
    public final static String readPraiseMessageKey = "isReadPraiseMessage";

    public final static String nconsolePushActionKey = "nconsolePushAction";
    public final static String tcpSpeedupAddrKey = "tcp_speedup_addr";
    private final static String  openOrCloseFaceKey  = "openOrCloseFace";
    public final static String errorCodeVersionKey = "errorCode_version";
    private final static String cancelDialogKey = "cancelDialog";

    public final static String userFirstMeetingKey = "_key_user_first_meeting";
    public final static String mcuDetectAddressKey = "mcuDetectAddress";
    public final static String mcuDetectResultKey = "mcuDetectResult";

    public final static String mcuDetectTimeoutKey = "mcuDetectTimeout";
    public final static String mcuDetectMaxCountKey = "mcuDetectMaxCount";
    public final static String mcuDetectRetryCountKey = "mcuDetectRetryCount";

    public final static String hasCompanyUserKey = "isHasCompanyUser";

    public final static String virtualCellPhoneKey = "VirtualCellPhone";
    public final static String schemaTokenLoginKey = "isSchemaTokenLogin";

    public final static String hideShareFolderKey = "isHideShareFolder";

    /**
     * Private so that only the holder creates it; it opens the same named file that init()
     * reopens.
     */
    private UserPreferences() {
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(), userConfigPrefsName);
    }

    /**
     * Unlike the other string readers, this lets the caller choose the value for a missing key,
     * for example null to detect that nothing was stored.
     */
    public String getStringWithDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean isExtension(long id){
        // The account key concatenates the id's decimal text with the suffix: id 42 looks up
        // "42_key_isExtension". A negative id gives a key starting with a minus sign.
        return prefs.getBoolean(id+extensionKey, false);
    }

    public Map<String, ?> getAllPreferences() {
        // Returns every stored entry of the file; under the Android contract the returned map must
        // not be modified.
        return prefs.getAll();
    }

    /**
     * 根据id获取其是否为超管
     */
    public boolean isSuperAdmin(long id){
        // An account whose flag was never set reads false; for example, id 7 looks up
        // "7_key_isSuperAdmin".
        return prefs.getBoolean(id+superAdminKey, false);
    }

    public final static String ipcWayKey = "getIpcWay";
    private static final String faceImageUrlKey = "faceImageUrl";
    public final static String enterpriseTypeKey = "key_enterprise_type";
    private static final String whiteBoardUrlKey = "white_board_url";
    private static final String displayNameSupportCharactersKey = "displayNameSupportCharacters";


    private static final String appResourceUrlKey = "appResourceUrl";
    public final static String callUriDurationKey = "getCallUriDuration";

    private static final String appCombinationUrlKey = "appCombinationUrl";
    public final static String inMeetingSchemaKey = "key_in_meeting_schema";

    private static final String appResourcePayUrlKey = "appResourcePayUrl";
    public final static String enableWaitingRoomKey = "key_enable_waiting_room";
    private static final String appCrmUrlKey = "appCrmUrl";

    public final static String anonymousPhoneVerifyKey = "anonymousPhoneVerify";

    public String getAppCombinationUrl() {
        return prefs.getString(appCombinationUrlKey, "");
    }

    public void setAppCombinationUrl(String url) {
        prefs.edit().putString(appCombinationUrlKey, url).apply();
    }

    public String getAppResourceUrl(){
        return prefs.getString(appResourceUrlKey, "");
    }

    public String getAppCrmUrl() {
        return prefs.getString(appCrmUrlKey, "");
    }

    public String getAppResourcePayUrl(){
        return prefs.getString(appResourcePayUrlKey, "");
    }

    public void setAppCrmUrl(String url) {
        prefs.edit().putString(appCrmUrlKey, url).apply();
    }

    public void setSuperAdmin(long id,boolean isSuperAdmin){
        // Uses apply, unlike setInProtectList, which commits; both use the same id-prefix scheme.
        prefs.edit().putBoolean(id+superAdminKey
                , isSuperAdmin).apply();
    }

    public void setAppResourcePayUrl(String url) {
        prefs.edit().putString(appResourcePayUrlKey, url).apply();
    }

    public void setAppResourceUrl(String url) {
        prefs.edit().putString(appResourceUrlKey, url).apply();
    }

    public void setAudioConfig(String data){
        // commit writes to disk on the calling thread and returns a success flag, which this
        // method discards.
        prefs.edit().putString(audioConfigKey, data).commit();
    }

    public void setEnterpriseTime(long time){
        prefs.edit().putLong(enterpriseTimeKey,time).commit();
    }

    public void setNconsolePushAction(boolean nconsolePushAction) {
        prefs.edit().putBoolean(nconsolePushActionKey,nconsolePushAction).commit();
    }

    public void setRankTime(long time){
        prefs.edit().putLong(rankTimeKey,time).commit();
    }

    public String getErrorCodeVersion() {
        return prefs.getString(errorCodeVersionKey, "");
    }

    public void setErrorCodeVersion(String version) {
        prefs.edit().putString(errorCodeVersionKey, version).commit();
    }

    public void setFaceImageUrl(String faceImageUrl){
        prefs.edit().putString(faceImageUrlKey, faceImageUrl).apply();
    }
    public String getFaceImageUrl(){
        return prefs.getString(faceImageUrlKey, "");
    }

    public void setIpcWay(String ipcWay){
        prefs.edit().putString(ipcWayKey, ipcWay).commit();
    }

    public String getAudioConfig(){
        return prefs.getString(audioConfigKey,"");
    }

    public boolean isGuideCall(){
        return prefs.getBoolean(guideCallKey, false);
    }


    public void setShouldQueryMeetingPwd(boolean flag) {
        prefs.edit().putBoolean(shouldQueryMeetingPwdKey, flag).apply();
    }

    public void setRemoteSdkConfig(String remoteConfig){
        prefs.edit().putString(remoteSdkConfigKey, remoteConfig).commit();
    }

    public boolean isCloseWeekBanner() {
        return prefs.getBoolean(closeWeekBannerKey, false);
    }

    public void setWhiteBoardUrl(String url){
        prefs.edit().putString(whiteBoardUrlKey,url).apply();
    }

    public boolean isCloseRankBanner() {
        return prefs.getBoolean(closeRankBannerKey, false);
    }

    public boolean isHasCompanyUser() {
        return prefs.getBoolean(hasCompanyUserKey, false);
    }

    /**
     * id不参与key的拼接
     */
    public void setHasCompanyUser(long id, boolean hasCompanyUser) {
        // The stored flag is global, which is why isHasCompanyUser() takes no id.
        prefs.edit().putBoolean(hasCompanyUserKey, hasCompanyUser).apply();
    }

    public boolean isHideShareFolder() {
        return prefs.getBoolean(hideShareFolderKey, false);
    }

    public void setHideShareFolder(boolean hideShareFolder) {
        prefs.edit().putBoolean(hideShareFolderKey, hideShareFolder).apply();
    }

    public boolean isSchemaTokenLogin() {
        return prefs.getBoolean(schemaTokenLoginKey,false);
    }

    public String getLoginFrom(){
        return prefs.getString(loginFromKey,"");
    }


    public void setAndCommitLogicFrom(String value) {
        // Written with commit, so the value is on disk before this returns; getLoginFrom reads it
        // back with "" as the default.
        prefs.edit().putString(loginFromKey, value).commit();
    }

    public boolean isInitRest(long id){
        return prefs.getBoolean(id+initRestKey,false);
    }


    /**
     * 根据id 来获取本地保存的文件，key为对应id下的isInProtectListKey值
     */
    public boolean isInProtectList(long id){
        return prefs.getBoolean(id+inProtectListKey,false);
    }

    public void setInProtectList(long id,boolean inProtectList){
        // This suffix has no leading underscore, so id 9 writes the key "9isInProtectList"; commit
        // blocks until the write finishes.
        prefs.edit().putBoolean(id+inProtectListKey,inProtectList).commit();
    }

    public boolean isReadPraiseMessage(long id){
        // Defaults to true, so an account with no stored entry counts as having read the message
        // until setReadPraiseMessage(id, false) is called. Id 9 reads "9isReadPraiseMessage".
        return prefs.getBoolean(id+readPraiseMessageKey,true);
    }

    public void setReadPraiseMessage(long id,boolean isRead){
        prefs.edit().putBoolean(id+readPraiseMessageKey,isRead).commit();
    }

    public boolean isEnterpriseResource(long id){
        return prefs.getBoolean(id+enterpriseResourceKey, false);
    }


    public void setGuideCall(boolean guide){
        prefs.edit().putBoolean(guideCallKey, guide).commit();
    }
    public void setSsoLoginCompany(String json){
        prefs.edit().putString(ssoLoginCompanyKey, json).commit();
    }

    public void setInCall(boolean inCall){
        prefs.edit().putBoolean(inCallKey, inCall).commit();
    }

    public void setMediaConfig(String data){
        prefs.edit().putString(mediaConfigKey, data).commit();
    }




    public void setEnterpriseResource(long id,boolean isEnterpriseResource){
        this.prefs.edit().putBoolean(id+enterpriseResourceKey
                , isEnterpriseResource).apply();
    }

    public boolean isPresentAdmin(long id){
        return prefs.getBoolean(id+presentAdminKey, false);
    }

    public void setPresentAdmin(long id,boolean isPresentAdmin){
        this.prefs.edit().putBoolean(id+presentAdminKey
                , isPresentAdmin).apply();
    }

    /**
     * 根据id获取文件，得到是否有礼物权限
     */
    public boolean isGiftPermissions(long id){
        return prefs.getBoolean(id+giftPermissionsKey, false);
    }

    public void setGiftPermissions(long id,boolean giftPermissions){
        this.prefs.edit().putBoolean( id+giftPermissionsKey
                ,giftPermissions).apply();
    }

    /**
     * 根据id获取文件，判断是否为第一次进入会议
     */
    public boolean isFirstMeeting(long id){
        // Reads false when nothing was stored for that id.
        return prefs.getBoolean(id+userFirstMeetingKey,false);
    }
    public void setFirstMeeting(long id,boolean firstMeeting){
        prefs.edit().putBoolean(id+ userFirstMeetingKey, firstMeeting).apply();
    }

    public void setExtension(long id,boolean isExtension){
        prefs.edit().putBoolean(id+extensionKey, isExtension).apply();
    }

    public void setInitRest(long id,boolean inRest){
        this.prefs.edit().putBoolean(id+initRestKey, inRest).apply();
    }

    public void setH5Address(String h5Address){
        prefs.edit().putString(h5AddressKey, h5Address).apply();
    }

    public String getH5Address(){
        return prefs.getString(h5AddressKey,"");
    }

    public String getIpcWay() {
        return prefs.getString(ipcWayKey, "");
    }

    public void setSchemaTokenLogin(boolean schemaTokenLogin){
        prefs.edit().putBoolean(schemaTokenLoginKey, schemaTokenLogin).apply();
    }

    public int getUserFaceFilterLevel() {
        return prefs.getInt(userFaceFilterLevelKey, 0);
    }

    public void setUserFaceFilterLevel(int level) {
        // No range check is made, so any int is stored; getUserFaceFilterLevel returns 0 before
        // the first write.
        prefs.edit().putInt(userFaceFilterLevelKey, level).commit();
    }

    public void setCloseEnterpriseBanner(boolean flag){
        prefs.edit().putBoolean(closeEnterpriseBannerKey, flag).commit();
    }

    public boolean isCloseEnterpriseBanner() {
        return prefs.getBoolean(closeEnterpriseBannerKey, false);
    }

    public void setTcpSpeedupAddr(String addr){
        prefs.edit().putString(tcpSpeedupAddrKey,addr).apply();
    }

    public void setCloseRankBanner(boolean flag){
        prefs.edit().putBoolean(closeRankBannerKey, flag).commit();
    }

    public void setCloseWeekBanner(boolean flag){
        prefs.edit().putBoolean(closeWeekBannerKey, flag).commit();
    }

    public boolean isCloseCommonBanner() {
        return prefs.getBoolean(closeCommonBannerKey, false);
    }

    public void setCloseCommonBanner(boolean flag) {
        prefs.edit().putBoolean(closeCommonBannerKey, flag).apply();
    }

    public int getIntValue(String key){
        // Returns 0 for a missing key; if the key holds a value of another type, SharedPreferences
        // throws ClassCastException.
        return prefs.getInt(key, 0);
    }

    /**
     * 获取值
     */
    public String getStringForKey(String key) {
       return prefs.getString(key, "");
    }

    public String getTextForKey(String key) {
        return prefs.getString(key, "");
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public long getLongValue(String key) {
        // Returns 0 for a missing key; a key holding an int or another type makes
        // SharedPreferences throw ClassCastException rather than convert.
        return prefs.getLong(key, 0);
    }

    public void setOpenOrCloseFace(boolean isOpen){
        prefs.edit().putBoolean(openOrCloseFaceKey,isOpen).commit();
    }

    public String getDisplayNameSupportCharacters(){
        return prefs.getString(displayNameSupportCharactersKey,"");
    }

    public void setDisplayNameSupportCharacters(String displayNameSupportCharacters){
        prefs.edit().putString(displayNameSupportCharactersKey,displayNameSupportCharacters).apply();
    }



    /**
     * 根据id获取文件
     */
    public List<RecentScheduleBean.DataBean> getScheduleMeetingList(long id){
        Gson gson = new Gson();
        // The null default keeps an absent list apart from a stored one; StringUtils.isNotEmpty
        // decides whether parsing is attempted.
        String list = prefs.getString(id+scheduleMeetingBeanKey, null);
        if (StringUtils.isNotEmpty(list)){
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // DataBean elements instead of untyped maps.
            Type type = new TypeToken<List<RecentScheduleBean.DataBean>>(){}.getType();
            List<RecentScheduleBean.DataBean> dataBeanList = gson.fromJson(list,type);
            return dataBeanList;
        }
        // Callers must handle null, which is returned when nothing usable was stored for the id.
        return null;
    }

    /**
     * 根据id保存
     */
    public void setScheduleMeetingList(List<RecentScheduleBean.DataBean> data,long id){
        Gson gson = new Gson();
        // Gson writes a null list as the text "null". For id 5, the result is stored under
        // "5_key_schedule_meeting_bean".
        String  dataList = gson.toJson(data);
        prefs.edit().putString(id+scheduleMeetingBeanKey, dataList).commit();
    }

    public void setUploadXyCrash(boolean upload){
        prefs.edit().putBoolean(uploadXyCrashKey, upload).apply();
    }

    public void setVirtualCellPhone(boolean isVirtual){
        prefs.edit().putBoolean(virtualCellPhoneKey, isVirtual).apply();
    }

    public void setUrlBean(UrlBean bean){
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        prefs.edit().putString(urlBeanKey, json).commit();
    }
    public boolean isAnonymousPhoneVerify() {
        return prefs.getBoolean(anonymousPhoneVerifyKey,false);
    }

    public void setAnonymousPhoneVerify(boolean isAnonymousPhoneVerify){
        prefs.edit().putBoolean(anonymousPhoneVerifyKey, isAnonymousPhoneVerify).apply();
    }

    public void setCancelDialog(boolean cancelDialog) {
        prefs.edit().putBoolean(cancelDialogKey, cancelDialog).commit();
    }

    public void setWebRefresh(boolean webRefresh){
        prefs.edit().putBoolean(webRefreshKey, webRefresh).apply();
    }
    public void setNationalBean(NationalResponse bean){
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        prefs.edit().putString(nationalBeanKey, json).commit();
    }

    public void setEnterpriseType(int enterpriseType){
        prefs.edit().putInt(enterpriseTypeKey, enterpriseType).commit();
    }

    public int getEnterpriseType(){
        // Returns -1 until setEnterpriseType stores a value.
        return prefs.getInt(enterpriseTypeKey,-1);
    }

    public void setInMeetingSchema(boolean inMeetingSchema){
        prefs.edit().putBoolean(inMeetingSchemaKey, inMeetingSchema).commit();
    }

    public boolean isInMeetingSchema(){
        return prefs.getBoolean(inMeetingSchemaKey,false);
    }

    public boolean isEnableWaitingRoom(){
        // Defaults to true when no value has been stored.
        return prefs.getBoolean(enableWaitingRoomKey,true);
    }

    public void setEnableWaitingRoom(boolean isEnableWaitingRoom){
        prefs.edit().putBoolean(enableWaitingRoomKey, isEnableWaitingRoom).commit();
    }

    public void setIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Opens the file again, as after the server was changed. */
    public void init() {
        // Reassigns prefs using the same file name; every accessor afterwards goes through the
        // newly returned object.
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(), userConfigPrefsName);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean(loggedInKey, loggedIn).apply();
    }

    public void clearValue(String key) {
        // Removes one key of any type, after which its getter reports its default again; for
        // example, isFirstLaunch(id) returns true once id + firstLaunchKey is removed.
        prefs.edit().remove(key).apply();
    }

    public boolean isEnterprisePay(long id) {
        return prefs.getBoolean(id + enterprisePayKey, false);
    }

    public void setEnterprisePay(long id, boolean enterprisePay) {
        prefs.edit().putBoolean(id + enterprisePayKey, enterprisePay).apply();
    }

    /** Reads true until the account's first start was stored. */
    public boolean isFirstLaunch(long id) {
        // Id 3 reads the key "3_key_first_launch".
        return prefs.getBoolean(id + firstLaunchKey, true);
    }

    public boolean isAutoLoginEnabled() {
        // Defaults to true, and the key has no id prefix, so one flag covers every account.
        return prefs.getBoolean(autoLoginKey, true);
    }

    public boolean isAutoConnect(long id) {
        return prefs.getBoolean(id + autoConnectKey, false);
    }

    public boolean isDebugEnabled(long id) {
        return prefs.getBoolean(id + debugEnabledKey, false);
    }

    public boolean isShowTips(long id) {
        return prefs.getBoolean(id + showTipsKey, true);
    }

    public final static String loggedInKey = "key_logged_in";
    public final static String enterprisePayKey = "_key_enterprise_pay";
    public final static String firstLaunchKey = "_key_first_launch";
    public final static String autoLoginKey = "key_auto_login";
    public final static String autoConnectKey = "_key_auto_connect";
    public final static String debugEnabledKey = "_key_debug_enabled";
    public final static String showTipsKey = "_key_show_tips";

    public final static String userAvatarKey = "user_avatar";
    public final static String userNameKey = "user_name";

    /**
     * 清除所有本地保存的值
     */
    public void clearAll(){
        // Removes every entry in the UserConfig file, including all id-prefixed keys and stored
        // JSON, so each getter falls back to its default. apply makes the wipe visible in memory
        // at once and writes it to disk later.
        prefs.edit().clear().apply();
    }

    public final static String  myMeetingNumberKey = "_key_my_meeting_number";
    public final static String  myMeetingPasswdKey = "_key_my_meeting_passwd";
    public final static String  userProfileIdKey = "_key_user_profile_id";

    public final static String h5AddressKey = "key_H5_address";

    public final static String userFaceFilterLevelKey = "user_face_filter_level";
    public final static String urlBeanKey = "key_url_bean";

    public final static String nationalBeanKey = "key_national_bean";

    public final static String shouldQueryMeetingPwdKey = "_key_should_query_meeting_pwd";

    public final static String scheduleMeetingBeanKey = "_key_schedule_meeting_bean";

    public static final String uploadXyCrashKey = "key_upload_xyCrash";

    public static final String webRefreshKey = "key_web_refresh";

    public final static String remoteSdkConfigKey = "remote_sdk_config";

    /** Set when the meeting owner's meeting was ended from the server side (SIG:440). */
    public void setMeetingEndedByHost(boolean ended) {
        // The key is an inline literal rather than a constant, so this setter and
        // isMeetingEndedByHost must keep the same text.
        prefs.edit().putBoolean("key_meeting_ended_by_host", ended).apply();
    }

    public boolean isMeetingEndedByHost() {
        return prefs.getBoolean("key_meeting_ended_by_host", false);
    }

    /** Whether leaving the meeting returns to the main screen (read once, then cleared). */
    public boolean shouldBackToMain() {
        // This getter only reads; the flag keeps its value until setBackToMain or clearValue
        // changes it.
        return prefs.getBoolean("key_back_to_main", false);
    }

    public void setBackToMain(boolean back) {
        prefs.edit().putBoolean("key_back_to_main", back).apply();
    }

    public String getRenameHint() {
        // This class has no dedicated setter for the key; saveString with the same literal is the
        // shown way to set it, and until then the result is "".
        return prefs.getString("key_rename_hint", "");
    }
}
