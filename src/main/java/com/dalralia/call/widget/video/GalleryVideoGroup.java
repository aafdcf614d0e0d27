/*
 * Lays out all tiles as an equal-sized grid, with the local tile at index 0 followed by the remote
 * cells kept by the base class. setRemoteVideoInfos passes the streams to the base class, reorders
 * the tiles, then requests a layout. onMeasure and onLayout each compute the column count from the
 * same tile count, so they agree. The locked participant id and the zooming flag are only stored
 * here for callers to read.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery page: the local tile first, then one tile per remote stream, in a grid (in portrait one
 * column for up to two tiles and two beyond; in landscape one column for one tile, two for up to
 * four, three beyond). Remote tiles follow the sort order of the meeting when there is one.
 */
public class GalleryVideoGroup extends VideoCellGroup {

    /**
     * 0 means no participant is locked; unlockPid sets it back to 0.
     */
    private long lockedPid;
    private boolean zooming;

    public GalleryVideoGroup(Context context) {
        this(context, null);
    }

    public GalleryVideoGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryVideoGroup(Context context, AttributeSet attrs, int defStyleAttr) {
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
        applyLayoutOrder();
        requestLayout();
    }

    private int columns(int count) {
        if (landscape) {
            // The count includes the local tile. Landscape with 5 tiles gives 3 columns; portrait
            // with 3 tiles gives 2.
            return count <= 1 ? 1 : count <= 4 ? 2 : 3;
        }
        return count <= 2 ? 1 : 2;
    }

    private List<View> tiles() {
        List<View> tiles = new ArrayList<>();
        tiles.add(localVideoCell);
        tiles.addAll(videoCells);
        return tiles;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The group takes the full size of the spec whatever its mode.
        setMeasuredDimension(width, height);
        List<View> tiles = tiles();
        int columns = columns(tiles.size());
        // Rounds up: 5 tiles in 2 columns need 3 rows.
        int rows = (tiles.size() + columns - 1) / columns;
        // Dividers are subtracted before splitting the space. With width 1000, 2 columns and a
        // divider of 10, each tile is (1000 - 10) / 2 = 495 px. The clamp keeps a tight width from
        // producing a negative spec.
        int cellWidth = Math.max(0, (width - (columns - 1) * videoCellDivider) / columns);
        int cellHeight = Math.max(0, (height - (rows - 1) * videoCellDivider) / rows);
        for (View tile : tiles) {
            tile.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> tiles = tiles();
        int columns = columns(tiles.size());
        for (int i = 0; i < tiles.size(); i++) {
            View tile = tiles.get(i);
            // Tiles are placed row by row in the group's own coordinates. With 2 columns, tile 3
            // goes to column 1, row 1. Every tile has the same measured size, so the rows and
            // columns line up.
            int left = (i % columns) * (tile.getMeasuredWidth() + videoCellDivider);
            int top = (i / columns) * (tile.getMeasuredHeight() + videoCellDivider);
            tile.layout(left, top, left + tile.getMeasuredWidth(), top + tile.getMeasuredHeight());
        }
    }

    public void resumeRender() {
        startRender();
    }

    /** The participant id of the active speaker on this page, or 0. */
    public long getActiveSpeakerPid() {
        // Returns the first stream marked as active speaker. It returns 0 when none is marked or
        // the list is null.
        if (remoteVideoInfos != null) {
            for (VideoInfo info : remoteVideoInfos) {
                if (info.isActiveSpeaker) {
                    return info.participantId;
                }
            }
        }
        return 0;
    }

    public long getLockedPid() {
        return lockedPid;
    }

    public void setLockedPid(long pid) {
        lockedPid = pid;
    }

    public void unlockPid() {
        lockedPid = 0;
    }

    public boolean isZooming() {
        return zooming;
    }

    public void setZooming(boolean zooming) {
        this.zooming = zooming;
    }
}
