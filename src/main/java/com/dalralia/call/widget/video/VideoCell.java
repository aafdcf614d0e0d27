/*
 * Stacks, from bottom to top: the GL texture renderer, an opaque placeholder showing the name, the
 * name label, and, when added later, the cancel-invitation line and the face views. Each state
 * setter calls refreshState, which chooses video or placeholder from the stream, the mute flags,
 * audio-only and the local camera switch; refreshName picks the local display name or the stream's
 * remote name. Rendering is opt-in: startRender sets a flag that renderFrame checks, and frames
 * are requested only while the renderer is visible.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalralia.call.widget.face.FaceView;

import io.jalrovik.rtc.internal.opengl.OpenGLTextureView;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One video tile: the engine's renderer for the tile's stream (by dataSourceId), the
 * participant's name, a placeholder while the video is muted or not yet there, and the face
 * labels of the full-screen tile. Touches go to the CellListener: a confirmed single tap to
 * onCellTouchDown, a double tap to onCellTouch, a tap's release to onCellClicked.
 */
public class VideoCell extends FrameLayout {

    /** Gestures on one cell. */
    public interface CellListener {
        boolean onCellTouch(MotionEvent ev, VideoCell videoCell);

        /**
         * Receives every raw touch event before the gesture detector sees it, whether or not a
         * gesture is recognized.
         */
        void onCellTouchEvent(MotionEvent ev, VideoCell videoCell);

        boolean onCellFling(MotionEvent e1, MotionEvent e2, float vX, float vY, VideoCell videoCell);

        void onCellClicked(VideoCell videoCell);

        void onCellShakeDone(VideoCell videoCell);

        boolean onCellTouchDown(MotionEvent ev, VideoCell videoCell);
    }

    /**
     * Fixed at construction. isContentCell is also true when the current stream is content.
     */
    private final boolean contentCell;
    private final boolean localCell;
    private final CellListener listener;
    private final OpenGLTextureView videoView;
    private final TextView nameView;
    private final TextView placeholderView;
    private final List<FaceView> faceViews = new ArrayList<>();
    private final GestureDetector gestureDetector;

    private VideoInfo videoInfo;
    private boolean rendering;
    private boolean floatWindowCell;
    private boolean activeSpeakPage;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean audioOnly;
    /**
     * The local camera counts as on until setLocalVideoEnabled(false).
     */
    private boolean localVideoEnabled = true;
    private String localDisplayName;
    private CellStateView cellStateView;

    /** A cell that a layout places (the floating window's): a remote cell with no listener. */
    public VideoCell(Context context, android.util.AttributeSet attrs) {
        this(false, false, context, null);
        // Only android:id is read from the XML attributes. recycle frees the TypedArray.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.id});
        setId(a.getResourceId(0, NO_ID));
        a.recycle();
    }

