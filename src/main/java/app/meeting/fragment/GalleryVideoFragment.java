/*
 * Shows a meeting's remote and local video as a paged gallery by passing each MeetingVideoFragment
 * call to the videoGroup view in its binding and to a GalleryVideoRepository. Remote video lists
 * arrive through setRemoteVideos. The repository merges them, and the merged list then goes to the
 * view. Layout requests, lock and unlock also go through the repository. The locked participant id
 * lives in SdkLayoutViewModel: a double tap asks the repository to lock or unlock, and the
 * observer set up in observeLockedLayout applies the resulting id to the view and reports it to
 * the listener. Most methods check binding first, so while no view exists they leave the view
 * alone and getters return null or 0.
 */
package app.meeting.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.valvirex.android.R;
import com.valvirex.android.databinding.FragmentGalleryVideoBinding;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.call.widget.video.listener.VideoCellGestureListener;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

import app.meeting.repository.GalleryVideoRepository;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.SdkLayoutViewModel;

import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.List;
import java.util.logging.Logger;

public class GalleryVideoFragment extends MeetingVideoFragment {

    private static final String TAG = "GalleryVideoFragment";

    private final Logger logger = Logger.getLogger(TAG);
    private FragmentGalleryVideoBinding binding;

    private MeetingViewModel callViewModel;

    private JalrovikMeetingActivity meetingActivity;

    /**
     * Created in initViews each time the view is created. Until then it is null, and the setters
     * that use it do nothing.
     */
    private GalleryVideoRepository videoPresenter;

