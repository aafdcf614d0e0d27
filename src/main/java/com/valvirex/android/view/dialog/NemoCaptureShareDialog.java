/*
 * Shows a captured image in a dialog with two WeChat share buttons and closes once the image has
 * been handed off. newInstance puts the image path in the arguments, and the overridden
 * setArguments decodes it into a bitmap right away, before the dialog is built. While attached,
 * the fragment listens for a group-change broadcast that dismisses it. onDestroy recycles the
 * bitmap unless setNoRecycle(true) was called, notifies the visible listener, and unregisters the
 * receiver.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class NemoCaptureShareDialog extends DialogFragment {
    public static final String FLAG = "NemoCaptureShareDialog";

    private NemoCaptureShareDialog.OnVisibleListener mListener;
    private boolean noRecycle;

    public interface InputCallback {
        void onCallback(String content);
    }

    private Bitmap previewImage;

    /**
     * Set when a share finishes while the fragment is not resumed. onResume then performs the
     * close that could not run at that moment.
     */
    private volatile boolean needDestroy = false;

    /**
     * Keeps the receiver from being registered twice on a repeated attach, and lets onDestroy
     * unregister only what was actually registered.
     */
    private boolean isRegisterGroupReceive = false;

    private NemoCaptureShareDialog.GroupStateChangeReceiver groupStateChangeReceiver;

    /**
     * Uses plain commit, so it must run while the fragment manager's state is not saved. For that
     * reason sendImageToWebchat defers it through needDestroy when the fragment is not resumed.
     */
    private void close() {
        dismiss();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Any earlier instance under FLAG is removed in the same transaction, which goes on the back
     * stack and is committed by show.
     */
    public static NemoCaptureShareDialog newInstance(FragmentManager fragmentManager, String imagePath) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        NemoCaptureShareDialog fragment = new NemoCaptureShareDialog();
        Bundle args = new Bundle();
        args.putString("previewImage", imagePath);
        fragment.setArguments(args);
        fragment.show(fragmentTransaction, FLAG);
        return fragment;
    }


    private void registerGroupChangeReceiver() {
        if (!isRegisterGroupReceive) {
            if (groupStateChangeReceiver == null) {
                groupStateChangeReceiver = new NemoCaptureShareDialog.GroupStateChangeReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.im.group.change.action");
            // The receiver is registered on the host activity, so onDestroy must unregister it
            // there.
            getActivity().registerReceiver(groupStateChangeReceiver,intentFilter);
            isRegisterGroupReceive = true;
        }

    }

    private void sendImageToWebchat(boolean friendCircle) {

        // The image goes out as a share to WeChat, which ends the share here.
        InviteShareHelper.shareImageToWeChat(getActivity(), previewImage, friendCircle);
        // If the fragment is not resumed, the close waits for onResume.
        if (isResumed()) {
            close();
        } else {
            needDestroy = true;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        registerGroupChangeReceiver();
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inputView = inflater.inflate(R.layout.captureshare_layout, null);

        ((LinearLayout) inputView.findViewById(R.id.share_ll_layout)).setVisibility(View.GONE);

        inputView.findViewById(R.id.button_share_webchat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendImageToWebchat(false);
            }
        });

        inputView.findViewById(R.id.button_share_webchat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendImageToWebchat(true);
            }
        });

        ImageView imageView = inputView.findViewById(R.id.preview_capture);
        // previewImage is null when the file at the path could not be decoded, and the image view
        // then shows nothing.
        imageView.setImageBitmap(previewImage);

        NemoAlertDialogBuilder builder = new NemoAlertDialogBuilder(getActivity(), R.style.NemoDialogStyle);
        builder.setView(inputView);
        Dialog dialog = builder.create();

        return dialog;
    }

    @Override
    public void onDestroy() {
        // setNoRecycle(true) skips the recycle. The field is cleared either way, so the bitmap is
        // not used after destroy.
        if (previewImage != null) {
            if (!noRecycle) {
                previewImage.recycle();
            }
            previewImage = null;
        }
        if(mListener!=null){
            mListener.dialogInvisible();
        }

        // Unregisters only if registration happened, and resets the flag so a second pass does
        // nothing.
        if (groupStateChangeReceiver != null&&isRegisterGroupReceive) {
            getActivity().unregisterReceiver(groupStateChangeReceiver);
            isRegisterGroupReceive = false;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needDestroy) {
            close();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The bitmap is decoded here, when the arguments are set, so it already exists when
        // onCreateDialog reads it.
        previewImage = BitmapFactory.decodeFile(args.getString("previewImage"));
    }

    public void setNoRecycle(boolean b) {
        noRecycle = b;
    }

    public void setVisibleListener(NemoCaptureShareDialog.OnVisibleListener listener) {
        mListener = listener;
    }

    public interface OnVisibleListener {
        void dialogInvisible();
    }

    private class GroupStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("jalrovik.im.group.change.action") ) {
                    // A broadcast can arrive after the host's state is saved, so this uses
                    // dismissAllowingStateLoss rather than close, which would throw in that case.
                    dismissAllowingStateLoss();
                }
            }
        }
    }
}
