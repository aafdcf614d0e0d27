/*
 * Backs the folder screen with a FolderRepository for the folder rows and an ExtensionRepository
 * for the extension videos. initRepositories creates and links both and copies their LiveData
 * references, and it must run before any call that reaches a repository. The full-screen flag, the
 * visibility flag and the cloud meeting id are held only here and read back with a false or null
 * default.
 */
package com.valvirex.android.activity.folder.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.repository.ExtensionRepository;
import com.valvirex.android.activity.folder.repository.FolderRepository;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.net.bean.EntrancesBean;

import java.util.List;

public class FolderViewModel  extends BaseViewModel {

    private MutableLiveData<Boolean> fullScreen = new MutableLiveData<>();
    private MutableLiveData<String> cloudMeetingId = new MutableLiveData<>();
    private MutableLiveData<Boolean> visibleToUser = new MutableLiveData<>();
    private ExtensionRepository extensionRepository;
    private LiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;
    private FolderRepository folderRepository;
    private LiveData<List<FolderTypeInfo>> folderTypes;
    private LiveData<Boolean> folderVisible;
    private LiveData<List<EntrancesBean.DataBean.NemosBean>> nemos;

    /**
     * Passes the activity to FolderRepository.init, which also starts the entrance request.
     */
    public void init(Activity activity){
        folderRepository.init(activity);
    }

    public void shareGuideVideo(String  platform, GuideVideoBean.PageBean.DataBean dataBean){
        extensionRepository.shareGuideVideo(platform,dataBean);
    }

    public void setCloudMeetingId(String cloudMeetingId){
        this.cloudMeetingId.setValue(cloudMeetingId);
    }

    @Override
    public LiveData<Boolean> getRefreshState() {
        return extensionRepository.getRefreshState();
    }

    public String getCloudMeetingId() {
        return cloudMeetingId.getValue() != null ? cloudMeetingId.getValue() : null;
    }

    public FolderRepository getFolderRepository() {
        return folderRepository;
    }

    public LiveData<List<FolderTypeInfo>> getFolderTypes() {
        return folderTypes;
    }

    /**
     * Returns false while no value has been set.
     */
    public boolean isVisibleToUser() {
        return visibleToUser.getValue() != null ? visibleToUser.getValue():false;
    }

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    public boolean isFullScreen() {
        return fullScreen.getValue() != null ? fullScreen.getValue():false;
    }

    public LiveData<Boolean> getFolderVisible() {
        return folderVisible;
    }

    /**
     * Returns the current terminal list, which is null until the entrance response arrives. It
     * throws if initRepositories has not run.
     */
    public List<EntrancesBean.DataBean.NemosBean> getNemos() {
        return nemos.getValue();
    }

    public String  getEnterpriseFolderName(){
        return folderRepository.getEnterpriseFolderName();
    }
    public void initRepositories() {
        // Returns early only when all three folder references are set. Otherwise both repositories
        // are recreated and earlier state is dropped.
        if (this.folderTypes != null && this.folderVisible != null && this.nemos != null) return;
        folderRepository = new FolderRepository();
        extensionRepository = new ExtensionRepository();
        folderRepository.setExtensionRepository(extensionRepository);
        guideVideos = extensionRepository.getGuideVideoList();
        loadMoreState = extensionRepository.getLoadMoreState();
        folderTypes = folderRepository.getFolderTypes();
        folderVisible = folderRepository.getFolderVisible();
        nemos = folderRepository.getNemos();
    }

    /**
     * Reloads all folder data. FolderRepository.load hides the folder area and stops early when
     * the user has neither an enterprise id nor manager rights.
     */
    public void refreshFolder(){
        folderRepository.load();
    }

    /**
     * Loads the next extension page. It does not touch folder data.
     */
    public void initData() {
        extensionRepository.loadNextPage();
    }

    /**
     * Returns the extension repository's load-more state, the same LiveData that initRepositories
     * binds to loadMoreState.
     */
    public LiveData<Boolean> getExtensionVisible() {
        return extensionRepository.getLoadMoreState();
    }

    public void refreshExtension(){
        extensionRepository.refresh();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen.setValue(fullScreen);
    }

    public void setVisibleToUser(boolean visibleToUser){
        this.visibleToUser.setValue(visibleToUser);
    }
}
