/*
 * Abstract RelativeLayout base for an overlay placed within a cell. It keeps three flags itself,
 * all false until set: several cells on screen, inside the speaker view, and front camera on this
 * device; subclasses supply sizing, positioning and data setters and may read these flags while
 * laying out.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class FaceView extends RelativeLayout {

    private boolean moreCells = false; // 是否多端
    private boolean inSpeaker = false; // 是否扬声器视图
    private boolean frontCamera = false; // 本端是否是前置摄像头

    public FaceView(Context context) {
        super(context);
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * NameplateFaceView stores the cell origin and size for layoutFace, which computes the bounds
     * that getStartX, getStartY, getEndX and getEndY return.
     */
    public abstract void setCellOrigin(int x, int y);

    public abstract void setTouchPoint(float x, float y);

    public abstract int getEndX();

    public abstract int getEndY();

    public abstract long getParticipantId();

    public abstract int getStartX();

    public abstract int getStartY();

    public abstract int getViewWidth();

    public abstract void setCellSize(int cellW, int cellH);

    public abstract void setFaceId(long faceId);

    public abstract void setName(String name);

    public abstract void setParticipantId(long participantId);

    public abstract void setPosition(String position);

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public abstract int getDefaultHeight();

    public abstract int getDefaultWidth();

    public abstract long getFaceId();

    public boolean isInSpeaker() {
        return inSpeaker;
    }

    public boolean isMoreCells() {
        return moreCells;
    }

    public void setInSpeaker(boolean inSpeaker) {
        this.inSpeaker = inSpeaker;
    }

    public void setMoreCells(boolean moreCells) {
        this.moreCells = moreCells;
    }

    public abstract void layoutFace(boolean changed, int left, int top, int right, int bottom);

    public abstract void initViews(Context context);

    /**
     * Passes defStyleRes through the RelativeLayout constructor that accepts it from API 21.
     */
    public FaceView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void updateContentSize();

}
