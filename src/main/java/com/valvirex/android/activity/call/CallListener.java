package com.valvirex.android.activity.call;

import android.os.Bundle;

/**
 * Meeting actions from toolbars, menus and dialogs, by action id with optional parameters. The
 * meeting activity handles them all in dispatchAction; the other names are the forms the senders
 * use.
 */
public interface CallListener {

    void dispatchAction(int actionId, Bundle params);

    default void onAction(int actionId, Bundle params) {
        dispatchAction(actionId, params);
    }

    default void onCallAction(int actionId, Bundle params) {
        dispatchAction(actionId, params);
    }

    default void onCallEvent(int actionId, Bundle params) {
        dispatchAction(actionId, params);
    }

    default void onEvent(int actionId, Bundle params) {
        dispatchAction(actionId, params);
    }

    default void handleCallAction(int actionId, Bundle params) {
        dispatchAction(actionId, params);
    }
}
