/*
 * Shows a text-entry dialog configured through fragment arguments. The nested Builder writes each
 * setting into a Bundle, onCreate copies that Bundle into fields, and onViewCreated applies the
 * fields to the inflated views. onViewCreated also assembles the input filters and wires both
 * buttons to dismiss first and then report to the listener. It also subscribes to text changes,
 * which drive the primary button's enabled state and the clear icon. onStart fixes the window
 * width at 288dp, and an instance created from saved state asks to be dismissed straight away.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.log.L;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.InputView;
import com.jalrovik.common.widget.ThrottledClickListener;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * A text-input dialog. Every option except the listener comes from Builder arguments. The
 * listener lives only in this instance, so a recreated dialog has none.
 */
public class InputDialog extends DialogFragment {

    private final static String TAG = "InputDialog";
    private TextView titleView;
    private TextView contentView;
    private TextView smsSendView;
    private InputView inputView;
    private ImageView clearIcon;
    private ImageView eyeIcon;
    private Button primaryButton;
    private Button secondButton;
    /**
     * Receives button and send-view clicks; when null, the buttons only dismiss and the send view
     * does nothing.
     */
    private InputListener listener;
    /**
     * Applied as the field's maximum line count only when above 0, so the Bundle default of 0
     * leaves the layout's value in place.
     */
    private int maxLines;
    private boolean showClear;
    private String title;
    private String content;
    private String primaryButtonText;
    private String secondButtonText;
    private String inputHint;
    /**
     * @see DialogMode#MODE_NORMAL
     * @see DialogMode#MODE_ALTERNATE
     */
    private int dialogType = 0;
    /**
     * This default applies only when there are no arguments. With a Builder bundle, an unset
     * input type reads as 0. That is not TYPE_CLASS_TEXT, so the eye icon is shown.
     */
    private int inputType = 1;
    /**
     * Preset text: when non-null it is put in the field, the primary button starts enabled and the
     * cursor is moved to its end.
     */
    private String inputText;
    private String inputLimit;
    private boolean contentVisible;
    private boolean singleLine;
    /**
     * Semicolon-separated pieces joined inside one regex character class when emoji filtering is
     * on; for example "a-z;0-9" becomes "[a-z0-9]+$". Pieces are inserted without escaping, so
     * they are read as character-class syntax.
     */
    private String supportCharacters;
    private boolean filterEmoji;
    /**
     * Built in onViewCreated only when filterEmoji is set. That is also the only case in which
     * emojiFilter is installed, so the filter never sees it null.
     */
    private Pattern filterPattern;
    /**
     * 输入框最大长度
     */
    private int maxLength;
    /**
     * Least trimmed length that enables the primary button; 0 means any text that is still
     * non-empty after trim() is enough.
     */
    private int minLength;

    /**
     * When false, no text watcher touches the primary button, so it keeps the state set from
     * inputText and minLength has no effect.
     */
    private boolean enablePrimaryWhenNotEmpty = true;

    /**
     * Scratch list: filled in onViewCreated, handed to the field as an array, then cleared so a
     * later view creation does not stack duplicates.
     */
    private List<InputFilter> inputFilters = new ArrayList<>();

