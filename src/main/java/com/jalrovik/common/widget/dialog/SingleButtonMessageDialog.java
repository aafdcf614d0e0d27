/*
 * Shows a message dialog with a title, a list of plain or styled message lines, one primary button
 * and an optional close icon. All of it is configured through a SingleButtonDialogBuilder object
 * handed to the fragment rather than through arguments. onViewCreated wires throttled RxBinding
 * click streams to the builder's listener, fills the views from the builder and caps the
 * scrollable content at 260dp. onDestroyView disposes the two click subscriptions. The builder
 * lives only in the field set by setBuilder, so a fragment the framework recreates has none and
 * dismisses itself.
 */
package com.jalrovik.common.widget.dialog;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @Description 只有一个按钮的弹窗
 */

public class SingleButtonMessageDialog extends DialogFragment {
    /**
     * Set only through setBuilder, normally from SingleButtonDialogBuilder.build. It is not saved
     * anywhere, so it is null after recreation.
     */
    private SingleButtonDialogBuilder builder;
    private static final String TAG = "SingleButtonDialog";

    private Button primaryButton;
    private ImageView closeImage;

    private Disposable clickDisposable;
    private Disposable closeDisposable;
    private ScrollView contentScrollView;
    /**
     * Pixel height cap for contentScrollView, computed from 260dp in onViewCreated.
     */
    private int maxContentHeight;
    /**
     * The framework uses this public no-argument constructor when it recreates the fragment, and
     * that path leaves builder unset.
     */
    public SingleButtonMessageDialog() {
        L.i(TAG, "SingleButtonDialog");
    }

