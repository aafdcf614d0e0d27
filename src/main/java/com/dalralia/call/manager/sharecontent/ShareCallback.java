package com.dalralia.call.manager.sharecontent;

/**
 * Notified of share start, stop, resume, error and sharing-state changes.
 */
public interface ShareCallback {

    /**
     * 开启分享
     */
    void onShareStart();

    /**
     * 关闭分享
     */
    void onShareStop();

    /**
     * 恢复分享
     */
    void onShareResume();

    void onShareError();

    /**
     * 分享变化
     * @param sharing 是否在分享
     */
    void onSharingChanged(boolean sharing);
}
