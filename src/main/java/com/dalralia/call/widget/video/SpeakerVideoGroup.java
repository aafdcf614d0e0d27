/*
 * mainCell picks the tile that fills the page, and the other tiles are shown at quarter size along
 * the bottom edge. A new stream list goes through setRemoteVideoInfos, which also tracks the first
 * content-sharing participant and reports when that changes. Measure and layout both recompute the
 * main tile, so changes to the locked id, the local full-screen flag or the picture-in-picture
 * flag take effect on the next layout pass, which their setters request. Shared content, caller
 * name, whiteboard URL and payload are only held for callers.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalralia.call.widget.face.FaceView;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker page: one tile fills the page (the locked participant, else shared content, else the
 * active speaker, else the first remote, else the local camera) and, while the picture-in-picture
 * strip shows, the other tiles sit small along the bottom edge.
 */
public class SpeakerVideoGroup extends VideoCellGroup {

    /**
     * Small tiles get a quarter of the page's width and height: a 1080x1920 page gives 270x480.
     */
    private static final int PIP_DIVISOR = 4;

    /**
     * 0 means no participant is locked.
     */
    private long lockedPid;
    /**
     * 0 means no stream carries shared content.
     */
    private long contentPid;
    /**
     * Picture-in-picture is on by default, and resetLayout turns it back on.
     */
    private boolean showingPip = true;
    private boolean showingAnnotation;
    private boolean localFullScreen;
    private boolean showingWhiteboard;
    private String sharedContent;
    private String callerName;
    private String whiteBoardUrl;
    private Object payload;

    public SpeakerVideoGroup(Context context) {
        this(context, null);
    }

