package com.jalrovik.common.widget;

/** A popup over a screen; see BubblePopup. */
public class GuideBubble extends BubblePopup<GuideBubble> {

    public static GuideBubble newInstance() {
        return new GuideBubble();
    }
}
