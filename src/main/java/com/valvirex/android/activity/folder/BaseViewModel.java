/*
 * Subclasses must assign the six protected fields, and every getter returns null until they do.
 * Each group of getters returns the same object, so observing any name in a group yields the same
 * updates.
 */
package com.valvirex.android.activity.folder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * The folder screens' view models. Each takes these states from its repository (see
 * BaseFolderRepository); the screens read them under several names.
 */
public abstract class BaseViewModel extends ViewModel {
    protected LiveData<Boolean> refreshState;
    protected LiveData<Boolean> loadMoreState;
    protected LiveData<Boolean> loadError;
    protected LiveData<Boolean> renameResult;
    protected LiveData<Boolean> deleteResult;
    protected LiveData<Boolean> shareResult;

    public LiveData<Boolean> getRefreshState() {
        return refreshState;
    }

    /**
     * getLoadingState and getLoading are further names for refreshState.
     */
    public LiveData<Boolean> getLoadingState() {
        return getRefreshState();
    }

    public LiveData<Boolean> getLoading() {
        return getRefreshState();
    }

    /**
     * These three getters all return loadMoreState.
     */
    public LiveData<Boolean> getNoMoreDataState() {
        return loadMoreState;
    }

    public LiveData<Boolean> getNoMoreData() {
        return loadMoreState;
    }

    public LiveData<Boolean> getLoadState() {
        return loadMoreState;
    }

    /**
     * Despite the names, both getters return loadError, so a true value signals a failed load.
     */
    public LiveData<Boolean> getNetworkState() {
        return loadError;
    }

    public LiveData<Boolean> getNetConnected() {
        return loadError;
    }

    public LiveData<Boolean> getRenameResult() {
        return renameResult;
    }

    /**
     * Each Result/State pair below returns the same field.
     */
    public LiveData<Boolean> getRenameState() {
        return renameResult;
    }

    public LiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<Boolean> getDeleteState() {
        return deleteResult;
    }

    public LiveData<Boolean> getShareResult() {
        return shareResult;
    }

    public LiveData<Boolean> getShareState() {
        return shareResult;
    }
}
