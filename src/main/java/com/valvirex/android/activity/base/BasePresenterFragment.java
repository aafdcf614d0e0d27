package com.valvirex.android.activity.base;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.app.base.MvpProvider;

/**
 * BaseFragment with a presenter, as BaseMvpFragment builds it (createPresenter, then its model and
 * view), and a hook, initView, for setting up the created view.
 */
public abstract class BasePresenterFragment extends BaseFragment
        implements MvpProvider<BaseViewModel, BaseView, BasePresenter> {

    protected BasePresenter presenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachModel(createViewModel());
            presenter.attachView(createView());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
    }

    /**
     * Usage event of this screen (event id, its shown name, the user's action); written to the log.
     */
    protected void reportEvent(String eventId, String eventName, String action) {
        L.i(getClass().getSimpleName(), "event " + eventId + " (" + eventName + "): " + action);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
