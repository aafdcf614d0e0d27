package com.dalralia.chat.utils;

import com.valvirex.android.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat emojis: the code sent in message text, such as "[smile]", and the drawable shown for
 * it. Type 1 is the chat emoji set, the only one there is.
 */
public class EmojiTable {

    private static final Map<String, Integer> CHAT_EMOJIS = new LinkedHashMap<>();

    static {
        CHAT_EMOJIS.put("[smile]", R.drawable.chat_emoji_smile);
        CHAT_EMOJIS.put("[laugh]", R.drawable.chat_emoji_laugh);
        CHAT_EMOJIS.put("[wink]", R.drawable.chat_emoji_wink);
        CHAT_EMOJIS.put("[sad]", R.drawable.chat_emoji_sad);
        CHAT_EMOJIS.put("[angry]", R.drawable.chat_emoji_angry);
        CHAT_EMOJIS.put("[heart]", R.drawable.chat_emoji_heart);
    }

    /** Codes to drawables, in the order the emoji grid shows them. */
    public static Map<String, Integer> getEmojiMap(int type) {
        return Collections.unmodifiableMap(CHAT_EMOJIS);
    }

    /** The drawable of a code, or 0 for a code that is not an emoji. */
    public static int getResource(int type, String code) {
        Integer res = getEmojiMap(type).get(code);
        return res != null ? res : 0;
    }
}
