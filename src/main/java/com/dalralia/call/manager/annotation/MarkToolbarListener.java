/*
 * Events a mark toolbar reports: committed and previewed pen type and color, clear, and close;
 * implementors route them to drawing and sharing.
 */
package com.dalralia.call.manager.annotation;

import com.dalralia.call.widget.whiteBoard.PenType;

public interface MarkToolbarListener {

    /**
     * 颜色有变化的时候调用
     */
    void onPenChanged(PenType penType, int color);

    /**
     * 对改变颜色进行预览
     */
    void onPenPreview(PenType penType, int color);

    /**
     * 点击清除
     */
    void onClear();

    /**
     *点击close
     */
    void onClose();
}
