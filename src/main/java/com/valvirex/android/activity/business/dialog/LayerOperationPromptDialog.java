/*
 * Holds a context plus a service, an operation and a listener, which are set before showDialog.
 * showDialog wraps an image loaded by Glide in a dialog, shows it and at once marks layer
 * operations read through the service. A tap on the image dismisses the dialog and reports
 * onGoAway. A tap on the frame beside it, a touch outside or back cancels it and reports
 * onDispear. One showing reports only one of the two.
 */
package com.valvirex.android.activity.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.log.L;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvirex.android.rest.model.LayerOperation;

import app.remote.IServiceAidl;

/**
 * The operation layer over the main screen: the operation's image, shown once (it is marked read
 * with the service as it shows). A tap on the image goes to the operation, a tap beside it
 * closes the layer.
 */
public class LayerOperationPromptDialog {

    private static final String TAG = "LayerOperationPromptDialog";

    public interface ActionListener {
        /** The layer was closed. */
        void onDispear();

        /** The user went to the operation. */
        void onGoAway();
    }

    private final Context context;
    /**
     * May stay null; markRead then skips the call.
     */
    private IServiceAidl service;
    private LayerOperation layerOperation;
    private ActionListener actionListener;
    private Dialog dialog;

    public LayerOperationPromptDialog(Context context) {
        this.context = context;
    }

    public void setServiceAIDL(IServiceAidl service) {
        this.service = service;
    }

    public void setLayerOperation(LayerOperation layerOperation) {
        this.layerOperation = layerOperation;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showDialog(String imageUrl) {
        // A call while the dialog is up is ignored, so the image is not loaded again and read is
        // not marked a second time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Glide loads asynchronously, so the dialog may show before the image arrives.
        Glide.with(context).load(imageUrl).into(image);

        dialog = new Dialog(context);
        dialog.setContentView(frame);
        // A touch outside counts as a cancel, so it reaches the cancel listener and onDispear.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> {
            if (actionListener != null) {
                actionListener.onDispear();
            }
        });
        // The frame fills the dialog and the image sits centred on top of it, so a tap on the
        // image reaches the image's own listener, not this one.
        frame.setOnClickListener(v -> dialog.cancel());
        image.setOnClickListener(v -> {
            // dismiss, unlike cancel, does not run the cancel listener, so going to the operation
            // does not also report onDispear.
            dialog.dismiss();
            if (actionListener != null) {
                actionListener.onGoAway();
            }
        });
        dialog.show();
        // Marked read as soon as the dialog shows, whatever the user does next.
        markRead();
    }

    private void markRead() {
        if (service != null) {
            try {
                service.markLayerOperationsRead();
            } catch (RemoteException e) {
                // A failed mark is only logged; the dialog stays open.
                L.e(TAG, "markLayerOperationsRead error", e);
            }
        }
    }
}
