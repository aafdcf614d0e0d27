/*
 * AlertDialog builder whose create() styles only the positive button when the dialog is shown and
 * leaves the dialog cancelable by back key and outside touch; NemoAlertDialog uses it for its
 * default layout.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.valvirex.android.R;

public class NemoDialogBuilder extends AlertDialog.Builder {

    private final Context mContext;

    public NemoDialogBuilder(Context context) {
        super(context);
        mContext = context;
    }

    public NemoDialogBuilder(Context context, int themeResId) {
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
                // Null when no positive button was set on the builder, as with a dialog built only
                // from a custom view.
                if(positiveButton != null) {
                    positiveButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.alertdialog_button_background));
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.jalrovik_main_blue));
                    positiveButton.invalidate();
                }
            }
        });
        // NemoAlertDialog switches both off after create().
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
