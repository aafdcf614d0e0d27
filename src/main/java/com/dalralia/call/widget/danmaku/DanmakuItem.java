/*
 * Contract for one on-screen danmaku item: it takes a command, draws itself per frame and follows
 * view size changes.
 */
package com.dalralia.call.widget.danmaku;

import android.graphics.Canvas;

import com.dalralia.call.bean.DanmakuCommand;

public interface DanmakuItem {

    void setCommand(DanmakuCommand command);

    void doDraw(Canvas canvas);

    float getHeight();

    float getWidth();

    boolean isOut();

    void sizeChanged(int w, int h);

    void release();

}
