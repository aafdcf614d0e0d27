/*
 * Base activity that wires an MVP presenter and builds a data-bound screen in a fixed order.
 * onCreate gets the presenter from createPresenter and, if it is non-null, attaches the model and
 * view. It then runs beforeSetContentView, sets the orientation, sets the getLayoutResId layout
 * through DataBindingUtil, and calls initView and initData. onDestroy detaches the presenter
 * before release, and every onResume calls updateView.
 */
package com.jalrovik.app.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.valvirex.android.utils.DeviceUtil;

public abstract class BaseMvpActivity<M extends BaseViewModel, V extends BaseView, P extends BasePresenter> extends AppCompatActivity implements MvpProvider<M, V, P> {
    protected P mPresenter;
    protected ViewDataBinding binding;
    /**
     * Read once in onCreate, after beforeSetContentView, so a subclass must set it by then to keep
     * its own orientation.
     */
    protected boolean interceptRequestOrientation = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachModel(createViewModel());
            mPresenter.attachView(createView());
        }

        beforeSetContentView();

        try {
            // Tablets follow the user's rotation and other devices are locked to portrait; a
            // failure is only printed and the layout is still set.
            if (!interceptRequestOrientation) {
                if (DeviceUtil.isTabletDevice(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        initView();
        initData();
    }

    protected abstract void beforeSetContentView();

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        release();
    }

    protected abstract void release();

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    protected abstract void updateView();
}
