/*
 * Adds no behaviour to VideoView: its three constructors pass their arguments to the matching
 * VideoView constructors, so the view can be built in code or from a layout.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video view of the web page video player. */
public class CustonVideoView extends VideoView {

    public CustonVideoView(Context context) {
        super(context);
    }

    public CustonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