    /**
     * Base for both message kinds. The text size is read as a pixel dimension and applied with
     * COMPLEX_UNIT_PX, so it is not scaled a second time. Each line gets a 20dp top margin, and
     * its alignment comes from the builder's gravity, so builder must be non-null when this runs.
     */
    private TextView createContentTextView() {
        TextView tv = new TextView(getActivity());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_dialog_content_text));
        tv.setTextColor(getResources().getColor(R.color.color_dialog_content_text));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = DensityUtils.dpToPx(getActivity(), 20);
        tv.setLayoutParams(textLp);
        tv.setGravity(builder.gravity);
        return tv;
    }

    public void setBuilder(SingleButtonDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * Builder holding the dialog's title, messages, button settings and listener
     */
    public static class SingleButtonDialogBuilder {
        private String title;
        private List<String> messages;
        private List<Spanned> spannedMessages;
        private String buttonText;
        /**
         * A value of 0 means unset: onViewCreated then keeps the layout's own drawable. The same
         * holds for closeIconRes.
         */
        @DrawableRes private int buttonBackgroundRes;
        @DrawableRes private int closeIconRes;
        /**
         * Defaults to false, which makes the close icon GONE.
         */
        private boolean showClose;


        private DialogActionListener listener;

        /**
         * Alignment for message lines when setGravity is never called.
         */
        private int gravity = Gravity.CENTER_HORIZONTAL;

        public SingleButtonDialogBuilder setSpannedMessages(List<Spanned> spannedMessages) {
            this.spannedMessages = spannedMessages;
            return this;
        }

        public SingleButtonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SingleButtonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SingleButtonDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public SingleButtonDialogBuilder setMessages(List<String> messages) {
            this.messages = messages;
            return this;
        }

        public SingleButtonDialogBuilder setButtonBackgroundRes(@DrawableRes int buttonBackgroundRes) {
            this.buttonBackgroundRes = buttonBackgroundRes;
            return this;
        }

        public SingleButtonDialogBuilder setCloseIconRes(@DrawableRes int closeIconRes) {
            this.closeIconRes = closeIconRes;
            return this;
        }

        public SingleButtonDialogBuilder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public SingleButtonDialogBuilder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The builder itself is handed over, so setter calls made on it afterwards still take
         * effect if they happen before onViewCreated reads it.
         */
        public SingleButtonMessageDialog build() {
            SingleButtonMessageDialog dialog = new SingleButtonMessageDialog();
            dialog.setBuilder(this);
            return dialog;
        }
    }

    /**
     * Both view getters return null until onViewCreated has run.
     */
    public ImageView getCloseImage() {
        return closeImage;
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

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_single_button_mulit_text_dialog, container);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both disposables are assigned in onViewCreated before the builder check, so they exist
        // whenever a view was created. Disposing them stops clicks from reaching the listener once
        // the view is gone.
        if (!clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        if (!closeDisposable.isDisposed()) {
            closeDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        contentScrollView = view.findViewById(R.id.content_sv);
        maxContentHeight = DensityUtils.dpToPx(getActivity(),260);
        // Cap the content area at the maximum height
        contentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // This runs after every layout pass. Once the view is clamped its height equals the
            // cap, so the condition stays false from then on. Example: content measuring 300dp is
            // set to 260dp and scrolls inside the ScrollView.
            if (contentScrollView.getHeight() > maxContentHeight) {
                ViewGroup.LayoutParams layoutParams = contentScrollView.getLayoutParams();
                layoutParams.height = maxContentHeight;
                contentScrollView.setLayoutParams(layoutParams);
            }
        });

        LinearLayout contentLl = view.findViewById(R.id.content_ll);
        closeImage = view.findViewById(R.id.dialog_close_iv);

        primaryButton = view.findViewById(R.id.dialog_primary_button) ;
        // throttleFirst passes the first click and drops the rest for one second. Taps at 0, 400
        // and 1100 ms reach the listener at 0 and 1100 ms. The primary button never dismisses the
        // dialog itself; that is left to the listener.
        clickDisposable = com.jakewharton.rxbinding4.view.RxView.clicks(primaryButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Unit>) Unit -> {
                    if (builder.listener != null) {
                        builder.listener.onButtonClicked(primaryButton);
                    }
                })
        ;
        closeDisposable = com.jakewharton.rxbinding4.view.RxView.clicks(closeImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Unit>) Unit -> {
                    // The close icon dismisses the dialog only when a listener is set, and it
                    // calls onCloseClicked first.
                    if (builder.listener != null) {
                        builder.listener.onCloseClicked(closeImage);
                        this.dismissAllowingStateLoss();
                    }

                })
        ;



        // This is reached after recreation, or when the fragment was built without setBuilder,
        // since there is nothing to display. The click lambdas above read builder only when a
        // click arrives, so wiring them first does not touch it.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }

        closeImage.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        if (builder.closeIconRes != 0) {
            closeImage.setImageResource(builder.closeIconRes);
        }

        titleTv.setText(builder.title);
        // Styled messages win when both lists are set, and each entry becomes its own TextView in
        // list order. With neither list the content container is hidden; an empty list leaves it
        // visible but empty.
        if (builder.spannedMessages != null) {
            for (Spanned spannedMessage : builder.spannedMessages) {
                TextView tvContent = createMessageView(spannedMessage);
                contentLl.addView(tvContent);
            }
        } else if (builder.messages != null) {
            for (String message : builder.messages) {
                TextView tvContent = createMessageView(message);
                contentLl.addView(tvContent);
            }

        } else {
            contentLl.setVisibility(View.GONE);
        }
        // A null buttonText leaves the button blank.
        primaryButton.setText(builder.buttonText);
        if (builder.buttonBackgroundRes != 0) {
            primaryButton.setBackgroundResource(builder.buttonBackgroundRes);
        }
    }


    public Button getPrimaryButton() {
        return primaryButton;
    }

    private TextView createMessageView(String message) {
        TextView tvContent = createContentTextView();
        tvContent.setText(message);
        return tvContent;
    }

    /**
     * The separate Spanned overload passes the styled text to setText as it is, so its spans are
     * shown.
     */
    private TextView createMessageView(Spanned spannedMessage) {
        TextView tvContent = createContentTextView();
        tvContent.setText(spannedMessage);
        return tvContent;
    }

    /**
     * Callbacks for the dialog's button clicks
     */
    public interface DialogActionListener {
        //close按钮点击回调
        void onCloseClicked(ImageView closeImage);
        // 按钮点击事件回调
        void onButtonClicked(Button primaryButton);
    }
}
