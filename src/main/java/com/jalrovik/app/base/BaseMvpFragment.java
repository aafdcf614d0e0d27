/*
 * Fragment counterpart of BaseMvpActivity: it creates and attaches the presenter in onAttach and
 * detaches it in onDetach, so each attach builds a fresh presenter.
 */
package com.jalrovik.app.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseMvpFragment<M extends BaseViewModel, V extends BaseView, P extends BasePresenter> extends Fragment implements MvpProvider<M, V, P>{
    protected P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.presenter = createPresenter();
        if(presenter != null){
            presenter.attachModel(createViewModel());
            presenter.attachView(createView());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A null presenter skips both attaching and detaching.
        if(presenter != null ){
            presenter.detach();
        }
    }
}
