/*
 * Mutable bean holding language, system and version strings, mute and camera flags, and three bar
 * heights as ints. Every field has one plain getter and setter with no checks, so unset strings
 * stay null, ints stay 0 and flags stay false.
 */
package com.valvirex.android.bean;

/**
 * 系统相关信息
 */
public class SystemInfo {
    private String language;//app语言
    private String system;
    private String version;
    private boolean mute;//禁音
    /**
     * The three heights are plain ints with no unit or range enforced here, so negative values are
     * stored as given.
     */
    private int statusBarHeight;
    private boolean camera;
    private int topBarHeight;
    private int touchbarHeight;


    public String getLanguage() {
        return language;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getSystem() {
        return system;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public int getTouchbarHeight() {
        return touchbarHeight;
    }

    public String getVersion() {
        return version;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isMute() {
        return mute;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTopBarHeight(int topBarHeight) {
        this.topBarHeight = topBarHeight;
    }

    public void setTouchbarHeight(int touchbarHeight) {
        this.touchbarHeight = touchbarHeight;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
