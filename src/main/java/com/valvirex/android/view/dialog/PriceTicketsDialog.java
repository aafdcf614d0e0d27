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

    private Builder builder;
    private OnDialogCallback onDialogCallback;

    public Builder getBuilder() {
        return builder;
    }

    public void setOnDialogCallback(OnDialogCallback onDialogCallback) {
        this.onDialogCallback = onDialogCallback;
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
            }
        });
        TextView title = new TextView(requireContext());
        title.setText(builder.title);
        ImageView money = new ImageView(requireContext());
        if (!TextUtils.isEmpty(builder.moneyUrl)) {
            Glide.with(this).load(builder.moneyUrl).into(money);
        }
        TextView content = new TextView(requireContext());
        content.setText(builder.content);
        Button button = new Button(requireContext());
        button.setText(builder.buttonText);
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

        public PriceTicketsDialog build() {
            PriceTicketsDialog dialog = new PriceTicketsDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
