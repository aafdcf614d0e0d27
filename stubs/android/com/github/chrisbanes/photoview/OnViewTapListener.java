/*
 * STAND-IN for the PhotoView library (a zoomable image view, not served by a registry):
 * the listener told of a single tap on the view.
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    /** A single tap at (x, y), in the view's own coordinates. */
    void onViewTap(View view, float x, float y);
}
