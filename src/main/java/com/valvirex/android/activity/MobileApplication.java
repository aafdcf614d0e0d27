package com.valvirex.android.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.log.LogSettings;
import android.os.Build;
import android.os.Bundle;
import android.utils.VersionUtil;
import android.utils.imagecache.AvatarImageCache;

import com.jalrovik.crash.breakpad.internal.NativeCrashImp;
import com.jalrovik.push.jalrovik.PushManager;
import com.jalrovik.net.client.RestClient;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.intent.IntentActions;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.manager.SdkManager;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context for the code that has no other, and keeps the stack of
 * the app's own activities (the meeting screen checks its top, and can close them all).
 */
public class MobileApplication extends Application {

    private static MobileApplication instance;

    private final List<Activity> activityStack = new ArrayList<>();

    public static MobileApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Called once the permissions that the app cannot run without have been granted. */
    public static void onRequiredPermissionsGranted(Context context) {
        onPermissionGranted(context);
    }

    /**
     * Called when the user grants the permissions asked for at start: the log file starts, and
     * native crash capture, whose crash_dump files go beside the logs that are uploaded.
     */
    public static void onPermissionGranted(Context context) {
        LogSettings.init(context);
        new NativeCrashImp().init(context.getApplicationContext(), LogSettings.getLogFolderPath());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The REST client: the public cloud unless a server is set (EnvironmentConfig).
        UrlManager.setDefaults("cloud.vendor.example", "private.vendor.example");
        UrlManager.resetDefaults();
        RestManager.configure(false, UrlManager.getBaseUrl(), "https".equals(UrlManager.getScheme()));
        RestClient.setUserAgent("PL=ANDROID&AV=" + VersionUtil.getAppVersionCode(this) + "&MF=" + Build.MANUFACTURER
                + "&MO=" + Build.MODEL + "&OS=" + Build.VERSION.RELEASE + "&API=" + Build.VERSION.SDK_INT);
        RestManager.getInstance().init(this);
        PushManager.getInstance().init(this);
        AvatarImageCache.getInstance().init(this);
        createRtcEngine();
        IntentActions.Service.startService(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Creates the meeting engine once a process, on the app's server and under its app id (the
     * VALVIREX_APP_ID meta-data, which the engine also sends as its extId).
     */
    private void createRtcEngine() {
        if (SdkManager.initialized) {
            return;
        }
        String appId;
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            appId = metaData != null ? metaData.getString("VALVIREX_APP_ID") : "valvirex.openapi";
        } catch (PackageManager.NameNotFoundException e) {
            appId = "valvirex.openapi";
        }
        HttpUrl server = HttpUrl.get(UrlManager.getBaseUrl());
        Settings settings = new Settings.Builder().setAppId(appId).setExtId(appId)
                .setSchema(server.scheme()).setHost(server.host()).setPort(server.port()).build();
        XYRTCEngineFactory.getEngine().create(this, settings, null);
    }

    /** The app's activities, oldest first. */
    public List<Activity> getActivityStack() {
        return activityStack;
    }

    /** Closes every activity of the app. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }
}
