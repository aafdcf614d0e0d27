/*
 * A DialogFragment alert whose options live in a Builder that build() hands to the fragment by
 * reference. onViewCreated reads them to set each part's visibility and text, and onStart reads
 * them to size the window and set outside-touch cancelling. The static show methods build it,
 * attach the listener and add the fragment under a tag in one call. Config and listener are plain
 * fields, not arguments, so a fragment recreated by the system has no config and dismisses itself
 * as soon as its view exists.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;

/**
 * A one-button alert: optional top image, title, message, and a close icon. It has the layout of
 * {@link MeetingDialog}. Both the button and the close icon dismiss it and then tell the listener.
 * The screens name its listener in several ways (ButtonCallback, DialogListener, AlertListener,
 * OnDialogCallback, OnDialogClickListener): they are one listener.
 */
public class AlertDialogHelper extends DialogFragment {

    /** Set by build(). A recreated instance starts with none and dismisses itself. */
    private Builder config;
    /**
     * Read at click time, so setting it after show still takes effect; not saved across
     * recreation.
     */
    private Listener listener;
    /**
     * Kept from onViewCreated and handed to the listener on a click.
     */
    private Button buttonView;
    private TextView messageView;

    /** What the dialog reports; a close that the listener does not handle is only a dismiss. */
    public interface Listener {
        void onButtonClicked(Button button);

        default void onCloseClicked(ImageView closeView) {
        }
    }

    /**
     * ButtonCallback and the four interfaces below add nothing to Listener, so any of them can be
     * passed where a Listener is taken.
     */
    public interface ButtonCallback extends Listener {
    }

    public interface DialogListener extends Listener {
    }

    public interface AlertListener extends Listener {
    }

    public interface OnDialogCallback extends Listener {
    }

