package com.valvirex.android.presenter;

import app.remote.IServiceAidl;

/**
 * Base of the presenters that follow their screen's life: the screen calls the hook of each of
 * its own lifecycle steps, and hands the bound service on through setContentListener.
 */
public abstract class BasePresenter {

    protected IServiceAidl contentListener;

    protected void onStart() {
    }

    public void onPause() {
    }

    protected void onStop() {
    }

    public void onDestroy() {
    }

    public void setContentListener(IServiceAidl iServiceAidl) {
        this.contentListener = iServiceAidl;
    }
}
