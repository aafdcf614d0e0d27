/*
 * Exposes one folder's file list through MyFolderRepository, and forwards rename, share, delete,
 * paging and player actions to it. initData creates the repository and binds the inherited state
 * fields. It must run before any forwarding call except setCurrentNemoId, which does nothing while
 * no repository exists. folderId and receiverRegistered are held only in this view model.
 */
package com.valvirex.android.activity.folder.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.repository.MyFolderRepository;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.util.List;

public class MyFolderViewModel  extends BaseViewModel {

    /**
     * Stored only in this view model. deleteVodFile takes its folder id as an argument instead of
     * reading this field.
     */
    private MutableLiveData<String> folderId =new MutableLiveData<>();
    private MutableLiveData<Boolean> receiverRegistered = new MutableLiveData<>();
    private MyFolderRepository myFolderRepository;
    private LiveData<List<MyFolderEntity.DataBean.VodFileListBean>> vodFiles;


    /**
     * Throws if initData has not created the repository yet.
     */
    public void init(Activity activity){
        myFolderRepository.setActivity(activity);
    }

    public void renameVodFile(String displayName, MyFolderEntity.DataBean.VodFileListBean vodFile){
        myFolderRepository.renameFile(displayName,vodFile);
    }

    public void shareVodFile(String target, MyFolderEntity.DataBean.VodFileListBean vodFile){
        myFolderRepository.shareFile(target,vodFile);
    }


    public String getFolderId() {
        // folderId is assigned at its declaration, so this returns the stored id, or null while
        // none is set.
        return folderId != null ? folderId.getValue() : null;
    }

    /**
     * receiverRegistered is only assigned at its declaration, so the null check always passes and the
     * stored value is returned, or false if no value is stored yet.
     */
    public boolean isReceiverRegistered() {
        return receiverRegistered != null && Boolean.TRUE.equals(receiverRegistered.getValue());
    }

    public LiveData<List<MyFolderEntity.DataBean.VodFileListBean>> getVodFiles() {
        return vodFiles;
    }

    public MyFolderRepository getMyFolderRepository() {
        return myFolderRepository;
    }

    /**
     * Seven references are checked. Recreating the repository also sets receiverRegistered back to false.
     */
    public void initData() {
        if (vodFiles == null
                || this.loadMoreState == null
                || this.refreshState == null
                || this.renameResult == null
                || this.deleteResult == null
                || this.shareResult == null
                || this.loadError == null) {
            myFolderRepository = new MyFolderRepository();
            vodFiles = myFolderRepository.getFolderFileList();
            this.loadMoreState = myFolderRepository.getLoadMoreState();
            this.loadError = myFolderRepository.getLoadError();
            this.refreshState = myFolderRepository.getRefreshState();

            this.renameResult = myFolderRepository.getRenameResult();
            this.deleteResult = myFolderRepository.getDeleteResult();
            this.shareResult = myFolderRepository.getShareResult();
            receiverRegistered.setValue(false);

        }

    }

    public void loadNextPage() {
        myFolderRepository.loadNextPage();
    }

    public void refresh() {
        myFolderRepository.refresh();
    }


    /**
     * Forwards the player action string and its video info to the repository's file handler.
     */
    public void applyPlayerAction(String  action, VideoPlayerInfo info){
        myFolderRepository.handleFileAction(action,info);
    }

    public void setFolderId(String folderId) {
        this.folderId.setValue(folderId) ;
    }
    public void deleteVodFile(String folderId, MyFolderEntity.DataBean.VodFileListBean vodFile){
        myFolderRepository.deleteFile(folderId,vodFile);
    }

    /**
     * Points the repository at the given terminal id and reloads the page. Before initData the
     * call has no effect.
     */
    public void setCurrentNemoId(long currentNemoId) {
        if (myFolderRepository != null) {
            myFolderRepository.setFolderId(currentNemoId);
            myFolderRepository.loadPage();
        }
    }

    public void setReceiverRegistered(boolean receiverRegistered) {
        this.receiverRegistered.setValue(receiverRegistered);
    }
}
