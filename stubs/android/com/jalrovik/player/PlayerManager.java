/*
 * STAND-IN for the video player library that the folder screens embed (not served by a
 * registry): which player plays now.
 */
package com.jalrovik.player;

public class PlayerManager {

    /** A player has been started and not released since. */
    public static boolean hasActivePlayer() {
        return JZVideoPlayer.current != null;
    }
}
