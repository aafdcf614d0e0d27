package com.valvirex.android.activity.base;

/** A presenter that its view starts. */
public interface IPresenter {

    void start();
}
