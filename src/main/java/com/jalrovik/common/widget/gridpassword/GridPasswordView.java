/*
 * Each constructor ends in the three-argument one, which reads the length once, caps input at that
 * many digits and attaches a TextWatcher. After every edit the watcher reads the listener field
 * afresh, so a listener set or replaced later receives the next change. Reports go out only
 * through that watcher, so text set in code is reported just like typed text.
 */
package com.jalrovik.common.widget.gridpassword;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalrovik.common.R;

/**
 * A numeric password field of the length its layout gives (gpvPasswordLength, 6 when unset). Each
 * change is reported, and the whole password once all its digits are entered.
 */
public class GridPasswordView extends AppCompatEditText {

    /**
     * Fixed at construction; both the LengthFilter and the completion check in afterTextChanged
     * compare against this same value.
     */
    private final int passwordLength;

    private PasswordChangedListener listener;

    public interface PasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        // Using editTextStyle as the default style attribute keeps the normal EditText styling
        // when the caller gives none.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView, defStyleAttr, 0);
        passwordLength = array.getInt(R.styleable.GridPasswordView_gpvPasswordLength, 6);
        // The length is read before recycle because a recycled TypedArray must not be read again.
        array.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so any filter applied earlier no longer
        // applies; the text can never exceed passwordLength characters.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(passwordLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, edits are still accepted but nothing is reported.
                if (listener == null) {
                    return;
                }
                String password = s.toString();
                listener.onChanged(password);
                // onChanged always comes first. With length 6, the sixth digit triggers both
                // calls, deleting one then triggers only onChanged with five, and retyping it
                // fires onMaxLength again.
                if (password.length() == passwordLength) {
                    listener.onMaxLength(password);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(PasswordChangedListener listener) {
        this.listener = listener;
    }
}
