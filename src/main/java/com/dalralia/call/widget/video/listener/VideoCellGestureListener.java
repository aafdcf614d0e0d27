package com.dalralia.call.widget.video.listener;

import android.view.MotionEvent;
import android.view.View;

import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.call.widget.video.VideoGroupControl;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

/**
 * A cell-gesture listener for a page that handles only some gestures; the rest do nothing.
 */
public interface VideoCellGestureListener extends VideoGroupControl.Listener {

    /** A double tap on a cell: the page's onCellDoubleTap, unless it handles onCellTouch itself. */
    @Override
    default boolean onCellTouch(MotionEvent ev, VideoCell videoCell) {
        return onCellDoubleTap(ev, videoCell);
    }

    @Override
    default void onCellTouchEvent(MotionEvent ev, VideoCell videoCell) {
    }

    @Override
    default boolean onCellFling(MotionEvent e1, MotionEvent e2, float vX, float vY, VideoCell videoCell) {
        return false;
    }

    @Override
    default void onCellClicked(VideoCell videoCell) {
    }

    @Override
    default void onCellShakeDone(VideoCell videoCell) {
    }

    /** A confirmed single tap on a cell: the page's onCellSingleTap, unless it handles onCellTouchDown itself. */
    @Override
    default boolean onCellTouchDown(MotionEvent ev, VideoCell videoCell) {
        return onCellSingleTap(ev, videoCell);
    }

    @Override
    default void onVideoCellGroupClicked(View cellGroup) {
    }

    default boolean onCellSingleTap(MotionEvent e, VideoCell videoCell) {
        return false;
    }

    default boolean onCellDoubleTap(MotionEvent e, VideoCell videoCell) {
        return false;
    }

    default void onFullScreenChanged(VideoCell videoCell) {
    }

    /** The shared content on the page changed hands (0: none). */
    default void onPidsChanged(long lastPid, long nowPid) {
    }

    default void onChairmanSelected(String chairmanUri) {
    }

    /** A stroke drawn on the shared content. */
    default void onLineMessage(io.jalrovik.rtc.model.annotation.LineMessage msg) {
    }

    default boolean onWhiteBoardCellTouch(MotionEvent event, WhiteBoardCell whiteBoardCell) {
        return false;
    }

    default boolean onWhiteBoardTouch(MotionEvent event, WhiteBoardCell cell) {
        return false;
    }

    default boolean onWhiteBoardClicked(MotionEvent event, WhiteBoardCell cell) {
        return false;
    }

    default void onMarkToolbarToggled(com.dalralia.call.widget.share.MarkToolbar markToolbar, boolean isExpand) {
    }
}
