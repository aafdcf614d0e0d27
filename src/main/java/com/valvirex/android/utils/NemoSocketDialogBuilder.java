/*
 * AlertDialog builder whose create() restyles and resizes the positive button when the dialog is
 * shown and leaves the dialog cancelable; NemoAlertDialog uses it when given a custom layout.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvirex.android.R;

public class NemoSocketDialogBuilder extends AlertDialog.Builder {

    private final Context mContext;

    public NemoSocketDialogBuilder(Context context) {
        super(context);
        mContext = context;
    }

    public NemoSocketDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if(positiveButton != null) {
                    positiveButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.alertdialog_button_background));
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.weixin_title_bg));
                    // Replaces the background drawable set just before, so round_corner_clicked is
                    // the one shown.
                    positiveButton.setBackgroundResource(R.drawable.round_corner_clicked);
                    // LinearLayout params assume the button sits in a LinearLayout; the button
                    // spans the parent's width.
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels: 80 left and right, 33 above and 30 below, the same
                    // on every screen density.
                    mParams.setMargins(80, 33, 80, 30);
                    positiveButton.setLayoutParams(mParams);
                    positiveButton.invalidate();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
