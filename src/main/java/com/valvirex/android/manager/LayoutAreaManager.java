/*
 * Computes the pixel size of one video cell for a gallery or speaker layout and returns width
 * times height. The size depends on the container size, the current screen orientation and flags
 * held as fields. setContext must run before the first computation, because isLandscape reads the
 * context's configuration and cellPadding comes from a dimension resource. The setters store the
 * speaker ids, full-screen, only-IPC and container size that the next computeLayoutArea call
 * reads. cellWidth and cellHeight persist between calls, so a cell count that matches no case
 * returns an area built from the previous sizes.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;

import com.valvirex.android.R;
import com.jalrovik.net.util.StringUtils;

public class LayoutAreaManager {
    private static final String TAG = "LayoutAreaManager";
    /**
     * The strip of small tiles is divided into six columns with seven paddings, so each tile is
     * (container - 7*padding)/6 wide or tall.
     */
    public static final int GRID_COLUMNS = 6;

    /**
     * Stays 0 until setContext loads the dimension, so strip tiles computed before that have no
     * gaps.
     */
    private int cellPadding = 0;
    /**
     * These sizes hold the result of the last computation and are not reset, so cases that assign
     * nothing leave the earlier values in place.
     */
    private int cellWidth;
    private int cellHeight;
    private int cellArea;
    private int containerWidth;
    private int containerHeight;
    private String speakerId;
    private String lastSpeakerId;
    private boolean fullScreen;
    private LayoutType layoutType;
    private Context context;
    private boolean hasContent;
    private boolean onlyIpc;

    /**
     * The two ratios give 16:10 for strip tiles and 16:9 for large cells. All the products use
     * integer division, so results round down.
     */
    private static final int PORTRAIT_WIDTH_RATIO = 16;
    private static final int PORTRAIT_HEIGHT_RATIO = 10;
    private static final int LANDSCAPE_WIDTH_RATIO = 16;
    private static final int LANDSCAPE_HEIGHT_RATIO = 9;

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile LayoutAreaManager instance;

    public static LayoutAreaManager getInstance() {
        if (instance == null) {
            synchronized (LayoutAreaManager.class) {
                if (instance == null) {
                    instance = new LayoutAreaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Computes the size of one cell and returns its area.
     */
    private int computeCellArea(int cellSum, int index) {

        // Example for gallery, landscape, 2 cells, 1920x1080 container and not full screen: the
        // height is 540 and the width is 540*16/9 = 960. Since 960*2 = 1920 is not above 1920 the
        // width stays 960, giving an area of 518400.
        if (layoutType == LayoutType.GALLERY_TYPE) {

            // Gallery handles only 1 to 5 cells. Any other count matches no case and keeps the
            // previous width and height.
            switch (cellSum) {
                case 1:
                    if (isLandscape()) {
                        // One cell in landscape takes half the width unless full screen. For
                        // example, 1920 gives 960, and the height is 960*9/16 = 540.
                        cellWidth = fullScreen ? containerWidth : containerWidth / 2;
                        cellHeight = fullScreen ? containerHeight : cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                    } else {
                        cellWidth = containerWidth;
                        cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                    }

                    break;
                case 2:
                    if (isLandscape()) {
                        cellHeight = containerHeight / 2;
                        cellWidth = cellHeight * LANDSCAPE_WIDTH_RATIO / LANDSCAPE_HEIGHT_RATIO;
                        // The width is capped so that two cells side by side still fit the
                        // container width.
                        if (cellWidth * 2 > containerWidth) {
                            cellWidth = containerWidth / 2;
                        }
                        if (fullScreen) {
                            cellWidth = containerWidth;
                            cellHeight = containerHeight;
                        }
                    } else {
                        cellWidth = containerWidth;
                        cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                        // The height is capped so that three cells stacked would fit. For example,
                        // in a 1080x1500 container the width is 1080 and the height is 607, but
                        // 1821 > 1500 so the height becomes 500.
                        if (cellHeight * 3 > containerHeight) {
                            cellHeight = containerHeight / 3;
                        }
                    }

                    break;
                case 3:
                    if (isLandscape()) {
                        cellHeight = containerHeight / 2;
                        cellWidth = cellHeight * LANDSCAPE_WIDTH_RATIO / LANDSCAPE_HEIGHT_RATIO;
                        if (cellWidth * 2 > containerWidth) {
                            cellWidth = containerWidth / 2;
                        }
                        if (fullScreen) {
                            cellWidth = containerWidth;
                            cellHeight = containerHeight;
                        }
                    } else {
                        cellWidth = containerWidth / 2;
                        cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                    }

                    break;
                case 4:
                case 5:
                    if (isLandscape()) {
                        cellWidth = fullScreen ? containerWidth : containerWidth / 3;
                        cellHeight = fullScreen ? containerHeight : cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                    } else {
                        cellWidth = containerWidth / 2;
                        cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                    }


                    break;
            }
        } else if (layoutType == LayoutType.SPEAKER_TYPE) {
            // With 1 cell, or 2 cells when only an IPC is present, the portrait-strip rules apply.
            // 2 to 7 cells otherwise use layoutSpeakerTiles, and more than 7 keep the previous
            // sizes.
            switch (cellSum) {
                case 1:
                    layoutSpeakerTilesPortrait( index);
                    break;
                case 2:
                    if (onlyIpc) {
                        layoutSpeakerTilesPortrait( index);
                    } else {
                        layoutSpeakerTiles( index);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    layoutSpeakerTiles( index);
                    break;
                default:
            }
        }

        // The area is computed from whatever the branches left in cellWidth and cellHeight,
        // including values from an earlier call.
        cellArea = cellWidth * cellHeight;

        L.i(TAG, "LayoutAreaManager width: " + cellWidth
                + ",height: " + cellHeight
                + ",area: " + cellArea
                + ",cout: " + cellSum
                + ",index: " + index
                + ",isHasContent: " + hasContent
                + ",isOnlyIpc: " + onlyIpc
                + ",type: " + layoutType);

        return cellArea;
    }

    public void setContext(Context context) {
        this.context = context;
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        this.cellPadding = (int) context.getResources().getDimension(R.dimen.local_cell_pandding);
    }

    public void setContainerSize(int containerWidth, int containerHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    /**
     * Index 0 is the main speaker cell, and other indexes are strip tiles. In landscape the main
     * cell fills the container when there is no speaker or the speaker differs from lastSpeakerId.
     * When the speaker equals lastSpeakerId it is sized as a strip tile.
     */
    private void layoutSpeakerTiles(int index) {
        if (isLandscape()) {
            if (index == 0) {
                if(StringUtils.isNotEmpty(speakerId) && !speakerId.equals(lastSpeakerId)){
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                }else if(StringUtils.isEmpty(speakerId)){
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                }else{
                    // Example with a 1920 width and 8 padding: (1920 - 56)/6 = 310 wide, and
                    // 310*10/16 = 193 high.
                    cellWidth = (containerWidth - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                    cellHeight = cellWidth * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
                }
            } else {
                cellWidth = (containerWidth - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                cellHeight = cellWidth * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
            }
        } else {
            if (index == 0) {
                cellWidth = containerWidth;
                cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
            } else {
                // With content shown, strip tiles are sized from the height and come out taller
                // than wide. For example, a 1500 height with 8 padding gives (1500 - 56)/6 = 240
                // high and 240*10/16 = 150 wide. Without content, each tile is half the width at
                // 16:9.
                if (hasContent) {
                    cellHeight = (containerHeight - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                    cellWidth = cellHeight * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
                } else {
                    cellWidth = containerWidth / 2;
                    cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                }
            }
        }
    }

    public enum LayoutType {
        GALLERY_TYPE,
        SPEAKER_TYPE
    }



    /**
     * hasContent and type are stored as fields before computing, so they stay set for the helper
     * methods and for later calls.
     */
    public int computeLayoutArea(int cellSum, int index, boolean isHasContent, LayoutType type) {
        this.hasContent = isHasContent;
        this.layoutType = type;
        return computeCellArea(cellSum, index);
    }


    public void setLastSpeakerId(String lastSpeakerId) {
        this.lastSpeakerId = lastSpeakerId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * In landscape this matches layoutSpeakerTiles. In portrait the main cell is a full-width 16:9
     * cell unless the speaker equals lastSpeakerId, and then it becomes a height-based strip tile.
     * Other indexes always use the height-based tile whatever hasContent holds.
     */
    private void layoutSpeakerTilesPortrait( int index) {
        if (isLandscape()) {
            if (index == 0) {
                if(StringUtils.isNotEmpty(speakerId) && !speakerId.equals(lastSpeakerId)){
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                }else if(StringUtils.isEmpty(speakerId)){
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                }else{
                    cellWidth = (containerWidth - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                    cellHeight = cellWidth * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
                }
            } else {
                cellWidth = (containerWidth - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                cellHeight = cellWidth * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
            }
        } else {
            if (index == 0) {
                if(StringUtils.isNotEmpty(speakerId) && !speakerId.equals(lastSpeakerId)){
                    cellWidth = containerWidth;
                    cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                }else if(StringUtils.isEmpty(speakerId)){
                    cellWidth = containerWidth;
                    cellHeight = cellWidth * LANDSCAPE_HEIGHT_RATIO / LANDSCAPE_WIDTH_RATIO;
                }else{
                    cellHeight = (containerHeight - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                    cellWidth = cellHeight * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
                }
            } else {
                cellHeight = (containerHeight - cellPadding * (GRID_COLUMNS + 1)) / GRID_COLUMNS;
                cellWidth = cellHeight * PORTRAIT_HEIGHT_RATIO / PORTRAIT_WIDTH_RATIO;
            }
        }
    }

    /**
     * The configuration is read on every call, so a rotation is seen at once. context must already
     * be set.
     */
    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setOnlyIpc(boolean onlyIpc) {
        this.onlyIpc = onlyIpc;
    }
}
