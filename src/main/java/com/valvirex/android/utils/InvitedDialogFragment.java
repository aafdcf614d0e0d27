/*
 * A bottom-anchored dialog offering an invite option and a cancel button. onCreateDialog builds a
 * full-width, dimmed Dialog that outside touches do not close. onCreateView supplies the invite
 * layout, which DialogFragment installs as the dialog's content in place of the one set in
 * onCreateDialog. The invite click calls the listener set through
 * setOnInviteJoinEnterpriseListener, and showAnimation only takes effect if called before the
 * dialog is created.
 */
package com.valvirex.android.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;

import custom.app.analytics.EventTracker;

/**
 * Description: InvitedDialogFragment
 */
public class InvitedDialogFragment extends DialogFragment {

    /**
     * Read once in onCreateDialog; defaults to showing the enter and exit animation.
     */
    private boolean mIsShowAnimation = true;
    private LinearLayout invitationByWeixin;
    private TextView tvCancel;

    private OnInviteJoinEnterpriseListener mInviteJoinEnterpriseListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        // Touches outside do not close the dialog; the Back key is not affected by this call.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            //dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全部暗
            wl.dimAmount = 0.35f;
            window.setAttributes(wl);
            // FLAG_DIM_BEHIND is what makes dimAmount take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.dialog_invited_weixin, container);
        invitationByWeixin = view.findViewById(R.id.invitation_by_weixin);
        tvCancel = view.findViewById(R.id.tv_cancel);

        // Both clicks send an analytics event first. With no listener set, the invite click tracks
        // the event but leaves the dialog open.
        invitationByWeixin.setOnClickListener(view1 -> {
            EventTracker.trackEvent(getContext(), "contact_page_invitate_by_wx");
            if (mInviteJoinEnterpriseListener != null) {
                mInviteJoinEnterpriseListener.onInvaJoinEnterprise();
                dismiss();
            }
        });
        tvCancel.setOnClickListener(view1 -> {
            EventTracker.trackEvent(getContext(), "contact_page_invitate_share_cancel");
            dismiss();
        });
        return view;
    }

    public void setOnInviteJoinEnterpriseListener(OnInviteJoinEnterpriseListener inviteJoinEnterpriseListener) {
        mInviteJoinEnterpriseListener = inviteJoinEnterpriseListener;
    }

    public void showAnimation(boolean mIsShowAnimation) {
        this.mIsShowAnimation = mIsShowAnimation;
    }

    public interface OnInviteJoinEnterpriseListener {
        void onInvaJoinEnterprise();
    }
}
