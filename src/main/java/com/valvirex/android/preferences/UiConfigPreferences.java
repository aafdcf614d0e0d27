/*
 * Caches UI feature flags and enterprise branding in the SharedPreferences file named by
 * PREFS_NAME, behind a lazily built singleton. Most flags are stored as strings, for example
 * through setValue. Each flag getter lowercases the stored string and parses it, so "TRUE" reads
 * as true and any other text reads as false, while a missing key falls back to that getter's own
 * default. Two values are real booleans. Per-user entrance entries are Gson JSON under the user id
 * plus a suffix, and getAll flattens every entry to text.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.model.UIConfigModel;
import com.google.gson.Gson;
import com.jalrovik.net.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * UI控制SharedPreferences
 */
public class UiConfigPreferences {

    /**
     * The first call loads InstanceHolder, whose static initializer runs the private constructor
     * once; later calls return that same object.
     */
    public static UiConfigPreferences getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built once in the constructor and reused for every entrance entry written or read.
     */
    private Gson gson;
    private static final String PREFS_NAME = "customizationstate";
    /**
     * Stored as a real boolean, unlike most flags here, so it is read with getBoolean rather than
     * parsed from a string.
     */
    private static final String KEY_HAS_CACHED_UI_CONFIG = "hasCachedUiConfig";

    public static final String KEY_SHOW_SERVICE188 = "showService188";
    public static final String KEY_SHOW_NOTIFICATION_BELL_ICON = "showNotificationBellIcon";
    public static final String KEY_SHOW_OPERATE_GUIDE = "showOperateGuide";
    public static final String KEY_SHOW_SHARE_SCREENSHOT_IN_MEETING = "showShareScreenshotInMeeting";
    public static final String KEY_ENABLE_INVITE_IN_MEETING = "enableInviteInMeeting";
    /**
     * Holds free text that getHideInviteTypeConfig returns unchanged; the five per-channel keys
     * below are separate string flags.
     */
    public static final String KEY_HIDE_INVITE_TYPE_CONFIG = "hideInviteTypeConfig";
    private static final String KEY_HIDE_INVITE_TYPE_CONFIG_WX = "hideInviteTypeConfig_wx";
    private static final String KEY_HIDE_INVITE_TYPE_CONFIG_QYWX = "hideInviteTypeConfig_qywx";
    private static final String KEY_HIDE_INVITE_TYPE_CONFIG_DD = "hideInviteTypeConfig_dd";
    private static final String KEY_HIDE_INVITE_TYPE_CONFIG_EMAIL = "hideInviteTypeConfig_email";
    private static final String KEY_HIDE_INVITE_TYPE_CONFIG_SMS = "hideInviteTypeConfig_sms";

    private static final String KEY_HAS_SHOW_WECHAT_GUIDE = "hasShowWechatGuide";
    private static final String KEY_SHOW_JOIN_MEETING = "showJoinMeeting";
    private static final String KEY_SHOW_PASSWORD = "showPassword";
    private static final String KEY_SHOW_MAILBOX = "showMailbox";
    public static final String KEY_ENABLE_SHARE_MEETING_LINK = "enableShareMeetingLink";

    private static final String KEY_ENABLE_MODIFY_PHONE = "enableModifyPhone";

    private static final String KEY_ENABLE_CREATE_MEETING = "enableCreateMeeting";
    private static final String KEY_ENABLE_SET_FACE_INFO = "enableSetFaceInfo";
    private static final String KEY_SHOW_FACE_DETECT = "showFaceDetect";
    private static final String KEY_ENABLE_CREATE_LIVE = "enableCreateLive";
    public static final String KEY_SHOW_SCHEDULE_MEETING_INVITE = "showScheduleMeetingInvite";