    public SpeakerVideoGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerVideoGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        localVideoCell = new VideoCell(false, true, context, this);
        addView(localVideoCell);
    }

    @Override
    protected void setSubtitleVisible(boolean visible) {
    }

    @Override
    public synchronized void setRemoteVideoInfos(List<VideoInfo> infos) {
        showRemoteTiles(infos);
        // The content id is updated before the layout is requested, so callers of
        // isActiveSpeakerMode see the new state.
        updateContentPid();
        requestLayout();
    }

    private void updateContentPid() {
        long pid = 0;
        // The first content stream wins, and the id stays 0 when no stream is content.
        for (VideoInfo info : remoteVideoInfos) {
            if (info.isContent) {
                pid = info.participantId;
                break;
            }
        }
        // The listener hears only real changes, as old and new id: 0 to 42 when sharing starts, 42
        // to 0 when it stops. It hears them only if it is a VideoCellGestureListener.
        if (pid != contentPid) {
            long last = contentPid;
            contentPid = pid;
            if (listener instanceof com.dalralia.call.widget.video.listener.VideoCellGestureListener) {
                ((com.dalralia.call.widget.video.listener.VideoCellGestureListener) listener).onPidsChanged(last, pid);
            }
        }
    }

    /** The tile that fills the page. */
    private VideoCell mainCell() {
        if (localFullScreen || videoCells.isEmpty()) {
            return localVideoCell;
        }
        VideoCell content = null;
        VideoCell speaker = null;
        for (VideoCell cell : videoCells) {
            VideoInfo info = cell.getVideoInfo();
            if (info == null) {
                continue;
            }
            // The lock matches a participant's camera, never their content stream. Because it
            // returns at once, a lock wins over content and speaker.
            if (lockedPid != 0 && info.participantId == lockedPid && !info.isContent) {
                return cell;
            }
            // Only the first content cell and the first speaker cell are kept.
            if (info.isContent && content == null) {
                content = cell;
            }
            if (info.isActiveSpeaker && speaker == null) {
                speaker = cell;
            }
        }
        if (content != null) {
            return content;
        }
        return speaker != null ? speaker : videoCells.get(0);
    }

    private List<View> smallCells(VideoCell main) {
        List<View> small = new ArrayList<>();
        // Compares by identity, so only the main tile itself is left out.
        if (localVideoCell != main) {
            small.add(localVideoCell);
        }
        for (VideoCell cell : videoCells) {
            if (cell != main) {
                small.add(cell);
            }
        }
        return small;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        VideoCell main = mainCell();
        // The base class's fullScreenVideoCell is set again on each measure pass.
        fullScreenVideoCell = main;
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int smallWidth = width / PIP_DIVISOR;
        int smallHeight = height / PIP_DIVISOR;
        for (View cell : smallCells(main)) {
            // Hidden small tiles are made INVISIBLE, not GONE, so they are still measured and laid
            // out and keep their slots.
            cell.setVisibility(showingPip ? VISIBLE : INVISIBLE);
            cell.measure(MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        VideoCell main = mainCell();
        // A tile made INVISIBLE as a small tile while picture-in-picture was off may become the
        // main tile, so it is shown again here.
        main.setVisibility(VISIBLE);
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        // Small tiles run left to right from one divider in, with their bottoms aligned. With
        // divider 8 and width 270, they start at x 8, 286, 564.
        int left = videoCellDivider;
        // b - t is the group's height in its own coordinates.
        int bottom = (b - t) - videoCellDivider;
        for (View cell : smallCells(main)) {
            cell.layout(left, bottom - cell.getMeasuredHeight(), left + cell.getMeasuredWidth(), bottom);
            left += cell.getMeasuredWidth() + videoCellDivider;
        }
        // The small tiles stay above the page-filling one.
        for (View cell : smallCells(main)) {
            // bringToFront moves each child to the end of the child list, so the small tiles are
            // drawn after the main tile.
            cell.bringToFront();
        }
    }

    public boolean isLocalVideoShowing() {
        // This follows the view's visibility, so a local tile hidden as a small tile counts as not
        // showing.
        return localVideoCell != null && localVideoCell.getVisibility() == VISIBLE;
    }

    public boolean isPipShowing() {
        return showingPip;
    }

    public void setShowingPip(boolean showing) {
        showingPip = showing;
        requestLayout();
    }

    public boolean isShowingAnnotation() {
        return showingAnnotation;
    }

    public void setShowingAnnotation(boolean showing) {
        showingAnnotation = showing;
    }

    /** No participant is locked and nobody shares content: the page follows who speaks. */
    public boolean isActiveSpeakerMode() {
        return lockedPid == 0 && contentPid == 0;
    }

    public long getLockedPid() {
        return lockedPid;
    }

    public void setLockedPid(long pid) {
        lockedPid = pid;
        requestLayout();
    }

    public void clearLockedPid() {
        // Both clearLockedPid and unlockVideo set the id to 0 through setLockedPid, which also
        // requests a layout.
        setLockedPid(0);
    }

    public void unlockVideo() {
        clearLockedPid();
    }

    public long getContentPid() {
        return contentPid;
    }

    /** The participant id of the active speaker on this page, or 0. */
    public long getActiveSpeakerPid() {
        if (remoteVideoInfos != null) {
            for (VideoInfo info : remoteVideoInfos) {
                if (info.isActiveSpeaker) {
                    return info.participantId;
                }
            }
        }
        return 0;
    }

    /** Content sharing ended: its tile goes and the page follows the speaker again. */
    public void stopShare() {
        // Rebuilds the list without content streams. When it passes through setRemoteVideoInfos,
        // the content id becomes 0 and the listener is told about the change.
        clearContent();
        List<VideoInfo> rest = new ArrayList<>();
        if (remoteVideoInfos != null) {
            for (VideoInfo info : remoteVideoInfos) {
                if (!info.isContent) {
                    rest.add(info);
                }
            }
        }
        setRemoteVideoInfos(rest);
    }

    public void clearContent() {
        sharedContent = null;
        showingAnnotation = false;
        requestLayout();
    }

    public void clearAll() {
        clearContent();
        setRemoteVideoInfos(null);
    }

    public void resetLayout() {
        // Resets only the lock, the local full-screen flag and picture-in-picture. Content and
        // whiteboard state stay as they are.
        lockedPid = 0;
        localFullScreen = false;
        showingPip = true;
        requestLayout();
    }

    public String getSharedContent() {
        return sharedContent;
    }

    public void setSharedContent(String content) {
        sharedContent = content;
    }

    /** true: the local camera fills the page. */
    public void setLocalVideoState(boolean fullScreen) {
        localFullScreen = fullScreen;
        requestLayout();
    }

    public void setFaceViews(List<FaceView> faceViews) {
        showFaceViews(faceViews);
    }

    /** The whiteboard fills the page: its cells take no taps, the page's own click shows the toolbar. */
    public boolean isToolbarShowing() {
        return showingWhiteboard;
    }

    public void setShowingWhiteboard(boolean showing) {
        showingWhiteboard = showing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true hands the rest of the gesture to the group's own onTouchEvent, so no cell
        // receives it.
        return showingWhiteboard || super.onInterceptTouchEvent(ev);
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String name) {
        callerName = name;
    }

    public String getWhiteBoardUrl() {
        return whiteBoardUrl;
    }

    public void setWhiteBoardUrl(String url) {
        whiteBoardUrl = url;
    }

    public void setPageIndex(int pageIndex) {
        setCurrentIndex(pageIndex);
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void refreshLayoutInfo() {
        // Both refresh methods post the base class's layoutRunnable, which runs on a later pass of
        // the UI thread rather than right away.
        post(layoutRunnable);
    }

    public void refreshContent() {
        post(layoutRunnable);
    }
}
