/*
 * Loads a paged list of guide videos from a REST call, merges each page into a LiveData list, and
 * falls back to a copy cached in the database when the network returns nothing. initialize stores
 * the activity, shows the cached list, then requests the first page. refresh and loadNextPage set
 * the page index and load flags inherited from the base repository before fetching. Responses are
 * handled on the main thread by handleGuideVideos, while caching and database reads run on a
 * single background executor. Sharing loads a preview bitmap with Glide and hands it to
 * ShareHelper.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseFolderRepository;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.sharing.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.RestManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

import retrofit2.HttpException;

public class ExtensionRepository extends BaseFolderRepository {


    /**
     * Set only by initialize and used as the Glide context and share target, so shareGuideVideo
     * must not run before initialize.
     */
    private Activity activity;
    private AppExecutors executor = AppExecutors.getInstance();
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Starts at page 1 with 20 rows and one total page until a response reports the real page
     * count.
     */
    public ExtensionRepository() {
        guidePageIndex.setValue(1);
        pageSize.setValue(20);
        totalPages.setValue(1);
        guideVideoList = new MutableLiveData<>();
    }

    private MutableLiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideoList;

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideoList() {
        return guideVideoList;
    }

    /**
     * Runs on the background executor. Any page with data updates the stored row count, but only
     * page 1 with a server version newer than the stored one replaces the cache, so later pages
     * never overwrite it. Example: stored version 3 and page 1 at version 4 replaces the cache and
     * stores 4; fetching page 1 again at version 4 caches nothing.
     */
    private void cacheGuideVideoPage(GuideVideoBean item, int currentIndex) {
        executor.getSingleExecutor().execute(() -> {
            int localVersion = FolderStatePreferences.getInstance().getManualVersion();
            if (item!=null && item.getPage() != null && item.getPage().getData() != null) {
                FolderStatePreferences.getInstance().setManualCount(item.getPage().getTotalRows());
                if (currentIndex == 1 && item.getVersion() > localVersion) {
                    FolderStatePreferences.getInstance().setManualVersion(item.getVersion());
                    cacheGuideVideos(item.getPage().getData());
                }
            }
        });
    }

    public void loadPage(){
        fetchGuideVideos(guidePageIndex.getValue(), pageSize.getValue());
    }

    public void loadNextPage(){
        // Pending requests are cancelled first so an older response cannot land after the index
        // changes. With index 2 of 2 total pages, no request is made and noMoreData is set.
        cancelRequests();
        isLoadMore.setValue(true);
        isRefresh.setValue(false);
        if (guidePageIndex.getValue() < totalPages.getValue()) {
            guidePageIndex.setValue(guidePageIndex.getValue() + 1);
            fetchGuideVideos(guidePageIndex.getValue(), pageSize.getValue());
        }else {
            cancelRequests();
            noMoreData.setValue(true);
        }
    }

    /**
     * The isRefresh flag makes handleGuideVideos clear the shown list before adding the fresh
     * first page.
     */
    public void refresh(){
        cancelRequests();
        isRefresh.setValue(true);
        isLoadMore.setValue(false);
        guidePageIndex.setValue(1);
        pageSize.setValue(20);
        loadPage();
    }

    /**
     * Reads the database off the main thread and posts the result back, because LiveData.setValue
     * must run on the main thread. A null or empty result leaves the current list unchanged.
     */
    private void loadLocalGuideVideos() {
        executor.getSingleExecutor().execute(() -> {
            List<GuideVideoBean.PageBean.DataBean> localList = databaseAccessor.getGuideVideoList();

            executor.getMainExecutor().execute(() -> {
                if (guideVideoList != null && localList!=null && localList.size()>0) {
                    guideVideoList.setValue(localList);
                }
            });
        });
    }

    private void cacheGuideVideos(List<GuideVideoBean.PageBean.DataBean> guideVideos) {
        // Clearing before saving leaves the table holding only the latest first page, not a mix of
        // versions.
        databaseAccessor.cleanOperateGuideVideoTable();
        databaseAccessor.saveOperateGuideVideo(guideVideos);
    }

    public void initialize(Activity activity) {
        this.activity = activity;
        loadLocalGuideVideos();
        loadPage();
    }

    public void fetchGuideVideos(int index, int size) {

        // The loading indicator is raised only when nothing is shown yet, so paging or refreshing
        // over a filled list does not cover it.
        if (guideVideoList == null || guideVideoList.getValue() ==null || guideVideoList.getValue().size() <= 0) {
            isLoading.setValue(true);
        }
        RestManager.getInstance().getManualTrainingData(index, size)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getOperationGuideVideo") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        restorePageIndex(index);
                        // Passing null keeps the list already shown, or falls back to the cached
                        // copy when the list is empty.
                        handleGuideVideos(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean useErrorMsg) {
                        super.onHttpError(e, errorMsg, useErrorMsg);
                        restorePageIndex(index);
                        handleGuideVideos(null);
                    }

                    @Override
                    public void onNext(Object o, boolean success) {
                        super.onNext(o, success);
                        if (success) {
                            // The response arrives untyped, so it is converted to JSON and parsed
                            // back to map it onto GuideVideoBean.
                            GuideVideoBean data = JsonUtils.fromJson(JsonUtils.toJson(o), GuideVideoBean.class);
                            cacheGuideVideoPage(data, index);
                            handleGuideVideos(data);
                        }
                    }
                });
    }

    private void handleGuideVideos(GuideVideoBean item) {
        if (guideVideoList == null) {
            guideVideoList = new MutableLiveData<>();
        }
        isLoading.setValue(false);
        noMoreData.setValue(false);
        List<GuideVideoBean.PageBean.DataBean> currentList = guideVideoList.getValue();
        if (currentList == null) {
            currentList = new ArrayList<>();
        }

        // An item whose page has no rows changes nothing but still republishes the current list.
        if (item != null) {
            //1.保存分页信息
            if (item != null && item.getPage() != null && item.getPage().getData() != null && item.getPage().getData().size() > 0) {
                totalPages.setValue(item.getPage().getTotalPages());
                // A load-more that is not a refresh appends; anything else replaces the list and
                // clears both flags. Example: 20 rows shown plus a 20-row second page gives 40.
                if (!isLoadMore.getValue() || isRefresh.getValue()) {
                    currentList.clear();
                    isLoadMore.setValue(false);
                    isRefresh.setValue(false);
                }
                currentList.addAll(item.getPage().getData());
            }
            guideVideoList.setValue(currentList);
        } else {
            //无数据情况下优先显示本地数据
            if (currentList.size() <= 0) {
                loadLocalGuideVideos();
            } else {
                //数据为null，不清空已有列表
                guideVideoList.setValue(currentList);
            }
        }
    }


    public void shareGuideVideo(String platform, GuideVideoBean.PageBean.DataBean data) {
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.copyFromGuideExtention(data, false);
        // Sharing happens only inside onResourceReady, so nothing is shared unless the preview
        // bitmap loads.
        Glide.with(activity).asBitmap()
                .load(data.getPreviewUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // The two platform strings choose the boolean passed to ShareHelper; any
                        // other platform value shares nothing.
                        if ("weixin".equals(platform)) {
                            ShareHelper.share(activity, false, videoPlayerInfo,resource);
                        } else if ("weixinCircle".equals(platform)) {
                            ShareHelper.share(activity, true, videoPlayerInfo,resource);
                        }
                    }
                });
    }
}
