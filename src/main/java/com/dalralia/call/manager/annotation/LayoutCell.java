/*
 * Contract for one call layout cell: exposes its id, video view and container, holds SDK layout
 * info, and follows resume, pause and release.
 */
package com.dalralia.call.manager.annotation;

import android.view.View;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

public interface LayoutCell {
    int getViewId();
    View getVideoView();
    View getCellLayout();
    void release();
    boolean isCellActive();
    SDKLayoutInfo getLayoutInfo();
    void setLayoutInfo(SDKLayoutInfo sdkLayoutInfo);
    void onResume();
    void onPause();
    void setEnableCellRect(boolean allowCelClick);
}
