/*
 * Maps an integer mode to a new face view: 0 gives ScanNameplateFaceView, 2 gives
 * NameplateFaceView, and 1 or any other value gives ScanRectFaceView.
 */
package com.dalralia.call.widget.face;

import android.content.Context;

public class FaceViewFactory {

    public static final String TAG = "FaceViewFactory";

    public static FaceView createFaceView(Context context, int mode) {
        switch (mode) {
            case 0:
                return new ScanNameplateFaceView(context);
            case 1:
                return new ScanRectFaceView(context);
            case 2:
                return new NameplateFaceView(context);
            default:
                return new ScanRectFaceView(context);
        }
    }

}
