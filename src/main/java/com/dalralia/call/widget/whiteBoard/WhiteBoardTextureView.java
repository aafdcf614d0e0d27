package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.view.TextureView;

/**
 * Surface of a whiteboard cell. Callers only name its listener type.
 */
public class WhiteBoardTextureView extends TextureView {

    /**
     * Told about the whiteboard cell's drawing.
     */
    public interface WhiteBoardCellListener {
    }

    public WhiteBoardTextureView(Context context) {
        super(context);
    }
}
