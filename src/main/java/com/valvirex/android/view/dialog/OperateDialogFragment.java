/*
 * Shows a small menu with rename, delete and cancel entries and reports each choice to an
 * OnOperateListener. In portrait it sits at the bottom at full width; otherwise it is centered and
 * 300 dp wide. onCreateDialog sets up the window, onCreateView inflates the layout for the current
 * orientation, and onViewCreated wires the three entries. Each entry calls the listener and then
 * PlayerUtils.refreshActivity with the host activity, or does nothing when no listener is set.
 * None of the click handlers here dismisses the dialog, and cancelling it also reaches
 * cancelDialog.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.player.PlayerUtils;

public class OperateDialogFragment extends DialogFragment {

    /**
     * True by default. showAnimation must be called before onCreateDialog runs to have any effect.
     */
    private boolean mIsShowAnimation = true;
    private VideoPlayerInfo mVideoPlayerInfo;
    private TextView tvRename, tvDelete, tvCancel;
    private OnOperateListener mListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(mListener != null){
            mListener.cancelDialog();
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int orientation = getResources().getConfiguration().orientation;
        // 1 is Configuration.ORIENTATION_PORTRAIT. Every other orientation takes the fullscreen
        // layout.
        if(orientation == 1) {
            // DialogFragment later sets the view returned by onCreateView as the content. That
            // view is inflated again there, so both places must choose the same layout.
            dialog.setContentView(R.layout.dialog_delete_item);
        } else {
            dialog.setContentView(R.layout.pop_video_operate_edit_fullscreen);
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (window != null) {
            if (mIsShowAnimation) {
                // Uses the same style resource as the dialog theme for the window enter and exit
                // animations.
                window.getAttributes().windowAnimations = R.style.shareCenterDialog;
            }
            WindowManager.LayoutParams wl = window.getAttributes();
            if(orientation == 1) {
                wl.gravity = Gravity.BOTTOM;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                wl.gravity = Gravity.CENTER;
                // Converts 300 dp to pixels for the centered landscape box.
                wl.width = DensityUtils.dip2px(getContext(),300);
            }
            // Dims what lies behind the dialog by 35 percent. This works only with
            // FLAG_DIM_BEHIND, which is added below.
            wl.dimAmount = 0.35f;
            window.setAttributes(wl);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }
        return dialog;
    }

    public void setVideoInfo(VideoPlayerInfo info) {
        this.mVideoPlayerInfo = info;
    }

    public void showAnimation(boolean mIsShowAnimation) {
        this.mIsShowAnimation = mIsShowAnimation;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        int orientation = getResources().getConfiguration().orientation;
        // Both layouts must contain tv_rename, tv_delete and tv_cancel, or the listeners in
        // onViewCreated fail.
        if(orientation == 1) {
            view = inflater.inflate(R.layout.dialog_delete_item, container);
        } else {
            view = inflater.inflate(R.layout.pop_video_operate_edit_fullscreen, container);
        }
        tvRename = view.findViewById(R.id.tv_rename);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvCancel = view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener check also skips the activity refresh, so a click with no listener changes
        // nothing.
        tvRename.setOnClickListener(view1 -> {
            if(mListener != null){
                mListener.rename();
                PlayerUtils.refreshActivity(getActivity());
            }
        });

        tvDelete.setOnClickListener(view1 -> {
            if(mListener != null){
                mListener.deleteVideo();
                PlayerUtils.refreshActivity(getActivity());
            }
        });

        tvCancel.setOnClickListener(view1 -> {
            if(mListener != null){
                mListener.cancelDialog();
                PlayerUtils.refreshActivity(getActivity());
            }
        });
    }

    public void setOnOperateListener(OnOperateListener listener){
        this.mListener = listener;
    }

    public interface OnOperateListener{
        void rename();
        void deleteVideo();
        void cancelDialog();
    }
}
