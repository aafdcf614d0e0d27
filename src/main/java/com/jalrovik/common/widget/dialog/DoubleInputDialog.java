/*
 * Shows a two-button dialog with a title, a content text and a text input whose trimmed contents
 * go to the primary-button callback. The options are not put in the fragment arguments. Instead,
 * build attaches the Builder object itself, and onViewCreated reads its fields directly. As a
 * result, a dialog the system re-creates has no Builder and closes itself in onViewCreated. The
 * second button always dismisses the dialog, while the primary button dismisses it only when the
 * trimmed input is non-empty.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;

/**
 * 带文本输入框的弹框
 */
public class DoubleInputDialog extends DialogFragment {
    private Button primaryButton;
    private Button secondButton;
    private InputButtonClickListener listener;
    /**
     * The Builder attached by build. It is held only in memory, so it is null after the system
     * re-creates the fragment.
     */
    private Builder builder;
    private EditText inputEditText;
    /**
     * The last trimmed input read on a primary-button click.
     */
    private String inputText;
    /**
     * Returns the attached Builder, whose getters expose the configured texts. It is null on a
     * re-created instance.
     */
    public Builder getBuilder() {
        return builder;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_input_dialog,container,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gives the dialog window the bg_dialog background and a fixed width of 288 dp, converted to
     * pixels, on every device.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtils.dipToPx(getContext(),288F);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a Builder there is nothing to show, so the dialog closes at once. The return
        // keeps the code below from reading a null builder.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }

        TextView title = view.findViewById(R.id.dialog_title_tv);
        TextView content = view.findViewById(R.id.dialog_content_tv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        inputEditText = view.findViewById(R.id.et_input_user_name);
        // Texts are applied only when non-null, so an unset option keeps the layout's text; an
        // empty string, however, clears it.
        if (builder.getPrimaryButton() != null) {
            primaryButton.setText(builder.primaryButton);
        }
        if (builder.getSecondButton() != null) {
            secondButton.setText(builder.secondButton);
        }
        if (builder.title != null) {
            title.setText(builder.title);
        }
        if (builder.content != null) {
            content.setText(builder.content);
        }
        if (builder.inputHint != null) {
            inputEditText.setText(builder.inputHint);
        }
        // Gravity is always applied. It is CENTER_HORIZONTAL unless withContentGravity was called.
        content.setGravity(builder.contentGravity);
        // With no listener set, a primary tap does nothing and the dialog stays open. Otherwise
        // the input is trimmed: "  abc " becomes "abc" and closes the dialog, while "   " becomes
        // "" and leaves it open. The listener is called in both cases, so it can react to empty
        // input.
        primaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(listener != null){
                    inputText = inputEditText.getText().toString().trim();
                    if(!TextUtils.isEmpty(inputText)){
                        dismissAllowingStateLoss();
                    }
                    listener.onPrimaryButtonClicked(primaryButton,inputText);
                }
            }
        });
        // Dismisses even when no listener is set, then reports the tap if a listener exists.
        secondButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if(listener != null){
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });

        // Zero means "not set" for both backgrounds, so the layout's backgrounds stay in that
        // case.
        if (builder.sureButtonBg != 0) {
            primaryButton.setBackgroundResource(builder.sureButtonBg);
        }
        if (builder.cancelButtonBg != 0) {
            secondButton.setBackgroundResource(builder.cancelButtonBg);
        }
    }

    /**
     * Adds this dialog under the Builder's tag with commitAllowingStateLoss. It reads builder.tag,
     * so the dialog must come from build.
     */
    public void show(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, builder.tag);
        transaction.commitAllowingStateLoss();
    }
    public void setListener(InputButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called by Builder.build. The dialog keeps the same Builder object, so options changed on it
     * before onViewCreated runs are still picked up.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Builds and shows a dialog under tag, first removing any fragment already under that tag in
     * the same transaction. The dialog is non-cancelable, and the tag is not stored in the
     * Builder.
     */
    public static void showDialog(FragmentManager manager,
                                  String title, String content,
                                  String primaryButton, String secondButton,
                                  InputButtonClickListener listener, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentByTag(tag) != null) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        DoubleInputDialog dialogFragment = new Builder().withTitle(title)
                .withContent(content)
                .withPrimaryButton(primaryButton)
                .withSecondButton(secondButton)
                .build();
        dialogFragment.setListener(listener);
        dialogFragment.setCancelable(false);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }
    /**
     * Same as showDialog, with contentGravity applied to the content view.
     */
    public static void showDialogWithGravity(FragmentManager manager,
                                             String title, String content, int contentGravity,
                                             String primaryButton, String secondButton,
                                             InputButtonClickListener listener, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentByTag(tag) != null) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        DoubleInputDialog dialogFragment = new Builder().withTitle(title)
                .withContent(content)
                .withContentGravity(contentGravity)
                .withPrimaryButton(primaryButton)
                .withSecondButton(secondButton)
                .build();
        dialogFragment.setListener(listener);
        dialogFragment.setCancelable(false);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    /**
     * onPrimaryButtonClicked gets the trimmed input, which may be empty. The dialog has already
     * been dismissed only when that input is non-empty.
     */
    public interface InputButtonClickListener {
        void onPrimaryButtonClicked(Button button, String text);
        void onSecondButtonClicked(Button button);
    }

    /**
     * A plain holder of options that the dialog reads through its fields. Unset Strings stay null,
     * and unset backgrounds stay 0.
     */
    public static class Builder {
        private String title, tag, primaryButton, secondButton;
        private CharSequence content;
        private int contentGravity = Gravity.CENTER_HORIZONTAL;
        @DrawableRes
        private int sureButtonBg;
        @DrawableRes
        private int cancelButtonBg;
        private String inputHint;

        /**
         * The value is later given to setBackgroundResource, so it must be a drawable resource id.
         * 0 keeps the layout's background.
         */
        public Builder withCancelButtonBg(int color) {
            this.cancelButtonBg = color;
            return this;
        }

        public CharSequence getContent() {
            return content;
        }

        public Builder withSureButtonBg(int color) {
            this.sureButtonBg = color;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public String getSecondButton() {
            return secondButton;
        }
        public Builder withInputHint(String inputHintString) {
            this.inputHint = inputHintString;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }


        public Builder withContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder withContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public int getContentGravity() {
            return contentGravity;
        }

        public String getPrimaryButton() {
            return primaryButton;
        }

        public Builder withPrimaryButton(String primaryButton) {
            this.primaryButton = primaryButton;
            return this;
        }

        public Builder withSecondButton(String secondButton) {
            this.secondButton = secondButton;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Creates a dialog and attaches this Builder to it by reference, not through a Bundle.
         */
        public DoubleInputDialog build() {
            DoubleInputDialog dialogFragment = new DoubleInputDialog();
            dialogFragment.setBuilder(this);
            return dialogFragment;
        }
    }
}
