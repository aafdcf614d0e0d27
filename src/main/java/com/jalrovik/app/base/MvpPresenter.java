/*
 * Presenter lifecycle: attach a view and a model, then detach.
 */
package com.jalrovik.app.base;

public interface MvpPresenter<V extends BaseView, M extends BaseViewModel>  {
    void attachView(V baseView);

    void attachModel(M model);

    void detach();
}
