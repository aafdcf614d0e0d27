package com.dalralia.call.manager.floatwindow;

/**
 * Sizes and state of the floating call window, shared by FloatWindowManager and its cell view.
 * mode is FloatWindowManager.MODE_VIDEO or MODE_AUDIO.
 */
public class FloatWindowConfig {
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public int minY;
    public int margin;
    public int mode;
    public int videoWidth;
    public int videoHeight;
    public int audioWidth;
    public int audioHeight;
    public boolean audioMuted;
    public boolean holding;
}
