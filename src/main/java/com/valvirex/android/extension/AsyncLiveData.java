package com.valvirex.android.extension;

import androidx.lifecycle.p;

public abstract class AsyncLiveData<T> extends p<T> {
    public abstract T loadData();

    public AsyncLiveData() {
        // Load the initial value on the single background executor
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            a(loadData());
        });
    }

    @Override
    protected void e() {
        super.e();
    }
}
