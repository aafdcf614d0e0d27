package com.valvirex.android.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen orientation of a screen with a video player: while a video fills the screen the screen
 * follows the sensor; once it leaves full screen the screen goes back to portrait.
 */
public class ScreenSwitchUtils {

    private Activity activity;
    private boolean quitFullScreen = true;

    public static ScreenSwitchUtils init() {
        return new ScreenSwitchUtils();
    }

    /** A video entered full screen: the screen may turn with the device. */
    public void openOriention(Activity activity) {
        this.activity = activity;
        if (!quitFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void setQuteFullScrren(boolean quitFullScreen) {
        this.quitFullScreen = quitFullScreen;
        if (quitFullScreen && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
