package com.valvirex.android.extension;

import androidx.lifecycle.MutableLiveData;

public abstract class AsyncLiveData<T> extends MutableLiveData<T> {
    public abstract T loadData();

    private boolean loading;

    public AsyncLiveData() {
    }

    // Load the value on the single background executor when first observed, once the subclass
    // and its loader are fully built
    @Override
    protected void onActive() {
        super.onActive();
        if (!loading) {
            loading = true;
            AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                postValue(loadData());
            });
        }
    }
}
