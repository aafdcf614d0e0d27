/*
 * Exposes a FolderVideoRepository's player info, play URL and download and share states to the
 * video player. It forwards delete, rename, share, play-report, button and URL requests to that
 * repository. The meeting room id, the new name and the enabled flag are held only in this view
 * model.
 */
package com.valvirex.android.activity.folder.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.BaseViewModel;
import com.valvirex.android.activity.folder.repository.FolderVideoRepository;
import com.valvirex.android.bean.VideoPlayerInfo;

/**
 * initData must run before init or any setter or getter that uses videoRepository, downloadEnabled or
 * shareEnabled. Otherwise these throw NullPointerException.
 */
public class VideoPlayerViewModel extends BaseViewModel {


    /**
     * These three values live only here. The repository calls below take their own arguments
     * instead of reading them.
     */
    private MutableLiveData<String> meetingRoomId = new MutableLiveData<>();
    private MutableLiveData<String> newName = new MutableLiveData<>();
    private MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();



    private LiveData<Boolean> downloadEnabled;
    private LiveData<Boolean> shareEnabled;
    private LiveData<VideoPlayerInfo> videoPlayerInfo;
    private LiveData<String> videoUrl;
    private FolderVideoRepository videoRepository;


    public void init(Activity activity){
        videoRepository.setActivity(activity);
    }

    /**
     * Uses the id passed in, not the stored meetingRoomId.
     */
    public void deleteVideo(String meetingRoomId) {
        videoRepository.delete(meetingRoomId);
    }

    /**
     * Uses the name passed in, not the stored newName.
     */
    public void renameVideo(String newName) {
        videoRepository.rename(newName);
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId.setValue(meetingRoomId);
    }

    public void setNewName(String newName) {
        this.newName.setValue(newName);
    }

    public void shareVideo(String platform){
        videoRepository.share(platform);
    }

    public String getMeetingRoomId() {
        // meetingRoomId is assigned at its declaration, so this returns the stored id, or null
        // while none is set.
        return meetingRoomId != null ? meetingRoomId.getValue() : null;
    }

    /**
     * Returns false while no value has been set.
     */
    public boolean isEnabledFlag() {
        return enabledFlag.getValue() != null? enabledFlag.getValue():false;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag.setValue(enabledFlag);
    }

    public String getNewName() {
        return newName.getValue();
    }

    /**
     * Returns false while the repository has published no value.
     */
    public boolean isShareEnabled() {
        return shareEnabled.getValue() != null ? shareEnabled.getValue():false;
    }

    public LiveData<Boolean> getShareEnabled() {
        return shareEnabled;
    }

    /**
     * Returns false while the repository has published no value.
     */
    public boolean isDownloadEnabled() {
        return downloadEnabled.getValue() != null? downloadEnabled.getValue():false;
    }

    public LiveData<Boolean> getDownloadEnabled() {
        return downloadEnabled;
    }

    public VideoPlayerInfo getVideoPlayerInfo() {
        // Returns null before initData binds videoPlayerInfo, or while it holds no value.
        return videoPlayerInfo != null ? videoPlayerInfo.getValue() : null;
    }


    public LiveData<String> getVideoUrl() {
        return videoUrl;
    }

    public void loadPlayUrl(){
        videoRepository.loadPlayUrl();
    }

    /**
     * Returns early only when all seven references are set; renameResult, deleteResult and
     * shareResult are inherited from BaseViewModel. If any is missing, a new FolderVideoRepository
     * replaces the old one and every reference is pointed at it, so earlier state is dropped.
     */
    public void initData() {
        if (this.videoPlayerInfo != null
                && this.downloadEnabled != null
                && this.shareEnabled != null
                && this.renameResult != null
                && this.videoUrl != null
                && this.deleteResult != null
                && this.shareResult != null) {
            return;
        }
        videoRepository = new FolderVideoRepository();
        downloadEnabled = videoRepository.getDownloadEnabled();
        shareEnabled = videoRepository.getShareEnabled();
        videoPlayerInfo = videoRepository.getPlayerInfo();
        videoUrl = videoRepository.getVideoUrl();

        this.renameResult = videoRepository.getRenameResult();
        this.deleteResult = videoRepository.getDeleteResult();
        this.shareResult = videoRepository.getShareResult();
    }

    public void reportPlay(){
        videoRepository.reportPlay();
    }

    public void updateButtons(){
        videoRepository.updateButtons();
    }

    /**
     * Passes the info to the repository. It does not write videoPlayerInfo directly.
     */
    public void setVideoPlayerInfo(VideoPlayerInfo info){
        videoRepository.setPlayerInfo(info);
    }

}
