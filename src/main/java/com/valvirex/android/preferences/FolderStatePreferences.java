/*
 * Keeps folder sync state in one shared preferences file behind a lazily created singleton. This
 * covers version numbers, item counts and changed flags for several folder lists, plus click,
 * first-app and guide flags. The version, count and changed keys are global, while the click,
 * first-app, official-folder and guide keys start with the user id. The list behind getNemoFolders
 * is stored as one JSON string through Gson. Most writes use commit and block until saved;
 * setStartMeetingGuideShown and clearAll use apply instead.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.FolderCount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import common.storage.prefs.SharedPreferencesProvider;

import java.util.List;

public class FolderStatePreferences {

    /**
     * Holder idiom: the single instance is created on first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static FolderStatePreferences INSTANCE = new FolderStatePreferences();
    }

    //SP文件名
    public  final static String PREFS_NAME = "folderstate";
    public final static String MANUAL_VERSION_KEY = "_manualVersion";
    public final static String DISTRIBUTOR_VERSION_KEY = "_distributorVersion";
    public final static String MANUAL_COUNT_KEY = "_manualCount";
    public final static String DISTRIBUTOR_DATA_COUNT_KEY = "_distributorDataCount";
    public final static String MANUAL_CHANGED_KEY="_manualChanged";
    public final static String DISTRIBUTOR_CHANGED_KEY="_distributorChanged";
    public final static String MY_FOLDER_COUNT_KEY="_myFolderCount";
    public static final String SHARE_FOLDER_COUNT_KEY="_shareFolderCount";
    public static final String NEMO_LIST_COUNT_KEY = "_nemoListCount";
    private static final String SHARE_CENTER_VERSION_KEY = "_shareCenterVersion";
    public static final String SHARE_FOLDER_CHANGED_KEY="_shareFolderChanged";
    public static final String MY_FOLDER_CHANGED_KEY="_myFolderChanged";
    /**
     * The stored text is what matters, not the constant's name. Renaming the constant is harmless,
     * but editing its string leaves saved flags unread.
     */
    public static final String OFFICIAL_FOLDER_CHANGED_KEY="_jalrovikFolderChanged";
    public static final String IS_CLICK_GUIDE_FOLDER_KEY="_isClickGuideFolder";
    public static final String IS_CLICK_EXTEN_FOLDER_KEY="_isClickExtenFolder";
    public static final String IS_CLICK_SHARE_FOLDER_KEY="_isClickShareFolder";
    public static final String IS_FIRST_APP_KEY="_isFirstApp";
    public static final String ACTIVITY_HASH_CODE_KEY="_activityHashCode";
    public static final String START_MEETING_GUIDE_SHOWN_KEY="_startMeetingGuideShown";

    private SharedPreferences prefs;

    private FolderStatePreferences() {
        prefs = SharedPreferencesProvider.getSharedPreferences(MobileApplication.getAppContext(),PREFS_NAME);
    }

    public static FolderStatePreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setStartMeetingGuideShown(long userId, boolean shown) {
        // Uses apply, unlike the neighbouring setters, so it returns at once and the disk write
        // finishes later. User 42 writes "42_startMeetingGuideShown".
        prefs.edit().putBoolean(userId + START_MEETING_GUIDE_SHOWN_KEY, shown).apply();
    }

    public void setManualVersion(int version) {
        prefs.edit().putInt(MANUAL_VERSION_KEY, version).commit();
    }

    public void setDistributorVersion(int version) {
        prefs.edit().putInt(DISTRIBUTOR_VERSION_KEY, version).commit();
    }

    public boolean setManualCount(int count) {
       // Returns commit's result: false means the new count was not saved to disk.
       return prefs.edit().putInt(MANUAL_COUNT_KEY, count).commit();
    }

    public void setDistributorDataCount(int count) {
        prefs.edit().putInt(DISTRIBUTOR_DATA_COUNT_KEY, count).commit();
    }

    public void setManualChanged(boolean isChanged) {
        prefs.edit().putBoolean(MANUAL_CHANGED_KEY, isChanged).commit();
    }

    public void setDistributorChanged(boolean isChanged) {
        prefs.edit().putBoolean(DISTRIBUTOR_CHANGED_KEY, isChanged).commit();
    }

    public int getManualVersion() {
        // Versions and counts below all fall back to 0 when nothing was stored.
        return prefs.getInt(MANUAL_VERSION_KEY, 0);
    }

    public int getDistributorVersion() {
        return prefs.getInt(DISTRIBUTOR_VERSION_KEY, 0);
    }

    public int getManualCount() {
        return prefs.getInt(MANUAL_COUNT_KEY, 0);
    }

    public int getDistributorDataCount() {
        return prefs.getInt(DISTRIBUTOR_DATA_COUNT_KEY, 0);
    }

    public boolean isManualChanged() {
        return prefs.getBoolean(MANUAL_CHANGED_KEY, false);
    }

    public boolean isDistributorChanged() {
        return prefs.getBoolean(DISTRIBUTOR_CHANGED_KEY, false);
    }
    public boolean isMyFolderChanged() {
        return prefs.getBoolean(MY_FOLDER_CHANGED_KEY, false);
    }

    public int getMyFolderCount() {
        return prefs.getInt(MY_FOLDER_COUNT_KEY, 0);
    }

    public void setMyFolderCount(int count){
        prefs.edit().putInt(MY_FOLDER_COUNT_KEY, count).commit();
    }

    public List<FolderCount.DataBean.NemosFolderBean> getNemoFolders() {
        // Returns null when nothing was stored, because Gson gives null for a null JSON string.
        // The anonymous TypeToken subclass keeps the element type, so the list holds
        // NemosFolderBean objects rather than generic maps.
        String json  = prefs.getString(NEMO_LIST_COUNT_KEY, null);
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<FolderCount.DataBean.NemosFolderBean>>() {}.getType());
    }

    public void setNemoFolders(List<FolderCount.DataBean.NemosFolderBean> folders) {
        Gson gson = new Gson();
        // Gson turns a null list into the text "null", which getNemoFolders reads back as null.
        String json = gson.toJson(folders);
        // The whole list is rewritten on each call; there is no per-item update.
        prefs.edit().putString(NEMO_LIST_COUNT_KEY, json).commit();

    }

    public int getShareCenterVersion(){
        return prefs.getInt(SHARE_CENTER_VERSION_KEY, 0);
    }

    public void setShareCenterVersion(int version){
        prefs.edit().putInt(SHARE_CENTER_VERSION_KEY, version).commit();
    }

    public boolean isShareFolderChanged(){
        return prefs.getBoolean(SHARE_FOLDER_CHANGED_KEY, false);
    }

    public int getShareFolderCount(){
        return prefs.getInt(SHARE_FOLDER_COUNT_KEY, 0);
    }

    public void setShareFolderCount(int count){
        prefs.edit().putInt(SHARE_FOLDER_COUNT_KEY, count).commit();
    }

    public void setClickGuideFolder(long userId,boolean isClickGuideFolder) {
        prefs.edit().putBoolean(userId + IS_CLICK_GUIDE_FOLDER_KEY, isClickGuideFolder).commit();
    }

    public void setMyFolderChanged(boolean isChanged) {
        prefs.edit().putBoolean(MY_FOLDER_CHANGED_KEY, isChanged).commit();
    }

    public void setOfficialFolderChanged(long userId,boolean isChanged) {
        prefs.edit().putBoolean(userId + OFFICIAL_FOLDER_CHANGED_KEY, isChanged).commit();
    }

    public void setShareFolderChanged(boolean isChanged){
        prefs.edit().putBoolean(SHARE_FOLDER_CHANGED_KEY, isChanged).commit();
    }
    public boolean isOfficialFolderChanged(long userId){
        // Per user: user 42 reads "42" followed by the suffix, defaulting to false.
        return prefs.getBoolean(userId + OFFICIAL_FOLDER_CHANGED_KEY , false);
    }

    public boolean  isClickExtenFolder(long userId) {
        return prefs.getBoolean(userId+ IS_CLICK_EXTEN_FOLDER_KEY, false);
    }

    public boolean isClickGuideFolder(long userId) {
        return prefs.getBoolean(userId+ IS_CLICK_GUIDE_FOLDER_KEY, false);
    }

    public void  setFirstApp(long userId,boolean isFirstApp) {
        prefs.edit().putBoolean(userId + IS_FIRST_APP_KEY, isFirstApp).commit();
    }

    public boolean  isFirstApp(long userId) {
        // Defaults to false, so a user with nothing stored does not count as first-app until true
        // is written.
        return prefs.getBoolean(userId+ IS_FIRST_APP_KEY, false);
    }

    public int getActivityHashCode(){
        // Returns 0 when nothing is stored. A real hashCode can also be 0, so 0 alone does not
        // prove the value is absent.
        return prefs.getInt(ACTIVITY_HASH_CODE_KEY, 0);
    }

    public void  setClickShareFolder(long userId,boolean isIsClickShareFolder) {
        prefs.edit().putBoolean(userId + IS_CLICK_SHARE_FOLDER_KEY, isIsClickShareFolder).commit();
    }

    public boolean  isClickShareFolder(long userId) {
        return prefs.getBoolean(userId+ IS_CLICK_SHARE_FOLDER_KEY, false);
    }

    public void  setClickExtenFolder(long userId,boolean isIsClickExtenFolder) {
        prefs.edit().putBoolean(userId + IS_CLICK_EXTEN_FOLDER_KEY, isIsClickExtenFolder).commit();
    }

    public void setActivityHashCode(int hashCode){
        prefs.edit().putInt(ACTIVITY_HASH_CODE_KEY,hashCode).commit();
    }

    public void clearAll() {
        // Wipes every key, global and per-user, for all users at once.
        prefs.edit().clear().apply();
    }
}
