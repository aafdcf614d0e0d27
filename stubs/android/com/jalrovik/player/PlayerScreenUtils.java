/*
 * STAND-IN for the video player library that the folder screens embed (not served by a
 * registry): the window state that a playing video needs.
 */
package com.jalrovik.player;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class PlayerScreenUtils {

    /** keepOn keeps the screen on while the activity shows; a full-screen player hides the bars. */
    public static void applyScreen(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        restoreScreen(activity);
    }

    /** After a dialog, hides the system bars again while a player fills the screen. */
    public static void restoreScreen(Activity activity) {
        JZVideoPlayer player = JZVideoPlayer.current;
        if (player != null && player.fullScreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
