/*
 * Shows a two-button dialog with a title, a main content text and two extra text lines. Builder
 * puts the options into a Bundle that becomes the fragment arguments. onCreate copies them into
 * fields, onViewCreated applies them to the views and wires the buttons, and onStart sets the
 * window width. The click listener is not part of the arguments: it is set afterwards through
 * setListener, and a button click dismisses the dialog before calling it. The static showDialog
 * helpers replace any fragment already added under the same tag and show the new dialog as
 * non-cancelable.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
 * 双按钮、带两段自定义内容的弹框
 */
public class DoubleButtonCustomContentDialog extends DialogFragment {
    private Button primaryButton;
    /**
     * Drawable resource ids for the primary and second button backgrounds. 0, the default when the
     * argument is missing, leaves the layout's own background.
     */
    @DrawableRes
    private int sureButtonBg;
    @DrawableRes
    private int cancelButtonBg;
    private String title;
    private CharSequence content;
    /**
     * Gravity used for the main content when no contentGravity argument is given. onCreate repeats
     * this same default.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;
    private String primaryButtonText;
    private String secondButtonText;
    private Button secondButton;
    /**
     * Held only in memory, not in the arguments, so a fragment rebuilt by the system starts with
     * no listener.
     */
    private ButtonClickListener listener;
    private String tag;
    /**
     * View visibility constant applied to the title. Builder.withTitleVisibility stores VISIBLE or
     * GONE, and VISIBLE is used when the argument is absent.
     */
    private int titleVisibility;
    private String content2;
    private String content1;

