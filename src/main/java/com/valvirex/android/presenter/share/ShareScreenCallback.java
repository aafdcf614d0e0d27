package com.valvirex.android.presenter.share;

/**
 * What ShareContentPresenter tells its screen about a screen share.
 */
public interface ShareScreenCallback {

    /** Sharing started (true) or stopped (false). */
    void onShareStateChanged(boolean sharing);

    /** The screen went to the background while recording. */
    void onMovedToBack();

    /** The share stopped as stopScreenShare asked. */
    void onShareStopped();
}
