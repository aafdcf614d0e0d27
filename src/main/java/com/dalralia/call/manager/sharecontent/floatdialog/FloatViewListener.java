/*
 * Hooks that let a caller show or hide a floating view's content and react to changes in its
 * drawing and annotation modes.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

public interface FloatViewListener {

    void setContentVisible(boolean visible);

    void onDrawModeChanged(boolean enable);

    void onAnnotationModeChanged(boolean enable);

}
