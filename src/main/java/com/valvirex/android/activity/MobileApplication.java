package com.valvirex.android.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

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

    /** Called when the user grants the permissions asked for at start. */
    public static void onPermissionGranted(Context context) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
