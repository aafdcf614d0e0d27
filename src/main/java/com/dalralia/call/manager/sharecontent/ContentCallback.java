package com.dalralia.call.manager.sharecontent;

/**
 * Receives each captured raw frame with its size and offsets.
 */
public interface ContentCallback {

    /**
     * 录制的原始数据回调
     * @param imageData
     * 原始数据
     * @param width
     * 宽
     * @param height
     * 高
     * @param x
     * 水平偏移量
     * @param y
     * 垂直偏移量
     */
    void onContent(byte[] imageData, int width, int height, int x, int y);
}
