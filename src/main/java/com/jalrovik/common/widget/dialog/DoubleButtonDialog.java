/*
 * Shows a two-button reminder dialog with an optional title and a content text that can be plain
 * or styled. Builder writes the options into a Bundle that becomes the fragment arguments.
 * onCreate reads them into fields; onViewCreated binds them to the views and keeps the title and
 * content views for the getters; onStart sets the window background and width. A click on either
 * button dismisses the dialog and then calls the listener given through setListener or
 * setButtonClickListener. The static showDialog helpers remove any fragment already under the tag
 * and show a non-cancelable dialog.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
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
 * 通用提醒弹框
 */
public class DoubleButtonDialog extends DialogFragment {
    private Button primaryButton;
    /**
     * Drawable resource ids for the two button backgrounds. 0, the default, keeps the layout's own
     * background.
     */
    @DrawableRes
    private int sureButtonBg;
    @DrawableRes
    private int cancelButtonBg;
    private String title;
    private CharSequence content;
    /**
     * Gravity used for the content when the contentGravity argument is absent.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;
    private String primaryButtonText;
    private String secondButtonText;
    private Button secondButton;
    /**
     * Held only in memory, so a fragment the system re-creates has no listener.
     */
    private ButtonClickListener listener;
    private String tag;
    /**
     * Kept from onViewCreated so that getTitleView and getContentView can return them. Both are
     * null before the view is created.
     */
    private TextView titleView;
    private int titleVisibility;
    /**
     * Visibility constant for the content view. It is View.VISIBLE when the argument is absent.
     */
    private int contentVisibility;
    /**
     * Styled content. When it is non-null, it is shown instead of content.
     */
    private Spanned contentSpanned;
    private TextView contentView;

    /**
     * Copies the arguments into fields. Each literal key must equal the matching Builder KEY_
     * constant, otherwise the default value is used.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation from saved state the dialog is dismissed immediately. Its listener would
        // be null here, because the listener is not part of the arguments.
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
            contentVisibility = arguments.getInt("contentVisibility", View.VISIBLE);
            // The stored CharSequence is cast to Spanned. Builder.withContentSpanned only stores
            // Spanned values, and an absent key gives null, which the cast accepts.
            contentSpanned = (Spanned) arguments.getCharSequence("contentSpanned");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_button_dialog, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gives the started dialog window the bg_dialog background and a width converted from dp to
     * pixels.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 310 dp for a Build.MODEL of exactly "Pixel 3 XL", 300 dp for "Pixel 2
            // XL", and 288 dp otherwise.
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
     * Applies the options read in onCreate to the inflated views and stores the title and content
     * views in fields for the public getters.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title_tv);
        contentView = view.findViewById(R.id.dialog_content_tv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        titleView.setVisibility(titleVisibility);
        contentView.setVisibility(contentVisibility);
        // When the title is GONE, the content view's top margin becomes 20 dp in pixels. The cast
        // requires the content view's layout params to be RelativeLayout.LayoutParams, otherwise
        // it throws ClassCastException.
        if (titleVisibility == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dipToPx(20F);
            contentView.setLayoutParams(layoutParams);
        }
        // Labels are replaced only for non-empty text. Null or "" keeps the layout's label.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            primaryButton.setText(primaryButtonText);
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButton.setText(secondButtonText);
        }
        titleView.setText(title);
        // contentSpanned wins whenever it is non-null. Otherwise content is shown, and a null
        // content leaves the view empty.
        contentView.setText(contentSpanned == null ? content : contentSpanned);
        contentView.setGravity(contentGravity);
        // Each button has its own 300 ms throttle. A tap dismisses first and then calls the
        // listener if one is set.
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

        // Zero stands for "not set", so resource id 0 is never applied as a background.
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
        // commitAllowingStateLoss allows the add after the activity has saved its state, but the
        // add may then be lost on restore.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the title view found in onViewCreated, so callers can restyle it once the dialog is
     * shown. It is null before that.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * The same view as getContentView, under a second name.
     */
    public TextView getMessageView() {
        return getContentView();
    }

    /**
     * Same as setListener. The new listener replaces any earlier one.
     */
    public void setButtonClickListener(ButtonClickListener listener) {
        setListener(listener);
    }

