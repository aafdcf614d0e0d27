/*
 * An abstract view group that shows a local video tile and a list of remote video tiles. It keeps
 * the tiles rendering on a timed loop and passes tile touches, clicks and flings on to one
 * listener. Remote stream lists arrive through updateRemoteVideoInfos or showRemoteTiles, which
 * keep remoteVideoInfos and videoCells in step. Size, orientation, toolbar and sort-order changes
 * post layoutRunnable, and applyLayoutOrder can move tiles to follow the URIs in sortLayoutInfo.
 * Subclasses supply setSubtitleVisible and may override onLandscapeChanged.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.log.L;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.R;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.widget.face.FaceView;

import io.jalrovik.rtc.model.meeting.RemoteInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VideoCellGroup extends ViewGroup
        implements VideoGroupControl, VideoCell.CellListener, View.OnClickListener {

    protected static final String TAG = VideoCellGroup.class.getSimpleName();
    /**
     * Delay before layoutRunnable runs after a size, orientation or toolbar change. Several
     * changes that land inside this window lead to a single layout pass, because the runnable
     * cancels its own other pending posts.
     */
    protected static final long LAYOUT_DELAY_MS = 20;

    protected VideoGroupControl.Listener listener;

    protected VideoInfo localVideoInfo;
    /**
     * pauseRender, startRender, setAudioOnlyMode, setLocalDisplayMode, setLocalDisplayName and
     * setMuteLocalAudio use this without a null check, so it must be assigned before any of them
     * is called.
     */
    protected volatile VideoCell localVideoCell;
    /**
     * Tile that receives face views; the face-view methods do nothing while this is null.
     */
    protected VideoCell fullScreenVideoCell;

    protected boolean annotationEnabled;

    protected int localCellPadding;

    protected int videoCellDivider;
    protected boolean landscape;

    protected int toolbarHeight;
    protected int currentIndex;
    protected String chairmanUri;
    /**
     * Frames per second for the render loop. The default of 15 gives a post delay of 1000 / 15 =
     * 66 ms with integer division.
     */
    private int frameRate = 15;

    protected SortLayoutInfo sortLayoutInfo;


    protected Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing the other pending copies first means a burst of postDelayed calls ends in
            // one requestLayout.
            removeCallbacks(layoutRunnable);
            requestLayout();
        }
    };

    protected Runnable renderRunnable = new Runnable() {
        @Override
        public void run() {
            // Draws one frame on each cell in videoCells and then queues the next pass. The loop
            // runs until scheduleRender(false) is called or the group stops being VISIBLE.
            for (VideoCell videoCell : videoCells) {
                videoCell.renderFrame();
            }
            scheduleRender(true);
        }
    };

    public VideoCellGroup(Context context) {
        this(context, null);
    }

    public VideoCellGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCellGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Always cancels the pending frame first, so at most one renderRunnable is queued. It reposts
     * only when render is true and this view's own visibility flag is VISIBLE.
     */
    private void scheduleRender(boolean render) {
        removeCallbacks(renderRunnable);
        if (render && getVisibility() == View.VISIBLE) {
            postDelayed(renderRunnable, 1000 / frameRate);
        }
    }

    @Override
    public void pauseRender() {
        L.i(TAG, "pauseRender");
        // Float-window mode is cleared on the local tile and on every remote tile before each one
        // pauses. Then the render loop is stopped.
        localVideoCell.setIsFloatWindowCell(false);
        localVideoCell.pauseRender();
        for (VideoCell videoCell : videoCells) {
            videoCell.setIsFloatWindowCell(false);
            videoCell.pauseRender();
        }
        scheduleRender(false);
    }

    @Override
    public void clearFaceViews() {
        if (null != fullScreenVideoCell) {
            fullScreenVideoCell.clearFaceViews();
        }
    }

    @Override
    public void destroy() {
        // Empties the stream list, the tile list and the speaker states, and stops the render
        // loop. The list objects are kept, so later calls can still add to them.
        if (remoteVideoInfos != null) {
            remoteVideoInfos.clear();
        }
        videoCells.clear();
        speakerStates.clear();
        scheduleRender(false);
    }

    public boolean isLandscape() {
        return landscape;
    }

    protected void logPostOrder() {
        // Logs the tile order only when a non-empty sort order is set, matching the guard in
        // applyLayoutOrder.
        if (sortLayoutInfo == null || sortLayoutInfo.getLayoutUriList() == null
                || sortLayoutInfo.getLayoutUriList().size() <= 0) {
            return;
        }
        for (VideoCell videoCell : videoCells) {
            if (videoCell != null && videoCell.getVideoInfo() != null) {
                L.i(TAG, "postOrder.sortLayoutInfo.post : " + videoCell.getVideoInfo().printSortInfo());
            }
        }
    }

    protected void applyLayoutOrder() {
        // Moves each tile whose remote URI appears in the sort list to the front, in the order of
        // that list. URIs that match no tile do not advance index, and tiles that are not named
        // keep their relative order behind. For example, tiles [A,B,C] with URIs [C,X,A] give
        // [C,A,B] after C and [C,A,B] after A, while X is skipped.
        if (sortLayoutInfo == null || sortLayoutInfo.getLayoutUriList() == null
                || sortLayoutInfo.getLayoutUriList().size() <= 0) {
            return;
        }
        int index = 0;
        for (String uri : sortLayoutInfo.getLayoutUriList()) {
            for (int i = 0; i < videoCells.size(); i++) {
                VideoCell videoCell = videoCells.get(i);
                // Here the URI match is case-sensitive, while the update and remove methods below
                // use equalsIgnoreCase. Only the first matching tile moves, because of the break.
                if (uri != null && videoCell.getVideoInfo() != null && uri.equals(videoCell.getVideoInfo().remoteUri)) {
                    videoCells.remove(videoCell);
                    videoCells.add(index, videoCell);
                    index++;
                    break;
                }
            }
        }
        for (VideoCell videoCell : videoCells) {
            if (videoCell != null && videoCell.getVideoInfo() != null) {
                L.i(TAG, "preOrder.sortLayoutInfo.pre : " + videoCell.getVideoInfo().printSortInfo());
            }
        }
    }

    public VideoCell getFullScreenVideoCell() {
        return fullScreenVideoCell;
    }

    public VideoCell getLocalVideoCell() {
        return localVideoCell;
    }

    public List<VideoInfo> getRemoteVideoInfos() {
        return remoteVideoInfos;
    }

    public int getVideoCellNums() {
        return videoCells.size();
    }

    @Override
    public void onClick(View v) {
        L.i(TAG, "onClick");
        if (listener != null) {
            listener.onVideoCellGroupClicked(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize defers the layout pass through layoutRunnable instead of laying out at once.
        postDelayed(layoutRunnable, LAYOUT_DELAY_MS);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        L.i(TAG, "onVisibilityChanged,  visibility : " + (visibility == VISIBLE));
        // Visibility starts or stops the render loop. scheduleRender still checks this view's own
        // flag before it posts.
        scheduleRender(visibility == VISIBLE);
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setAudioOnlyMode(boolean audio) {
        localVideoCell.setAudioOnly(audio);
    }

    @Override
    public void setChairmanUri(String chairmanUri) {
        this.chairmanUri = chairmanUri;
    }

    public void setConfInfo(ConferenceInfo conferenceInfo) {
        if (conferenceInfo != null) {
            this.annotationEnabled = conferenceInfo.isAnnotationEnable();
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        L.i(TAG, "setCurrentIndex : " + currentIndex);
        this.currentIndex = currentIndex;
    }

    @Override
    public void setFrameRate(int frameRate) {
        // Values of zero or below are ignored, which keeps the 1000 / frameRate division in
        // scheduleRender away from zero.
        if (frameRate > 0) {
            this.frameRate = frameRate;
        }
    }

    public void setIsActiveSpeakPage(boolean isActiveSpeakPage) {
        if (fullScreenVideoCell != null) {
            fullScreenVideoCell.setIsActiveSpeakPage(isActiveSpeakPage);
        }
        if (videoCells != null) {
            for (VideoCell videoCell : videoCells) {
                if (videoCell != null) {
                    videoCell.setIsActiveSpeakPage(isActiveSpeakPage);
                }
            }
        }
    }

    @Override
    public void setLandscape(boolean isLandscape) {
        // Acts only on a real change: it clears the face views, calls the subclass hook, then
        // posts a deferred layout.
        if (landscape != isLandscape) {
            landscape = isLandscape;
            clearFaceViews();
            onLandscapeChanged(isLandscape);
            postDelayed(layoutRunnable, LAYOUT_DELAY_MS);
        }
    }

    protected void onLandscapeChanged(boolean landscape) {
    }

    @Override
    public void setLocalDisplayMode(boolean isAccess, String displayName) {
        localVideoCell.setLocalDisplayMode(isAccess, displayName);
    }

    @Override
    public void setLocalDisplayName(String displayName) {
        localVideoCell.setLocalDisplayName(displayName);
        // Only when there are exactly two tiles does the first content tile refresh its name after
        // the local name changes.
        if (videoCells != null && videoCells.size() == 2) {
            for (VideoCell videoCell : videoCells) {
                if (videoCell.getVideoInfo() != null && videoCell.getVideoInfo().isContent) {
                    videoCell.refreshName();
                    break;
                }
            }
        }
    }

    @Override
    public void setLocalVideoInfo(VideoInfo videoInfo) {
        // The info is stored even when the local tile does not exist yet. The URI comparisons in
        // updateRemoteVideoInfos and removeRemoteCell rely on it.
        localVideoInfo = videoInfo;
        if (localVideoCell != null) {
            localVideoCell.setLayoutInfo(localVideoInfo);
        }
    }

    @Override
    public void setMuteLocalAudio(boolean mute) {
        localVideoCell.setMuteAudio(mute);
    }

    @Override
    public void setOnlyIPCDevice(boolean onlyIPC) {
        this.onlyIpcDevice = onlyIPC;
    }

    public void setOnVideoCellListener(VideoGroupControl.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setSorLayoutInfo(SortLayoutInfo sortLayoutInfo) {
        this.sortLayoutInfo = sortLayoutInfo;
        if (this.sortLayoutInfo != null) {
            // A non-null sort order posts a layout after 500 ms, a longer wait than
            // LAYOUT_DELAY_MS. A null value clears the order without posting a layout.
            postDelayed(layoutRunnable, 500);
        }
    }

    public void setToolbarHeight(int toolbarHeight) {
        boolean change = this.toolbarHeight != toolbarHeight;
        this.toolbarHeight = toolbarHeight;
        // Only the portrait two-tile layout responds to a change in toolbar height.
        if (change && !landscape && getVideoCellNums() == 2) {
            postDelayed(layoutRunnable, LAYOUT_DELAY_MS);
        }
    }

    protected void initView() {
        setOnClickListener(this);
        // Called from the base constructor, so the containers exist before any other method runs.
        // A subclass's setSubtitleVisible runs here before that subclass's own field initializers,
        // so it cannot rely on them.
        videoCells = new CopyOnWriteArrayList<>();
        speakerStates = new HashMap<>();
        setBackgroundResource(R.color.video_group_bg);
        localCellPadding = (int) getResources().getDimension(R.dimen.local_cell_pandding);
        videoCellDivider = (int) getResources().getDimension(R.dimen.videl_cell_divider);
        // Lets child tiles draw outside their own bounds.
        setClipChildren(false);
        setSubtitleVisible(false);
    }

    public boolean annotationEnabled(long resolution) {
        // The resolution argument is ignored; the result is the annotation flag taken from the
        // last ConferenceInfo.
        return annotationEnabled;
    }

    protected abstract void setSubtitleVisible(boolean visible);

    @Override
    public boolean onCellTouch(MotionEvent ev, VideoCell videoCell) {
        // This and the other cell callbacks forward to the listener. With no listener set, the
        // boolean ones return false, meaning the event is not consumed.
        if (null != this.listener) {
            return this.listener.onCellTouch(ev, videoCell);
        }
        return false;
    }

    @Override
    public void onCellTouchEvent(MotionEvent ev, VideoCell videoCell) {
        if (null != this.listener) {
            this.listener.onCellTouchEvent(ev, videoCell);
        }
    }

    @Override
    public boolean onCellFling(MotionEvent e1, MotionEvent e2, float vX, float vY, VideoCell videoCell) {
        if (null != this.listener) {
            return this.listener.onCellFling(e1, e2, vX, vY, videoCell);
        }
        return false;

    }

    @Override
    public void onCellClicked(VideoCell videoCell) {
        if (this.listener != null) {
            this.listener.onCellClicked(videoCell);
        }
    }

    @Override
    public void onCellShakeDone(VideoCell videoCell) {
        Log.d("debug", "onShakeDone : " + videoCell.getVideoInfo());
        // When a tile finishes its shake, it is detached, dropped from videoCells, and its stream
        // is removed from remoteVideoInfos. Layout is requested, and only then is the listener
        // told.
        removeView(videoCell);
        videoCells.remove(videoCell);
        removeRemoteVideoInfo(videoCell.getVideoInfo());
        requestLayout();
        if (null != this.listener) {
            this.listener.onCellShakeDone(videoCell);
        }
    }

    @Override
    public boolean onCellTouchDown(MotionEvent ev, VideoCell videoCell) {
        if (null != this.listener) {
            return this.listener.onCellTouchDown(ev, videoCell);
        }
        return false;
    }

    // 远端视频信息列表
    protected volatile List<VideoInfo> remoteVideoInfos;
    // 视频格列表
    protected volatile List<VideoCell> videoCells;

    /** Shows exactly these remote streams: tiles are reused in order, added or removed to match. */
    protected void showRemoteTiles(List<VideoInfo> infos) {
        // The copy means later changes to the caller's list do not reach this one; a null argument
        // counts as an empty list. The copy replaces remoteVideoInfos.
        List<VideoInfo> list = infos != null ? new ArrayList<>(infos) : new ArrayList<>();
        remoteVideoInfos = list;
        // Extra tiles are trimmed from the end until the counts match.
        while (videoCells.size() > list.size()) {
            removeView(videoCells.remove(videoCells.size() - 1));
        }
        for (int i = 0; i < list.size(); i++) {
            VideoInfo info = list.get(i);
            VideoCell cell;
            // The tile at the same index is reused only when its content flag matches. Otherwise a
            // new tile takes that slot. For example, old [camera, camera] with new [content,
            // camera] replaces slot 0 and reuses slot 1.
            if (i < videoCells.size() && videoCells.get(i).isContentCell() == info.isContent) {
                cell = videoCells.get(i);
            } else {
                cell = new VideoCell(info.isContent, false, getContext(), this);
                if (i < videoCells.size()) {
                    removeView(videoCells.get(i));
                    videoCells.set(i, cell);
                } else {
                    videoCells.add(cell);
                }
                addView(cell);
            }
            cell.setLayoutInfo(info);
            // A tile starts rendering only while the group is visible; otherwise startRender picks
            // it up later.
            if (getVisibility() == VISIBLE) {
                cell.startRender();
            }
        }
    }

    protected volatile HashMap<Integer, Boolean> speakerStates;
    // 是否仅IPC设备
    protected boolean onlyIpcDevice;


    @Override
    public synchronized void updateRemoteVideoInfos(List<VideoInfo> remoteVideoInfos) {
        // First batch: the first entry whose URI matches the local URI, ignoring case, is removed
        // from the caller's own list, and that list is then passed on.
        if (this.remoteVideoInfos == null || this.remoteVideoInfos.size() <= 0) {
            Iterator<VideoInfo> iterator = remoteVideoInfos.iterator();
            while (iterator.hasNext()) {
                RemoteInfo vInfo = iterator.next();
                if (localVideoInfo != null && vInfo.remoteUri.equalsIgnoreCase(localVideoInfo.remoteUri)) {
                    remoteVideoInfos.remove(vInfo);
                    break;
                }
            }
            setRemoteVideoInfos(remoteVideoInfos);
        } else {
            // Merge: a new entry is appended only if no stored entry has its URI (ignoring case)
            // and it is not the local stream. Stored entries are never updated or removed here,
            // and nothing is added while localVideoInfo is null.
            List<VideoInfo> newEnterInfos = new ArrayList<>();
            Iterator<VideoInfo> newIterator = remoteVideoInfos.iterator();
            while (newIterator.hasNext()) {
                VideoInfo newInfo = newIterator.next();
                boolean known = false;
                Iterator<VideoInfo> oldIterator = this.remoteVideoInfos.iterator();
                while (oldIterator.hasNext()) {
                    RemoteInfo oldInfo = oldIterator.next();
                    Log.d("debug", "oldInfo : " + oldInfo);
                    if (oldInfo.remoteUri.equalsIgnoreCase(newInfo.remoteUri)) {
                        known = true;
                        break;
                    }
                }
                if (!known && localVideoInfo != null && !newInfo.remoteUri.equalsIgnoreCase(localVideoInfo.remoteUri)) {
                    Log.d("debug", "newInfo : " + newInfo);
                    newEnterInfos.add(newInfo);
                }
            }
            // New entries go at the end, so the existing tiles keep their positions.
            this.remoteVideoInfos.addAll(newEnterInfos);
            setRemoteVideoInfos(this.remoteVideoInfos);
        }
    }

    private void removeRemoteVideoInfo(VideoInfo lVideoInfo) {
        // Removes only the first entry whose URI matches, ignoring case.
        if (this.remoteVideoInfos != null && lVideoInfo != null) {
            Iterator<VideoInfo> iterator = this.remoteVideoInfos.iterator();
            while (iterator.hasNext()) {
                RemoteInfo vInfo = iterator.next();
                if (vInfo.remoteUri.equalsIgnoreCase(lVideoInfo.remoteUri)) {
                    remoteVideoInfos.remove(vInfo);
                    break;
                }
            }
        }
    }

    @Override
    public synchronized void removeRemoteCell(VideoInfo lVideoInfo, boolean showPlaceholder) {
        // Acts on the first tile whose URI matches and is not the local URI, and does nothing
        // while localVideoInfo is null. lVideoInfo must be non-null. With showPlaceholder the tile
        // stays and shows a placeholder; otherwise the tile and its stream are fully removed.
        if (videoCells == null) {
            return;
        }
        Iterator<VideoCell> iterator = videoCells.iterator();
        while (iterator.hasNext()) {
            VideoCell cell = iterator.next();
            if (lVideoInfo.remoteUri.equalsIgnoreCase(cell.getVideoInfo().remoteUri) && localVideoInfo != null && !lVideoInfo.remoteUri.equalsIgnoreCase(localVideoInfo
                    .remoteUri)) {
                if (showPlaceholder) {
                    cell.showPlaceholder();
                } else {
                    removeView(cell);
                    videoCells.remove(cell);
                    removeRemoteVideoInfo(lVideoInfo);
                    requestLayout();
                }
                break;
            }
        }
    }

    @Override
    public void showFaceViews(List<FaceView> faceViews) {
        // faceViews must be non-null. A non-empty list updates the face views already shown, or
        // shows them when none are present; an empty list clears them.
        L.i(TAG, "showFaceView:" + faceViews.size());
        L.i(TAG, "fullScreenCell:" + fullScreenVideoCell);
        if (fullScreenVideoCell != null) {
            if( faceViews.size() > 0){
                if( fullScreenVideoCell.hasFaceViews()){
                    fullScreenVideoCell.updateFaceViews(faceViews);
                }else {
                    fullScreenVideoCell.showFaceViews(faceViews);
                }
            }else{
                fullScreenVideoCell.clearFaceViews();
            }
        }
    }

    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        if (localVideoCell != null) {
            localVideoCell.setLocalVideoEnabled(enabled);
        }
    }
    @Override
    public void startRender() {
        L.i(TAG, "startRender");
        // Mirrors pauseRender: it clears float-window mode, starts every tile, then restarts the
        // frame loop, which posts only while the group is visible.
        localVideoCell.setIsFloatWindowCell(false);
        localVideoCell.startRender();
        for (VideoCell videoCell : videoCells) {
            videoCell.setIsFloatWindowCell(false);
            videoCell.startRender();
        }
        scheduleRender(true);
    }
}
