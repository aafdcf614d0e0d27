package com.valvirex.android.business;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.rest.model.UserInfoOFWebPage;

import android.log.L;
import android.utils.VersionUtil;
import unnamed.JsonUtils;

/**
 * Where the H5 (web) pages of the app live: they are served by the configured server under
 * {@code page/h5/}. Keeps the user data that the pages are given.
 */
public class H5PageManager {

    private static final String TAG = "H5PageManager";
    private static final String PREFS_NAME = "h5_page";
    private static final String KEY_USER_INFO = "user_info";
    private static final String WEB_PAGE_ACTIVITY = "com.valvirex.android.activity.business.WebPageActivity";

    private static final H5PageManager INSTANCE = new H5PageManager();

    /** Told when the H5 pages change. */
    public interface OnH5PageUpDateListener {
        void onUpdate();
    }

    public static H5PageManager getInstance() {
        return INSTANCE;
    }

    /** The folder of the H5 pages on the server, ending in '/'. */
    public String getH5PageHost() {
        return UrlManager.getBaseUrl() + "page/h5/";
    }

    /** What a page path relative to the H5 pages is appended to. */
    public String getH5PageUrlHeader() {
        return getH5PageHost();
    }

    public String getMainPageUrl() {
        return getH5PageHost() + "index.html";
    }

    /** The pages are served for the app's version. */
    public String getCurrentVersion() {
        return VersionUtil.getCodeVersionName();
    }

    /** Keeps the signed-in user's data that the H5 pages read. */
    public void saveH5NeedData(Context context, UserInfoOFWebPage userInfo) {
        if (context == null || userInfo == null) {
            return;
        }
        L.i(TAG, "save h5 user data");
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER_INFO, JsonUtils.toJson(userInfo)).apply();
    }

    /** Opens the settings page of the cloud meeting room with the given id. */
    public void gotoCloudMeeting(Context context, String cloudMeetingRoomId) {
        if (context == null) {
            return;
        }
        String url = getH5PageHost() + "cloud-meeting-room.html?v=" + (int) (Math.random() * 10000.0)
                + "&id=" + (cloudMeetingRoomId == null ? "" : cloudMeetingRoomId);
        Intent intent = new Intent().setClassName(context, WEB_PAGE_ACTIVITY)
                .putExtra("webpageactivity.key.url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
