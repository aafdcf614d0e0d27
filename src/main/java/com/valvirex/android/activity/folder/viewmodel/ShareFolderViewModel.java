/*
 * Exposes the list of shared folders through ShareFolderRepository, and forwards folder selection,
 * rename, delete, paging and player actions to it. initData creates the repository, and it must
 * run first, because selectFolder is the only method that checks for a missing repository.
 * receiverRegistered is a flag held only in this view model.
 */
package com.valvirex.android.activity.folder.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.repository.ShareFolderRepository;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.util.List;

public class ShareFolderViewModel  extends BaseViewModel {

    private ShareFolderRepository shareFolderRepository;
    private LiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> shareFolders;
    /**
     * initData sets this back to false whenever it builds a new repository.
     */
    private MutableLiveData<Boolean> receiverRegistered = new MutableLiveData<>();

    /**
     * Throws if initData has not created the repository yet.
     */
    public void applyPlayerAction(String  action, VideoPlayerInfo info){
        shareFolderRepository.applyVideoAction(action,info);
    }

    /**
     * Sets the folder id and reloads the current page. Before initData this does nothing.
     */
    public void selectFolder(String folderId){
        if (shareFolderRepository != null){
            shareFolderRepository.setShareFolderId(folderId);
            shareFolderRepository.loadCurrentPage();
        }

    }

    /**
     * receiverRegistered is only assigned at its declaration, so the null check always passes.
     */
    public boolean isReceiverRegistered() {
        return receiverRegistered != null ? Boolean.TRUE.equals(receiverRegistered.getValue()):false;
    }

    public ShareFolderRepository getShareFolderRepository() {
        return shareFolderRepository;
    }

    public LiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> getShareFolders() {
        return shareFolders;
    }

    /**
     * Six references are checked; shareResult is neither checked nor assigned here. Recreating the
     * repository sets receiverRegistered back to false.
     */
    public void initData() {
        if (shareFolders == null
                || this.loadMoreState == null
                || this.refreshState == null
                || this.renameResult == null
                || this.deleteResult == null
                || this.loadError == null) {
            shareFolderRepository = new ShareFolderRepository();
            shareFolders = shareFolderRepository.getDataList();
            this.loadError = shareFolderRepository.getLoadError();
            this.loadMoreState = shareFolderRepository.getLoadMoreState();
            this.refreshState = shareFolderRepository.getRefreshState();

            this.renameResult = shareFolderRepository.getRenameResult();
            this.deleteResult = shareFolderRepository.getDeleteResult();
            receiverRegistered.setValue(false);

        }

    }

    /**
     * Paging calls reach the repository created by the latest rebuilding initData.
     */
    public void loadNextPage() {
        shareFolderRepository.loadNextPage();
    }

    public void refresh() {
        shareFolderRepository.refresh();
    }


    /**
     * Forwards the new name and the folder item. renameResult, bound in initData, comes from the
     * same repository.
     */
    public void renameFolder(String newName, ShareFolderCenterBean.DataBeanX.DataBean folder) {
        shareFolderRepository.renameFolder(newName,folder);
    }

    /**
     * deleteResult, bound in initData, comes from the same repository that receives this call.
     */
    public void deleteFolder(ShareFolderCenterBean.DataBeanX.DataBean folder){
        shareFolderRepository.deleteFolder(folder);
    }

    public void setReceiverRegistered(boolean receiverRegistered) {
        this.receiverRegistered.setValue(receiverRegistered);
    }
}
