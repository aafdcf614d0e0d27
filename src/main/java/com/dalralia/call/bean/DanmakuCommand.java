/*
 * Read-only bean filled from outside, since nothing in the class sets its fields. Colours, alpha,
 * size, location and speed reach callers as unparsed strings.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

/**
 * A bullet-text command of the meeting: the text and how it is shown.
 */
public class DanmakuCommand implements Serializable {

    private String action;
    private String backgroundAlpha;
    private String backgroundRGB;
    private String content;
    private String fontRGB;
    private String fontSize;
    private String location;
    /**
     * The only numeric attribute. Every other display value stays a string that the user must
     * parse.
     */
    private int scroll;
    private String scrollSpeed;

    public String getAction() {
        return action;
    }

    public String getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public String getBackgroundRGB() {
        return backgroundRGB;
    }

    public String getContent() {
        return content;
    }

    public String getFontRGB() {
        return fontRGB;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getLocation() {
        return location;
    }

    public int getScroll() {
        return scroll;
    }

    public String getScrollSpeed() {
        return scrollSpeed;
    }
}
