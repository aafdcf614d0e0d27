/*
 * Offers two share targets and a cancel button in a vertical list. newInstance attaches the
 * callback and shows the dialog at once. A target button closes the dialog and then passes its
 * ShareType, while cancel only closes.
 */
package com.valvirex.android.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;

/**
 * Asks where a web page is shared to: a WeChat chat or WeChat Moments.
 */
public class ShareWebViewSelectDialog extends DialogFragment {

    private static final String TAG = "ShareWebViewSelectDialog";

    public enum ShareType {
        WEIXIN, WEIXIN_CIRCLE
    }

    /** Told where to share. */
    public interface InputCallback {
        void onCallback(ShareType type);
    }

    private InputCallback callback;

    /** Shows the dialog. */
    public static ShareWebViewSelectDialog newInstance(FragmentManager fragmentManager, InputCallback callback) {
        ShareWebViewSelectDialog dialog = new ShareWebViewSelectDialog();
        dialog.callback = callback;
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(R.string.share_to_wechat, ShareType.WEIXIN));
        root.addView(button(R.string.share_to_moments, ShareType.WEIXIN_CIRCLE));
        Button cancel = new Button(requireContext());
        cancel.setText(R.string.cancel);
        // Cancel never reaches the callback, so callers are not told of it.
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(cancel);
        return root;
    }

    /**
     * Each target button keeps its own ShareType in the lambda; with a null callback the button
     * still closes the dialog.
     */
    private Button button(int text, ShareType type) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onCallback(type);
            }
        });
        return button;
    }
}