    public static final String KEY_SHOW_PHONE_SERVICE = "showPhoneService";
    public static final String KEY_SHOW_PHONE_VERIFICATION_CHANGE_PWD = "showPhoneVerificationChangePwd";
    private static final String KEY_ENABLE_CHANGE_NAME = "enableChangeName";
    private static final String KEY_ENABLE_CHANGE_MAIL = "enableChangeMail";
    public static final String KEY_SHOW_USE_GUIDE = "showUseGuide";
    public static final String KEY_SHOW_OWNED_ENTERPRISE = "showOwnedEnterprise";
    public static final String KEY_SHOW_VIDEO_SERVICE = "showVideoService";
    private static final String KEY_SHOW_USER_NAME = "showUserName";
    private static final String KEY_SHOW_SHARED_FOLDER = "showSharedFolder";
    private static final String KEY_ENABLE_CHANGE_PASSWORD = "enableChangePassword";
    private static final String KEY_SHOW_HOST_MEETING = "showHostMeeting";
    private static final String KEY_SHOW_INVITE_MEETING = "showInviteMeeting";
    private static final String KEY_SHOW_IMAGE_SHARE = "showImageShare";
    private static final String KEY_SHOW_INVITE_CALL = "showInviteCall";
    private static final String KEY_SHOW_WHITEBOARD = "showWhiteboard";
    private static final String KEY_SHOW_RECORD_IN_CALL = "showRecordInCall";
    public static final String KEY_SHOW_RANKING = "showRanking";
    public static final String KEY_SHOW_MARKETING_VIDEO = "showMarketingVideo";
    public static final String KEY_SHOW_ATTENDEE = "showAttendee";
    public static final String KEY_SHOW_RECORDING = "showRecording";
    private static final String KEY_SHOW_CALENDAR = "showCalendar";
    private static final String KEY_CUSTOMIZED_ENTERPRISE_ICON = "customizedEnterpriseIcon";
    private static final String KEY_CUSTOMIZED_ENTERPRISE_NAME = "customizedEnterpriseName";
    private static final String KEY_CUSTOMIZED_ENTERPRISE_LOGO = "customizedEnterpriseLogo";
    public static final String KEY_CUSTOMIZED_LOCAL_ENTERPRISE_ICON = "customizedLocalEnterpriseIcon";
    public static final String KEY_CUSTOMIZED_LOCAL_ENTERPRISE_LOGO = "customizedLocalEnterpriseLogo";
    private static final String KEY_CUSTOMIZED_ENTERPRISE_LOGO_MD5 = "customizedEnterpriseLogoMd5";
    private static final String KEY_CUSTOMIZED_ENTERPRISE_ICON_MD5 = "customizedEnterpriseIconMd5";
    private static final String KEY_OPEN_OR_CLOSE_FACE = "openOrCloseFace";
    private static final String KEY_ENABLE_INFINITE_PAGE_FLIP = "enableInfinitePageFlip";
    private static final String KEY_ENABLE_NETTOOL_UDP = "enableNettoolUdp";
    private static final String KEY_DISPLAY_ENTERPRISE_OR_UNIT_STRING = "displayEnterpriseOrUnitString";
    public static final String KEY_DISPLAY_ENTERPRISE_RESOURCE = "displayEnterpriseResource";
    public static final String KEY_DISPLAY_CLOUD_MEETING_ROOM_UPGRADE_BADGE = "displayCloudMeetingRoomUpgradeBadge";
    public static final String KEY_ENABLE_ENTERPRISE_MEMBER_INVATITION = "enableEnterpriseMemberInvatition";
    public static final String KEY_ENABLE_VOD_SHARE = "enableVodShare";
    private static final String KEY_LOGIN_UPDATE_TIME_MILLIS = "_login_updatetimemillis";
    private static final String KEY_ENABLE_MONITOR = "enableMonitor";
    private static final String KEY_ENABLE_APPLY_SPEAK = "enableApplySpeak";
    private static final String KEY_SHARE_MAX_NUM_SETTING = "shareMaxNumSetting";
    /**
     * Suffixes for per-user entrance entries: the user id goes in front, so user 7's voucher entry
     * is stored under "7_key_ui_is_voucher".
     */
    public static final String KEY_UI_IS_VOUCHER = "_key_ui_is_voucher";
    public static final String KEY_UI_IS_TRAINING = "_key_ui_is_training";
    public static final String KEY_UI_IS_MANUFACTURER = "_key_ui_is_manufacturer";
    public static final String KEY_UI_PRAISE = "_key_ui_praise";
    public static final String KEY_UI_IS_DISTRIBUTOR = "_key_ui_is_distributor";
    public static final String KEY_UI_IS_MINE_TRAINING = "_key_ui_is_mine_training";

