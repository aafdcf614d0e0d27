/*
 * Holds app-wide settings and flags in one SharedPreferences store, reached through a single
 * lazily created instance from getInstance. Each getter reads one key with a fixed default, and
 * each setter writes that key through a fresh editor. Most setters use apply, so the in-memory
 * value changes at once and the disk write happens in the background. Methods that take a long id
 * build their key by plain string concatenation, so each id gets its own value in the same file.
 * The permission list is the only value kept as JSON, converted by Gson on both write and read.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * Preferences key-value data store. For soft configuration.
 * 
 */
public class AppConfigPreference {

    /**
     * File name handed to SharedPreferencesProvider; every key below lives in this one store, so
     * renaming it would leave existing values behind in the old file.
     */
    private static final String PREFERENCE_NAME = "AppConfig";

    /**
     * Global key read by isWifiAutoUpdateEnabled, which falls back to true when nothing was
     * stored.
     */
    public static final String ENABLE_WIFI_AUTO_UPDATE_KEY = "enableWiFiAutoUpdate";

    /**
     * Holds the value passed to setLastShowGrantTime; kept apart from the phone variant stored
     * under LAST_SHOW_GRANT_PHONE_TIME_KEY.
     */
    private static final String LAST_SHOW_GRANT_TIME_KEY = "lastShowGrantTime";

    //meeting state
    private static final String MEETING_STATE_KEY = "_meetingState";

    /**
     * Per-id suffix: setMeetingUrl(42, url) stores under "42_myclouldmeetingurl", and
     * getMeetingUrl must be given the same id to find it.
     */
    private static final String MEETING_URL_KEY = "_myclouldmeetingurl";

    private static final String SIG_VERSION_KEY = "sigVersion";

    /**
     * Suffix keys like this one are prefixed by a caller-supplied id, e.g. id 7 gives
     * "7_key_enterprise_config", so flags for different ids never overwrite one another.
     */
    public static final String ENTERPRISE_CONFIG_KEY = "_key_enterprise_config";

    public static final String IS_DEALER_KEY = "_key_is_dealer";

    public static final String IS_TICKET_ENTER_KEY = "_key_is_ticket_enter";

    public static final String SHOW_SLIDE_LEFT_KEY = "_show_slide_left";

    public static final String IS_UPGRADE_KEY = "_key_is_upgrade";

    public static final String LOCAL_ADDR_KEY = "_key_local_addr";

    public static final String BOOT_COUNT_KEY = "_key_boot_count";

    /**
     * Has no leading underscore, so the id is joined directly: id 42 yields
     * "42key_policy_version"; POLICY_TIP_KEY and MESSAGE_RECEIVE_KEY follow the same pattern.
     */
    public static final String POLICY_VERSION_KEY = "key_policy_version";

    public static final String HAS_REQUEST_GPS_KEY = "_key_has_request_gps";

    public static final String ZONE_HAS_CHANGED_KEY = "_key_zone_has_changed";

    public static final String ZONE_BEFORE_LOGIN_KEY = "_key_zone_before_login";

    public static final String POLICY_TIP_KEY = "key_policy_tip";

    public static final String FIRST_MUTE_SETTING_KEY = "_key_first_mute_setting";

    public static final String FIRST_REQUEST_CAMERA_AUDIO_PERMISSION_KEY = "_key_first_request_camera_audio_permission";

    public static final String IS_SHOW_REMIND_DIALOG_KEY = "_key_is_show_remind_dialog";

    public static final String FIRST_MEETING_KEY = "_key_first_meeting";

    public static final String HAS_AGREE_LICENSE_KEY = "useHasAgreeLicense";

    public static final String SHOW_INDEX_TIP_KEY ="_show_index_tip";

    public static final String CONFERENCE_DETAIL_SHOWED_KEY = "_conference_detail_showed";

    public static final String PERMISSION_GO_SETTING_KEY = "key_permission_go_setting";

    public static final String HAS_REQUEST_CALENDAR_KEY = "_key_has_request_calendar";

    public static final String MESSAGE_RECEIVE_KEY = "key_message_receive";

    /**
     * Holds a JSON array string rather than a boolean; see setPermissionList and
     * getPermissionList.
     */
    public static final String HAS_REQUEST_PERMISSION_LIST_KEY = "_key_has_request_permission_list";

    public static final String CANCEL_AUDIO_MUTE_KEY = "_key_cancel_audio_mute";

    public static final String OAID_KEY = "key_oaid";

    public static final String DEVICE_ID_KEY = "key_device_id";

    public static final String RSA_PUBLIC_KEY_LOGIN_KEY = "key_rsa_public_key_login";

    public static final String LOGIN_TYPE_KEY = "key_login_type";

