/*
 * Callback that tells a listener why the floating share window closed.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

public interface FloatCloseListener {

    int REASON_STOP_SHARE = 0;
    int REASON_REMOVE_WINDOW = 1;

    void onClosed(int reasion);

}