    /**
     * The backing store for every accessor; assigned once in the constructor.
     */
    private SharedPreferences prefs;

    /**
     * Removes every key at once, including per-user entrance entries and login times, and writes
     * to disk in the background.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * Returns "" when no name was cached, which isCustomizedClient treats as a client that is not
     * customized.
     */
    public String getCustomizedEnterpriseName() {
        return prefs.getString(KEY_CUSTOMIZED_ENTERPRISE_NAME, "");
    }

    /** A client customized for an enterprise: the config names it. */
    public boolean isCustomizedClient() {
        return StringUtils.isNotEmpty(getCustomizedEnterpriseName());
    }

    /**
     * Reads the literal key "advancedEdition", which has no constant here; a missing key falls
     * back to "false".
     */
    public boolean isAdvancedEdition() {
        return Boolean.valueOf(prefs.getString("advancedEdition", "false").toLowerCase());
    }

    /**
     * Writes any key as a string with apply, so the new value is visible in memory at once and
     * reaches disk later; every string flag read by this class can be set this way.
     */
    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns "" until setCustomizedLocalEnterpriseIcon has stored a path.
     */
    public String getCustomizedLocalEnterpriseIcon() {
        return prefs.getString(KEY_CUSTOMIZED_LOCAL_ENTERPRISE_ICON, "");
    }

    public String getCustomizedEnterpriseIcon() {
        return prefs.getString(KEY_CUSTOMIZED_ENTERPRISE_ICON, "");
    }

    /**
     * Returns "" until setCustomizedLocalEnterpriseLogo has stored a path.
     */
    public String getCustomizedLocalEnterpriseLogo() {
        return prefs.getString(KEY_CUSTOMIZED_LOCAL_ENTERPRISE_LOGO, "");
    }

    public String getCustomizedEnterpriseLogo() {
        return prefs.getString(KEY_CUSTOMIZED_ENTERPRISE_LOGO, "");
    }

    public void setCustomizedLocalEnterpriseIcon(String iconPath) {
        prefs.edit().putString(KEY_CUSTOMIZED_LOCAL_ENTERPRISE_ICON, iconPath).apply();
    }

    public void setCustomizedLocalEnterpriseLogo(String logoPath) {
        prefs.edit().putString(KEY_CUSTOMIZED_LOCAL_ENTERPRISE_LOGO, logoPath).apply();
    }

    /**
     * The hide flags default to "false", so a channel counts as shown until a value is stored. The
     * return type is a boxed Boolean, but it is never null because parseBoolean yields a
     * primitive.
     */
    public Boolean isHideInviteWx() {
        return Boolean.parseBoolean(prefs.getString(KEY_HIDE_INVITE_TYPE_CONFIG_WX, "false").toLowerCase());
    }

    public Boolean isHideInviteQywx() {
        return Boolean.parseBoolean(prefs.getString(KEY_HIDE_INVITE_TYPE_CONFIG_QYWX, "false").toLowerCase());
    }

    public Boolean isHideInviteDd() {
        return Boolean.parseBoolean(prefs.getString(KEY_HIDE_INVITE_TYPE_CONFIG_DD, "false").toLowerCase());
    }

    public Boolean isHideInviteEmail() {
        return Boolean.parseBoolean(prefs.getString(KEY_HIDE_INVITE_TYPE_CONFIG_EMAIL, "false").toLowerCase());
    }

    public Boolean isHideInviteSms() {
        return Boolean.parseBoolean(prefs.getString(KEY_HIDE_INVITE_TYPE_CONFIG_SMS, "false").toLowerCase());
    }

    /**
     * Returns "" when nothing was stored, and also after resetInviteTypeConfig runs.
     */
    public String getHideInviteTypeConfig() {
        return prefs.getString(KEY_HIDE_INVITE_TYPE_CONFIG, "");
    }

