/*
 * Shows a grid password input inside a styled alert dialog and hands the entered code back through
 * InputCallback. There is no confirm step: when the grid fills, onMaxLength calls sendResult,
 * which closes the fragment and then calls onCallback. The cancel button closes the fragment and
 * calls onClose. The soft keyboard is requested when the dialog opens and hidden on the host
 * activity when it is dismissed.
 */
package com.valvirex.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;

public class EnterRoomPwdDialog extends DialogFragment implements GridPasswordView.PasswordChangedListener {
    public static final String FLAG = "EnterRoomPwdDialog";

    public interface InputCallback {
        void onCallback(String content);

        void onClose();
    }

    private InputCallback callback;
    private GridPasswordView gpvNormal;
    private volatile boolean needDestroy = false;

    /**
     * Dismisses the dialog, then removes the fragment in its own transaction. This needs the
     * fragment to still be attached, and plain commit throws if the host's state has already been
     * saved.
     */
    private void close() {
        dismiss();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Any earlier instance under FLAG is removed in the same transaction that shows the new one.
     * The transaction goes on the back stack, so a back press pops the dialog. show commits the
     * transaction, so the caller must not commit it again.
     */
    public static DialogFragment newInstance(FragmentManager fragmentManager, InputCallback callback) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        EnterRoomPwdDialog fragment = new EnterRoomPwdDialog();
        fragment.callback = callback;
        fragment.show(fragmentTransaction, FLAG);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inputView = inflater.inflate(R.layout.dialog_pwd, null);
        inputView.findViewById(R.id.cancel_button).setOnClickListener(view -> {
            close();
            if (callback != null) {
                callback.onClose();
            }
        });
        gpvNormal = inputView.findViewById(R.id.gpv_normal);
        gpvNormal.setOnPasswordChangedListener(this);
        NemoAlertDialogBuilder builder = new NemoAlertDialogBuilder(getActivity(), R.style.NemoDialogStyle);
        builder.setView(inputView);
        Dialog dialog = builder.create();
        // Requests the soft keyboard as the dialog appears, so the user can type into the grid
        // without tapping it first.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity != null) {
            // Forces the keyboard hidden on the host window after the dialog goes away.
            // getActivity returns null once the fragment is detached, hence the check.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onChanged(String s) {

    }

    @Override
    public void onMaxLength(String content) {
        sendResult(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needDestroy) {
            close();
        }
    }

    /**
     * Closes first, then reports. callback is null after the system recreates the fragment.
     */
    public void sendResult(String result) {
        close();
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
