/*
 * Holds a content string and a handlerActivity string, both read through getters only and null
 * until filled.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class ToNotificationBar implements Serializable {

    private String content;
    private String handlerActivity;

    public String getContent() {
        return content;
    }

    public String getHandlerActivity() {
        return handlerActivity;
    }
}
