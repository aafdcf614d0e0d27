/*
 * A plain Dialog with a check box, a numeric password field that the check box enables, and cancel
 * and confirm buttons that report to OnRandomConfListener. Neither button closes the dialog
 * itself, so the listener has to dismiss it.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvirex.android.R;

/**
 * Sets the password of a random-number meeting: a switch for "with password" and the password.
 * No password is the empty string.
 */
public class RandomConfPwdDialog extends Dialog {

    /** Told of the choice. */
    public interface OnRandomConfListener {
        void cancelDialog();

        void sureClick(String pwd);
    }

    private final CheckBox pwdCheck;
    private final EditText pwdEdit;
    private OnRandomConfListener listener;

    public RandomConfPwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        pwdCheck = new CheckBox(context);
        pwdCheck.setText(R.string.input_room_pwd);
        pwdEdit = new EditText(context);
        // Digits only, masked.
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Checking enables the field; unchecking disables it but keeps its text, which confirm
        // then ignores.
        pwdCheck.setOnCheckedChangeListener((button, checked) -> pwdEdit.setEnabled(checked));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelDialog();
            }
        });
        Button sure = new Button(context);
        sure.setText(R.string.sure);
        sure.setOnClickListener(v -> {
            if (listener != null) {
                // Unchecked sends "" whatever the field holds. Checked sends the trimmed text, so
                // " 12 " becomes "12" and spaces alone become "".
                listener.sureClick(pwdCheck.isChecked() ? pwdEdit.getText().toString().trim() : "");
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(pwdCheck);
        root.addView(pwdEdit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(buttons);
        setContentView(root);
    }

    /** Shows the current password: checked with it, or unchecked when there is none. */
    public void updateCheckState(String pwd) {
        // Null and empty both count as no password: unchecked, field disabled and cleared. "1234"
        // gives checked, enabled and "1234". setChecked fires the check listener only on a change,
        // so the enabled state is also set directly.
        pwdCheck.setChecked(!TextUtils.isEmpty(pwd));
        pwdEdit.setEnabled(!TextUtils.isEmpty(pwd));
        pwdEdit.setText(pwd == null ? "" : pwd);
    }

    public void setOnRandomConfListener(OnRandomConfListener listener) {
        this.listener = listener;
    }

    public void dialogShow() {
        show();
    }
}
