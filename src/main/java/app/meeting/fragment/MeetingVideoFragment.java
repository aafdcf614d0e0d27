/*
 * Declares the contract for a meeting video page: setters that push participant lists, local
 * video, layout, page and mode state into the page; getters for the active, secondary and locked
 * participant ids; and controls to pause, resume and reset rendering. It also holds state shared
 * by subclasses (sort layout info, current page index, local video info and the listener) and
 * defines MeetingVideoListener, through which a page reports taps, selection, full-screen changes,
 * pid changes, toolbar toggles and chairman selection back to its host.
 */
package app.meeting.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.List;

public abstract class MeetingVideoFragment extends Fragment {

    protected SortLayoutInfo layoutInfo;
    /**
     * Written by subclasses in setCurrentIndex and read by getCurrentIndex. GalleryVideoFragment
     * also uses it in its recording-layout check.
     */
    protected int currentIndex;

    /**
     * May be null until setListener is called. GalleryVideoFragment checks it before each use.
     */
    protected MeetingVideoListener listener;

    /**
     * Kept even while no view exists, so a subclass can apply it when its view is created.
     */
    protected VideoInfo localVideoInfo;

    public interface MeetingVideoListener {

        void onVideoCellSelected(VideoCell videoCell);

        void onVideoCellGroupClicked(View view);

        boolean onVideoCellSingleTapped(VideoCell videoCell);

        boolean onVideoCellDoubleTapped(VideoCell videoCell);

        void onPidsChanged(long activePid, long secondaryPid);

        void onFullScreenChanged(VideoCell videoCell);

        void onMarkToolbarToggled(MarkToolbar toolbar, boolean isOpen);

        void onChairmanSelected(String uri);

        void onLockedPidChanged(long lockedPid);

    }

    /**
     * Replaces any earlier listener. Passing null stops callbacks in subclasses that check for
     * null.
     */
    public void setListener(MeetingVideoListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public abstract long getActiveSpeakerPid();

    public abstract void setCurrentIndex(int currentIndex);

    public abstract void setLayoutInfo(SortLayoutInfo data);

    public abstract void setLocalVideoInfo(VideoInfo localVideoInfo);

    public abstract void setVideoInfo(VideoInfo videoInfo, boolean isRemove);

    public abstract void setConferenceInfo(ConferenceInfo conferenceInfo);

    public abstract void setChairmanUri(String chairmanUri);

    public abstract void updateVideoInfos(List<VideoInfo> videoInfos);

    public abstract void setRemoteVideos(List<VideoInfo> videoInfos, boolean isActiveSpeakPage, boolean isForceLayout);

    public abstract void setAudioOnlyMode(boolean isAudioOnly);

    public abstract void setSpeakerStatus(boolean isSpeakerMuted, String displayName);

    public abstract void setFrameRate(int frameRate);


    public abstract void setLocalDisplayName(String displayName);

    public abstract void setFaces(List<FaceView> faceViews);

    public abstract void setActiveSpeakPage(boolean isActiveSpeakPage);

    public abstract long getSecondaryPid();

    public abstract void setPageSize(int size);

    public abstract void setLandscape(boolean isLandscape);

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract VideoCell getLocalVideoCell();

    public abstract void setMuteLocalAudio(boolean isMute);

    public abstract long getLockedPid();

    public abstract void setShareMode(boolean isShareMode);

    public abstract List<VideoInfo> getRemoteVideoInfos();

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void resetVideo();

    public abstract void releasePresenter();

}
