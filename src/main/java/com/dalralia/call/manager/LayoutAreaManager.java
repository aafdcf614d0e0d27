/*
 * Computes the pixel area of one video cell in a call layout, in gallery or speaker mode, from the
 * screen size, orientation, cell count, cell index and a few flags. It is a lazily created
 * singleton whose settings persist between calls. setContext must come before any calculation,
 * because orientation and cell padding are read through the context. setScreenSize, setFullScreen,
 * setOnlyIpc, setCurrentId and setPreviousId shape later results. calculateArea stores the content
 * flag and layout type, then computeArea picks a cell width and height and returns their product.
 */
package com.dalralia.call.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;

import com.valvirex.android.R;
import com.jalrovik.net.util.StringUtils;

/**
 * 布局容器面积计算
 */
public class LayoutAreaManager {


    private static final String TAG = "LayoutAreaManager";

    /**
     * Gallery cells and full-width or half-width speaker cells keep 16:9, while the six-across
     * speaker thumbnails use 16:10.
     */
    private static final int ASPECT_WIDTH = 16;
    private static final int ASPECT_HEIGHT = 9;
    private static final int SPEAKER_ASPECT_WIDTH = 16;
    private static final int SPEAKER_ASPECT_HEIGHT = 10;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LayoutAreaManager instance;

    public static final int COLUMN_COUNT = 6;
    private boolean onlyIpc;

    private int screenWidth;
    private int screenHeight;

    private int cellWidth;
    private int cellHeight;
    private LayoutType layoutType;
    private Context context;
    private int cellPadding;
    private int cellArea;
    private String previousId;
    private String currentId;
    private boolean hasContent;
    private boolean fullScreen;

