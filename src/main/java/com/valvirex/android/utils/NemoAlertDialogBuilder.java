/*
 * AlertDialog builder whose create() attaches a show listener that gives both the negative and the
 * positive button a shared background and text color. It also makes the dialog closable by the
 * back key or by a touch outside it.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.valvirex.android.R;

public class NemoAlertDialogBuilder extends AlertDialog.Builder{

    /**
     * Kept for resource lookups inside the show listener, which runs later, when the dialog is
     * shown.
     */
    private final Context mContext;

    public NemoAlertDialogBuilder(Context context) {
        super(context);
        mContext = context;
    }

    public NemoAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Styling waits for onShow because the buttons are looked up from the shown
                // dialog; either one is null when the builder set no such button.
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if(negativeButton != null) {
                    negativeButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_button_background));
                    negativeButton.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
                    negativeButton.invalidate();
                }
                if(positiveButton != null) {
                    positiveButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_button_background));
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
                    positiveButton.invalidate();
                }
            }
        });
        // Callers may override these after create().
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
