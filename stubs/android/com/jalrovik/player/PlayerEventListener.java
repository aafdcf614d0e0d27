/*
 * STAND-IN for the video player library that the folder screens embed (not served by a
 * registry): the listener told of the player's events (see JZVideoPlayer for the codes).
 */
package com.jalrovik.player;

public interface PlayerEventListener {

    void onPlayerEvent(int what, Object type, int extra, Object... obj);
}
