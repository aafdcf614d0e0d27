package com.valvirex.android.extension;

import androidx.lifecycle.MutableLiveData;

public abstract class AsyncLiveData<T> extends MutableLiveData<T> {
    public abstract T loadData();

    public AsyncLiveData() {
        // Load the initial value on the single background executor
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            postValue(loadData());
        });
    }

    @Override
    protected void onActive() {
        super.onActive();
    }
}