    /**
     * Sets all five channel flags to "true", so every channel reads as hidden, then empties the
     * free-text config. Each setValue call applies its own edit, one after another.
     */
    public void resetInviteTypeConfig() {
        setValue(KEY_HIDE_INVITE_TYPE_CONFIG_QYWX, "true");
        setValue(KEY_HIDE_INVITE_TYPE_CONFIG_WX, "true");
        setValue(KEY_HIDE_INVITE_TYPE_CONFIG_DD, "true");
        setValue(KEY_HIDE_INVITE_TYPE_CONFIG_EMAIL, "true");
        setValue(KEY_HIDE_INVITE_TYPE_CONFIG_SMS, "true");
        setValue(KEY_HIDE_INVITE_TYPE_CONFIG, "");
    }

    /**
     * Defaults to "true": the entry counts as shown until the config stores some other value.
     */
    public boolean isShowService188() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_SERVICE188, "true").toLowerCase());
    }

    public boolean isShowNotificationBellIcon() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_NOTIFICATION_BELL_ICON, "true").toLowerCase());
    }

    public boolean isShowOperateGuide() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_OPERATE_GUIDE, "true").toLowerCase());
    }

    public boolean isShowShareScreenshotInMeeting() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_SHARE_SCREENSHOT_IN_MEETING, "true").toLowerCase());
    }

    /**
     * Defaults to "false", so changing the name stays off until the config turns it on; valueOf's
     * boxed result is unboxed to the primitive return.
     */
    public boolean isEnableChangeName() {
        return Boolean.valueOf(prefs.getString(KEY_ENABLE_CHANGE_NAME, "false").toLowerCase());
    }

    public boolean isEnableChangePassword() {
        return Boolean.valueOf(prefs.getString(KEY_ENABLE_CHANGE_PASSWORD, "false").toLowerCase());
    }

    /**
     * Returns a boolean flag, not a number, parsed from the literal key "shareMaxNumSetting",
     * which is the same text as KEY_SHARE_MAX_NUM_SETTING.
     */
    public Boolean getShareMaxNumSetting() {
        return Boolean.parseBoolean(prefs.getString("shareMaxNumSetting", "false").toLowerCase());
    }

    /**
     * Unlike the flags around it, this one defaults to "true".
     */
    public boolean isShowSharedFolder() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_SHARED_FOLDER, "true").toLowerCase());
    }

    /**
     * This and the next three in-call features read as off ("false") until the config turns them
     * on.
     */
    public boolean isShowInviteCall() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_INVITE_CALL, "false").toLowerCase());
    }

    public boolean isShowRecordInCall() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_RECORD_IN_CALL, "false").toLowerCase());
    }

    public boolean isShowWhiteboard() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_WHITEBOARD, "false").toLowerCase());
    }

    public boolean isShowImageShare() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_IMAGE_SHARE, "false").toLowerCase());
    }

    /**
     * Host, invite and join entries default to shown ("true").
     */
    public boolean isShowHostMeeting() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_HOST_MEETING, "true").toLowerCase());
    }

    public boolean isShowInviteMeeting() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_INVITE_MEETING, "true").toLowerCase());
    }

    public boolean isShowJoinMeeting() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_JOIN_MEETING, "true").toLowerCase());
    }

    public boolean isShowMailbox() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_MAILBOX, "false").toLowerCase());
    }

    /**
     * Defaults to "true"; the boxed Boolean result is never null.
     */
    public Boolean isEnableInviteInMeeting() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_ENABLE_INVITE_IN_MEETING, "true").toLowerCase());
    }

    public Boolean isEnableShareMeetingLink() {
        return Boolean.parseBoolean(prefs.getString(KEY_ENABLE_SHARE_MEETING_LINK, "true").toLowerCase());
    }

    /**
     * Defaults to "false", so changing the phone number stays off until the config turns it on.
     */
    public Boolean isEnableModifyPhone() {
        return Boolean.parseBoolean(prefs.getString(KEY_ENABLE_MODIFY_PHONE, "false").toLowerCase());
    }

    public boolean isEnableCreateMeeting() {
        return Boolean.valueOf(prefs.getString(KEY_ENABLE_CREATE_MEETING, "true").toLowerCase());
    }

    public Boolean isShowPhoneService() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_PHONE_SERVICE, "true").toLowerCase());
    }

    public boolean isEnableCreateLive() {
        return Boolean.valueOf(prefs.getString(KEY_ENABLE_CREATE_LIVE, "true").toLowerCase());
    }

    public Boolean isShowPhoneVerificationChangePwd() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_PHONE_VERIFICATION_CHANGE_PWD, "true").toLowerCase());
    }

    /**
     * Reads the literal key "displayEnterpriseResource", the same text as
     * KEY_DISPLAY_ENTERPRISE_RESOURCE; defaults to "false".
     */
    public boolean isDisplayEnterpriseResource() {
        return Boolean.valueOf(prefs.getString("displayEnterpriseResource", "false").toLowerCase());
    }

    public Boolean isShowMarketingVideo() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_MARKETING_VIDEO, "true").toLowerCase());
    }

    public Boolean isShowUseGuide() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_USE_GUIDE, "true").toLowerCase());
    }

    public Boolean isShowOwnedEnterprise() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_OWNED_ENTERPRISE, "true").toLowerCase());
    }

    public boolean isEnableChangeMail() {
        return Boolean.valueOf(prefs.getString(KEY_ENABLE_CHANGE_MAIL, "false").toLowerCase());
    }

    public Boolean isShowRanking() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_RANKING, "true").toLowerCase());
    }

    public Boolean isShowVideoService() {
        return Boolean.parseBoolean(prefs.getString(KEY_SHOW_VIDEO_SERVICE, "true").toLowerCase());
    }

    /**
     * Defaults to "false", unlike the neighbouring show flags, which default to "true".
     */
    public boolean isShowUserName() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_USER_NAME, "false").toLowerCase());
    }

    public boolean isShowCalendar() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_CALENDAR, "true").toLowerCase());
    }

    public boolean isShowPassword() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_PASSWORD, "false").toLowerCase());
    }

    public Boolean isShowRecording() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_RECORDING, "true").toLowerCase());
    }

    public Boolean isShowAttendee() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_ATTENDEE, "true").toLowerCase());
    }

    public Boolean isShowScheduleMeetingInvite() {
        return Boolean.parseBoolean(
                prefs.getString(KEY_SHOW_SCHEDULE_MEETING_INVITE, "true").toLowerCase());
    }

    /**
     * Stays false until setHasCachedUiConfig(true) runs, and reads false again after clear removes
     * the key.
     */
    public boolean hasCachedUiConfig() {
        return prefs.getBoolean(KEY_HAS_CACHED_UI_CONFIG, false);
    }

    public boolean isShowFaceDetect() {
        return Boolean.valueOf(prefs.getString(KEY_SHOW_FACE_DETECT, "false").toLowerCase());
    }

    /**
     * The flags from here on read literal keys that match their constants' text, and all default
     * to "false".
     */
    public boolean isEnableInfinitePageFlip() {
        return Boolean.valueOf(prefs.getString("enableInfinitePageFlip", "false").toLowerCase());
    }

    public boolean isEnableVodShare() {
        return Boolean.valueOf(prefs.getString("enableVodShare", "false").toLowerCase());
    }

    /**
     * Returns free text, not a flag, and gives "enterprise" when the key is absent.
     */
    public String getDisplayEnterpriseOrUnitString() {
        return prefs.getString("displayEnterpriseOrUnitString", "enterprise");
    }

    public boolean isEnableApplySpeak() {
        return Boolean.valueOf(prefs.getString("enableApplySpeak", "false").toLowerCase());
    }

    public boolean isEnableNettoolUdp() {
        return Boolean.valueOf(prefs.getString("enableNettoolUdp", "false").toLowerCase());
    }

    public boolean isEnableSetFaceInfo() {
        return Boolean.valueOf(prefs.getString(KEY_ENABLE_SET_FACE_INFO, "false").toLowerCase());
    }

    public boolean isEnableMonitor() {
        return Boolean.valueOf(prefs.getString("enableMonitor", "false").toLowerCase());
    }

    public boolean isDisplayCloudMeetingRoomUpgradeBadge() {
        return Boolean.valueOf(prefs.getString("displayCloudMeetingRoomUpgradeBadge", "false").toLowerCase());
    }

    /**
     * A real boolean that is false until setHasShowWechatGuide stores true.
     */
    public boolean hasShowWechatGuide() {
        return prefs.getBoolean(KEY_HAS_SHOW_WECHAT_GUIDE, false);
    }

    public void setHasCachedUiConfig(boolean hasCachedUiConfig) {
        prefs.edit().putBoolean(KEY_HAS_CACHED_UI_CONFIG, hasCachedUiConfig).apply();
    }

    public void setHasShowWechatGuide(boolean hasShowWechatGuide) {
        prefs.edit().putBoolean(KEY_HAS_SHOW_WECHAT_GUIDE, hasShowWechatGuide).apply();
    }

    /**
     * 获取 prefs 中的所有键值对
     */
    public Map<String, String> getAll() {
        // Copies into a new HashMap so callers can change the result without touching prefs.
        // String.valueOf leaves strings as they are and turns the boolean entries into "true" or
        // "false".
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    /**
     * Runs once, through InstanceHolder; it fetches the application context at that moment and
     * builds the Gson used for entrance entries.
     */
    private UiConfigPreferences() {
        prefs = SharedPreferencesProvider.create(
                MobileApplication.getAppContext(), PREFS_NAME);
        gson = new Gson();
    }

    /**
     * Returns the text stored under "customizedEnterpriseIconMd5", or "" when nothing was stored.
     */
    public String getCustomizedEnterpriseIconMd5() {
        return prefs.getString("customizedEnterpriseIconMd5", "");
    }

    /**
     * Returns the text stored under "customizedEnterpriseLogoMd5", or "" when nothing was stored.
     */
    public String getCustomizedEnterpriseLogoMd5() {
        return prefs.getString("customizedEnterpriseLogoMd5", "");
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, which happens inside
     * getInstance.
     */
    private static class InstanceHolder {
        private static final UiConfigPreferences instance = new UiConfigPreferences();
    }

    /**
     * Reads the literal key "enableEnterpriseMemberInvatition" and defaults to "false".
     */
    public boolean isEnableEnterpriseMemberInvatition() {
        return Boolean.valueOf(prefs.getString("enableEnterpriseMemberInvatition", "false").toLowerCase());
    }

    /**
     * The key joins uid, ait and a fixed suffix, so uid 7 with ait "abc" gives
     * "7_abc_login_updatetimemillis". The time is stored as decimal text, and commit writes it
     * before returning.
     */
    public void setLoginUpdateTime(long uid, String ait, long codeTime) {
        prefs.edit().putString(uid + "_" + ait + "_login_updatetimemillis", codeTime + "").commit();
    }

    /**
     * Only a call with the same uid and ait as the setter reaches the same key. It returns "" when
     * nothing was stored, otherwise the decimal text of codeTime, which callers must parse back
     * into a long.
     */
    public String getLoginUpdateTime(long uid, String ait) {
        return prefs.getString(uid + "_" + ait + "_login_updatetimemillis", "");
    }

    /**
     * A non-null bean is serialized with the shared Gson. A null bean goes through putString with
     * a null value, which SharedPreferences treats as removing the key, so getVoucher then returns
     * null. commit writes synchronously.
     */
    public void setVoucher(long uid, UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null) {
            String json = gson.toJson(entranceBean);
            prefs.edit().putString(uid + KEY_UI_IS_VOUCHER, json).commit();
        } else {
            prefs.edit().putString(uid + KEY_UI_IS_VOUCHER, null).commit();
        }
    }

    /**
     * Same store-or-remove pattern as setVoucher, under the training suffix.
     */
    public void setTraining(long uid, UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null) {
            String json = gson.toJson(entranceBean);
            prefs.edit().putString(uid + KEY_UI_IS_TRAINING, json).commit();
        } else {
            prefs.edit().putString(uid + KEY_UI_IS_TRAINING, null).commit();
        }
    }

    /**
     * Same pattern as setVoucher, under the manufacturer suffix.
     */
    public void setManufacturer(long uid, UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null) {
            String json = gson.toJson(entranceBean);
            prefs.edit().putString(uid + KEY_UI_IS_MANUFACTURER, json).commit();
        } else {
            prefs.edit().putString(uid + KEY_UI_IS_MANUFACTURER, null).commit();
        }
    }

    /**
     * Same pattern as setVoucher, under the distributor suffix.
     */
    public void setDistributor(long uid, UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null) {
            String json = gson.toJson(entranceBean);
            prefs.edit().putString(uid + KEY_UI_IS_DISTRIBUTOR, json).commit();
        } else {
            prefs.edit().putString(uid + KEY_UI_IS_DISTRIBUTOR, null).commit();
        }
    }

    /**
     * Same pattern as setVoucher, under the praise suffix.
     */
    public void setPraise(long uid, UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null) {
            String json = gson.toJson(entranceBean);
            prefs.edit().putString(uid + KEY_UI_PRAISE, json).commit();
        } else {
            prefs.edit().putString(uid + KEY_UI_PRAISE, null).commit();
        }
    }

    /**
     * Same pattern as setVoucher, under the mine-training suffix.
     */
    public void setMineTraining(long uid, UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null) {
            String json = gson.toJson(entranceBean);
            prefs.edit().putString(uid + KEY_UI_IS_MINE_TRAINING, json).commit();
        } else {
            prefs.edit().putString(uid + KEY_UI_IS_MINE_TRAINING, null).commit();
        }
    }

    /**
     * Returns null when the key is missing or holds an empty string. Otherwise Gson decodes a new
     * bean, so each call yields a separate object that callers can change without touching the
     * cached JSON.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getVoucher(long uid) {
        String json = prefs.getString(uid + KEY_UI_IS_VOUCHER, null);
        if (StringUtils.isNotEmpty(json)) {
            UIConfigModel.EntranceListBean.EntranceBean entranceBean = gson.fromJson(json, UIConfigModel.EntranceListBean.EntranceBean.class);
            return entranceBean;
        }
        return null;
    }

    /**
     * Same lookup as getVoucher, under the training suffix.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getTraining(long uid) {
        String json = prefs.getString(uid + KEY_UI_IS_TRAINING, null);
        if (StringUtils.isNotEmpty(json)) {
            UIConfigModel.EntranceListBean.EntranceBean entranceBean = gson.fromJson(json, UIConfigModel.EntranceListBean.EntranceBean.class);
            return entranceBean;
        }
        return null;
    }

    /**
     * Same lookup as getVoucher, under the manufacturer suffix.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getManufacturer(long uid) {
        String json = prefs.getString(uid + KEY_UI_IS_MANUFACTURER, null);
        if (StringUtils.isNotEmpty(json)) {
            UIConfigModel.EntranceListBean.EntranceBean entranceBean = gson.fromJson(json, UIConfigModel.EntranceListBean.EntranceBean.class);
            return entranceBean;
        }
        return null;
    }

    /**
     * Same lookup as getVoucher, under the distributor suffix.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getDistributor(long uid) {
        String json = prefs.getString(uid + KEY_UI_IS_DISTRIBUTOR, null);
        if (StringUtils.isNotEmpty(json)) {
            UIConfigModel.EntranceListBean.EntranceBean entranceBean = gson.fromJson(json, UIConfigModel.EntranceListBean.EntranceBean.class);
            return entranceBean;
        }
        return null;
    }

    /**
     * Same lookup as getVoucher, under the praise suffix.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getPraise(long uid) {
        String json = prefs.getString(uid + KEY_UI_PRAISE, null);
        if (StringUtils.isNotEmpty(json)) {
            UIConfigModel.EntranceListBean.EntranceBean entranceBean = gson.fromJson(json, UIConfigModel.EntranceListBean.EntranceBean.class);
            return entranceBean;
        }
        return null;
    }

    /**
     * Same lookup as getVoucher, under the mine-training suffix.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getMineTraining(long uid) {
        String json = prefs.getString(uid + KEY_UI_IS_MINE_TRAINING, null);
        if (StringUtils.isNotEmpty(json)) {
            UIConfigModel.EntranceListBean.EntranceBean entranceBean = gson.fromJson(json, UIConfigModel.EntranceListBean.EntranceBean.class);
            return entranceBean;
        }
        return null;
    }
}
