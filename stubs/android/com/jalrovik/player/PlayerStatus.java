/*
 * STAND-IN for the video player library that the folder screens embed (not served by a
 * registry): whether a video plays or stands paused.
 */
package com.jalrovik.player;

public class PlayerStatus {

    public static boolean isActive() {
        JZVideoPlayer player = JZVideoPlayer.current;
        return player != null
                && (player.state == JZVideoPlayer.STATE_PLAYING || player.state == JZVideoPlayer.STATE_PAUSED);
    }
}