    /**
     * Restores the options from the arguments Bundle. Each literal key here must equal the
     * matching Builder KEY_ constant, or the value falls back to its default without any error.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the fragment is being re-created, and it is dismissed at
        // once. On that new instance the listener field is null, because the listener is never
        // stored in the arguments.
        if (savedInstanceState != null) {
            this.dismissAllowingStateLoss();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            content = arguments.getCharSequence("content");
            contentGravity = arguments.getInt("contentGravity", Gravity.CENTER_HORIZONTAL);
            primaryButtonText = arguments.getString("primaryButton");
            secondButtonText = arguments.getString("secondButton");
            tag = arguments.getString("tag");
            sureButtonBg = arguments.getInt("sureButtonBg", 0);
            cancelButtonBg = arguments.getInt("cancelButtonBg", 0);
            titleVisibility = arguments.getInt("titleVisibility", View.VISIBLE);
            content1 = arguments.getString("content1");
            content2 = arguments.getString("content2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_button_custom_content_dialog, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs each time the fragment starts, once the dialog window exists. It gives the window the
     * bg_dialog background and a width converted from dp to pixels.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 310 dp when Build.MODEL is exactly "Pixel 3 XL", 300 dp for "Pixel 2
            // XL", and 288 dp for every other model. The string match is case-sensitive.
            if ("Pixel 3 XL".equals(Build.MODEL)) {
                layoutParams.width = DensityUtils.dipToPx(getContext(), 310F);
            } else if ("Pixel 2 XL".equals(Build.MODEL)) {
                layoutParams.width = DensityUtils.dipToPx(getContext(), 300F);
            } else {
                layoutParams.width = DensityUtils.dipToPx(getContext(), 288F);
            }
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Binds the stored options to the inflated layout and installs the click handlers. This runs
     * after onCreate, so every field has already been read from the arguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(R.id.dialog_title_tv);
        TextView contentView = view.findViewById(R.id.dialog_content_tv);
        TextView contentView1 = view.findViewById(R.id.tv_content_1);
        TextView contentView2 = view.findViewById(R.id.tv_content_2);
        // The two extra lines are set unconditionally, so a missing content1 or content2 shows as
        // empty text.
        contentView1.setText(content1);
        contentView2.setText(content2);

        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        titleView.setVisibility(titleVisibility);
        // Button labels are replaced only for non-empty text. A null or empty string keeps the
        // label defined in the layout.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            primaryButton.setText(primaryButtonText);
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButton.setText(secondButtonText);
        }
        // Title and content are set even when null, which clears any text from the layout. The
        // title still stays hidden when titleVisibility is GONE.
        titleView.setText(title);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        // Each button gets its own ThrottledClickListener, so a second tap within 300 ms on the
        // same button is ignored. The dialog is dismissed first, and the listener, if one is set,
        // is then called with the tapped button.
        primaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButton);
                }
            }
        });
        secondButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });

        // Zero means "not set" for both backgrounds, so resource id 0 is never applied.
        if (sureButtonBg != 0) {
            primaryButton.setBackgroundResource(sureButtonBg);
        }
        if (cancelButtonBg != 0) {
            secondButton.setBackgroundResource(cancelButtonBg);
        }
    }

    /**
     * Uses the tag given through Builder.withTag; it is null when none was set.
     */
    public void show(FragmentActivity activity) {
        // commitAllowingStateLoss lets this run even after the activity has saved its state. The
        // cost is that the add can be lost if that state is later restored.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a dialog from the given texts and shows it under tag. A fragment already registered
     * under that tag is removed in the same transaction, so repeated calls leave a single dialog.
     * The tag goes only to the transaction, not to Builder.withTag. The dialog cannot be closed by
     * back or by a touch outside it.
     */
    public static void showDialog(FragmentManager manager,
                                  String title, String content, String content1, String content2,
                                  String primaryButton, String secondButton,
                                  ButtonClickListener listener, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentByTag(tag) != null) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        DoubleButtonCustomContentDialog dialogFragment = new Builder().withTitle(title)
                .withContent(content)
                .withPrimaryButton(primaryButton)
                .withSecondButton(secondButton)
                .withContent1(content1)
                .withContent2(content2).build();
        dialogFragment.setListener(listener);
        dialogFragment.setCancelable(false);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    /**
     * Same as showDialog, except that contentGravity is passed to the main content view; for
     * example, Gravity.START aligns it to the start edge.
     */
    public static void showDialogWithGravity(FragmentManager manager,
                                             String title, String content, String content1, String content2,
                                             int contentGravity,
                                             String primaryButton, String secondButton,
                                             ButtonClickListener listener, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentByTag(tag) != null) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        DoubleButtonCustomContentDialog dialogFragment = new Builder().withTitle(title)
                .withContent(content)
                .withContentGravity(contentGravity)
                .withPrimaryButton(primaryButton)
                .withSecondButton(secondButton)
                .withContent1(content1)
                .withContent2(content2).build();
        dialogFragment.setListener(listener);
        dialogFragment.setCancelable(false);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    /**
     * Both callbacks receive the Button that was tapped, so callers can read its label or state.
     */
    public interface ButtonClickListener {
        void onPrimaryButtonClicked(Button button);

        void onSecondButtonClicked(Button button);
    }

    /**
     * Collects the options as Bundle entries that become the fragment's arguments in build. Every
     * with-method returns the same Builder for chaining, and an option never set falls back to the
     * default in onCreate.
     */
    public static class Builder {
        private static final String KEY_TITLE = "title";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTENT_GRAVITY = "contentGravity";
        private static final String KEY_PRIMARY_BUTTON = "primaryButton";
        private static final String KEY_SECOND_BUTTON = "secondButton";
        private static final String KEY_TAG = "tag";
        private static final String KEY_SURE_BUTTON_BG = "sureButtonBg";
        private static final String KEY_CANCEL_BUTTON_BG = "cancelButtonBg";
        private static final String KEY_TITLE_VISIBILITY = "titleVisibility";
        private static final String KEY_CONTENT1 = "content1";
        private static final String KEY_CONTENT2 = "content2";

        private Bundle arguments = new Bundle();

        /**
         * The value is passed to setBackgroundResource, so it must be a drawable resource id. 0
         * keeps the layout's background.
         */
        public Builder withCancelButtonBg(int color) {
            arguments.putInt(KEY_CANCEL_BUTTON_BG, color);
            return this;
        }

        public Builder withPrimaryButton(String primaryButton) {
            this.arguments.putString(KEY_PRIMARY_BUTTON, primaryButton);
            return this;
        }

        public Builder withSureButtonBg(int color) {
            arguments.putInt(KEY_SURE_BUTTON_BG, color);
            return this;
        }

        public Builder withContent2(String content) {
            this.arguments.putString(KEY_CONTENT2, content);
            return this;
        }

        public Builder withTag(String tag) {
            this.arguments.putString(KEY_TAG, tag);
            return this;
        }

        public Builder withTitle(String title) {
            this.arguments.putString(KEY_TITLE, title);
            return this;
        }

        /**
         * Stores View.VISIBLE for true and View.GONE for false, so a hidden title takes no space.
         */
        public Builder withTitleVisibility(boolean visibility) {
            this.arguments.putInt(KEY_TITLE_VISIBILITY, visibility ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder withContentGravity(int contentGravity) {
            this.arguments.putInt(KEY_CONTENT_GRAVITY, contentGravity);
            return this;
        }

        public Builder withSecondButton(String secondButton) {
            this.arguments.putString(KEY_SECOND_BUTTON, secondButton);
            return this;
        }

        /**
         * Takes a CharSequence, unlike the other text options, so styled text can be passed. The
         * static helpers pass plain Strings.
         */
        public Builder withContent(CharSequence content) {
            this.arguments.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public Builder withContent1(String content) {
            this.arguments.putString(KEY_CONTENT1, content);
            return this;
        }

        /**
         * Hands this Builder's Bundle to a new dialog as its arguments. The dialog reads them back
         * in its onCreate.
         */
        public DoubleButtonCustomContentDialog build() {
            DoubleButtonCustomContentDialog dialogFragment = new DoubleButtonCustomContentDialog();
            dialogFragment.setArguments(this.arguments);
            return dialogFragment;
        }

    }
}
