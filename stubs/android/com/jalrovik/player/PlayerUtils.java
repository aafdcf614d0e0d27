/*
 * STAND-IN for the video player library that the folder screens embed (not served by a
 * registry): what a screen tells the player when it comes back.
 */
package com.jalrovik.player;

import android.app.Activity;

public class PlayerUtils {

    /** Plays on the video that JZVideoPlayer.K() paused when the screen stopped. */
    public static void onActivityResume(Activity activity) {
        JZVideoPlayer player = JZVideoPlayer.current;
        if (player != null && player.pausedOnStop) {
            player.pausedOnStop = false;
            player.resumePlayback();
        }
        PlayerScreenUtils.restoreScreen(activity);
    }

    /** After a dialog over the player closes. */
    public static void refreshActivity(Activity activity) {
        PlayerScreenUtils.restoreScreen(activity);
    }
}
