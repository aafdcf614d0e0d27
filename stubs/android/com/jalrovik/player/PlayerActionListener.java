/*
 * STAND-IN for the video player library that the folder screens embed (not served by a
 * registry): the listener told of the player's events and its "more" button (see JZVideoPlayer).
 */
package com.jalrovik.player;

public interface PlayerActionListener {

    void onAction(int what, Object extras, int widthRatio, Object... objects);
}