    public enum LayoutType {
        GALLERY_TYPE,
        SPEAKER_TYPE,
    }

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
     * All sizes come from integer math, so each division truncates. A count with no case (0, above
     * 5 in gallery or above 7 in speaker mode) or a null layoutType leaves cellWidth and
     * cellHeight from the previous call, and the returned area repeats that call's result.
     */
    private int computeArea(int count, int index) {
        if (layoutType == LayoutType.GALLERY_TYPE) {
                switch (count) {
                    case 1:
                        if (isLandscape()) {
                            // Example for a single gallery cell: landscape 1920x1080 without
                            // fullScreen gives 960 by 960*9/16 = 540, an area of 518400; with
                            // fullScreen the cell takes the whole 1920x1080.
                            cellWidth = fullScreen ? screenWidth : screenWidth / 2;
                            cellHeight = fullScreen ? screenHeight : (cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH);
                        } else {
                            cellWidth = screenWidth;
                            cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                        }
                        break;
                    case 2:
                        if (isLandscape()) {
                            // Two or three cells in landscape start at half the screen height with
                            // a 16:9 width, narrowed to half the screen width if two side by side
                            // would overflow. On 1920x1080 that is 540 high and 960 wide, which
                            // fits exactly.
                            cellHeight = screenHeight / 2;
                            cellWidth = cellHeight * ASPECT_WIDTH / ASPECT_HEIGHT;
                            if (cellWidth * 2 > screenWidth) {
                                cellWidth = screenWidth / 2;
                            }
                            if (fullScreen) {
                                cellWidth = screenWidth;
                                cellHeight = screenHeight;
                            }
                        } else {
                            cellWidth = screenWidth;
                            cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                            // Portrait allows at most three such rows on screen: on 1080x1920 the
                            // height is 1080*9/16 = 607, and 607*3 = 1821 fits, so it stays.
                            if (cellHeight * 3 > screenHeight) {
                                cellHeight = screenHeight / 3;
                            }
                        }
                        break;
                    case 3:
                        if (isLandscape()) {
                            cellHeight = screenHeight / 2;
                            cellWidth = cellHeight * ASPECT_WIDTH / ASPECT_HEIGHT;
                            if (cellWidth * 2 > screenWidth) {
                                cellWidth = screenWidth / 2;
                            }
                            if (fullScreen) {
                                cellWidth = screenWidth;
                                cellHeight = screenHeight;
                            }
                        } else {
                            cellWidth = screenWidth / 2;
                            cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                        }
                        break;
                    case 4:
                    case 5:
                        if (isLandscape()) {
                            // Four or five cells in landscape use a third of the width, so 1920
                            // gives 640 by 360.
                            cellWidth = fullScreen ? screenWidth : screenWidth / 3;
                            cellHeight = fullScreen ? screenHeight : (cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH);
                        } else {
                            cellWidth = screenWidth / 2;
                            cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                        }
                        break;
                    default:
                        break;
                }
        } else if (layoutType == LayoutType.SPEAKER_TYPE) {
                switch (count) {
                    case 1:
                        layoutSpeakerWithContent(index);
                        break;
                    case 2:
                        // With two cells, onlyIpc switches to the same sizing used for a single
                        // speaker cell.
                        if (onlyIpc) {
                            layoutSpeakerWithContent(index);
                        } else {
                            layoutSpeakerTiles(index);
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        layoutSpeakerTiles(index);
                        break;
                    default:
                        break;
                }
        }
        cellArea = cellWidth * cellHeight;
        L.i(TAG, "LayoutAreaManager width: " + cellWidth + "," + "height: " + cellHeight + ",area: " + cellArea
                + ",cout: " + count + ",index: " + index + ",isHasContent: " + hasContent + ",isOnlyIpc: " + onlyIpc
                + ",type: " + layoutType);
        return cellArea;
    }

    public void setContext(Context context) {
        this.context = context;
        // getDimension returns pixels as a float; the cast truncates it to whole pixels.
        cellPadding = (int) context.getResources().getDimension(R.dimen.local_cell_pandding);
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }


    private void layoutSpeakerTiles(int index) {
        if (isLandscape()) {
            if (index == 0) {
                // The first cell fills the screen unless currentId is non-empty and equals
                // previousId; both of the first two branches give the full size, and only that
                // match shrinks it to a thumbnail.
                if (StringUtils.isNotEmpty(currentId) && !currentId.equals(previousId)) {
                    cellWidth = screenWidth;
                    cellHeight = screenHeight;
                } else if (StringUtils.isEmpty(currentId)) {
                    cellWidth = screenWidth;
                    cellHeight = screenHeight;
                } else {
                    // Six thumbnails across with seven paddings around them: 1920 wide with a
                    // padding of 10 gives (1920-70)/6 = 308 wide and 308*10/16 = 192 high.
                    cellWidth = (screenWidth - cellPadding * 7) / 6;
                    cellHeight = cellWidth * SPEAKER_ASPECT_HEIGHT / SPEAKER_ASPECT_WIDTH;
                }
            } else {
                cellWidth = (screenWidth - cellPadding * 7) / 6;
                cellHeight = cellWidth * SPEAKER_ASPECT_HEIGHT / SPEAKER_ASPECT_WIDTH;
            }
        } else {
            if (index == 0) {
                //竖屏
                cellWidth = screenWidth;
                cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
            } else {
                // In portrait, the other cells become a column of 16:10 thumbnails sized from the
                // height when content is shared, or half-width 16:9 tiles otherwise.
                if (hasContent) {
                    //有共享
                    cellHeight = (screenHeight - cellPadding * 7) / 6;
                    cellWidth = cellHeight * SPEAKER_ASPECT_WIDTH / SPEAKER_ASPECT_HEIGHT;
                } else {
                    cellWidth = screenWidth / 2;
                    cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                }
            }
        }
    }

    public int calculateArea(int count, int index, boolean isHasContent, LayoutType layoutType) {
        // Kept in fields so computeArea and the layout helpers can read them; each call overwrites
        // them.
        this.hasContent = isHasContent;
        this.layoutType = layoutType;
        return computeArea(count, index);
    }


    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }


    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by the display density and adds 0.5 before the int cast so the result rounds to
        // nearest: 3 px at density 2.0 gives 1.5 + 0.5 = 2 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    private void layoutSpeakerWithContent(int index) {
        if (isLandscape()) {
            if (index == 0) {
                if (StringUtils.isNotEmpty(currentId) && !currentId.equals(previousId)) {
                    cellWidth = screenWidth;
                    cellHeight = screenHeight;
                } else if (StringUtils.isEmpty(currentId)) {
                    cellWidth = screenWidth;
                    cellHeight = screenHeight;
                } else {
                    cellWidth = (screenWidth - cellPadding * 7) / 6;
                    cellHeight = cellWidth * SPEAKER_ASPECT_HEIGHT / SPEAKER_ASPECT_WIDTH;
                }
            } else {
                cellWidth = (screenWidth - cellPadding * 7) / 6;
                cellHeight = cellWidth * SPEAKER_ASPECT_HEIGHT / SPEAKER_ASPECT_WIDTH;
            }
        } else {
            // Unlike layoutSpeakerTiles, any portrait cell that is not a full first cell is a
            // column thumbnail sized from the height, whatever hasContent is. For 1920 high with a
            // padding of 10 that is (1920-70)/6 = 308 high and 308*16/10 = 492 wide.
            if (index == 0) {
                //竖屏
                if (StringUtils.isNotEmpty(currentId) && !currentId.equals(previousId)) {
                    cellWidth = screenWidth;
                    cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                } else if (StringUtils.isEmpty(currentId)) {
                    cellWidth = screenWidth;
                    cellHeight = cellWidth * ASPECT_HEIGHT / ASPECT_WIDTH;
                } else {
                    cellHeight = (screenHeight - cellPadding * 7) / 6;
                    cellWidth = cellHeight * SPEAKER_ASPECT_WIDTH / SPEAKER_ASPECT_HEIGHT;
                }
            } else {
                cellHeight = (screenHeight - cellPadding * 7) / 6;
                cellWidth = cellHeight * SPEAKER_ASPECT_WIDTH / SPEAKER_ASPECT_HEIGHT;
            }
        }
    }


    private boolean isLandscape() {
        // Reads the orientation through the context on every call, so setContext must have been
        // called before any area is computed.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setOnlyIpc(boolean onlyIpc) {
        this.onlyIpc = onlyIpc;
    }
}
