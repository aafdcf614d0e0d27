/*
 * Factories the base activity and fragment call to build the presenter, view and model.
 */
package com.jalrovik.app.base;

public interface MvpProvider<M extends BaseViewModel, V extends BaseView, P extends BasePresenter> {
    P createPresenter();
    V createView();
    M createViewModel();
}
