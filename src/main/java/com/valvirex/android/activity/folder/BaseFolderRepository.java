package com.valvirex.android.activity.folder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Paging and result state shared by the folder repositories. The repositories name the same
 * value in several ways (refreshing/isRefresh, renameState/renameStatus...), so each extra name
 * refers to the same LiveData, and the getters read what any of them set.
 */
public abstract class BaseFolderRepository {
    /** Loading indicator: getRefreshState. */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> isLoading = loading;
    /** No more pages: getLoadMoreState. */
    protected final MutableLiveData<Boolean> noMoreData = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> noMore = noMoreData;
    /** Network failure: getLoadError. */
    protected final MutableLiveData<Boolean> loadError = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> renameResult = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> renameState = renameResult;
    protected final MutableLiveData<Boolean> renameStatus = renameResult;
    protected final MutableLiveData<Boolean> renameSuccess = renameResult;
    protected final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> deleteState = deleteResult;
    protected final MutableLiveData<Boolean> deleteStatus = deleteResult;
    protected final MutableLiveData<Boolean> deleteSuccess = deleteResult;
    protected final MutableLiveData<Boolean> shareResult = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> shareState = shareResult;
    protected final MutableLiveData<Boolean> shareStatus = shareResult;

    /** A pull-down refresh is running: the response replaces the list. */
    protected final MutableLiveData<Boolean> refreshing = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> isRefresh = refreshing;
    /** A load-more is running: the response is appended. */
    protected final MutableLiveData<Boolean> loadingMore = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> isLoadMore = loadingMore;
    protected final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    protected final MutableLiveData<Integer> guidePageIndex = pageIndex;
    protected final MutableLiveData<Integer> pageSize = new MutableLiveData<>();
    protected final MutableLiveData<Integer> totalPages = new MutableLiveData<>();
    protected final MutableLiveData<Integer> offset = new MutableLiveData<>();
    protected final MutableLiveData<Integer> startIndex = offset;
    protected final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    protected final MutableLiveData<Integer> folderTotalCount = totalCount;

    /**
     * A 1-based page request failed: pageIndex goes back to the page before it, unless another
     * request has moved it on meanwhile.
     */
    protected void restorePageIndex(int failedIndex) {
        if (failedIndex > 1 && pageIndex.getValue() == failedIndex) {
            pageIndex.setValue(failedIndex - 1);
        }
    }

    /** Before a new page request: the loading indicator of the last one is taken down. */
    protected void clearLoadState() {
        loading.setValue(false);
    }

    protected void cancelRequests() {
        clearLoadState();
    }

    protected void clearPending() {
        clearLoadState();
    }

    public LiveData<Boolean> getRefreshState() {
        return loading;
    }

    public LiveData<Boolean> getLoadMoreState() {
        return noMoreData;
    }

    public LiveData<Boolean> getLoadError() {
        return loadError;
    }

    public LiveData<Boolean> getRenameResult() {
        return renameResult;
    }

    public LiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<Boolean> getShareResult() {
        return shareResult;
    }
}
