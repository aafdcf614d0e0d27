/*
 * Positions two child views over the video: a transparent rectangle with a green stroke, sized to
 * the face box, and a one-line label sitting directly above it. layoutFace stores the four edges
 * and then calls updateContentSize, which turns them into sizes and top-left margins; the getters
 * report the same edges back. setName and setPosition both go through showText, so the label
 * reflects the latest values of both, and setFaceId shows or hides the two children together.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Frames a detected face with a rectangle and shows the name, and the position if there is one,
 * just above it. layoutFace takes the face bounds; with mirror set and the front camera in use,
 * x is flipped across the screen width, as ScanNameplateFaceView does.
 */
public class ScanRectFaceView extends FaceView {

    private View rectView;
    private TextView nameView;
    private String name = "";
    private String position = "";

    private long participantId;
    private long faceId;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int cellWidth;
    private int cellHeight;
    private int screenWidth;
    private int labelHeight;

    public ScanRectFaceView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The width is read once here, so mirroring uses the screen width from when the view was
        // created.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Sizes are dp scaled by density: at density 2.0 the label is 48 px tall and the stroke is
        // 4 px.
        labelHeight = Math.round(24 * density);

        rectView = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        // The stroke never drops below 1 px. At density 0.2, round(0.4) is 0, which is raised to
        // 1.
        frame.setStroke(Math.max(1, Math.round(2 * density)), Color.GREEN);
        rectView.setBackground(frame);
        addView(rectView);

        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setBackgroundColor(0x99000000);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setSingleLine(true);
        addView(nameView);
    }

    @Override
    public void layoutFace(boolean mirror, int left, int top, int right, int bottom) {
        if (mirror && isFrontCamera()) {
            // Mirroring swaps which edge maps where, so startX stays the smaller value. With
            // screenWidth 1080, left 100 and right 300, the result is startX 780 and endX 980, and
            // the width is still 200.
            startX = screenWidth - right;
            endX = screenWidth - left;
        } else {
            startX = left;
            endX = right;
        }
        startY = top;
        endY = bottom;
        updateContentSize();
    }

    @Override
    public void updateContentSize() {
        // Widths and heights are clamped at zero, so an empty or inverted box gives a zero-size
        // frame instead of a negative size.
        LayoutParams rect = new LayoutParams(Math.max(0, endX - startX), Math.max(0, endY - startY));
        rect.setMargins(startX, startY, 0, 0);
        rectView.setLayoutParams(rect);
        LayoutParams label = new LayoutParams(LayoutParams.WRAP_CONTENT, labelHeight);
        // The label's top is labelHeight above the box. Near the top of the screen it is pinned at
        // 0 and overlaps the box: with startY 30 and labelHeight 48, the margin is 0.
        label.setMargins(startX, Math.max(0, startY - labelHeight), 0, 0);
        nameView.setLayoutParams(label);
    }

    private void showText() {
        // Two spaces separate name and position. An empty position shows the name alone.
        nameView.setText(TextUtils.isEmpty(position) ? name : name + "  " + position);
    }

    /**
     * Ignored here: placement depends only on the bounds given to layoutFace.
     */
    @Override
    public void setCellOrigin(int x, int y) {
    }

    @Override
    public void setTouchPoint(float x, float y) {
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
        return endX - startX;
    }

    @Override
    public void setCellSize(int cellW, int cellH) {
        // Only stored and returned as the default width and height. It does not affect where the
        // frame is drawn.
        cellWidth = cellW;
        cellHeight = cellH;
    }

    /**
     * A face id of -1 hides the frame and the name.
     */
    @Override
    public void setFaceId(long faceId) {
        this.faceId = faceId;
        int visibility = faceId == -1 ? GONE : VISIBLE;
        rectView.setVisibility(visibility);
        nameView.setVisibility(visibility);
    }

    @Override
    public void setName(String name) {
        // Null becomes an empty string, so showText never joins the text "null".
        this.name = name == null ? "" : name;
        showText();
    }

    @Override
    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    @Override
    public void setPosition(String position) {
        this.position = position == null ? "" : position;
        showText();
    }

    @Override
    public int getDefaultHeight() {
        return cellHeight;
    }

    @Override
    public int getDefaultWidth() {
        return cellWidth;
    }

    @Override
    public long getFaceId() {
        return faceId;
    }
}