    // 只允许匹配 filterPattern 的输入，否则提示并丢弃
    private final InputFilter emojiFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            // Tests the whole source against the pattern and ignores start and end; returning null
            // keeps the inserted text and "" drops it. An empty source, as in a deletion, passes.
            // A paste of "ab" plus one unsupported character is dropped as a whole, not trimmed.
            String json = source.toString();
            if (!json.isEmpty()) {
                if (!filterPattern.matcher(source).matches()) {
                    ToastUtil.show(getContext(), R.string.no_support_emotion);
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        // Guarded because getDialog() is null when the fragment is not shown as a dialog, and its
        // window may be missing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 让键盘自动弹出
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * The fragment framework uses this public no-argument constructor when it recreates the
     * dialog; options then come back only from the arguments Bundle.
     */
    public InputDialog() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 状态恢复时直接关闭对话框
            dismissAllowingStateLoss();
        }
        // The dismissal request above does not end this method, so the arguments are read in both
        // cases.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            this.title = arguments.getString(Builder.KEY_TITLE);
            this.content = arguments.getString(Builder.KEY_CONTENT);
            this.contentVisible = arguments.getBoolean(Builder.KEY_IS_CONTENT_VISIBLE);
            this.primaryButtonText = arguments.getString(Builder.KEY_PRIMARY_BUTTON);
            this.secondButtonText = arguments.getString(Builder.KEY_SECOND_BUTTON);
            this.inputHint = arguments.getString(Builder.KEY_INPUT_HINT);
            this.inputText = arguments.getString(Builder.KEY_INPUT_TEXT);
            // Absent keys read as 0 or false, so an unset dialog type is MODE_NORMAL and an unset
            // maxLength or minLength switches that check off.
            this.dialogType = arguments.getInt(Builder.KEY_DIALOG_TYPE);
            this.inputType = arguments.getInt(Builder.KEY_INPUT_TYPE);
            this.inputLimit = arguments.getString(Builder.KEY_INPUT_LIMIT);
            this.singleLine = arguments.getBoolean(Builder.KEY_IS_SINGLE_LINE);
            this.maxLines = arguments.getInt(Builder.KEY_MAX_LINES);
            this.showClear = arguments.getBoolean(Builder.KEY_SHOW_CLEAR);
            this.filterEmoji = arguments.getBoolean(Builder.KEY_IS_FILTER_EMOJI);
            this.supportCharacters = arguments.getString(Builder.KEY_SUPPORT_CHARACTERS);
            this.maxLength = arguments.getInt(Builder.KEY_MAX_LENGTH);
            this.minLength = arguments.getInt(Builder.KEY_MIN_LENGTH);
            // Unlike the other flags, this one defaults to true when the Builder never set it.
            this.enablePrimaryWhenNotEmpty = arguments.getBoolean(Builder.KEY_IS_NOT_EMPTY_ENABLE_PRIMARY, true);

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceStat) {
        return getLayoutInflater().inflate(R.layout.fragment_input_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog exists. The background drawable replaces the
        // window's default and the width is fixed at 288dp converted to pixels, while the height
        // is left unchanged.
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
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title_tv);
        contentView = view.findViewById(R.id.tv_dialog_content);
        inputView = view.findViewById(R.id.dialog_input_iv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        clearIcon = view.findViewById(R.id.iv_clear);
        eyeIcon = view.findViewById(R.id.iv_eye);
        smsSendView = view.findViewById(R.id.tv_sms_send);

        // Builds filterPattern from the supportCharacters pieces when given, otherwise from a
        // fixed class. Either way it is compiled case-insensitive, and emojiFilter matches each
        // insertion against it.
        if (filterEmoji) {
            StringBuffer pattern = new StringBuffer();
            pattern.append("[");
            if (!TextUtils.isEmpty(supportCharacters)) {
                String[] exceptions = supportCharacters.split(";");
                for (int i = 0; i < exceptions.length; i++) {
                    pattern.append(exceptions[i]);
                }
                pattern.append("]+$");
                filterPattern = Pattern.compile(pattern.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

            } else {
                filterPattern = Pattern.compile("[\\u0041-\\u005A\\u0061-\\u007A\\u0030-\\u0039\\u4E00-\\u9FA5\\u002e\\u002d\\u005F\\u00e4\\u00d6\\u00f6\\u00dc\\u00fc\\u1e9e\\u00df\\u00d1\\u00f1\\u0020\\u0030\\u00A0]+$"
                        , Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
            inputFilters.add(emojiFilter);
        }
        // The length cap is added after emojiFilter, so each insertion is checked for characters
        // before it is cut to fit. A maxLength of 0 or below adds no cap.
        if (maxLength > 0) {
            inputFilters.add(new InputFilter.LengthFilter(maxLength));
        }
        InputFilter[] filters = new InputFilter[inputFilters.size()];
        inputView.setFilters(inputFilters.toArray(filters));
        inputFilters.clear();

        // A null title or content keeps the layout's text; the content row shows only when
        // contentVisible is set.
        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            contentView.setText(content);
        }
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        // Only MODE_ALTERNATE shows the send view and its tip; any other value, an unknown number
        // included, hides both.
        smsSendView.setVisibility(dialogType == DialogMode.MODE_ALTERNATE ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_dialog_sms_tip).setVisibility(dialogType == DialogMode.MODE_ALTERNATE ? View.VISIBLE : View.GONE);
        // The clicked view itself goes to the listener, so the listener can change that view's
        // text or state.
        smsSendView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSmsSendOnClicked(((TextView) v));
            }
        });
        if (inputHint != null) {
            inputView.setHint(inputHint);
        }

        // Any non-null preset, even "", enables the primary button at the start. When
        // enablePrimaryWhenNotEmpty is on, the text watcher below overrides this at once.
        if (inputText != null) {
            inputView.setText(inputText);
            primaryButton.setEnabled(true);
        } else {
            primaryButton.setEnabled(false);
        }

        if (primaryButtonText != null) {
            primaryButton.setText(primaryButtonText);
        }
        if (secondButtonText != null) {
            secondButton.setText(secondButtonText);
        }
        // singleLine sets one line; a positive maxLines is applied afterwards and sets the maximum
        // on top of that.
        if (singleLine) {
            inputView.setLines(1);
        }
        if (maxLines > 0) {
            inputView.setMaxLines(maxLines);
        }
        inputView.setShowClear(showClear);
        // Dismissal is requested before the listener runs; the text is read from the view at click
        // time and passed untrimmed.
        primaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButton, inputView.getText().toString());
                }
            }
        });
        // Same order as the primary button: dismiss, then report.
        secondButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });
        // RxTextView.textChanges emits the current text on subscription, so this rule runs once
        // immediately and overrides the preset state. With minLength 6 and inputText "abc", the
        // preset enables the button, then the first emission disables it because the trimmed
        // length 3 is below 6. Text of only spaces counts as length 0.
        if (enablePrimaryWhenNotEmpty) {
            RxTextView.textChanges(inputView)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(charSequence -> {
                                if(minLength == 0){
                                    primaryButton.setEnabled(charSequence.toString().trim().length() > 0);
                                }else {
                                    primaryButton.setEnabled(!(charSequence.toString().trim().length() < minLength));
                                }
                            }
                    );
        }
        // Only the exact value TYPE_CLASS_TEXT hides the eye icon; any other type, 0 included,
        // shows it in its closed image.
        if (inputType == InputType.TYPE_CLASS_TEXT) {
            eyeIcon.setVisibility(View.GONE);
        } else {
            eyeIcon.setVisibility(View.VISIBLE);
            eyeIcon.setImageResource(R.drawable.eye_close);
            eyeIcon.setOnClickListener(v -> {
                // From 144 the toggle switches to 129 with password masking and the default
                // typeface. From any other value, the first tap included, it switches to 144 with
                // no transformation. inputType keeps the new value for the next tap.
                if (inputType == 144) {
                    inputType = 129;
                    inputView.setInputType(inputType);
                    inputView.setTypeface(Typeface.DEFAULT);
                    inputView.setTransformationMethod(new PasswordTransformationMethod());
                    eyeIcon.setImageResource(R.drawable.eye_close);

                } else {
                    inputType = 144;
                    inputView.setInputType(inputType);
                    eyeIcon.setImageResource(R.drawable.eye_open);
                    inputView.setTransformationMethod(null);
                }
                // After the type change, the cursor is put back at the end of any existing text.
                if (!TextUtils.isEmpty(inputView.getText().toString())) {
                    inputView.setSelection(inputView.getText().toString().length());
                }
            });
        }

        // The empty text reaches the watchers below: the clear icon hides, and the primary button
        // disables when the not-empty rule is on.
        clearIcon.setOnClickListener(v -> {
            inputView.setText("");
        });

        // Shows the clear icon whenever the field holds any character, spaces included, unlike the
        // trimmed rule for the primary button. The first emission sets the icon's state on
        // opening.
        RxTextView.textChanges(inputView)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if(charSequence.toString().length()>0){
                        clearIcon.setVisibility(View.VISIBLE);
                    }else{
                        clearIcon.setVisibility(View.GONE);
                    }
                });
        // setText runs the field's filters, so the stored text can be shorter than inputText. With
        // maxLength 4 and inputText "abcdef" the field holds "abcd", so selecting position 6
        // throws; the exception is caught and logged.
        if (inputText != null) {
            try {
                inputView.setSelection(inputText.length());
            } catch (Exception ex) {
                L.i(TAG, "Exception: " + ex.getMessage());
            }
        }
        // The input type is applied last, after text and filters are in place. When it equals
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the text is masked and the default
        // typeface is set again.
        inputView.setInputType(inputType);
        if((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)==inputType){
            inputView.setTypeface(Typeface.DEFAULT);
            inputView.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Clicks read this field at the moment they happen, so it can be set any time before then.
     */
    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setInputListener(InputListener listener) {
        setListener(listener);
    }

    /**
     * The button callbacks run after dismissal has been requested; onSmsSendOnClicked leaves the
     * dialog open.
     */
    public interface InputListener {
        void onPrimaryButtonClicked(Button primaryButton, String input);

        void onSecondButtonClicked(Button secondButton);

        void onSmsSendOnClicked(TextView smsSendView);
    }

    /**
     * Null until onViewCreated has run.
     */
    public InputView getInputView() {
        return inputView;
    }

    /**
     * Empty implementation for callers that need a non-null listener.
     */
    public static class NoOpInputListener implements InputListener {

        @Override
        public void onPrimaryButtonClicked(Button primaryButton, String input) {
        }

        @Override
        public void onSecondButtonClicked(Button secondButton) {
        }

        @Override
        public void onSmsSendOnClicked(TextView smsSendView) {
        }
    }

    /**
     * Collects options in a Bundle that build() attaches as the fragment's arguments. The KEY_
     * constants are the names onCreate reads, so a key added here must also be read there.
     */
    public static class Builder {
        private Bundle arguments;
        private final static String KEY_TITLE = "title";
        private final static String KEY_CONTENT = "content";
        private final static String KEY_IS_CONTENT_VISIBLE = "isContentVisible";
        private final static String KEY_PRIMARY_BUTTON = "primaryButton";
        private final static String KEY_SECOND_BUTTON = "secondButton";
        private final static String KEY_INPUT_HINT = "inputHint";
        private final static String KEY_INPUT_TEXT = "inputText";


        private final static String KEY_DIALOG_TYPE = "dialogType";
        private final static String KEY_INPUT_TYPE = "inputType";
        private final static String KEY_INPUT_LIMIT = "inputLimit";
        private final static String KEY_IS_SINGLE_LINE = "isSingleLine";
        private final static String KEY_IS_FILTER_EMOJI = "isFilterEmoji";
        private final static String KEY_MAX_LENGTH = "maxLength";
        private final static String KEY_MIN_LENGTH = "minLength";
        private final static String KEY_SUPPORT_CHARACTERS = "supportCharacters";
        private final static String KEY_IS_NOT_EMPTY_ENABLE_PRIMARY = "isNotEmptyEnablePrimaryButton";
        private final static String KEY_MAX_LINES = "maxLines";
        private final static String KEY_SHOW_CLEAR = "showClear";

        public Builder() {
            arguments = new Bundle();
        }

        public Builder setContent(String content) {
            this.arguments.putString(KEY_CONTENT, content);
            return this;
        }

        public Builder setInputHint(String hint) {
            this.arguments.putString(KEY_INPUT_HINT, hint);
            return this;
        }

        public Builder setInputLimit(String limit) {
            this.arguments.putString(KEY_INPUT_LIMIT, limit);
            return this;
        }

        public Builder setInputText(String text) {
            this.arguments.putString(KEY_INPUT_TEXT, text);
            return this;
        }


        public Builder setPrimaryButton(String text) {
            this.arguments.putString(KEY_PRIMARY_BUTTON, text);
            return this;
        }

        public Builder setSecondButton(String text) {
            arguments.putString(KEY_SECOND_BUTTON, text);
            return this;
        }

        /**
         * Pieces separated by ';' that form the allowed-character class; read only when
         * setFilterEmoji(true) is also given.
         */
        public Builder setSupportCharacters(String values) {
            arguments.putString(KEY_SUPPORT_CHARACTERS, values);
            return this;
        }

        public Builder setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setContentVisible(boolean visible) {
            arguments.putBoolean(KEY_IS_CONTENT_VISIBLE, visible);
            return this;
        }

        /**
         * An Android InputType value; TYPE_CLASS_TEXT alone hides the eye toggle.
         */
        public Builder setInputType(int inputType) {
            arguments.putInt(KEY_INPUT_TYPE, inputType);
            return this;
        }

        /**
         * Character cap enforced by a length filter; values of 0 or below leave the length open.
         */
        public Builder setMaxLength(int maxLength) {
            arguments.putInt(KEY_MAX_LENGTH, maxLength);
            return this;
        }

        /**
         * @param singleLine show single line if true
         */
        public Builder setSingleLine(boolean singleLine) {
            arguments.putBoolean(KEY_IS_SINGLE_LINE, singleLine);
            return this;
        }

        /**
         * One of the DialogMode constants; MODE_ALTERNATE shows the send view and its tip.
         */
        public Builder setDialogType(int dialogType) {
            arguments.putInt(KEY_DIALOG_TYPE, dialogType);
            return this;
        }

        /**
         * Turns on checking of each insertion against the allowed-character pattern, with a toast
         * for rejected input.
         */
        public Builder setFilterEmoji(boolean isEmoji) {
            arguments.putBoolean(KEY_IS_FILTER_EMOJI, isEmoji);
            return this;
        }

        /**
         * Turns the primary button's text watcher on or off; it stays on unless set false here.
         */
        public Builder setNotEmptyEnablePrimary(boolean notEmpty) {
            arguments.putBoolean(KEY_IS_NOT_EMPTY_ENABLE_PRIMARY, notEmpty);
            return this;
        }
        /**
         * Alias of setInputText.
         */
        public Builder setDefaultText(String text) {
            return setInputText(text);
        }

        /**
         * Alias of setInputHint.
         */
        public Builder setHint(String hint) {
            return setInputHint(hint);
        }

        public Builder setMaxLines(int maxLines) {
            arguments.putInt(KEY_MAX_LINES, maxLines);
            return this;
        }

        /** Shows a button in the field that clears the text. */
        public Builder setShowClear(boolean showClear) {
            arguments.putBoolean(KEY_SHOW_CLEAR, showClear);
            return this;
        }

        /**
         * Least trimmed length that enables the primary button; it applies only while the
         * not-empty rule is on.
         */
        public Builder setMinLength(int minLength){
            arguments.putInt(KEY_MIN_LENGTH,minLength);
            return this;
        }

        /**
         * Each call makes a new dialog with this builder's Bundle as its arguments.
         */
        public InputDialog build() {
            InputDialog dialog = new InputDialog();
            dialog.setArguments(this.arguments);
            return dialog;
        }
    }
}
