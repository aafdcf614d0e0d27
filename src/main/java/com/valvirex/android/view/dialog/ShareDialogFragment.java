/*
 * A bottom-anchored, full-width sheet with a dimmed backdrop, inflated from pop_video_share, whose
 * rows report to OnShareListener. The enterprise share row is shown only when a VideoPlayerInfo
 * was set and its isVodFile() is true. Both the cancel button and a system cancel end in the
 * listener's cancelDialog.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;
import com.valvirex.android.bean.VideoPlayerInfo;

/**
 * The share sheet of a video: to WeChat, to WeChat moments, or (for a recording of the user's own)
 * to the enterprise share centre.
 */
public class ShareDialogFragment extends DialogFragment {

    private VideoPlayerInfo mVideoPlayerInfo;
    private OnShareListener mListener;

    /**
     * Runs when the dialog is cancelled, for instance by touching outside or pressing back, and
     * reports it as cancelDialog, the same call the cancel button makes.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.cancelDialog();
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show. The window sits at the
        // bottom, spans the full width and, through FLAG_DIM_BEHIND, dims what is behind it by
        // 0.35.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.35f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    public void setVideoInfo(VideoPlayerInfo info) {
        this.mVideoPlayerInfo = info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_video_share, container, false);
        View shareCenter = view.findViewById(R.id.ll_share_company);
        // setVideoInfo has to be called before the view is created; a later call does not change
        // this row's visibility.
        shareCenter.setVisibility(mVideoPlayerInfo != null && mVideoPlayerInfo.isVodFile() ? View.VISIBLE : View.GONE);
        shareCenter.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.shareToshareFolder();
            }
        });
        view.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.shareWx();
            }
        });
        view.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.shareWxCircle();
            }
        });
        // Only notifies; none of these rows dismisses the dialog, so closing is left to the
        // listener.
        view.findViewById(R.id.btn_share_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.cancelDialog();
            }
        });
        return view;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.mListener = listener;
    }

    public interface OnShareListener {
        void shareWx();

        void shareWxCircle();

        void shareToshareFolder();

        void cancelDialog();
    }
}
