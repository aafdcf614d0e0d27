/*
 * Exposes a GuideVideoRepository's guide video list and paging states, and forwards paging calls
 * to it.
 */
package com.valvirex.android.activity.folder.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.repository.GuideVideoRepository;

import java.util.List;

/**
 * initData must run before init, loadNextPage or refresh, because guideRepository is only
 * created there.
 */
public class GuideVideoViewModel extends BaseViewModel {

    private LiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;
    private GuideVideoRepository guideRepository;

    /**
     * Only stores the activity on the repository. Unlike ExtensionViewModel.init, it loads no
     * page.
     */
    public void init(Activity activity) {
        guideRepository.setActivity(activity);
    }

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    public GuideVideoRepository getGuideRepository() {
        return guideRepository;
    }

    /**
     * Rebuilds the repository when any of the four references is missing. When all are set the
     * call does nothing, so repeated calls keep the same repository and its loaded pages.
     */
    public void initData() {
        if (guideVideos == null
                || this.loadMoreState == null
                || this.refreshState == null
                || this.loadError == null) {
            guideRepository = new GuideVideoRepository();
            guideVideos = guideRepository.getGuideVideos();
            this.loadMoreState = guideRepository.getLoadMoreState();
            this.loadError = guideRepository.getLoadError();
            this.refreshState = guideRepository.getRefreshState();
        }
    }

    /**
     * Both paging calls need the repository that initData creates.
     */
    public void loadNextPage() {
        guideRepository.loadNextPage();
    }

    public void refresh() {
        guideRepository.refresh();
    }
}
