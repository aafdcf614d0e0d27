package com.valvirex.android.view.widget.danmaku;

import android.graphics.Canvas;

import com.valvirex.android.rest.model.DanmakuCommand;

/**
 * Contract DanmakuView uses to drive one caption. Sizes are in pixels, and both updateDanmaku and
 * sizeChanged may rebuild the layout.
 */
public interface IDanmakuItem {

    void updateDanmaku(DanmakuCommand command);

    void doDraw(Canvas canvas);

    /**
     * 释放占用资源
     */
    void release();

    /**
     * 弹幕是否出画面
     * @return true：出画面；false：未出画面
     */
    boolean isOut();

    /**
     * 视图大小改变
     *
     * @param width 宽度（单位：pixel）
     * @param height 高度（单位：pixel）
     */
    void sizeChanged(int width, int height);

    /**
     * 获取弹幕高度（单位：pixel）
     *
     * @return 弹幕高度（单位：pixel）
     */
    float getHeight();

    /**
     * 获取弹幕宽度（单位：pixel）
     *
     * @return 弹幕宽度（单位：pixel）
     */
    float getWidth();
}
