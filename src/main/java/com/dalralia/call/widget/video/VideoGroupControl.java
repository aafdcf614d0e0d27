/*
 * Two-way contract between a page of video cells and the fragment that owns it: the fragment
 * pushes state in through the setters and the render and teardown calls, while touches, flings and
 * clicks on cells come back out through the nested Listener.
 */
package com.dalralia.call.widget.video;

import android.view.MotionEvent;
import android.view.View;

import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.widget.face.FaceView;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

/**
 * What a page of video cells offers to its fragment: the cells' infos, rendering, local-cell state
 * and layout options.
 */
public interface VideoGroupControl {

    /** Gestures on the cells of a group, relayed to the page. */
    interface Listener {
        /**
         * VideoCellGestureListener answers this by default with onCellDoubleTap and returns that
         * method's boolean.
         */
        boolean onCellTouch(MotionEvent ev, VideoCell videoCell);

        void onCellTouchEvent(MotionEvent ev, VideoCell videoCell);

        boolean onCellFling(MotionEvent e1, MotionEvent e2, float vX, float vY, VideoCell videoCell);

        void onCellClicked(VideoCell videoCell);

        void onCellShakeDone(VideoCell videoCell);

        /**
         * VideoCellGestureListener answers this by default with onCellSingleTap and returns that
         * method's boolean.
         */
        boolean onCellTouchDown(MotionEvent ev, VideoCell videoCell);

        /**
         * Unlike the other callbacks, this one passes the group's View rather than a VideoCell.
         */
        void onVideoCellGroupClicked(View cellGroup);
    }

    void pauseRender();

    void startRender();

    void clearFaceViews();

    void showFaceViews(List<FaceView> faceViews);

    void destroy();

    void setAudioOnlyMode(boolean audio);

    void setChairmanUri(String chairmanUri);

    void setCurrentIndex(int currentIndex);

    void setFrameRate(int frameRate);

    void setLandscape(boolean isLandscape);

    void setLocalDisplayMode(boolean isAccess, String displayName);

    void setLocalDisplayName(String displayName);

    void setLocalVideoInfo(VideoInfo videoInfo);

    void setMuteLocalAudio(boolean mute);

    void setOnlyIPCDevice(boolean onlyIPC);

    void setSorLayoutInfo(SortLayoutInfo sortLayoutInfo);

    void setRemoteVideoInfos(List<VideoInfo> remoteVideoInfos);

    void updateRemoteVideoInfos(List<VideoInfo> remoteVideoInfos);

    void removeRemoteCell(VideoInfo videoInfo, boolean showPlaceholder);

    void setLocalVideoEnabled(boolean enabled);
}