    private static final String LAST_SHOW_GRANT_PHONE_TIME_KEY = "lastShowGrantPhoneTime";

    /**
     * Store opened once in the constructor and shared by every method; it is never reassigned
     * afterwards.
     */
    private SharedPreferences preferences;

    /**
     * Lazy holder pattern: the store is opened only when InstanceHolder is first touched, that is
     * on the first getInstance call, and JVM class initialization runs once, so every caller
     * receives the same object.
     */
    public static AppConfigPreference getInstance() {
        return AppConfigPreference.InstanceHolder.INSTANCE;
    }

    /**
     * Defaults to true, so auto-update counts as enabled until setWifiAutoUpdate(false) has been
     * stored.
     */
    public boolean isWifiAutoUpdateEnabled() {
        return preferences.getBoolean(ENABLE_WIFI_AUTO_UPDATE_KEY, true);
    }

    public void setWifiAutoUpdate(boolean enableWifiUpdate) {
        preferences.edit().putBoolean(ENABLE_WIFI_AUTO_UPDATE_KEY, enableWifiUpdate)
                .apply();
    }

    /**
     * Returns 0 when setBootCount was never called; this class never increments the value itself,
     * so counting is done by the caller through getBootCount followed by setBootCount.
     */
    public int getBootCount(){
        int count = preferences.getInt(BOOT_COUNT_KEY, 0);
        return count;
    }

    public void setHasRequestGps(boolean hasRequestGps){
        preferences.edit().putBoolean(HAS_REQUEST_GPS_KEY, hasRequestGps).apply();
    }

    public void setLocalAddr(String localAddr){
        preferences.edit().putString(LOCAL_ADDR_KEY, localAddr).apply();
    }

    public void setZoneBeforeLogin(boolean zoneBeforeLogin){
        preferences.edit().putBoolean(ZONE_BEFORE_LOGIN_KEY, zoneBeforeLogin).apply();
    }

    /**
     * Returns 0 when setLastShowGrantTime was never called; otherwise it returns whatever long the
     * caller stored.
     */
    public long getLastShowGrantTime(){
        return preferences.getLong(LAST_SHOW_GRANT_TIME_KEY, 0);
    }

    /**
     * Returns an empty string rather than null when no address was saved.
     */
    public String getLocalAddr(){
        return preferences.getString(LOCAL_ADDR_KEY, "");
    }

    /**
     * Per-id flag whose key is the id followed by IS_TICKET_ENTER_KEY; isTicketEnter reads it back
     * with the same id and defaults to false.
     */
    public void setTicketEnter(long id, boolean isTicketEnter) {
        preferences.edit().putBoolean(id + IS_TICKET_ENTER_KEY, isTicketEnter).apply();
    }

    public void setUpgrade(long id, boolean isUpgrade) {
        preferences.edit().putBoolean(id + IS_UPGRADE_KEY, isUpgrade).apply();
    }

    public boolean isTicketEnter(long id) {
        return preferences.getBoolean(id + IS_TICKET_ENTER_KEY, false);
    }

    public void setMeetingState(long id, boolean isMeeting) {
        preferences.edit().putBoolean(id + MEETING_STATE_KEY, isMeeting).apply();
    }

    /**
     * Returns an empty string when setSigVersion was never called.
     */
    public String getSigVersion() {
        return preferences.getString(SIG_VERSION_KEY, "");
    }

    public void setIndexTipShown(long id, boolean show) {
        preferences.edit().putBoolean(id + SHOW_INDEX_TIP_KEY,show).apply();
    }

    public boolean isZoneBeforeLogin(){
        return preferences.getBoolean(ZONE_BEFORE_LOGIN_KEY, false);
    }

    public boolean isZoneHasChanged(){
        return preferences.getBoolean(ZONE_HAS_CHANGED_KEY, false);
    }

    public boolean isShowSlideLeft(long id) {
        return preferences.getBoolean(id + SHOW_SLIDE_LEFT_KEY, false);
    }

    public boolean isHasRequestGps(){
        return preferences.getBoolean(HAS_REQUEST_GPS_KEY, false);
    }

