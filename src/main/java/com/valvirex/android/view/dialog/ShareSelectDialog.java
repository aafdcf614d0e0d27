/*
 * Builds a full-width bottom dialog of four stacked buttons: three are mapped to a ShareType, and
 * one is cancel with no type. newInstance creates the dialog, stores the listener and shows it at
 * once under TAG, returning the shown instance.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;

/**
 * Bottom sheet asking how to share a key event: to a WeChat friend, to WeChat moments, or only
 * saved to the favourites. The picked type goes to the listener; cancel picks nothing.
 */
public class ShareSelectDialog extends DialogFragment {

    public static final String TAG = "ShareSelectDialog";

    public enum ShareType {
        WEIXIN, WEIXIN_CIRCLE, FAVORITY_ONLY
    }

    public interface OnShareSelectedListener {
        void onShareSelected(ShareType type);
    }

    private OnShareSelectedListener listener;

    /**
     * The listener is set before show(), so it is in place by the time any button can be tapped.
     */
    public static ShareSelectDialog newInstance(FragmentManager manager, OnShareSelectedListener listener) {
        ShareSelectDialog dialog = new ShareSelectDialog();
        dialog.listener = listener;
        dialog.show(manager, TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        addChoice(content, R.string.share_to_wechat, ShareType.WEIXIN);
        addChoice(content, R.string.share_to_moments, ShareType.WEIXIN_CIRCLE);
        addChoice(content, R.string.save_to_fav, ShareType.FAVORITY_ONLY);
        // null marks the cancel button, which closes the dialog without calling the listener.
        addChoice(content, R.string.cancel, null);
        dialog.setContentView(content);
        // getWindow can return null, so the bottom, full-width placement is applied only when a
        // window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
        return dialog;
    }

    private void addChoice(LinearLayout content, int text, ShareType type) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener((View v) -> {
            // Each button closes the dialog before reporting, so the listener runs with it already
            // dismissed; with a null type or no listener it only closes.
            dismissAllowingStateLoss();
            if (type != null && listener != null) {
                listener.onShareSelected(type);
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