    /**
     * Shows a dialog with plain content under tag. A fragment already under that tag is removed in
     * the same transaction, so only the new one remains. The tag is not stored through withTag,
     * and the dialog is non-cancelable.
     */
    public static void showDialog(FragmentManager manager,
                                  String title, String content,
                                  String primaryButton, String secondButton,
                                  ButtonClickListener listener, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentByTag(tag) != null) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        DoubleButtonDialog dialogFragment = new Builder().withTitle(title)
                .withContent(content)
                .withPrimaryButton(primaryButton)
                .withSecondButton(secondButton)
                .build();
        dialogFragment.setListener(listener);
        dialogFragment.setCancelable(false);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    /**
     * Same as showDialog, with contentGravity applied to the content view; for example,
     * Gravity.START aligns it to the start edge.
     */
    public static void showDialogWithGravity(FragmentManager manager,
                                             String title, String content, int contentGravity,
                                             String primaryButton, String secondButton,
                                             ButtonClickListener listener, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.findFragmentByTag(tag) != null) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        DoubleButtonDialog dialogFragment = new Builder().withTitle(title)
                .withContent(content)
                .withContentGravity(contentGravity)
                .withPrimaryButton(primaryButton)
                .withSecondButton(secondButton)
                .build();
        dialogFragment.setListener(listener);
        dialogFragment.setCancelable(false);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    public interface ButtonClickListener {
        void onPrimaryButtonClicked(Button button);

        void onSecondButtonClicked(Button button);
    }

    /**
     * Writes each option into a Bundle that build attaches as the dialog's arguments. Options that
     * are never set fall back to the defaults in onCreate.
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
        private static final String KEY_CONTENT_VISIBILITY = "contentVisibility";
        private static final String KEY_CONTENT_SPANNED = "contentSpanned";

        private Bundle arguments = new Bundle();

        /**
         * The value goes to setBackgroundResource, so it must be a drawable resource id. 0 keeps
         * the layout's background.
         */
        public Builder withCancelButtonBg(int color) {
            arguments.putInt(KEY_CANCEL_BUTTON_BG, color);
            return this;
        }

        /**
         * Stores VISIBLE for true and GONE for false. GONE also makes onViewCreated set the 20 dp
         * content top margin.
         */
        public Builder withTitleVisibility(boolean visibility) {
            this.arguments.putInt(KEY_TITLE_VISIBILITY, visibility ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder withSureButtonBg(int color) {
            arguments.putInt(KEY_SURE_BUTTON_BG, color);
            return this;
        }
        
        public Builder withTitle(String title) {
            this.arguments.putString(KEY_TITLE, title);
            return this;
        }
        /**
         * Stores VISIBLE for true and GONE for false, for the content view.
         */
        public Builder withContentVisibility(boolean visibility) {
            this.arguments.putInt(KEY_CONTENT_VISIBILITY, visibility ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder withContentGravity(int contentGravity) {
            this.arguments.putInt(KEY_CONTENT_GRAVITY, contentGravity);
            return this;
        }

        public Builder withTag(String tag) {
            this.arguments.putString(KEY_TAG, tag);
            return this;
        }

        public Builder withContent(CharSequence content) {
            this.arguments.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public Builder withSecondButton(String secondButton) {
            this.arguments.putString(KEY_SECOND_BUTTON, secondButton);
            return this;
        }

        public Builder withPrimaryButton(String primaryButton) {
            this.arguments.putString(KEY_PRIMARY_BUTTON, primaryButton);
            return this;
        }

        /**
         * Stored under its own key, separate from withContent, so both can be set; the dialog then
         * shows this one.
         */
        public Builder withContentSpanned(Spanned contentSpanned) {
            this.arguments.putCharSequence(KEY_CONTENT_SPANNED, contentSpanned);
            return this;
        }

        // The same options under the names some screens use.

        public Builder setTitle(String title) {
            return withTitle(title);
        }

        public Builder setTitleVisible(boolean visible) {
            return withTitleVisibility(visible);
        }

        public Builder setContent(CharSequence content) {
            return withContent(content);
        }

        /**
         * setContent and setMessage write the same content entry, so the later call wins.
         */
        public Builder setMessage(CharSequence message) {
            return withContent(message);
        }

        public Builder setPrimaryButton(String primaryButton) {
            return withPrimaryButton(primaryButton);
        }

        public Builder setPrimaryButtonText(String primaryButton) {
            return withPrimaryButton(primaryButton);
        }

        public Builder setSecondButtonText(String secondButton) {
            return withSecondButton(secondButton);
        }

        /**
         * Stores the same entry as withSureButtonBg, so the value must be a drawable resource id.
         */
        public Builder setPrimaryButtonBackground(int drawableRes) {
            return withSureButtonBg(drawableRes);
        }

        public Builder setTag(String tag) {
            return withTag(tag);
        }

        /**
         * Attaches this Builder's Bundle as the new dialog's arguments. The dialog reads it back
         * in onCreate.
         */
        public DoubleButtonDialog build() {
            DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog();
            doubleButtonDialog.setArguments(this.arguments);
            return doubleButtonDialog;
        }


    }
}
