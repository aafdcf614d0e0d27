/*
 * Pages through the guide video list from the REST service and publishes the accumulated rows in
 * guideVideos. Each response goes to handleGuideResponse, which either replaces or appends rows
 * depending on the inherited loadingMore and refreshing flags. A first page whose version is newer
 * than the stored one also rewrites the local table. When a request fails and nothing is shown
 * yet, the cached rows are loaded instead. setActivity triggers the first load, refresh restarts
 * at page 1, and loadNextPage moves one page forward until totalPages is reached.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.jalrovik.net.manager.RestManager;
import unnamed.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class GuideVideoRepository extends BaseFolderRepository {
    private AppExecutors executor;
    private DatabaseAccessor database;

    private Activity activity;
    private MutableLiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;


    /**
     * Defaults are page 1, size 20 and one total page, so a loadNextPage before any response sees
     * 1 < 1 as false and only reports noMoreData.
     */
    public GuideVideoRepository() {
        executor = AppExecutors.getInstance();
        database = new DatabaseAccessor();
        pageIndex.setValue(1);
        pageSize.setValue(20);
        totalPages.setValue(1);
        guideVideos = new MutableLiveData<>();
    }


    /**
     * Runs on the single executor and always records totalRows when the page has data. Only page 1
     * can replace the cached table, and only when its version is newer. For example, with saved
     * version 3, page 1 at version 4 stores 4 and rewrites the rows, while page 2 never writes
     * rows.
     */
    private void saveGuidePage(final GuideVideoBean page, final int pageIndex) {
        executor.getSingleExecutor().execute(() -> {
            int savedVersion = FolderStatePreferences.getInstance().getDistributorVersion();
            if (page != null && page.getPage() != null && page.getPage().getData() != null) {
                FolderStatePreferences.getInstance().setDistributorDataCount(page.getPage().getTotalRows());
                if (pageIndex == 1 && page.getVersion() > savedVersion) {
                    FolderStatePreferences.getInstance().setDistributorVersion(page.getVersion());
                    saveGuideVideos(page.getPage().getData());
                }
            }
        });
    }


    /**
     * The database is read off the main thread, and the result is handed to the main executor
     * because setValue must run on the main thread.
     */
    private void loadExtensionFromDb() {
        executor.getSingleExecutor().execute(() -> {
            final List<GuideVideoBean.PageBean.DataBean> localExtentions = database.getExtentionList();
            executor.getMainExecutor()
                    .execute(
                            () -> {
                                guideVideos.setValue(localExtentions);

                            });
        });
    }


    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    public void loadCurrentPage() {
        fetchGuideVideos(pageIndex.getValue(), pageSize.getValue());
    }


    /**
     * pageIndex is advanced before the request is sent, and the failure callbacks pass the
     * requested index to restorePageIndex. For example, at page 2 of 3 this requests page 3, while
     * at 3 of 3 it only sets noMoreData.
     */
    public void loadNextPage() {
        clearLoadState();
        loadingMore.setValue(true);
        refreshing.setValue(false);
        if (pageIndex.getValue() < totalPages.getValue()) {
            int curIndex = pageIndex.getValue() + 1;
            pageIndex.setValue(curIndex);
            fetchGuideVideos(pageIndex.getValue(), pageSize.getValue());
        } else {
            noMoreData.setValue(true);
        }
    }

    /**
     * Setting refreshing to true makes handleGuideResponse clear the old rows before adding page
     * 1.
     */
    public void refresh() {
        clearLoadState();
        refreshing.setValue(true);
        loadingMore.setValue(false);
        pageIndex.setValue(1);
        pageSize.setValue(20);
        loadCurrentPage();
    }

    /**
     * Deletes, then inserts. It is reached only from the single-executor task in saveGuidePage.
     */
    private void saveGuideVideos(List<GuideVideoBean.PageBean.DataBean> data) {
        database.cleanExtentionTable();
        database.saveExtentionVideo(data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        loadCurrentPage();
    }

    /**
     * The loading indicator is raised only while nothing is displayed, so paging adds no
     * full-screen spinner. The response is observed on the main thread, and onNext acts only when
     * its isParseError flag is true.
     */
    public void fetchGuideVideos(final int startIndex, final int limit) {
        if (getGuideVideos().getValue() == null
                || getGuideVideos().getValue().size() <= 0) {
            loading.setValue(true);
        }
        RestManager.getInstance()
                .getExtensionVideos(startIndex, limit)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiObserver<Object>("extensionVideo") {
                            @Override
                            public void onException(Throwable exceptionReason) {
                                super.onException(exceptionReason);
                                // A failure reaches the same handler with null, which keeps the
                                // shown rows or falls back to the cache.
                                restorePageIndex(startIndex);
                                handleGuideResponse(null);
                            }

                            @Override
                            public void onHttpError(HttpException e, String msg, boolean isParseError) {
                                super.onHttpError(e, msg, isParseError);
                                restorePageIndex(startIndex);
                                handleGuideResponse(null);
                            }

                            @Override
                            public void onNext(Object t, boolean isParseError) {
                                super.onNext(t, isParseError);
                                if (isParseError) {
                                    // Serializes the untyped response to JSON and parses it back
                                    // as GuideVideoBean.
                                    String resultStr = JsonUtils.toJson(t);
                                    GuideVideoBean page = JsonUtils.fromJson(resultStr, GuideVideoBean.class);
                                    saveGuidePage(page, startIndex);
                                    handleGuideResponse(page);
                                }
                            }
                        });
    }

    /**
     * Mutates the list already held by guideVideos and sets it again so observers are notified. A
     * page with no rows leaves the list unchanged but still reposts it.
     */
    private void handleGuideResponse(GuideVideoBean page) {
        loading.setValue(false);
        noMoreData.setValue(false);
        List<GuideVideoBean.PageBean.DataBean> allList = guideVideos.getValue();
        if (allList == null) {
            allList = new ArrayList<>();
        }
        if (page != null) {
            if (page != null && page.getPage() != null &&
                    page.getPage().getData() != null
                    && page.getPage().getData().size() > 0) {
                totalPages.setValue(page.getPage().getTotalPages());
                // loadNextPage sets loadingMore true and refreshing false, so its page is
                // appended. A first load or refresh clears the list first, and both flags are then
                // lowered.
                if (!loadingMore.getValue() || refreshing.getValue()) {
                    allList.clear();
                    loadingMore.setValue(false);
                    refreshing.setValue(false);
                }
                allList.addAll(page.getPage().getData());
            }

            guideVideos.setValue(allList);
        } else {
            // A null page shows the cache only when the list is empty; otherwise the existing rows
            // are reposted.
            if (allList.size() <= 0) {
                loadExtensionFromDb();
            } else {
                guideVideos.setValue(allList);
            }
        }

    }
}
