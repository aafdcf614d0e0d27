/*
 * Shows a name and position plate under a detected face and sizes it from the face rectangle. Each
 * constructor calls initViews, which inflates the layout and converts the dp constants to pixels
 * once. setCellSize must run before layoutFace, because layoutFace clamps endY to maxHeight, which
 * stays 0 until then. layoutFace stores plain or mirrored coordinates, picks the big or small
 * plate height and text sizes, and places rootView through the getters. updateContentSize then
 * sizes the header from the same fields.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class ScanNameplateFaceView extends FaceView {

    private View rootView;

    private TextView nameView;
    private TextView positionView;

    private static final int HEADER_WIDTH_DP = 200;
    private static final int HEADER_HEIGHT_DP = 288;

    private static final int NAME_HEIGHT_DP = 78;
    private static final int POSITION_HEIGHT_DP = 58;

    private static final int NAME_FACE_DIVIDE_DP = 10;//divide between name and face

    private long participantId;

    private long faceId;

    private int defaultWidth;
    private int defaultHeight;

    /**
     * Cell height from setCellSize, used as the upper bound for endY.
     */
    private int maxHeight;

    private int bigNameHeight;
    private int smallNameHeight;

    public static final int BIG_WIDTH_THRESHOLD_DP = 360;

    private int screenWidth;

    private int startX;
    private int startY;
    private int endX;
    private int endY;

    private int nameFaceDivide;

    /**
     * Plate height chosen in layoutFace and reused as the header height in updateContentSize.
     */
    private int currentNameHeight;

    /**
     * Set to true when the view's height grew since the previous layoutFace call.
     */
    private boolean heightChanged;
    RelativeLayout headerLayout;
    /**
     * Minimum plate width in pixels. getStartX and getViewWidth widen faces narrower than this to
     * this width.
     */
    private int layoutWidth = 496;
    private int lastHeight;
    private Context context;

    private static final String TAG = "ScanNameplateFaceView";

    public ScanNameplateFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ScanNameplateFaceView(Context context) {
        super(context);
        initViews(context);
    }

    public ScanNameplateFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        rootView = View.inflate(context, R.layout.layout_scan_nameplate_face_view, this);
        nameView = rootView.findViewById(R.id.face_view_name_tv);
        positionView = rootView.findViewById(R.id.face_view_position_tv);
        bigNameHeight = DensityUtils.dp2px(getContext(), NAME_HEIGHT_DP);
        smallNameHeight = DensityUtils.dp2px(getContext(), POSITION_HEIGHT_DP);
        headerLayout = rootView.findViewById(R.id.header_layout);
        // screenWidth is read once here. Mirroring in layoutFace reflects x around it.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        defaultWidth = DensityUtils.dp2px(getContext(), HEADER_WIDTH_DP);
        defaultHeight = DensityUtils.dp2px(getContext(), HEADER_HEIGHT_DP);
        nameFaceDivide = DensityUtils.dp2px(getContext(), NAME_FACE_DIVIDE_DP);
        this.context = context;
    }

    @Override
    public void updateContentSize() {
        // center the header horizontally over the face area
        int marginLeft = 0;
        if (endX - startX >= layoutWidth) {
            marginLeft = (endX - startX - layoutWidth) / 2;
        }
        // Example: a face 600 px wide gives marginLeft (600 - 496) / 2 = 52, so the margins are 72
        // on the left and 92 on the right. A face 300 px wide keeps marginLeft 0.
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(layoutWidth, currentNameHeight);
        params.setMargins(marginLeft + 20,0, marginLeft + 40,0);
        headerLayout.setLayoutParams(params);
    }

    @Override
    public int getDefaultHeight() {
        return defaultHeight;
    }

    @Override
    public int getDefaultWidth() {
        return defaultWidth;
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

    /**
     * Example: startX 100 and endX 400 give width 300, below 496, so the result is 100 - 196 / 2 =
     * 2. getEndX stays at 400, so only the left edge moves.
     */
    @Override
    public int getStartX() {
        int startX = this.startX;
        //扩大人像区域到固定长度
        if (endX - startX >= layoutWidth) {
            return startX;
        } else {
            return this.startX - (layoutWidth - (endX - this.startX)) / 2;
        }
    }

    @Override
    public int getStartY() {
        return this.startY;
    }

    @Override
    public int getViewWidth() {
        // Never less than layoutWidth.
        if (endX - startX >= layoutWidth) {
            return endX - startX;
        } else {
            return layoutWidth;
        }
    }

    @Override
    public void layoutFace(boolean mirror, int startX, int startY, int endX, int endY) {

        // Mirroring applies only when mirror is set and isFrontCamera() is true. Example: with
        // screenWidth 1080, the face 100..400 becomes 680..980.
        if (!mirror || !isFrontCamera()) {
            this.startX = startX;
            this.endX = endX;
        } else {
            this.startX = screenWidth - endX;
            this.endX = screenWidth - startX;
        }

        // The plate top sits 25 px below the bottom edge of the face that was passed in.
        this.startY = endY + 25;

        // Compares the pixel width with the threshold converted to px; faces wider than 360 dp get
        // the big text and plate height.
        if ((this.endX - this.startX) > DensityUtils.dp2px(getContext(), BIG_WIDTH_THRESHOLD_DP)) {
            currentNameHeight = bigNameHeight;
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_name_big));
            positionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_position_big));
            this.endY = this.startY + bigNameHeight;
        } else {
            currentNameHeight = smallNameHeight;
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_name_small));
            positionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_position_small));
            this.endY = this.startY + smallNameHeight;
        }
        // Example: with maxHeight 700, startY 650 and the big plate height, endY is capped at 700.
        if (this.endY > maxHeight) {
            this.endY = this.maxHeight;
        }

        L.i(TAG, "screenWidth:" + screenWidth);
        L.i(TAG, "nameHeightInPxBig:" + bigNameHeight);
        L.i(TAG, "nameFaceDivide:" + nameFaceDivide);
        L.i(TAG, "width:" + getWidth());
        L.i(TAG, "height:" + getHeight());

        // Compares getHeight() from the last completed layout with the value saved on the previous
        // call.
        heightChanged = getHeight() - lastHeight > 0;
        lastHeight = getHeight();

        // Sets the bounds directly, so the plate moves at once without a layout pass.
        rootView.setLeft(getStartX());
        rootView.setRight(getEndX());
        rootView.setTop(getStartY());
        rootView.setBottom(getEndY());
    }

    @Override
    public void setCellSize(int cellWidth, int cellHeight) {
        this.maxHeight = cellHeight;
    }

    @Override
    public void setCellOrigin(int x, int y) {

    }

    @Override
    public void setFaceId(long faceId) {
        this.faceId = faceId;
        // A face id of -1 hides the header. Any other id shows it.
        if (faceId == -1L) {
            headerLayout.setVisibility(GONE);
        } else {
            headerLayout.setVisibility(VISIBLE);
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
        // A null or empty position hides the position text instead of leaving an empty line.
        if (TextUtils.isEmpty(position)) {
            positionView.setVisibility(GONE);
            positionView.setText(position);
        } else {
            positionView.setVisibility(VISIBLE);
            positionView.setText(position);
        }
    }

    @Override
    public void setTouchPoint(float x, float y) {

    }
}
