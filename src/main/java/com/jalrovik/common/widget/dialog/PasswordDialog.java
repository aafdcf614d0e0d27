/*
 * Shows a password-entry dialog built around a GridPasswordView, with a title, an optional
 * description and an optional close icon. The nested Builder writes options into a Bundle set as
 * fragment arguments, and onCreate copies them into fields. onCreateDialog makes its own centered,
 * dimmed dialog, 288dp wide, that closes on an outside touch. onViewCreated fills the views and
 * registers this fragment as the grid's listener. When the grid calls onMaxLength, the password
 * goes to the listener and the dialog dismisses; the close icon and a cancel both report
 * onCloseClicked instead.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.log.L;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;

/**
 * Implements the grid's callback interface so the fragment itself receives entry events.
 */
public class PasswordDialog extends DialogFragment implements GridPasswordView.PasswordChangedListener {
    private static final String TAG = "SingleButtonDialog";

    private TextView titleView;
    private TextView describeView;
    private GridPasswordView passwordView;
    private ImageView closeView;

    private String title;
    private String describe;
    private boolean describeVisible;
    private boolean closeVisible;

    /**
     * Not kept across recreation; a recreated instance has none and also dismisses itself in
     * onCreate.
     */
    private PasswordListener listener;

    private boolean enabled = true;

    /**
     * No-argument constructor that the framework uses when it recreates the fragment.
     */
    public PasswordDialog() {
        L.i(TAG, "SingleButtonDialog");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        // Guarded since the dialog or its window may be null at this point.
        if (getDialog() != null && getDialog().getWindow() != null) {
            //让键盘自动弹出
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }


    @Override
    public void onAttach(Context context) {
        L.i(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel comes from a back press or an outside touch and is reported as a close. The
        // close icon uses dismiss rather than cancel, so that click does not reach here and is not
        // reported twice.
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCloseClicked(closeView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // 状态恢复时直接关闭对话框
            dismissAllowingStateLoss();
        }
        // Missing keys give null text and false flags, so the description and close icon stay
        // hidden.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.title = arguments.getString(Builder.KEY_TITLE);
            this.describe = arguments.getString(Builder.KEY_DESCRIBE);
            this.describeVisible = arguments.getBoolean(Builder.KEY_IS_DESCRIBE_VISIBLE, false);
            this.closeVisible = arguments.getBoolean(Builder.KEY_CLOSE_VISIBLE, false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog of its own with the BottomSheetDialog style takes the place of the superclass's
        // default one.
        Dialog dialog = new Dialog(getActivity(),
                R.style.BottomSheetDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_password_dialog);
        // Outside touches cancel the dialog, which onCancel reports as a close.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Centered with a 288dp width; FLAG_DIM_BEHIND is what makes the 0.35 dim amount
            // darken the screen behind.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = DensityUtils.dp2px(getActivity(), 288.0F);
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceStat) {

        L.i(TAG, "onCreateView");
        // A transparent window background lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return getLayoutInflater().inflate(R.layout.fragment_password_dialog, container);
    }

    @Override
    public void onChanged(String psw) {
    }

    @Override
    public void onMaxLength(String psw) {
        if (listener != null) {
            listener.onPassword(psw);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title_tv);
        describeView = view.findViewById(R.id.dialog_title_describe);
        closeView = view.findViewById(R.id.dialog_close_iv);
        // Dismisses and then reports; this path does not go through onCancel.
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCloseClicked(closeView);
                }
            }
        });
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);

        passwordView = view.findViewById(R.id.dialog_pass_gpv);
        passwordView.setOnPasswordChangedListener(this);

        // A null title or description clears the text; the description row shows only when
        // describeVisible is set.
        titleView.setText(title);
        describeView.setVisibility(describeVisible ? View.VISIBLE : View.GONE);
        describeView.setText(describe);
    }


    /**
     * Events read this field at the moment they fire, so it can be set any time before the grid
     * fills or the dialog closes.
     */
    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * onPassword carries the full entry; onCloseClicked covers both the close icon and a cancel.
     */
    public interface PasswordListener {
        void onPassword(String psw);

        void onCloseClicked(ImageView closeView);
    }

    /**
     * Collects options in a Bundle that build() attaches as the fragment's arguments, under the
     * keys onCreate reads.
     */
    public static class Builder {
        private final static String KEY_TITLE = "title";
        private final static String KEY_DESCRIBE = "describe";
        private final static String KEY_IS_DESCRIBE_VISIBLE = "isDescribeVisible";
        private final static String KEY_CLOSE_VISIBLE = "closeVisible";

        private Bundle arguments;

        public Builder() {
            arguments = new Bundle();
        }

        /**
         * The text alone stays hidden unless setDescribeVisible(true) is also called, as
         * setContent does.
         */
        public Builder setDescribe(String describe) {
            this.arguments.putString(KEY_DESCRIBE, describe);
            return this;
        }

        public Builder setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            arguments.putBoolean(KEY_CLOSE_VISIBLE, visible);
            return this;
        }

        /** The description under the title, shown. */
        public Builder setContent(String content) {
            return setDescribe(content).setDescribeVisible(true);
        }

        /**
         * The grid reports the password by itself once it is full, so this dialog has no button;
         * the setting is taken for the screens that give it and changes nothing.
         */
        public Builder setButtonVisible(boolean visible) {
            return this;
        }

        public Builder setDescribeVisible(boolean visible) {
            arguments.putBoolean(KEY_IS_DESCRIBE_VISIBLE, visible);
            return this;
        }

        /**
         * Each call makes a new dialog with this builder's Bundle as its arguments.
         */
        public PasswordDialog build() {
            PasswordDialog dialog = new PasswordDialog();
            dialog.setArguments(this.arguments);
            return dialog;
        }
    }
}
