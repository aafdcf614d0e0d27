/*
 * Exposes an ExtensionRepository's guide video list and paging states to the UI, and forwards
 * paging and share actions to it. initData creates the repository and binds the inherited state
 * fields to it, so it must run before init or any forwarding method. outOfFullScreen is a view
 * flag held only in this view model.
 */
package com.valvirex.android.activity.folder.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.repository.ExtensionRepository;

import java.util.List;

public class ExtensionViewModel extends BaseViewModel {

    private ExtensionRepository extensionRepository;
    private MutableLiveData<Boolean> outOfFullScreen = new MutableLiveData<>();
    private LiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;

    /**
     * Hands the activity to the repository and loads the first page straight away.
     */
    public void init(Activity activity){
        extensionRepository.initialize(activity);
        extensionRepository.loadPage();

    }

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    /**
     * Returns false while no value has been set.
     */
    public boolean isOutOfFullScreen() {
        return outOfFullScreen.getValue() != null ? outOfFullScreen.getValue():false;
    }

    public ExtensionRepository getExtensionRepository() {
        return extensionRepository;
    }

    /**
     * outOfFullScreen is set to true only when a new repository is created. A call with all five
     * references present leaves both the repository and the flag as they were.
     */
    public void initData() {
        if (guideVideos == null
                || this.loadMoreState == null
                || this.refreshState == null
                || this.shareResult == null
                || this.loadError == null) {
            extensionRepository = new ExtensionRepository();
            guideVideos = extensionRepository.getGuideVideoList();
            this.loadMoreState = extensionRepository.getLoadMoreState();
            this.loadError = extensionRepository.getLoadError();
            this.refreshState = extensionRepository.getRefreshState();
            this.shareResult = extensionRepository.getShareResult();
            outOfFullScreen.setValue(true);
        }
    }

    /**
     * Both paging calls reach the repository created by the latest initData that rebuilt it.
     */
    public void loadNextPage() {
        extensionRepository.loadNextPage();
    }

    public void refresh() {
        extensionRepository.refresh();
    }

    /**
     * Forwards the share target and the video item unchanged to the repository.
     */
    public void shareGuideVideo(String  platform, GuideVideoBean.PageBean.DataBean dataBean){
        extensionRepository.shareGuideVideo(platform,dataBean);
    }

    public void setOutOfFullScreen(boolean outOfFullScreen) {
        this.outOfFullScreen.setValue(outOfFullScreen);
    }
}
