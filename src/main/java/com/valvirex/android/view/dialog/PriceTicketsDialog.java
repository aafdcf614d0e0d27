/*
 * Lays out a close icon, a title, a picture loaded by Glide from moneyUrl, the content text and
 * one button in a vertical column, all read from a Builder held by reference. build() hands the
 * builder itself to the new dialog. When the system recreates the fragment without build(),
 * onCreate makes a fresh builder and refills it from the bundle that onSaveInstanceState wrote
 * under the KEY_ constants. The button never dismisses, and the close icon dismisses only when no
 * callback is set; otherwise closing is left to the callback.
 */
package com.valvirex.android.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.valvirex.android.R;

/**
 * Shows a ticket or voucher the user received: title, its money picture, what it is for and one
 * action button. The builder may still be changed after build(), until the dialog shows.
 */
public class PriceTicketsDialog extends DialogFragment {

    /** Told of the action button and of closing. */
    public interface OnDialogCallback {
        void onButtonClicked(Button button);

        void onCloseClicked(ImageView imageView);
    }

    /**
     * Bundle keys for the builder's fields, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_TITLE = "price_tickets_title";
    private static final String KEY_BUTTON_TEXT = "price_tickets_button_text";
    private static final String KEY_MONEY_URL = "price_tickets_money_url";
    private static final String KEY_CONTENT = "price_tickets_content";
    private static final String KEY_IS_SHOW_LIST = "price_tickets_is_show_list";

    private Builder builder;
    private OnDialogCallback onDialogCallback;

    /**
     * Returns the live builder, so values set on it before the view is created change what is
     * shown. It is null for a dialog not made by build() until onCreate runs.
     */
    public Builder getBuilder() {
        return builder;
    }

    public void setOnDialogCallback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog from build() already has its builder and skips this. One recreated by the
        // system has none and gets an empty builder, filled from the bundle when state was saved;
        // without saved state every field stays null or false and the texts are empty.
        if (builder == null) {
            builder = new Builder();
            if (savedInstanceState != null) {
                builder.setTitle(savedInstanceState.getString(KEY_TITLE))
                        .setButtonText(savedInstanceState.getString(KEY_BUTTON_TEXT))
                        .setMoneyUrl(savedInstanceState.getString(KEY_MONEY_URL))
                        .setContent(savedInstanceState.getCharSequence(KEY_CONTENT))
                        .setIsShowList(savedInstanceState.getBoolean(KEY_IS_SHOW_LIST));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // builder is null only if state is saved before onCreate ran; then nothing is written.
        if (builder != null) {
            outState.putString(KEY_TITLE, builder.title);
            outState.putString(KEY_BUTTON_TEXT, builder.buttonText);
            outState.putString(KEY_MONEY_URL, builder.moneyUrl);
            outState.putCharSequence(KEY_CONTENT, builder.content);
            outState.putBoolean(KEY_IS_SHOW_LIST, builder.isShowList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView close = new ImageView(requireContext());
        close.setImageResource(R.drawable.scan_login_close_image);
        close.setOnClickListener(v -> {
            if (onDialogCallback != null) {
                onDialogCallback.onCloseClicked(close);
            } else {
                // Recreated by the system, the dialog has lost its callback; closing must still
                // work, as it cannot be cancelled.
                dismissAllowingStateLoss();
            }
        });
        TextView title = new TextView(requireContext());
        // The builder is read at this point, so values set through getBuilder() after build() but
        // before the view exists are shown.
        title.setText(builder.title);
        ImageView money = new ImageView(requireContext());
        // A null or empty URL skips the Glide request and leaves the picture empty.
        // Glide.with(this) ties the load to this fragment's lifecycle.
        if (!TextUtils.isEmpty(builder.moneyUrl)) {
            Glide.with(this).load(builder.moneyUrl).into(money);
        }
        TextView content = new TextView(requireContext());
        content.setText(builder.content);
        Button button = new Button(requireContext());
        button.setText(builder.buttonText);
        // Only notifies; the dialog stays open unless the callback dismisses it.
        button.setOnClickListener(v -> {
            if (onDialogCallback != null) {
                onDialogCallback.onButtonClicked(button);
            }
        });
        root.addView(close);
        root.addView(title);
        root.addView(money);
        root.addView(content);
        root.addView(button);
        return root;
    }

    public static class Builder {
        private String title;
        private String buttonText;
        private String moneyUrl;
        private CharSequence content;
        private boolean isShowList;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setMoneyUrl(String moneyUrl) {
            this.moneyUrl = moneyUrl;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setIsShowList(boolean isShowList) {
            this.isShowList = isShowList;
            return this;
        }

        /**
         * The dialog keeps this builder, not a copy, so later setter calls on it still reach the
         * dialog.
         */
        public PriceTicketsDialog build() {
            PriceTicketsDialog dialog = new PriceTicketsDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
