/*
 * Shows an informational dialog with an optional top image, title, content, close icon and one
 * primary button. The nested Builder keeps every option as a plain field, and build() passes the
 * Builder object itself to the new dialog through setConfig. onViewCreated then reads that object
 * to fill the views and wire clicks, and onStart fixes the window width at 288dp. Both clickable
 * views dismiss the dialog and then call the Builder's listener. show() and the static
 * showMeetingDialog add the fragment in a transaction committed allowing state loss.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;

/**
 * An informational dialog with an optional top image, close icon and one button. All options live
 * in the Builder object handed over by build(), not in fragment arguments, so they are not saved
 * with the fragment.
 */
public class MeetingDialog extends DialogFragment {
    private static final String TAG = "NC20MettingDialog";
    private ImageView closeView;
    private Button primaryButton;

    /**
     * Must be set before onViewCreated, which reads it for every view step. A recreated instance
     * starts with this null and dismisses itself there.
     */
    private Builder config;

    /**
     * The framework uses this constructor when it recreates the fragment, which leaves config
     * null.
     */
    public MeetingDialog() {
        L.i(TAG, "NC20MettingDialog");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");

    }


    @Override
    public void onAttach(Context context) {
        L.i(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceStat) {
        L.i(TAG, "onCreateView");
        return getLayoutInflater().inflate(R.layout.fragment_nc20_dialog, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams attr = window.getAttributes();
            //重新设置dialog大小
            attr.width = DensityUtils.dp2px(getContext(), 288.0F);
            window.setAttributes(attr);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");

        super.onViewCreated(view, savedInstanceState);
        // Returning here skips all view setup, so no click handler is ever wired to read the null
        // config.
        if (config == null) {
            dismissAllowingStateLoss();
            return;
        }

        ImageView imageView = view.findViewById(R.id.dialog_top_image_iv);
        TextView titleView = view.findViewById(R.id.dialog_title_tv);
        TextView contentView = view.findViewById(R.id.dialog_content_tv);
        closeView = view.findViewById(R.id.dialog_close_iv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        // Dismisses first, then reads config.listener at click time. Because config is the Builder
        // object itself, a listener set on the Builder after build() is still used.
        primaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (config.listener != null) {
                    config.listener.onButtonClicked(primaryButton);
                }
            }

        });
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (config.listener != null) {
                    config.listener.onCloseClicked(closeView);
                }
            }
        });
        // Visibility flags default to false, so the button, top image and close icon stay hidden
        // unless their setters were called with true.
        primaryButton.setVisibility(config.buttonVisible ? View.VISIBLE : View.GONE);
        imageView.setVisibility(config.topImageVisible ? View.VISIBLE : View.GONE);
        // A resource id of 0 keeps the layout's drawable; the same rule holds for the close icon
        // and button background below.
        if (config.imageResId != 0) {
            imageView.setImageResource(config.imageResId);
        }
        closeView.setVisibility(config.closeVisible ? View.VISIBLE : View.GONE);
        if (config.closeIconRes != 0) {
            closeView.setImageResource(config.closeIconRes);
        }
        // A null title keeps the layout's text.
        if (config.title != null) {
            titleView.setText(config.title);
        }
        // contentSpanned takes priority over content; with both null, setText(null) leaves the
        // content view empty.
        contentView.setText(config.contentSpanned == null ? config.content : config.contentSpanned);
        if (config.buttonText != null) {
            primaryButton.setText(config.buttonText);
        }
        if (config.buttonBackgroundRes != 0) {
            primaryButton.setBackgroundResource(config.buttonBackgroundRes);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Must be called before the view is created; build() does this.
     */
    public void setConfig(Builder config) {
        this.config = config;
    }

    /**
     * Only title, content, button text and listener are set, and the button is shown. Every other
     * option keeps its Builder default of false or 0.
     */
    public static void showMeetingDialog(FragmentManager manager, String title, String content, String buttonText, MeetingListener listener, String tag) {
        // Builds and adds in one step with the same state-loss commit as show(); the tag names the
        // fragment in the manager.
        MeetingDialog fragment = new MeetingDialog.Builder().setTitle(title).setContent(content).setButtonText(buttonText).setButtonVisible(true).setListener(listener).build();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Both callbacks run after dismissal has been requested and receive the view that was clicked.
     */
    public interface MeetingListener {
        void onButtonClicked(Button primaryButton);

        void onCloseClicked(ImageView closeView);
    }

    /**
     * The built dialog keeps this very object, so setters called after build() but before the view
     * is created still take effect.
     */
    public static class Builder {
        private boolean topImageVisible;
        private String title;
        private String content;
        private String buttonText;
        private boolean buttonVisible;
        private boolean closeVisible;
        /**
         * A drawable id of 0 means none is applied; the same holds for the two ids below.
         */
        @DrawableRes
        private int imageResId;
        @DrawableRes
        private int closeIconRes;
        @DrawableRes
        private int buttonBackgroundRes;
        private int extraCode;
        private boolean extraFlag;
        private int extraCount;
        private MeetingListener listener;
        /**
         * When non-null it is shown instead of content, keeping its spans.
         */
        private Spanned contentSpanned;

        public Builder setContentSpanned(Spanned contentSpanned) {
            this.contentSpanned = contentSpanned;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopImageVisible(boolean topImageVisible) {
            this.topImageVisible = topImageVisible;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder setExtraFlag(boolean extraFlag) {
            this.extraFlag = extraFlag;
            return this;
        }

        public Builder setExtraCount(int extraCount) {
            this.extraCount = extraCount;
            return this;
        }

        public Builder setButtonBackgroundRes(int buttonBackgroundRes) {
            this.buttonBackgroundRes = buttonBackgroundRes;
            return this;
        }

        public Builder setCloseIconRes(int closeIconRes) {
            this.closeIconRes = closeIconRes;
            return this;
        }

        public Builder setExtraCode(int extraCode) {
            this.extraCode = extraCode;
            return this;
        }

        public Builder setButtonVisible(boolean buttonVisible) {
            this.buttonVisible = buttonVisible;
            return this;
        }

        public Builder setListener(MeetingListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that refers to this same builder.
         */
        public MeetingDialog build() {
            MeetingDialog dialog = new MeetingDialog();
            dialog.setConfig(this);
            return dialog;
        }
    }
}
