/*
 * Shows a message dialog with one or two buttons that can be closed only by those buttons.
 * newInstance stores the title, message and button labels through the overridden setArguments and
 * attaches both callbacks. It adds the fragment under FLAG only when okButtonText is nonzero; with
 * 0 the fragment is returned unshown for the caller to show. onCreateDialog adds a cancel button
 * only when cancelButtonText is positive. Each button dismisses the dialog before running its
 * callback.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class NemoPromptDialog extends DialogFragment {

    private String title;
    private String content;
    private int okButtonText;
    private int cancelButtonText;

    private DialogCallback okCallback;
    private DialogCallback cancelCallback;
    private TextView contentText;

    public static final String FLAG = "dialog_prompt";

    public static DialogFragment newInstance(FragmentManager fragmentManager, DialogCallback okCallback, DialogCallback cancelCallback, String title, String message, int okButtonText, int cancelButtonText) {
        FragmentTransaction ftTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        // The removal takes effect only if this transaction is committed further down.
        if (prev != null)
            ftTransaction.remove(prev);
        NemoPromptDialog dialog = new NemoPromptDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", message);
        args.putInt("okButtonText", okButtonText);
        args.putInt("cancelButtonText", cancelButtonText);
        // The overridden setArguments copies these values into fields at once.
        dialog.setArguments(args);

        dialog.setOkCallback(okCallback);
        dialog.setCancelCallback(cancelCallback);
        // With 0 the transaction is never committed and nothing is shown. The caller gets the
        // configured fragment and decides how to show it.
        if (okButtonText == 0) {
            return dialog;
        } else {
            // Unlike the input dialog, this transaction has no back stack entry. commit()
            // schedules the add rather than running it at once.
            ftTransaction.add(dialog, FLAG);
            ftTransaction.commit();
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_prompt, null);

        TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText(title);

        contentText = view.findViewById(R.id.input_dialog_prompt_content);
        contentText.setText(content);
        Dialog dialog;
        // A positive cancel label gives two buttons. Zero or negative gives a single positive
        // button.
        if (cancelButtonText > 0) {
            dialog = new NemoAlertDialogBuilder(getActivity())
                    .setView(view).setPositiveButton(okButtonText != 0 ? okButtonText : android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed first, so the callback runs after the close
                            // has been requested.
                            dialog.dismiss();
                            if (okCallback != null) {
                                okCallback.onButtonClicked();
                            }
                        }
                    }).setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (cancelCallback != null) {
                                cancelCallback.onButtonClicked();
                            }
                        }
                    }).create();

        } else {
            dialog = new NemoAlertDialogBuilder(getActivity())
                    .setView(view).setPositiveButton(okButtonText != 0 ? okButtonText : android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (okCallback != null) {
                                okCallback.onButtonClicked();
                            }
                        }
                    }).create();

        }
        // Together with the key listener below, this leaves the buttons as the only way to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key. Every other key returns false and is
                // handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * A missing key gives null for strings and 0 for ints. A 0 cancel label means one button.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.title = args.getString("title");
        this.content = args.getString("content");
        this.okButtonText = args.getInt("okButtonText");
        this.cancelButtonText = args.getInt("cancelButtonText");
    }

    public void setCancelCallback(DialogCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setOkCallback(DialogCallback okCallback) {
        this.okCallback = okCallback;
    }

    public interface DialogCallback {
        void onButtonClicked();
    }

}
