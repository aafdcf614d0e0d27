package com.dalralia.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalralia.chat.utils.EmojiTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoji codes in a chat text into images sized to the text view's font.
 */
public class EmojiHelper {

    private static final Pattern CODE = Pattern.compile("\\[[a-z]+\\]");

    public static SpannableString parseEmoji(int type, Context context, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            int res = EmojiTable.getResource(type, matcher.group());
            if (res == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