    public VideoCell(boolean contentCell, boolean localCell, Context context, CellListener listener) {
        super(context);
        this.contentCell = contentCell;
        this.localCell = localCell;
        this.listener = listener;
        setBackgroundColor(Color.BLACK);
        videoView = new OpenGLTextureView(context);
        videoView.setContent(contentCell);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        placeholderView = new TextView(context);
        placeholderView.setBackgroundColor(0xFF37474F);
        placeholderView.setTextColor(Color.WHITE);
        placeholderView.setGravity(Gravity.CENTER);
        addView(placeholderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed; without it the detector would not receive
                // the rest of the gesture, and no tap or fling would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return VideoCell.this.listener != null
                        && VideoCell.this.listener.onCellTouchDown(e, VideoCell.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return VideoCell.this.listener != null
                        && VideoCell.this.listener.onCellTouch(e, VideoCell.this);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires on the first release, before the double-tap timeout decides between
                // onSingleTapConfirmed and onDoubleTap. A double tap therefore also produces one
                // onCellClicked.
                if (VideoCell.this.listener != null) {
                    VideoCell.this.listener.onCellClicked(VideoCell.this);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
                return VideoCell.this.listener != null
                        && VideoCell.this.listener.onCellFling(e1, e2, vX, vY, VideoCell.this);
            }
        });
        refreshState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onCellTouchEvent(event, this);
        }
        // The detector goes first; the frame's own handling runs only when the detector does not
        // claim the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** Shows the given stream: the renderer follows its dataSourceId, the labels its state. */
    public void setLayoutInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        // A null stream keeps the old source id and mute flags. refreshState then shows the
        // placeholder because videoInfo is null.
        if (videoInfo != null) {
            videoView.setSourceID(videoInfo.dataSourceId);
            // Renders as content if the stream is content or the cell was built as a content cell.
            videoView.setContent(videoInfo.isContent || contentCell);
            audioMuted = videoInfo.isAudioMuted;
            videoMuted = videoInfo.isVideoMuted;
        }
        refreshState();
    }

    public boolean isLocalCell() {
        return localCell;
    }

    public boolean isContentCell() {
        return contentCell || (videoInfo != null && videoInfo.isContent);
    }

    public void startRender() {
        rendering = true;
        requestRender();
    }

    public void pauseRender() {
        rendering = false;
    }

    /** One frame of the group's render loop; nothing while paused. */
    public void renderFrame() {
        // Paused cells skip frames, so the group's render loop can call this on every cell.
        if (rendering) {
            requestRender();
        }
    }

    public void requestRender() {
        // Skips the request while the renderer is hidden, for example when video is muted.
        if (videoView.getVisibility() == VISIBLE) {
            videoView.requestRender();
        }
    }

    public void refreshFrame() {
        requestRender();
    }

    public void setMuteAudio(boolean muted) {
        audioMuted = muted;
        if (videoInfo != null) {
            // The flag is written into the shared VideoInfo as well, so it survives a later
            // setLayoutInfo with the same object, which reads isAudioMuted back.
            videoInfo.isAudioMuted = muted;
        }
        refreshState();
    }

    public void setMuteVideo(boolean muted, String reason) {
        setVideoMuteState(muted, reason);
    }

    public void setVideoMuteState(boolean muted, String reason) {
        videoMuted = muted;
        if (videoInfo != null) {
            // Mute state and reason go into the VideoInfo for the same reason as the audio flag.
            videoInfo.isVideoMuted = muted;
            videoInfo.videoMuteReason = reason;
        }
        refreshState();
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
        refreshState();
    }

    public void setLocalVideoEnabled(boolean enabled) {
        localVideoEnabled = enabled;
        refreshState();
    }

    public void setLocalDisplayMode(boolean isAccess, String displayName) {
        // When isAccess is false, the previous local name stays and only the labels are refreshed.
        if (isAccess) {
            localDisplayName = displayName;
        }
        refreshName();
    }

    public void setLocalDisplayName(String displayName) {
        localDisplayName = displayName;
        refreshName();
    }

    public void refreshName() {
        String name = null;
        // A local cell prefers its own display name and falls back to the stream's remote name. A
        // missing name shows as empty text.
        if (localCell && localDisplayName != null) {
            name = localDisplayName;
        } else if (videoInfo != null) {
            name = videoInfo.remoteName;
        }
        nameView.setText(name == null ? "" : name);
        placeholderView.setText(name == null ? "" : name);
    }

    public void setIsFloatWindowCell(boolean floatWindowCell) {
        this.floatWindowCell = floatWindowCell;
        // The floating-window cell hides the corner label; the placeholder still shows the name.
        nameView.setVisibility(floatWindowCell ? GONE : VISIBLE);
    }

    public void setIsActiveSpeakPage(boolean activeSpeakPage) {
        this.activeSpeakPage = activeSpeakPage;
    }

    public CellStateView getCellStateView() {
        if (cellStateView == null) {
            // Created once, on first use, and added on top of the other children, centred.
            cellStateView = new CellStateView(getContext(), this);
            addView(cellStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return cellStateView;
    }

    /** The participant left the page but the tile stays: its video gives way to the placeholder. */
    public void showPlaceholder() {
        // This skips the state flags, so the next refreshState, run by any state setter, may show
        // the video again.
        videoView.setVisibility(INVISIBLE);
        placeholderView.setVisibility(VISIBLE);
    }

    private void refreshState() {
        // A local cell with its camera off shows the placeholder even when it has a stream. The
        // renderer becomes INVISIBLE, not GONE, so it keeps its size.
        boolean noVideo = videoInfo == null || videoMuted || audioOnly || (localCell && !localVideoEnabled);
        videoView.setVisibility(noVideo ? INVISIBLE : VISIBLE);
        placeholderView.setVisibility(noVideo ? VISIBLE : GONE);
        refreshName();
    }

    public boolean hasFaceViews() {
        return !faceViews.isEmpty();
    }

    public void showFaceViews(List<FaceView> views) {
        // Each call replaces the previous set, so updateFaceViews behaves the same as
        // showFaceViews.
        clearFaceViews();
        for (FaceView faceView : views) {
            faceViews.add(faceView);
            addView(faceView);
        }
    }

    public void updateFaceViews(List<FaceView> views) {
        showFaceViews(views);
    }

    public void clearFaceViews() {
        for (View faceView : faceViews) {
            // Removes only the face views this cell added; its other children stay.
            removeView(faceView);
        }
        faceViews.clear();
    }

    public void resetFaceInfo() {
        clearFaceViews();
    }
}
