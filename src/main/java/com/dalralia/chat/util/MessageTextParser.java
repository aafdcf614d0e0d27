package com.dalralia.chat.util;

/**
 * Received chat text may carry HTML escapes from web clients; this turns them back into the
 * characters typed.
 */
public class MessageTextParser {

    public static String parse(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
