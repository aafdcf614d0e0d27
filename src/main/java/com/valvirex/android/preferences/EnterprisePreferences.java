/*
 * Stores enterprise membership and role data in one shared preferences file behind a lazily
 * created singleton. Most keys are scoped to one enterprise by putting the enterprise id in front
 * of a suffix constant, so id 7 with ENTERPRISE_NAME_KEY gives "7_enterpriseName". The admin
 * phone, name, mailbox and enterprise-admin keys use the bare suffix, so each holds a single value
 * for the whole file. Every write goes through commit, which blocks until the file is saved, and
 * two setters return that success flag. Several setters take a flag as text and turn it into a
 * boolean before storing it.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.jalrovik.net.util.StringUtils;
import common.storage.prefs.SharedPreferencesProvider;

public class EnterprisePreferences {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * keeps that creation thread-safe.
     */
    private static class InstanceHolder {
        private static EnterprisePreferences INSTANCE = new EnterprisePreferences();
    }

    //SP文件名
    public final static String PREFS_NAME = "enterpriseInfo";
    /**
     * These suffixes are public so other code can build the same keys. Changing any value leaves
     * data already stored under the old text unread.
     */
    public final static String ENTERPRISE_ID_KEY = "_enterpriseId";
    public final static String ENTERPRISE_NAME_KEY = "_enterpriseName";
    public final static String CREATOR_KEY = "_creator";
    public final static String ADMIN_PHONE_KEY = "_adminPhone";
    public final static String ADMIN_NAME_KEY = "_adminName";
    public final static String ADMIN_MAILBOX_KEY = "_adminMailbox";
    public final static String ENTERPRISE_ADMIN_KEY = "_enterpriseAdmin";
    public static final String VERIFIED_KEY="_verified";
    public static final String IS_ADMIN_KEY="_isAdmin";
    public final static String USER_IN_ENTERPRISE_KEY = "_userInEnterprise";
    public final static String IS_SHOW_RED_POINT_KEY = "_isShowRedPoint";
    public static final String IS_TO_SURPASS_KEY="_isToSurpass";
    public static final String INPUT_FIRST_TIME_KEY="_inputFirstTime";
    public static final String IS_ADMIN_CHECK_KEY="_isAdminCheck";
    public static final String IS_API_CREATE_ENTERPRISE_KEY="_isApiCreateEnterprise";
    public static final String ENTERPRISE_SHARE_CENTER_ID_KEY="_enterpriseShareCenterId";
    public static final String SHARE_MANAGER_KEY="_shareManager";
    public static final String IS_HIDE_PHONE_KEY="_isHidePhone";
    public static final String CONTACT_SORT_RULE_KEY="_contact_sort_rule";
    public static final String IS_FILTER_RULE_KEY="_is_filter_rule";

    private SharedPreferences prefs;

    private EnterprisePreferences() {
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),PREFS_NAME);
    }

    public static EnterprisePreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setEnterpriseId(long entId, String nemoId) {
        // The string id is stored under the numeric enterprise id, and a later call with the same
        // entId overwrites it.
        prefs.edit().putString(entId + ENTERPRISE_ID_KEY, nemoId).commit();
    }

    public void setEnterpriseName(long entId, String name) {
        prefs.edit().putString(entId + ENTERPRISE_NAME_KEY, name).commit();
    }

    public void setCreator(long entId, String creator) {
        prefs.edit().putString(entId + CREATOR_KEY, creator).commit();
    }

    /**
     * Admin contact fields carry no enterprise prefix, so setting one for any enterprise replaces
     * the value every enterprise reads.
     */
    public void setAdminMailbox(String adminMailbox) {
        prefs.edit().putString(ADMIN_MAILBOX_KEY, adminMailbox).commit();
    }

    public void setAdminName(String adminName) {
        prefs.edit().putString(ADMIN_NAME_KEY, adminName).commit();
    }

    public void setAdminPhone(String adminPhone) {
        prefs.edit().putString(ADMIN_PHONE_KEY, adminPhone).commit();
    }

    public void setEnterpriseAdmin(boolean isAdmin) {
        prefs.edit().putBoolean(ENTERPRISE_ADMIN_KEY, isAdmin).commit();
    }

    public void setUserInEnterprise(long entId, boolean isInEnterprise) {
        prefs.edit().putBoolean(entId + USER_IN_ENTERPRISE_KEY, isInEnterprise).commit();
    }

    public String getAdminPhone() {
        // Returns null when no phone was stored, like the other string getters without an explicit
        // default.
        return prefs.getString(ADMIN_PHONE_KEY, null);
    }

    public String getEnterpriseShareCenterId(long entId) {
        return prefs.getString(entId+ENTERPRISE_SHARE_CENTER_ID_KEY, null);
    }

    public void setApiCreateEnterprise(long entId,boolean isApiCreateEnterprise) {
        prefs.edit().putBoolean(entId+IS_API_CREATE_ENTERPRISE_KEY, isApiCreateEnterprise).commit();
    }

    public String getAdminMailbox() {
        return prefs.getString(ADMIN_MAILBOX_KEY, null);
    }

    public String getAdminName() {
        return prefs.getString(ADMIN_NAME_KEY, null);
    }

    public String getCreator(long entId) {
        return prefs.getString(entId + CREATOR_KEY, null);
    }

    public String getEnterpriseId(long entId) {
        return prefs.getString(entId + ENTERPRISE_ID_KEY, null);
    }

    public String getEnterpriseName(long entId) {
        return prefs.getString(entId + ENTERPRISE_NAME_KEY, null);
    }

    public boolean isEnterpriseAdmin() {
        return prefs.getBoolean(ENTERPRISE_ADMIN_KEY, false);
    }

    public boolean isAdmin(long entId) {
        // IS_ADMIN_KEY is per enterprise, while isEnterpriseAdmin reads a separate key with no
        // prefix. The two flags are independent.
        return prefs.getBoolean(entId + IS_ADMIN_KEY, false);
    }

    public boolean setToSurpass(long entId ,boolean isToSurpass) {
        // Returns commit's result, which is true only when the write reached disk.
        return prefs.edit().putBoolean(entId +IS_TO_SURPASS_KEY, isToSurpass).commit();
    }

    public void setEnterpriseShareCenterId(long entId,String homeId) {
        prefs.edit().putString(entId +ENTERPRISE_SHARE_CENTER_ID_KEY, homeId).commit();
    }

    public boolean isAdminCheck(long entId) {
        return prefs.getBoolean(entId + IS_ADMIN_CHECK_KEY, false);
    }

    public boolean isFilterRule(long entId) {
        return prefs.getBoolean(entId + IS_FILTER_RULE_KEY, false);
    }

    /**
     * Only the exact lowercase text "true" stores true. Null, empty, "false", "TRUE" and any other
     * text store false, because bln starts false and only the first branch changes it.
     */
    public void setAdminCheck(long entId,String isAdminCheck) {
        boolean bln = false;
        if (!StringUtils.isEmpty(isAdminCheck) && isAdminCheck.equals("true")) {
            bln = true;
        }
        else if (!StringUtils.isEmpty(isAdminCheck) && isAdminCheck.equals("false")) {
            bln = false;
        }
        prefs.edit().putBoolean(entId + IS_ADMIN_CHECK_KEY, bln).commit();
    }

    /**
     * Parses the text the same way as setAdminCheck: only "true" gives true.
     */
    public void setFilterRule(long entId,String isFilterRule) {
        boolean bln = false;
        if (!StringUtils.isEmpty(isFilterRule) && isFilterRule.equals("true")) {
            bln = true;
        }
        else if (!StringUtils.isEmpty(isFilterRule) && isFilterRule.equals("false")) {
            bln = false;
        }
        prefs.edit().putBoolean(entId + IS_FILTER_RULE_KEY, bln).commit();
    }

    public boolean isApiCreateEnterprise(long entId) {
        return prefs.getBoolean(entId + IS_API_CREATE_ENTERPRISE_KEY, false);
    }

    public boolean isHidePhone(long entId) {
        return prefs.getBoolean(entId + IS_HIDE_PHONE_KEY, false);
    }

    /**
     * The text is parsed as in setAdminCheck, so for id 7, "true" stores true under "7_isAdmin"
     * and null stores false.
     */
    public void setAdmin(long entId,String isAdmin) {
        boolean bln = false;
        if (!StringUtils.isEmpty(isAdmin) && isAdmin.equals("true")) {
            bln = true;
        }
        else if (!StringUtils.isEmpty(isAdmin) && isAdmin.equals("false")) {
            bln = false;
        }
        prefs.edit().putBoolean(entId + IS_ADMIN_KEY, bln).commit();
    }

    public boolean isShowRedPoint(long entId) {
        return prefs.getBoolean(entId + IS_SHOW_RED_POINT_KEY, false);
    }
    public boolean isShareManager(long entId) {
        return prefs.getBoolean(entId + SHARE_MANAGER_KEY, false);
    }

    /**
     * Same text-to-boolean rule as setAdminCheck.
     */
    public void setHidePhone(long entId,String isHidePhone) {
        boolean bln = false;
        if (!StringUtils.isEmpty(isHidePhone) && isHidePhone.equals("true")) {
            bln = true;
        }
        else if (!StringUtils.isEmpty(isHidePhone) && isHidePhone.equals("false")) {
            bln = false;
        }
        prefs.edit().putBoolean(entId + IS_HIDE_PHONE_KEY, bln).commit();
    }

    public boolean isToSurpass(long entId) {
        return prefs.getBoolean(entId +IS_TO_SURPASS_KEY, false);
    }

    public boolean isUserInEnterprise(long entId) {
        return prefs.getBoolean(entId + USER_IN_ENTERPRISE_KEY, false);
    }

    public boolean isVerified(long entId) {
        return prefs.getBoolean(entId + VERIFIED_KEY, false);
    }

    /**
     * Same text-to-boolean rule as setAdminCheck. A null or unrecognized value overwrites any
     * earlier true with false.
     */
    public void setVerified(long entId,String verified) {
        boolean bln = false;
        if (!StringUtils.isEmpty(verified) && verified.equals("true")) {
            bln = true;
        }
        else if (!StringUtils.isEmpty(verified) && verified.equals("false")) {
            bln = false;
        }
        prefs.edit().putBoolean(entId + VERIFIED_KEY, bln).commit();
    }

    public boolean setShowRedPoint(long entId, boolean isShowRedPoint) {
        // Returns whether the commit reached disk.
        return prefs.edit().putBoolean(entId + IS_SHOW_RED_POINT_KEY, isShowRedPoint).commit();
    }

    public void setShareManager(long entId, boolean isShareManager) {
        prefs.edit().putBoolean(entId + SHARE_MANAGER_KEY, isShareManager).commit();
    }

    public void setInputFirstTime(long entId,long inputTime) {
        prefs.edit().putLong(entId +INPUT_FIRST_TIME_KEY, inputTime).commit();
    }

    public long getInputFirstTime(long entId) {
        // Returns 0 when no time was stored for this enterprise.
        return prefs.getLong(entId +INPUT_FIRST_TIME_KEY, 0);
    }

    public void setContactSortRule(long entId,String sort_rule) {
        prefs.edit().putString(entId +CONTACT_SORT_RULE_KEY, sort_rule).commit();
    }

    public String getContactSortRule(long entId) {
        // Falls back to the fixed rule string "DEP_DEVICE_USER" when no rule was saved for this
        // enterprise.
        return prefs.getString(entId +CONTACT_SORT_RULE_KEY, "DEP_DEVICE_USER");
    }

    /**
     * Resets only the id, name and membership flag of one enterprise. Id and name become empty
     * strings rather than being removed, so getEnterpriseId then returns "" instead of null. Role,
     * share-center and all other per-enterprise keys keep their values.
     */
    public void clearEnterprise(long entId) {
        setEnterpriseId(entId,"");
        setEnterpriseName(entId,"");
        setUserInEnterprise(entId,false);
    }

    public void clearAll() {
        // Removes every key in the file, for all enterprises, including the unprefixed admin
        // fields. apply empties the in-memory view at once and writes to disk later.
        prefs.edit().clear().apply();
    }

    /** The folder that holds the IPC cameras of this user's enterprise. */
    public String getIpcFolderId(long id) {
        // Returns "" rather than null when nothing is stored. The key is built inline, so id 7
        // reads "7_key_ipc_folder_id", and any writer must repeat the exact text.
        return prefs.getString(id + "_key_ipc_folder_id", "");
    }
}
