package com.valvirex.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/** Takes emoji (characters outside the basic plane, and symbol characters) out of the text as it is typed. */
public class FilterEmojiTextWatcher implements TextWatcher {
    protected final Context context;

    public FilterEmojiTextWatcher(Context context) {
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        for (int i = 0; i < editable.length(); ) {
            int codePoint = Character.codePointAt(editable, i);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        // replacing calls the watchers again, with text that has nothing left to take out
        if (removed) {
            editable.replace(0, editable.length(), kept);
        }
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || Character.getType(codePoint) == Character.OTHER_SYMBOL
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
