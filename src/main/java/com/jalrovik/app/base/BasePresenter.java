/*
 * Base presenter that holds its context, view and model only through weak references, so it does
 * not keep them reachable. detach clears and nulls the context and view references, then calls
 * releaseResources, and leaves modelRef in place.
 */
package com.jalrovik.app.base;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView, M extends BaseViewModel> implements MvpPresenter<V, M>{
    protected WeakReference<Context> contextRef;
    protected WeakReference<V> viewRef;
    protected WeakReference<M> modelRef;


    public BasePresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void attachView(V view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * After this, contextRef and viewRef are null, so subclass code must null-check them.
     */
    @Override
    public void detach() {
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        releaseResources();
    }

    protected abstract void releaseResources();

    @Override
    public void attachModel(M model) {
        this.modelRef = new WeakReference<>(model);
    }
}