    /**
     * Holds the locked pid, the page index and the recording-layout-refreshed flag that
     * setRemoteVideos reads and writes.
     */
    private SdkLayoutViewModel sdkLayoutViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to an JalrovikMeetingActivity. Any other
        // host throws ClassCastException.
        meetingActivity = (JalrovikMeetingActivity) context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-measures the video group after an orientation or size change, because each
        // observeLayoutSize call reads the size only once.
        observeLayoutSize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // meetingActivity is set in onAttach, which the lifecycle runs before onCreate, so the
        // activity's provider is available here.
        callViewModel = meetingActivity.getViewModelProvider().get(MeetingViewModel.class);
        sdkLayoutViewModel = meetingActivity.getViewModelProvider().get(SdkLayoutViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Releasing the video group and then nulling binding turns later setter calls into
            // no-ops until a new view is created.
            binding.videoGroup.destroy();
            binding = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            binding.videoGroup.pauseRender();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendering restarts with startRender, the same call resetVideo makes, rather than
        // resumeRender.
        if (binding.videoGroup != null) {
            binding.videoGroup.startRender();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because it creates videoPresenter, which the double-tap handler
        // and many setters depend on.
        initViews();

        // Needs sdkLayoutViewModel, which onCreate has already obtained.
        observeLockedLayout();

        bindVideoCellListener();
    }

    @Override
    public void setFrameRate(int frameRate) {
        if (binding != null) {
            binding.videoGroup.setFrameRate(frameRate);
        }
    }

    @Override
    public void setLandscape(boolean isLandscape) {
        if (binding != null) {
            binding.videoGroup.setLandscape(isLandscape);
        }
    }

    @Override
    public VideoCell getLocalVideoCell() {
        return binding != null ? binding.videoGroup.getLocalVideoCell() : null;
    }

    @Override
    public void setMuteLocalAudio(boolean isMute) {
        if (binding != null) {
            binding.videoGroup.setMuteLocalAudio(isMute);
        }
    }

    @Override
    public long getLockedPid() {
        // 0 stands for no lock here, the same value the lock observer treats as unlocked.
        return binding != null ? binding.videoGroup.getLockedPid() : 0;
    }

    @Override
    public void setShareMode(boolean isShareMode) {
        if (binding != null) {
            // Share mode is passed straight to the local-video-enabled flag, so true enables local
            // video.
            binding.videoGroup.setLocalVideoEnabled(isShareMode);
        }
    }

    @Override
    public List<VideoInfo> getRemoteVideoInfos() {
        return binding != null ? binding.videoGroup.getRemoteVideoInfos() : null;
    }

    @Override
    public void setFaces(List<FaceView> faceViews) {
        if (binding != null) {
            binding.videoGroup.showFaceViews(faceViews);
        }
    }

    @Override
    public void setActiveSpeakPage(boolean isActiveSpeakPage) {
        // Switching page mode clears the recording-layout flag and the repository cache before the
        // view is told the new mode.
        if (sdkLayoutViewModel != null) {
            sdkLayoutViewModel.setRecordingLayoutRefreshed(false);
        }
        if (videoPresenter != null) {
            videoPresenter.clearCache();
        }
        if (binding != null) {
            binding.videoGroup.setIsActiveSpeakPage(isActiveSpeakPage);
        }
    }

    @Override
    public void setLocalVideoInfo(VideoInfo localVideoInfo) {
        // Kept in the base-class field even without a view, so initViews can apply it once the
        // view is created.
        this.localVideoInfo = localVideoInfo;
        if (binding != null) {
            binding.videoGroup.setLocalVideoInfo(localVideoInfo);
        }
    }

    @Override
    public void setRemoteVideos(List<VideoInfo> videoInfos,
                                boolean isActiveSpeakPage,
                                boolean isForceLayout) {

        if (binding == null || videoPresenter == null || callViewModel == null) {
            return;
        }

        // The merged result replaces the argument. Both onVideoListUpdated and the view receive
        // the merged list, not the caller's list.
        videoInfos = videoPresenter.mergeVideoList(videoInfos);
        videoPresenter.onVideoListUpdated(videoInfos, isForceLayout);

        // setOnlyIPCDevice receives the current recording state on every update.
        binding.videoGroup.setOnlyIPCDevice(callViewModel.isRecording());

        // The flag stays set only while recording. Outside recording it is cleared on every update.
        if (!callViewModel.isRecording()) {
            sdkLayoutViewModel.setRecordingLayoutRefreshed(false);
        }

        // On pages 0 and 1, a recording call refreshes the layout once and sets the flag. The
        // isRecordingLayoutRefreshed check stops this from repeating on every update.
        if (currentIndex <= 1 && callViewModel.isRecording() && !sdkLayoutViewModel.isRecordingLayoutRefreshed()) {
            sdkLayoutViewModel.setRecordingLayoutRefreshed(true);
            videoPresenter.refreshLayout();
        }
        // The view gets the merged list after any refresh request.
        binding.videoGroup.setRemoteVideoInfos(videoInfos);
    }

    @Override
    public void setLocalDisplayName(String localDisplayName) {
        if (binding != null) {
            binding.videoGroup.setLocalDisplayName(localDisplayName);
        }
    }

    @Override
    public void setConferenceInfo(ConferenceInfo conferenceInfo) {
        if (videoPresenter != null) {
            // Conference info that arrives before initViews has created the repository is dropped.
            videoPresenter.requestGalleryLayout(conferenceInfo);
        }
    }

    @Override
    public void setLayoutInfo(SortLayoutInfo layoutInfo) {
        // Stored in the base class even when the repository is not yet created.
        this.layoutInfo = layoutInfo;
        if (videoPresenter != null) {
            videoPresenter.setSortLayoutInfo(layoutInfo);
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        logger.info("setCurrentIndex : " + currentIndex);
        // currentIndex feeds the page check in setRemoteVideos, and the view model keeps the same
        // index.
        this.currentIndex = currentIndex;
        if (sdkLayoutViewModel != null) {
            sdkLayoutViewModel.setPageIndex(currentIndex);
        }
        if (binding != null) {
            binding.videoGroup.setCurrentIndex(currentIndex);
        }
    }

    @Override
    public void setChairmanUri(String chairmanUri) {
        if (binding != null) {
            binding.videoGroup.setChairmanUri(chairmanUri);
        }
    }


    @Override
    public void updateVideoInfos(List<VideoInfo> videoInfos) {
        if (binding != null) {
            binding.videoGroup.updateRemoteVideoInfos(videoInfos);
        }
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo, boolean isRemove) {
        if (binding != null) {
            // setVideoInfo is carried out by removeRemoteCell, with isRemove passed through.
            binding.videoGroup.removeRemoteCell(videoInfo, isRemove);
        }
    }

    @Override
    public void setSpeakerStatus(boolean isSpeaker, String uri) {
        if (binding != null) {
            binding.videoGroup.setLocalDisplayMode(isSpeaker, uri);
        }
    }

    @Override
    public void setAudioOnlyMode(boolean isAudioOnly) {
        if (binding != null) {
            binding.videoGroup.setAudioOnlyMode(isAudioOnly);
        }
    }

    @Override
    public long getActiveSpeakerPid() {
        return binding != null ? binding.videoGroup.getActiveSpeakerPid() : 0;
    }

    @Override
    public long getSecondaryPid() {
        // The gallery tracks no secondary participant, so this is always 0.
        return 0;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {

    }

    @Override
    public void setPageSize(int pageSize) {
    }

    @Override
    public void pauseVideo() {
        if (binding != null) {
            binding.videoGroup.pauseRender();
        }
    }

    @Override
    public void resumeVideo() {
        if (binding != null) {
            // Resumes paused rendering. resetVideo instead restarts it with startRender.
            binding.videoGroup.resumeRender();
        }
    }

    @Override
    public void resetVideo() {
        if (binding != null) {
            binding.videoGroup.startRender();
        }
    }

    @Override
    public void releasePresenter() {
        if (videoPresenter != null) {
            // Releasing the presenter drops any layout lock through the repository.
            videoPresenter.unlockLayout();
        }
    }


    /**
     * Sends cell gestures to the view (zoom), to the repository (lock and unlock) or to the
     * listener. It dereferences binding, so it must run while the view exists, as onViewCreated
     * does.
     */
    public void bindVideoCellListener() {

        binding.videoGroup.setOnVideoCellListener(new VideoCellGestureListener() {

            @Override
            public boolean onWhiteBoardCellTouch(MotionEvent event, WhiteBoardCell whiteBoardCell) {
                // White board touches are not consumed.
                return false;
            }

            @Override
            public void onCellTouchEvent(MotionEvent event, VideoCell videoCell) {
                if (binding != null) {
                    // Each touch event flips zooming, so two events in a row return it to its
                    // first state.
                    binding.videoGroup.setZooming(!binding.videoGroup.isZooming());
                }
            }

            @Override
            public void onVideoCellGroupClicked(View cellGroup) {
                if (listener != null) {
                    listener.onVideoCellGroupClicked(cellGroup);
                }
            }

            @Override
            public boolean onCellSingleTap(MotionEvent e, VideoCell videoCell) {
                logger.info("onSingleTapConfirmed, cell : " + videoCell.getVideoInfo());
                if (listener != null) {
                    // A single tap reports a click on the whole group first, then the tapped cell.
                    // True is returned even with no listener, so the tap counts as handled.
                    listener.onVideoCellGroupClicked(binding.videoGroup);

                    listener.onVideoCellSingleTapped(videoCell);
                }
                return true;
            }

            @Override
            public boolean onCellDoubleTap(MotionEvent e, VideoCell videoCell) {
                logger.info("onDoubleTap, cell : " + videoCell.getVideoInfo());
                if (videoPresenter == null
                        || videoCell == null
                        || videoCell.getVideoInfo() == null) {
                    // Returns true even when there is nothing to lock, so the double tap is still
                    // consumed.
                    return true;
                }
                // 判断当前哪一个cell被设置了pid，取消锁定
                if (sdkLayoutViewModel.getLockedPid() == videoCell.getVideoInfo().participantId) {
                    videoPresenter.unlockLayout();
                } else {
                    videoPresenter.lockLayout(videoCell.getVideoInfo().remoteId);
                }
                if (listener != null) {
                    listener.onVideoCellDoubleTapped(videoCell);
                }
                return true;
            }

            @Override
            public void onCellClicked(VideoCell videoCell) {
                if (listener != null) {
                    // A plain click is forwarded as a selection and changes nothing locally.
                    listener.onVideoCellSelected(videoCell);
                }
            }

            @Override
            public void onFullScreenChanged(VideoCell videoCell) {
                // The cell may be null here, so the log prints null instead of calling
                // getVideoInfo.
                logger.info("onFullScreenChanged, cell : " + (videoCell != null ? videoCell.getVideoInfo() : null));
                if (listener != null) {
                    listener.onFullScreenChanged(videoCell);
                }
            }
        });

    }



    private void initViews() {
        // A new repository is created for each view, bound to the host activity.
        videoPresenter = new GalleryVideoRepository((JalrovikMeetingActivity) getActivity());
        binding.videoGroup.setLocalVideoInfo(localVideoInfo);
        // The layout manager singleton gets its context before observeLayoutSize pushes the screen
        // size into it.
        LayoutAreaManager.getInstance().setContext(getActivity());
        observeLayoutSize();
    }

    /**
     * Registers a one-shot global layout listener so the size is read after measuring. Each call
     * adds one listener, which removes itself on the first layout pass.
     */
    private void observeLayoutSize() {
        if (binding == null) {
            return;
        }

        binding.videoGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.videoGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The measured width and height of the video group are passed to LayoutAreaManager
                // as the screen size.
                LayoutAreaManager.getInstance().setScreenSize(binding.videoGroup.getMeasuredWidth(), binding.videoGroup.getMeasuredHeight());
            }
        });

    }


    private void observeLockedLayout() {

        // The view lifecycle owner is used, so updates stop and the observer is removed when this
        // fragment's view is destroyed.
        sdkLayoutViewModel.observeLockedPid().observe(getViewLifecycleOwner(), pid -> {

            logger.info("onLockLayoutChanged, lockedPid :  " +pid);

            if (binding != null) {
                // A pid above 0 locks that participant. 0 or a negative value clears the lock.
                if(pid > 0){
                    binding.videoGroup.setLockedPid(pid);
                }
                else {
                    binding.videoGroup.unlockPid();
                }
            }

            if (listener != null) {
                // The listener is told of every change, including 0 on unlock.
                listener.onLockedPidChanged(pid);
            }
        });

    }
}
