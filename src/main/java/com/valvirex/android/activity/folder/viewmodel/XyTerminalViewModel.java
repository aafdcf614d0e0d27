/*
 * Exposes XyTerminalRepository's terminal folder list, picture list and selected folder id, and
 * forwards folder, picture, upload, paging and player actions to it. initData creates the
 * repository and binds every reference. It must run before any other call, because none of the
 * forwarding methods checks for a missing repository. receiverRegistered is a flag held only in
 * this view model.
 */
package com.valvirex.android.activity.folder.viewmodel;

import android.app.Activity;
import app.remote.IServiceAidl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.activity.folder.repository.XyTerminalRepository;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.util.List;

public class XyTerminalViewModel  extends BaseViewModel {
    private LiveData<List<XyTerminalBean.DataBeanX.DataBean>> terminals;
    private LiveData<List<XyPictureBean>> pictures;
    private XyTerminalRepository xyTerminalRepository;
    /**
     * Bound in initData to the repository's folder id. setSelectedId writes through the
     * repository, not to this field.
     */
    private LiveData<Long> selectedId;
    private MutableLiveData<Boolean> receiverRegistered = new MutableLiveData<>();
    /**
     * Throws if initData has not created the repository yet.
     */
    public void init(Activity activity){
        xyTerminalRepository.setActivity(activity);
    }

    public void reuploadPicture(XyPictureBean pic){
        xyTerminalRepository.reuploadPicture(pic);
    }

    /**
     * Returns 0 while the repository holds no id.
     */
    public long getSelectedId() {
        return selectedId.getValue() != null ? selectedId.getValue():0;
    }

    public boolean isReceiverRegistered() {
        // receiverRegistered holds no value until initData or setReceiverRegistered runs; that counts as false.
        return Boolean.TRUE.equals(receiverRegistered.getValue());
    }

    public XyTerminalRepository getXyTerminalRepository() {
        return xyTerminalRepository;
    }

    /**
     * Returns the current picture list, or null while none is set. It throws if initData has not
     * bound pictures.
     */
    public List<XyPictureBean> getPictureList(){
        return pictures.getValue() != null? pictures.getValue() :  null;
    }

    public LiveData<List<XyPictureBean>> getPictures() {
        return pictures;
    }

    /**
     * Returns the current terminal list, or null while none is set. It throws if initData has not
     * bound terminals.
     */
    public List<XyTerminalBean.DataBeanX.DataBean> getTerminalList(){
        return terminals.getValue() != null ? terminals.getValue() : null;
    }

    public LiveData<List<XyTerminalBean.DataBeanX.DataBean>> getTerminals() {
        return terminals;
    }

    /**
     * Eight references are checked. If any is missing, a new repository replaces the old one,
     * every reference is pointed at it, and receiverRegistered is set back to false.
     */
    public void initData() {
        if (terminals == null
                || this.loadMoreState == null
                || this.refreshState == null
                || this.selectedId == null
                || this.renameResult == null
                || this.deleteResult == null
                || this.pictures == null
                || this.loadError == null) {
            xyTerminalRepository = new XyTerminalRepository();
            this.loadError = xyTerminalRepository.getLoadError();
            terminals = xyTerminalRepository.getFolderVideos();
            pictures = xyTerminalRepository.getPictures();
            this.loadMoreState = xyTerminalRepository.getLoadMoreState();
            this.refreshState = xyTerminalRepository.getRefreshState();
            selectedId = xyTerminalRepository.getFolderId();
            this.renameResult = xyTerminalRepository.getRenameResult();
            this.deleteResult = xyTerminalRepository.getDeleteResult();
            receiverRegistered.setValue(false);
        }
    }

    /**
     * The view model's loadNextPage maps to the repository's loadMore.
     */
    public void loadNextPage() {
        xyTerminalRepository.loadMore();
    }

    public void refresh() {
        xyTerminalRepository.refresh();
    }

    public void reload(){
        xyTerminalRepository.reload();
    }

    public void resetAndReload(){
        xyTerminalRepository.resetAndReload();
    }

    /**
     * Hands the service interface to the repository as its callback.
     */
    public void setOnSelectListener(IServiceAidl iAppService) {
        xyTerminalRepository.setCallback(iAppService);
    }

    public void uploadPicture(String  path){
        xyTerminalRepository.uploadPicture(path);
    }

    /**
     * Sends the id to the repository, and getSelectedId reads the repository's folder id LiveData.
     */
    public void setSelectedId(long selectedId){
        xyTerminalRepository.setFolderId(selectedId);
    }

    public void renameFolder(String newName, XyTerminalBean.DataBeanX.DataBean dataBean) {
        xyTerminalRepository.renameFolder(newName, dataBean);
    }

    public void deleteFolder(XyTerminalBean.DataBeanX.DataBean folder){
        xyTerminalRepository.deleteFolder(folder);
    }

    public void deletePicture(XyPictureBean pictureBean){
        xyTerminalRepository.deletePicture(pictureBean);
    }


    public void applyPlayerAction(String  action, VideoPlayerInfo info){
        xyTerminalRepository.onPlayerAction(action,info);
    }

    public void setReceiverRegistered(boolean receiverRegistered) {
        this.receiverRegistered.setValue(receiverRegistered);
    }

    /**
     * Forwards the picture ids unchanged to the repository.
     */
    public void uploadPictures(int[] ids){
        xyTerminalRepository.uploadPictures(ids);
    }
}
