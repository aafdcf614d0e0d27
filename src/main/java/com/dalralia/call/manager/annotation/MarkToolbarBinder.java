/*
 * Connects toolbar events to one whiteboard cell given at construction, and to a share callback or
 * controller supplied with each binding. Each handler notifies the share side first and then acts
 * on the cell. Both are null-checked on every event, so either may be absent. The plain mark
 * toolbar changes, previews and clears pens and exits marking on close. The share-screen toolbar
 * can also start and stop sharing, and it shows or hides the cell.
 */
package com.dalralia.call.manager.annotation;

import android.content.Context;
import android.view.View;

import com.dalralia.call.manager.sharecontent.ShareCallback;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.share.ShareScreenMarkToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

/**
 * type {@link com.dalralia.call.widget.share.MarkToolbar} bridge
 */
public class MarkToolbarBinder {

    /**
     * Target of every pen, clear and exit action; when null, only the share side is notified.
     */
    private WhiteBoardCell cell;


    public MarkToolbarBinder(WhiteBoardCell cell) {
        this.cell = cell;
    }

    /**
     * 标注工具条和业务交互桥梁
     */
    public void bindMarkToolbar(MarkToolbar toolbar, ShareCallback callback) {
        toolbar.setListener(new MarkToolbarListener() {
            @Override
            public void onPenChanged(PenType penType, int color) {
                if (callback != null) {
                    // A committed pen change resumes sharing before the cell switches pen; a
                    // preview only updates the cell.
                    callback.onShareResume();
                }
                if (cell != null) {
                    cell.changePen(penType, color);
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                if (cell != null) {
                    cell.previewPen(penType, color);
                }
            }


            @Override
            public void onClear() {
                if (cell != null) {
                    cell.clearMarks();
                }
            }

            @Override
            public void onClose() {
                if (callback != null) {
                    // Closing is reported to the callback as a share error, and then the cell
                    // leaves marking mode.
                    callback.onShareError();
                }
                if (cell != null) {
                    cell.exitMark();
                }
            }


        });
    }

    public void bindShareScreenToolbar(Context context, ShareScreenMarkToolbar toolbar, ShareController controller) {
        toolbar.setListener(new ShareScreenMarkListener() {
            @Override
            public void onPenChanged(PenType penType, int color) {
                if (controller != null) {
                    controller.onShareResume();
                }
                if (cell != null) {
                    cell.changePen(penType, color);
                    // The cell is made visible on a pen change, which undoes the GONE set on
                    // close, so choosing a pen after close shows it again.
                    cell.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                if (cell != null) {
                    cell.previewPen(penType, color);
                }
            }


            @Override
            public void onShareStop() {
                if (controller != null) {
                    // Stopping releases the controller and leaves marking mode, but unlike close
                    // it does not hide the cell.
                    controller.release();
                }
                if (cell != null) {
                    cell.exitMark();
                }
            }

            @Override
            public void onShareStart() {
                if (controller != null) {
                    // The controller is initialised with the context passed to this binding, not
                    // one taken from the cell.
                    controller.init(context);
                }
            }

            @Override
            public void onClear() {
                if (cell != null) {
                    cell.clearMarks();
                }
            }

            @Override
            public void onClose() {
                if (controller != null) {
                    controller.onShareError();
                }
                if (cell != null) {
                    cell.exitMark();
                    cell.setVisibility(View.GONE);
                }
            }


        });
    }
}
