/*
 * Places a two-line text box, a name above an optional position, inside a cell and sizes it by
 * screen orientation. initViews inflates the box, converts the portrait and landscape dp sizes to
 * pixels once and caches the screen size. updateContentSize gives the two TextViews their sizes,
 * stacking the position under the name, while layoutFace computes the box bounds from the cell
 * size and origin and writes them straight onto the content view. setCellSize and setCellOrigin
 * should come before layoutFace, which reads them, and setFaceId(-1) hides the view.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class NameplateFaceView extends FaceView {
    private static final String TAG = "NameplateFaceView";

    /**
     * Inflated root; setFaceId toggles its visibility and layoutFace sets its bounds.
     */
    private View faceContentView;
    private TextView nameView; // 姓名
    private TextView positionView; // 职位

    /**
     * Read once in initViews from display metrics and not refreshed, so layoutFace compares cells
     * against the size at creation time.
     */
    private int screenWidth, screenHeight; // 屏幕宽高
    private int cellOriginX, cellOriginY; // 画布X，Y

    private long participantId;
    private long faceId;

    /**
     * Box bounds in pixels, written by layoutFace and returned by the getters.
     */
    private int startX, startY;
    private int endX, endY;
    /**
     * Starts at 496 and becomes the name width in pixels for the current orientation once
     * layoutFace runs.
     */
    private int viewWidth = 496;

    //文本view宽高dp
    private static final int DEFAULT_MARGIN_DP = 10;
    private static final int DEFAULT_NAME_HEIGHT_DP = 48; //名字默认高度
    private static final int DEFAULT_POSITION_HEIGHT_DP = 32; //职位默认高度
    private static final int DEFAULT_ROW_HEIGHT_DP = 34; //portrait姓名行高
    private static final int DEFAULT_ROW2_HEIGHT_DP = 22; //portrait职位行高
    private static final int LAND_NAME_HEIGHT_DP = 48; //名字高度（landscape）
    private static final int LAND_POSITION_HEIGHT_DP = 32; // 职位高度(landscape)
    private static final int PORTRAIT_NAME_HEIGHT_DP = 34; //名字高度（portrait）
    private static final int PORTRAIT_POSITION_HEIGHT_DP = 22; // 职位高度(portrait)


    private static final int DEFAULT_WIDTH_DP = 292; // 文本框默认宽度
    private static final int LAND_NAME_WIDTH_DP = 292; // 此设备横屏，文本框宽度
    private static final int DEFAULT_SPACING_DP = 80;

    private static final int PORTRAIT_NAME_WIDTH_DP = 244; // 此设备竖屏，文本框宽度
    private static final int DEFAULT_PORTRAIT_WIDTH_DP = 244; // 文本框默认宽度

    private static final int LAND_START_X_DP = 115; // 文本框横屏开始位置
    private static final int SCREEN_MARGIN_DP = 48; // 屏幕横屏间隔
    private static final int PORTRAIT_MAX_WIDTH_DP = 247; 
    private static final int PORTRAIT_MAX_HEIGHT_DP = 225;
    private static final int PORTRAIT_MARGIN_DP = 30; 
    private static final int LAND_MARGIN_DP = 30; 
    
    private float touchX, touchY;
    private int cellWidth, cellHeight;
    private int defaultNameHeight;
    private int defaultRowHeight;
    private int landscapeNameHeight, landscapePositionHeight;
    private int portraitNameHeight, portraitPositionHeight;
    private int landscapeNameWidth, portraitNameWidth;
    private int lastCellX;
    private final boolean initialized = true;
    private int index, colIndex, rowIndex;
    private Context viewContext;

    public static final int FULL_CIRCLE_DEGREES = 360;


    /**
     * Each constructor calls initViews, so the views and pixel sizes exist before any setter runs.
     */
    public NameplateFaceView(Context context) {
        super(context);
        initViews(context);
    }

    public NameplateFaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public NameplateFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        viewContext = context;
        faceContentView = inflate(context, R.layout.layout_nameplate_face_view, this);
        nameView = faceContentView.findViewById(R.id.face_view_name_tv);
        positionView = faceContentView.findViewById(R.id.face_view_position_tv);
        // The pixel sizes computed here are reused by updateContentSize and layoutFace without
        // being recomputed.
        landscapeNameHeight = DensityUtils.dpToPx(getContext(), LAND_NAME_HEIGHT_DP);
        landscapePositionHeight = DensityUtils.dpToPx(getContext(), LAND_POSITION_HEIGHT_DP);
        landscapeNameWidth = DensityUtils.dpToPx(getContext(), LAND_NAME_WIDTH_DP);

        portraitNameHeight = DensityUtils.dpToPx(getContext(), PORTRAIT_NAME_HEIGHT_DP);
        portraitPositionHeight = DensityUtils.dpToPx(getContext(), PORTRAIT_POSITION_HEIGHT_DP);
        portraitNameWidth = DensityUtils.dpToPx(getContext(), PORTRAIT_NAME_WIDTH_DP);

        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        defaultNameHeight = DensityUtils.dpToPx(getContext(), DEFAULT_NAME_HEIGHT_DP);
        defaultRowHeight = DensityUtils.dpToPx(getContext(), DEFAULT_ROW_HEIGHT_DP);

    }

    @Override
    public void setCellOrigin(int cellX, int cellY) {
        cellOriginX = cellX;
        cellOriginY = cellY;
    }


    @Override
    public void updateContentSize() {
        // Each orientation gives the name the box width at its own height with no margins; the
        // position gets the same width and a top margin equal to the name height, so it starts
        // right under it. In portrait, 34 dp plus 22 dp makes a 56 dp box. Any other orientation
        // leaves the current params.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            L.i(TAG, "setContentSize   横屏");
            RelativeLayout.LayoutParams nameParams = new LayoutParams(landscapeNameWidth, landscapeNameHeight);
            nameParams.setMargins(0,0,0,0);
            nameView.setLayoutParams(nameParams);
            LayoutParams positionParams = new LayoutParams(landscapeNameWidth, landscapePositionHeight);
            positionParams.setMargins(0,landscapeNameHeight,0,0);
            positionView.setLayoutParams(positionParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            L.i(TAG, "setContentSize   竖屏");
            // The several-cells speaker case only logs; it takes the same portrait sizes.
            if (isMoreCells() && isInSpeaker()) {
                L.i(TAG, "setContentSize   竖屏 1 + n");
            }
            RelativeLayout.LayoutParams nameParams = new LayoutParams(portraitNameWidth, portraitNameHeight);
            nameParams.setMargins(0,0,0,0);
            nameView.setLayoutParams(nameParams);
            LayoutParams positionParams = new LayoutParams(portraitNameWidth, portraitPositionHeight);
            positionParams.setMargins(0,portraitNameHeight+0,0,0);
            positionView.setLayoutParams(positionParams);
        }

    }

    @Override
    public int getDefaultHeight() {
        // Both defaults report 0.
        return 0;
    }

    @Override
    public int getDefaultWidth() {
        return 0;
    }

    @Override
    public int getEndX() {
        return endX;
    }

    @Override
    public int getEndY() {
        return endY;
    }

    @Override
    public long getFaceId() {
        return faceId;
    }

    @Override
    public long getParticipantId() {
        return participantId;
    }

    @Override
    public int getStartX() {
        return startX;
    }

    @Override
    public int getStartY() {
        return startY;
    }

    @Override
    public int getViewWidth() {
        return viewWidth ;
    }

    @Override
    public void setCellSize(int cellW, int cellH) {
        cellWidth = cellW;
        cellHeight = cellH;
    }

    @Override
    public void setFaceId(long faceId) {
        this.faceId = faceId;
        // -1 hides the view with GONE; any other id shows it.
        if (faceId == -1) {
            faceContentView.setVisibility(GONE);
        } else {
            faceContentView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    @Override
    public void setPosition(String position) {
        // Null or empty text hides the position row; the text is still set, so a later non-empty
        // call shows it again.
        if (TextUtils.isEmpty(position)) {
            positionView.setVisibility(GONE);
        } else {
            positionView.setVisibility(VISIBLE);
        }
        positionView.setText(position);
    }

    @Override
    public void layoutFace(boolean changed, int left, int top, int right, int bottom) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // A landscape cell narrower than the screen, with its origin on screen, shifts the
            // start left by half the width difference. At 3 px per dp, 115 dp is 345 px; with a
            // 2400 px screen and an 1800 px cell, 345 - 300 = 45, and a 1000 px cell gives 345 -
            // 700 = -355. A full-width cell keeps 345.
            if (cellWidth < screenWidth && cellOriginX < screenWidth) {
                L.i(TAG, "setLayoutPosition   横屏 mCellW < screenWidth");
                startX = DensityUtils.dpToPx(getContext(), LAND_START_X_DP) - (screenWidth - cellWidth) / 2;
            } else {
                L.i(TAG, "setLayoutPosition   横屏");
                startX = DensityUtils.dpToPx(getContext(), LAND_START_X_DP);
            }
            endX = startX + landscapeNameWidth; //文本框宽度

            // The bottom sits 48 dp above the screen bottom and the top sits the two text heights
            // above that: at 3 px per dp on a 1080 px screen, endY is 1080 - 144 = 936 and startY
            // is 936 - 144 - 96 = 696.
            endY = screenHeight - DensityUtils.dpToPx(getContext(), SCREEN_MARGIN_DP); // 文本框底部位置
            startY = endY - landscapeNameHeight - landscapePositionHeight; // 文本框顶部位置

            // Dimension resources come back in pixels, so they are applied with COMPLEX_UNIT_PX to
            // avoid scaling them again.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.face_view_name_big));
            positionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.face_view_position_small));

            viewWidth = landscapeNameWidth;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // The box sits a margin in from the left and a margin up from the bottom of the cell,
            // or of the screen when the cell fills it.
            int areaBottom;
            // Portrait example at 3 px per dp with a 1200 px cell on a 2400 px screen: margin 90,
            // endY 1200 - 90 = 1110, startY 1110 - 102 - 66 = 942, startX 90 and endX 90 + 732 =
            // 822.
            if (cellHeight < screenHeight && cellOriginY < screenHeight) {
                L.i(TAG, "setLayoutPosition   竖屏 - mCellH < screenHeight");
                areaBottom = cellHeight;
            } else {
                L.i(TAG, "setLayoutPosition   竖屏- mCellH = screenHeight");
                areaBottom = screenHeight;
            }
            int margin = DensityUtils.dpToPx(getContext(), PORTRAIT_MARGIN_DP);
            startX = margin; // 文本框竖屏起始位置
            endX = startX + portraitNameWidth;
            endY = areaBottom - margin; // 文本框底部位置
            startY = endY - portraitNameHeight - portraitPositionHeight; // 文本框顶部位置
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.face_view_name_small));
            positionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.face_view_position_small));
            viewWidth = portraitNameWidth;
        }
        // The computed bounds are applied straight through setLeft, setRight, setTop and
        // setBottom, without a layout request.
        faceContentView.setLeft(getStartX());
        faceContentView.setRight(getEndX());
        faceContentView.setTop(getStartY());
        faceContentView.setBottom(getEndY());

    }

    @Override
    public void setTouchPoint(float x, float y) {
        // Only stores the point.
        touchX = x;
        touchY = y;
    }

}
