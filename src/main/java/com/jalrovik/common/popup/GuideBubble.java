package com.jalrovik.common.popup;

import com.jalrovik.common.widget.BubblePopup;

/** A popup over a screen; see BubblePopup. */
public class GuideBubble extends BubblePopup<GuideBubble> {

    public static GuideBubble create() {
        return new GuideBubble();
    }
}