    public interface OnDialogClickListener extends Listener {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // onViewCreated uses each id it looks up without a null check, so the layout must hold all
        // five.
        return inflater.inflate(R.layout.fragment_nc20_dialog, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No dialog means nothing to size; no config means a recreated instance that onViewCreated
        // is already dismissing.
        if (getDialog() == null || config == null) {
            return;
        }
        // Cancel on an outside touch also makes the dialog cancelable, so it is kept off one that is not.
        getDialog().setCanceledOnTouchOutside(config.cancelOnTouchOutside && isCancelable());
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams attr = window.getAttributes();
            // A fixed 288 dp width through the context's density, e.g. 864 px at density 3; the
            // height keeps the window's own value.
            attr.width = DensityUtils.dp2px(getContext(), 288.0F);
            window.setAttributes(attr);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // config is never saved, so after the system recreates the fragment it is null; the
        // state-loss form allows dismissing even when the state has been saved.
        if (config == null) {
            dismissAllowingStateLoss();
            return;
        }
        ImageView topImage = view.findViewById(R.id.dialog_top_image_iv);
        TextView titleView = view.findViewById(R.id.dialog_title_tv);
        messageView = view.findViewById(R.id.dialog_content_tv);
        ImageView closeView = view.findViewById(R.id.dialog_close_iv);
        buttonView = view.findViewById(R.id.dialog_primary_button);

        // Each part is shown or removed from layout by its flag; GONE takes no space, so hidden
        // parts leave no gap.
        topImage.setVisibility(config.topImageVisible ? View.VISIBLE : View.GONE);
        titleView.setVisibility(config.titleVisible ? View.VISIBLE : View.GONE);
        // Title and message texts are set even when hidden; a null text shows as empty.
        titleView.setText(config.title);
        messageView.setVisibility(config.messageVisible ? View.VISIBLE : View.GONE);
        messageView.setText(config.message);
        buttonView.setVisibility(config.buttonVisible ? View.VISIBLE : View.GONE);
        // A null button text keeps whatever text the layout gives the button.
        if (config.buttonText != null) {
            buttonView.setText(config.buttonText);
        }
        closeView.setVisibility(config.closeVisible ? View.VISIBLE : View.GONE);
        // 0 means no icon was chosen, keeping the layout's own image.
        if (config.closeIconRes != 0) {
            closeView.setImageResource(config.closeIconRes);
        }
        buttonView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dismiss is requested before the listener is told; the listener gets the
                // stored button, which is the same view as v.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onButtonClicked(buttonView);
                }
            }
        });
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCloseClicked(closeView);
                }
            }
        });
    }

    /** The button, once the view is made (null before). */
    public Button getButtonView() {
        return buttonView;
    }

    /** The message text, once the view is made (null before). */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Replaces any earlier listener; null leaves clicks only dismissing.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * These setters take the named sub-interfaces and all store into the one listener field, so
     * the last call wins.
     */
    public void setButtonCallback(ButtonCallback callback) {
        setListener(callback);
    }

    public void setDialogListener(DialogListener dialogListener) {
        setListener(dialogListener);
    }

    public void setOnDialogCallback(OnDialogCallback callback) {
        setListener(callback);
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        setListener(clickListener);
    }

    /** Adds an alert with a title, a message and a button, cancelable, under the tag. */
    public static AlertDialogHelper show(FragmentManager manager, String title, String message,
                                         String buttonText, Listener listener, String tag) {
        // Defaults to cancelable, so the back key and, by the Builder's default, an outside touch
        // also close it.
        return show(manager, true, title, message, buttonText, listener, tag);
    }

    public static AlertDialogHelper show(FragmentManager manager, boolean cancelable, String title,
                                         String message, String buttonText, Listener listener, String tag) {
        // The title row shows only for a non-null, non-empty title, e.g. "" hides it; the message
        // and button stay visible whatever their text.
        AlertDialogHelper dialog = new Builder().setTitle(title).setShowTitle(title != null && !title.isEmpty())
                .setMessage(message).setButtonText(buttonText).withCancelable(cancelable).build();
        dialog.setListener(listener);
        // Adding the fragment in a transaction shows its dialog, and allowing state loss lets this
        // run after the activity's state is saved. The tag lets a screen find the dialog again.
        // The view is not made yet when this returns, so getButtonView is still null then.
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        return dialog;
    }

    /**
     * showAlert, showAlertDialog and showDialog are other names for the cancelable show.
     */
    public static AlertDialogHelper showAlert(FragmentManager manager, String title, String message,
                                              String buttonText, Listener listener, String tag) {
        return show(manager, title, message, buttonText, listener, tag);
    }

    public static AlertDialogHelper showAlertDialog(FragmentManager manager, String title, String message,
                                                    String buttonText, Listener listener, String tag) {
        return show(manager, title, message, buttonText, listener, tag);
    }

    public static AlertDialogHelper showDialog(FragmentManager manager, String title, String message,
                                               String buttonText, ButtonCallback callback, String tag) {
        return show(manager, title, message, buttonText, callback, tag);
    }

    /** The options; each is read when the view is made. */
    public static class Builder {
        /**
         * Defaults: image and close icon hidden; title, message and button shown; cancelable and
         * cancelled by an outside touch.
         */
        private boolean topImageVisible;
        private boolean titleVisible = true;
        private CharSequence title;
        private boolean messageVisible = true;
        private CharSequence message;
        private boolean buttonVisible = true;
        private String buttonText;
        private boolean closeVisible;
        private int closeIconRes;
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;

        public Builder setTopImageVisible(boolean visible) {
            topImageVisible = visible;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            titleVisible = show;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            return setShowTitle(visible);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setContent(CharSequence content) {
            return setMessage(content);
        }

        public Builder withContent(CharSequence content) {
            return setMessage(content);
        }

        public Builder setStyledMessage(CharSequence message) {
            return setMessage(message);
        }

        public Builder setShowMessage(boolean show) {
            messageVisible = show;
            return this;
        }

        public Builder setButtonText(String text) {
            buttonText = text;
            return this;
        }

        public Builder withPrimaryButton(String text) {
            return setButtonText(text);
        }

        public Builder setShowButton(boolean show) {
            buttonVisible = show;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            closeVisible = visible;
            return this;
        }

        public Builder setShowClose(boolean show) {
            return setCloseVisible(show);
        }

        public Builder setShowCloseIcon(boolean show) {
            return setCloseVisible(show);
        }

        public Builder setCloseIconRes(int res) {
            closeIconRes = res;
            return this;
        }

        /** The layout has no cancel button; the screens only ever ask for none. */
        public Builder setShowCancel(boolean show) {
            return this;
        }

        public Builder setShowCancelButton(boolean show) {
            return setShowCancel(show);
        }

        /** The layout has no progress bar; the screens only ever ask for none. */
        public Builder setShowProgress(boolean show) {
            return this;
        }

        public Builder withCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancel) {
            cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelableOutside(boolean cancel) {
            return setCancelOnTouchOutside(cancel);
        }

        /**
         * The fragment keeps this Builder itself, not a copy, so option changes made after build()
         * but before the view is made still show; cancelable is the exception, copied onto the
         * fragment at this point.
         */
        public AlertDialogHelper build() {
            AlertDialogHelper dialog = new AlertDialogHelper();
            dialog.config = this;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