    /**
     * initializes preference key-value store.
     */
    private AppConfigPreference() {
        // Runs once, from InstanceHolder; the private constructor keeps other code from creating a
        // second wrapper over the same file.
        preferences = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),
                PREFERENCE_NAME);
    }

    /**
     * Writes any key without checking it against the constants above; storing a String under a key
     * that a typed getter reads, such as ENABLE_WIFI_AUTO_UPDATE_KEY, makes that getBoolean throw
     * ClassCastException.
     */
    public void putString(String key,String value){
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns every entry in the store, including each per-id key in its concatenated form such as
     * "42_key_is_dealer", with values of mixed types.
     */
    public Map<String, ?> getAll(){
        return preferences.getAll();
    }

    public void setEnterpriseConfig(long id, boolean enterpriseConfig) {
        preferences.edit().putBoolean(id + ENTERPRISE_CONFIG_KEY, enterpriseConfig).apply();
    }

    public void setFirstMeeting(long id, boolean isFirstMeeting) {
        preferences.edit().putBoolean(id + FIRST_MEETING_KEY, isFirstMeeting).apply();
    }

    public boolean isDealer(long id) {
        return preferences.getBoolean(id + IS_DEALER_KEY, false);
    }

    public void setSigVersion(String sigVersion) {
        preferences.edit().putString(SIG_VERSION_KEY, sigVersion).apply();
    }

    public void setZoneHasChanged(boolean zoneHasChanged){
        preferences.edit().putBoolean(ZONE_HAS_CHANGED_KEY, zoneHasChanged).apply();
    }

    public String getMeetingUrl(long termId) {
        return preferences.getString(termId + MEETING_URL_KEY, "");
    }

    public boolean isPolicyTip(long id) {
        return preferences.getBoolean(id + POLICY_TIP_KEY, false);
    }

    /**
     * Returns 0 when no policy version was recorded for that id.
     */
    public long getPolicyVersion(long id) {
        return preferences.getLong(id + POLICY_VERSION_KEY, 0);
    }

    public void setConferenceDetailShowed(long id, boolean showed) {
        preferences.edit().putBoolean(id + CONFERENCE_DETAIL_SHOWED_KEY, showed).apply();
    }

    public boolean isUpgrade(long id) {
        return preferences.getBoolean(id + IS_UPGRADE_KEY, false);
    }

    public boolean isConferenceDetailShowed(long id) {
        return preferences.getBoolean(id + CONFERENCE_DETAIL_SHOWED_KEY, false);
    }

    public boolean isLicenseAgreed() {
        return preferences.getBoolean(HAS_AGREE_LICENSE_KEY, false);
    }
    public void setShowSlideLeft(long id, boolean show) {
        preferences.edit().putBoolean(id + SHOW_SLIDE_LEFT_KEY, show).apply();
    }

    /**
     * Defaults to true, so the index tip counts as showable for an id until setIndexTipShown(id,
     * false) has been stored.
     */
    public boolean isShowIndexTip(long id) {
        return preferences.getBoolean(id + SHOW_INDEX_TIP_KEY,true);
    }

    public boolean isHasRequestCalendar() {
        return preferences.getBoolean(HAS_REQUEST_CALENDAR_KEY, false);
    }

    public void setLastShowGrantPhoneTime(long showTime) {
        preferences.edit().putLong(LAST_SHOW_GRANT_PHONE_TIME_KEY, showTime).apply();
    }

    public void setLastShowGrantTime(long showTime) {
        preferences.edit().putLong(LAST_SHOW_GRANT_TIME_KEY, showTime).apply();
    }

    public void setBootCount(int bootCount) {
        preferences.edit().putInt(BOOT_COUNT_KEY, bootCount).apply();
    }

    public void setDealer(long id, boolean dealer) {
        preferences.edit().putBoolean(id + IS_DEALER_KEY, dealer).apply();

    }

    public boolean isFirstMuteSetting(long id) {
       return  preferences.getBoolean(id +FIRST_MUTE_SETTING_KEY, false);
    }


    public boolean isFirstRequestCameraAudioPermission(long id) {
        return preferences.getBoolean(id + FIRST_REQUEST_CAMERA_AUDIO_PERMISSION_KEY, false);
    }


    /**
     * Uses commit instead of apply, so the write reaches disk before this returns; the boolean
     * result of commit is discarded.
     */
    public void setLicenseAgreed(boolean agreed) {
        preferences.edit().putBoolean(HAS_AGREE_LICENSE_KEY, agreed).commit();

    }

    public void setFirstMuteSetting(long id, boolean firstMuteSettint) {
        preferences.edit().putBoolean(id + FIRST_MUTE_SETTING_KEY, firstMuteSettint).apply();
    }

    public boolean isMeetingState(long id) {
        return preferences.getBoolean(id + MEETING_STATE_KEY, false);
    }

    public void setMessageReceive(long id, boolean messageReceive) {
        preferences.edit().putBoolean(id + MESSAGE_RECEIVE_KEY, messageReceive).apply();

    }

    public String getRsaPublicKeyLogin() {
        return preferences.getString(RSA_PUBLIC_KEY_LOGIN_KEY, "");
    }

    public String getLoginType() {
        return preferences.getString(LOGIN_TYPE_KEY, "");
    }

    public String getOaid() {
        return preferences.getString(OAID_KEY, "");
    }

    /**
     * Reads the JSON written by setPermissionList; when nothing was stored, the null default is
     * handed to Gson, which returns null, so callers get null rather than an empty list.
     */
    public List<String> getPermissionList() {
        String permissionListJson = preferences.getString(HAS_REQUEST_PERMISSION_LIST_KEY, null);
        // The anonymous TypeToken subclass captures the generic type List<String>, which a plain
        // class literal cannot express.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> permissionList = new Gson().fromJson(permissionListJson, type);
        return permissionList;
    }

    public void setPolicyTip(long id, boolean b) {
        preferences.edit().putBoolean(id + POLICY_TIP_KEY, b).apply();

    }

    public boolean isCancelAudioMute(long id) {
        return preferences.getBoolean(id + CANCEL_AUDIO_MUTE_KEY, false);
    }

    /**
     * Defaults to true, so message receipt is on for an id until it is explicitly turned off.
     */
    public boolean isMessageReceive(long id) {
        return preferences.getBoolean(id + MESSAGE_RECEIVE_KEY, true);
    }

    public void setMeetingUrl(long id, String meetingUrl) {
        preferences.edit().putString(id + MEETING_URL_KEY,meetingUrl).apply();
    }

    public boolean isFirstMeeting(long id) {
        return preferences.getBoolean(id + FIRST_MEETING_KEY, false);
    }

    public void setHasRequestCalendar(boolean show) {
        preferences.edit().putBoolean(HAS_REQUEST_CALENDAR_KEY, show).apply();
    }

    public String getDeviceId() {
        return preferences.getString(DEVICE_ID_KEY, "");
    }

    public boolean isPermissionGoSetting() {
        return preferences.getBoolean(PERMISSION_GO_SETTING_KEY, false);
    }

    /**
     * Defaults to true, so the remind dialog is shown for an id until setShowRemindDialog(id,
     * false) has been stored.
     */
    public boolean isShowRemindDialog(long id) {
        return preferences.getBoolean(id + IS_SHOW_REMIND_DIALOG_KEY, true);
    }

    public void setShowRemindDialog(long id, boolean show) {
        preferences.edit().putBoolean(id + IS_SHOW_REMIND_DIALOG_KEY, show).apply();
    }

    public boolean isEnterpriseConfig(long id) {
        return preferences.getBoolean(id + ENTERPRISE_CONFIG_KEY, false);
    }

    public void setRsaPublicKeyLogin(String rsaPublicKeyLogin) {
        preferences.edit().putString(RSA_PUBLIC_KEY_LOGIN_KEY, rsaPublicKeyLogin).apply();
    }

    public void setLoginType(String loginType) {
        preferences.edit().putString(LOGIN_TYPE_KEY, loginType).apply();
    }

    public void setOaid(String oaid) {
        preferences.edit().putString(OAID_KEY, oaid).apply();
    }

    public void setFirstRequestCameraAudioPermission(long id, boolean request) {
        preferences.edit().putBoolean(id + FIRST_REQUEST_CAMERA_AUDIO_PERMISSION_KEY, request).apply();
    }

    /**
     * Holder whose static field is created on its first access; see getInstance.
     */
    private static class InstanceHolder {
        private static final AppConfigPreference INSTANCE = new AppConfigPreference();
    }

    public long getLastShowGrantPhoneTime() {
        return preferences.getLong(LAST_SHOW_GRANT_PHONE_TIME_KEY, 0);
    }

    /**
     * Serializes the list with Gson, so a list of "camera" and "mic" becomes the text
     * ["camera","mic"]; a null list is written as the text null, which getPermissionList turns
     * back into null.
     */
    public void setPermissionList(List<String> permissionList) {
        String permissionListJson = new Gson().toJson(permissionList);
        preferences.edit().putString(HAS_REQUEST_PERMISSION_LIST_KEY, permissionListJson)
                .apply();
    }

    /**
     * Also uses commit, so it blocks until the value is written to disk; the result is discarded.
     */
    public void setPermissionGoSetting(boolean show) {
        preferences.edit().putBoolean(PERMISSION_GO_SETTING_KEY, show).commit();
    }

    /**
     * Paired with getPolicyVersion; the key is the id joined directly to "key_policy_version".
     */
    public void setPolicyVersion(long id,long version) {
        preferences.edit().putLong(id + POLICY_VERSION_KEY,version).apply();

    }

    public void setCancelAudioMute(long id, boolean cancel) {
        preferences.edit().putBoolean(id + CANCEL_AUDIO_MUTE_KEY, cancel).apply();
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString(DEVICE_ID_KEY,deviceId).apply();
    }
}
