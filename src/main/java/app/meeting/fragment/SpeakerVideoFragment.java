/*
 * Shows a meeting's video cells in one view group and relays state and gestures between that
 * group, two shared view models and a layout controller. onCreate fetches the view models from the
 * host activity. onViewCreated builds the controller, restores the pip and annotation flags,
 * measures the screen size for the layout area manager, installs the gesture listener and observes
 * the locked pid. Most public setters and getters forward to binding.videoCellGroup, and skip the
 * call or return a default while the binding is null. Cell gestures either request a layout lock
 * through the controller or go up to the inherited listener; lock changes return through the
 * locked-pid live data.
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
import com.valvirex.android.databinding.FragmentSpeakerVideoBinding;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.call.widget.video.listener.VideoCellGestureListener;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

import io.jalrovik.rtc.model.annotation.LineMessage;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import app.meeting.repository.SpeakerVideoRepository;
import app.meeting.viewmodel.MeetingInfoViewModel;
import app.meeting.viewmodel.MeetingViewModel;

public class SpeakerVideoFragment extends MeetingVideoFragment {

    private static final String TAG = "SpeakerVideoFragment";
    private final Logger logger = Logger.getLogger(TAG);
    private JalrovikMeetingActivity activity;
    private FragmentSpeakerVideoBinding binding;
    /**
     * Created anew in initView each time the view is created, so it is null before the first view
     * exists; every caller except setVideoCellListener's setup checks it.
     */
    private SpeakerVideoRepository controller;
    /**
     * Obtained from the host activity's view model provider, so its flags (pip, annotation,
     * chairman uri, locked pid, recording-layout state) outlive this fragment's view.
     */
    private MeetingInfoViewModel meetingState;
    /**
     * Only its isRecording value is read here, in setRemoteVideos.
     */
    private MeetingViewModel deviceState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an JalrovikMeetingActivity, or this cast throws. onCreate relies on this
        // field already being set, which holds because onAttach runs before onCreate.
        activity = (JalrovikMeetingActivity) context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation gives the group a new size, so a fresh one-shot
        // listener is registered to report the new measured width and height after the next layout
        // pass.
        setupLayoutListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on activity having been set in onAttach; both view models come from the same
        // provider, so they are shared with other users of that provider.
        deviceState = activity.getViewModelProvider().get(MeetingViewModel.class);
        meetingState = activity.getViewModelProvider().get(MeetingInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_speaker_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Releases the cell group's own resources when the fragment's view goes away.
            binding.videoCellGroup.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            // Rendering follows the fragment lifecycle: paused here and restarted in onResume.
            binding.videoCellGroup.pauseRender();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.videoCellGroup.startRender();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the controller that the touch handlers check, and
        // observeLockLayout needs getViewLifecycleOwner, which is only available once the view
        // exists.
        initView();
        setVideoCellListener();
        observeLockLayout();
    }

    @Override
    public void setMuteLocalAudio(boolean mute) {
        if (binding != null) {
            binding.videoCellGroup.setMuteLocalAudio(mute);
        }
    }

    @Override
    public void setShareMode(boolean sharing) {
        if (binding != null) {
            binding.videoCellGroup.setLocalVideoEnabled(sharing);
        }
    }

    /**
     * Reports false when there is no view.
     */
    public boolean isLocalVideoShowing() {
        if (binding != null) {
            return binding.videoCellGroup.isLocalVideoShowing();
        }
        return false;
    }

    public void setAnnotationVisible(boolean visible) {
        // The annotation flag is stored in meetingState through setAnnotationShowing, and initView
        // reads it back through isAnnotationShowing.
        meetingState.setAnnotationShowing(visible);
        if (binding != null) {
            binding.videoCellGroup.setShowingAnnotation(visible);
        }

    }

    public boolean isPipShowing() {
        if (binding != null) {
            return binding.videoCellGroup.isPipShowing();
        }
        return false;
    }

    public void setPipVisible(boolean visible) {
        // The pip flag is stored in meetingState through setPipShowing, and initView reads it back
        // through isPipShowing.
        meetingState.setPipShowing(visible);
        if (binding != null) {
            binding.videoCellGroup.setShowingPip(visible);
        }
    }

    public boolean isAnnotationShowing() {
        if (binding != null) {
            return binding.videoCellGroup.isShowingAnnotation();
        }
        return false;
    }

    /**
     * Unlike the other getters, defaults to true without a view, so a double tap handled then
     * would choose pip off.
     */
    public boolean isActiveSpeakerMode() {
        if (binding != null) {
            return binding.videoCellGroup.isActiveSpeakerMode();
        }
        return true;
    }

    @Override
    public void pauseVideo() {
        if (binding != null) {
            binding.videoCellGroup.pauseRender();
        }
    }

    @Override
    public void resumeVideo() {
        if (binding != null) {
            binding.videoCellGroup.startRender();
        }
    }

    @Override
    public void resetVideo() {
        // Restarts rendering exactly as resumeVideo does.
        if (binding != null) {
            binding.videoCellGroup.startRender();
        }
    }

    @Override
    public void releasePresenter() {
        // Releases any layout lock requested through the controller; does nothing before initView
        // has run.
        if (controller != null) {
            controller.unlockLayout();
        }
    }


    private void initView() {
        // The cast relies on the host activity type; a recreated view replaces the previous
        // controller with a new one.
        controller = new SpeakerVideoRepository((JalrovikMeetingActivity) getActivity());
        // localVideoInfo may have been stored by setLocalVideoInfo before the view existed; this
        // applies it to the new group.
        binding.videoCellGroup.setLocalVideoInfo(localVideoInfo);
        // Pip and annotation visibility are restored from meetingState, because a recreated view
        // starts with defaults. setPipVisible stores its flag through setPipShowing, and
        // setAnnotationVisible stores its flag through setAnnotationShowing. These getter and
        // setter pairs must stay matched.
        binding.videoCellGroup.setShowingPip(meetingState.isPipShowing());
        binding.videoCellGroup.setShowingAnnotation(meetingState.isAnnotationShowing());

        // Resets the group's layout before the manager and size listener are set up.
        refreshLayout();
        // The singleton manager gets its context here, before the layout listener calls
        // setScreenSize on it.
        LayoutAreaManager.getInstance().setContext(getActivity());
        setupLayoutListener();
    }

    private void setupLayoutListener() {
        if (binding != null) {
            // Measured width and height are only valid after a layout pass, so the size is read in
            // a global layout callback rather than immediately.
            binding.videoCellGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first makes the listener fire once per registration;
                    // otherwise every later layout pass would push the size again.
                    binding.videoCellGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LayoutAreaManager.getInstance().setScreenSize(binding.videoCellGroup.getMeasuredWidth(), binding.videoCellGroup.getMeasuredHeight());
                }
            });
        }
    }

    private void refreshLayout() {
        resetLayout();
    }

    /**
     * cell点击监听
     */
    public void setVideoCellListener() {
        // Dereferences binding without a null check, so it must only be called while the view
        // exists, as onViewCreated does.
        binding.videoCellGroup.setOnVideoCellListener(new VideoCellGestureListener() {

            @Override
            public void onPidsChanged(long lastPid, long nowPid) {
                logger.info("onContentChanged, lastPid : " + lastPid + ", nowPid : " + nowPid);
                // The listener is told first; annotations are then hidden and content refreshed,
                // so a pid change never keeps annotations from the previous content.
                if (listener != null) {
                    listener.onPidsChanged(lastPid, nowPid);
                }
                if (binding != null) {
                    binding.videoCellGroup.setShowingAnnotation(false);
                    binding.videoCellGroup.refreshContent();
                }

            }

            @Override
            public boolean onCellTouchDown(MotionEvent e, VideoCell cell) {
                // Handles a touch on one cell and always consumes it by returning true. Nothing
                // happens until initView has created the controller.
                logger.info("onSingleTapConfirmed, cell : " + (cell.getVideoInfo() != null ? cell.getVideoInfo() : null));
                if (controller != null) {
                    logger.info("onSingleTapConfirmed, lockedPid : " + meetingState.getLockedPid());
                    // While the toolbar is showing, the cell-specific action is skipped, but
                    // onVideoCellSingleTapped below still fires.
                    if (binding.videoCellGroup.isToolbarShowing()) {
                        //正在显示，可以不做响应
                    } else {
                        //不是正在显示
                        if (cell.isLocalCell() || cell.isContentCell()) {
                            if (listener != null) {
                                listener.onVideoCellGroupClicked(binding.videoCellGroup);
                            }
                        } else {
                            // A cell whose state is "kLayoutStateAddother" flips its cancel flag
                            // on each touch; a cell in "kLayoutStateAddotherFailed" or with no
                            // video info gets no action.
                            if (cell.getVideoInfo() != null && "kLayoutStateAddother".equals(cell.getVideoInfo().videoState)) {
                                cell.getCellStateView().setCancleAddother(!cell.getCellStateView().getCancelAddother());
                            } else if (cell.getVideoInfo() != null && !"kLayoutStateAddotherFailed".equals(cell.getVideoInfo().videoState)) {
                                //横屏或两个画面时点击锁屏，否则点击更新界面视图
                                if (binding.videoCellGroup.isLandscape()||binding.videoCellGroup.getVideoCellNums()==2) {
                                    // The lock is requested with remoteId. The locked pid then
                                    // comes back through the lockedPid live value observed in
                                    // observeLockLayout.
                                    controller.lockLayout(cell.getVideoInfo().remoteId);
                                } else {
                                    if (listener != null) {
                                        listener.onVideoCellGroupClicked(binding.videoCellGroup);
                                    }
                                }
                            }
                        }
                    }


                    // Fires for every handled touch once the controller exists, whichever branch
                    // above ran.
                    if (listener != null) {
                        listener.onVideoCellSingleTapped(cell);
                    }
                }
                return true;
            }

            @Override
            public boolean onCellTouch(MotionEvent e, VideoCell cell) {
                logger.info("onDoubleTap, cell : " + (cell.getVideoInfo() != null ? cell.getVideoInfo() : null));
                // A local cell only reacts in landscape, where pip visibility is set to the
                // opposite of active-speaker mode: in active-speaker mode pip is hidden, otherwise
                // shown.
                if (cell.isLocalCell()) {
                    if (binding.videoCellGroup.isLandscape()) {
                        setPipVisible(!isActiveSpeakerMode());
                    }
                } else {
                    // 非本地视频处理
                    if (controller != null && cell.getVideoInfo() != null) {
                        logger.info("onDoubleTap, oldLockedPid : " + meetingState.getLockedPid()
                                + ", newLockedPid : " + cell.getVideoInfo().participantId);
                        // Only landscape requests a lock on a remote cell, but
                        // onVideoCellDoubleTapped is still reported in portrait.
                        if (binding.videoCellGroup.isLandscape()) {
                            controller.lockLayout(cell.getVideoInfo().remoteId);
                        }

                        if (listener != null) {
                            listener.onVideoCellDoubleTapped(cell);
                        }

                    }
                }
                return true;
            }

            @Override
            public void onVideoCellGroupClicked(View videoCellGroup) {
                if (listener != null) {
                    listener.onVideoCellGroupClicked(videoCellGroup);
                }
            }

            @Override
            public void onCellClicked(VideoCell cell) {
                if (listener != null) {
                    listener.onVideoCellSelected(cell);
                }
            }

            @Override
            public void onChairmanSelected(String chairmanUri) {
                if (listener != null) {
                    listener.onChairmanSelected(chairmanUri);
                }
            }

            @Override
            public void onLineMessage(LineMessage msg) {
                // Only messages of type 1 are serialized with toJson and sent through the
                // controller; any other type is dropped here.
                if (msg.getType() == 1) {
                    if (controller != null) {
                        controller.sendAnnotation(msg.toJson());
                    }
                }
            }

            @Override
            public boolean onWhiteBoardTouch(MotionEvent event, WhiteBoardCell cell) {
                // Same pip rule as a local cell touched in landscape; the touch is always
                // consumed.
                if (binding.videoCellGroup.isLandscape()) {
                    setPipVisible(!isActiveSpeakerMode());
                }
                return true;
            }

            @Override
            public void onMarkToolbarToggled(MarkToolbar markToolbar, boolean isExpand) {
                logger.info("onMarkbarExpand, expand : " + isExpand);
                if (listener != null) {
                    listener.onMarkToolbarToggled(markToolbar, isExpand);
                }
            }

            @Override
            public boolean onWhiteBoardClicked(MotionEvent event, WhiteBoardCell cell) {
                if (listener != null) {
                    // A white board click is reported to the listener as a click on the whole cell
                    // group.
                    listener.onVideoCellGroupClicked(binding.videoCellGroup);
                }
                return true;
            }

            @Override
            public void onFullScreenChanged(VideoCell cell) {
                logger.info("onFullScreenChanged, cell : " + (cell != null ? cell.getVideoInfo() : null));
                if (listener != null) {
                    listener.onFullScreenChanged(cell);
                }
            }

        });

    }

    /**
     * 设置锁屏监听
     */
    private void observeLockLayout() {
        // The observer is bound to the view lifecycle, so it receives the current value when it is
        // attached and again for each later change.
        meetingState.getLockedPidLive().observe(getViewLifecycleOwner(), (lockedPid) -> {
            logger.info("onLockLayoutChanged, lockedPid :  " + lockedPid);
            // Bound to the view's lifecycle, so it stops with the view and the latest pid is
            // delivered again when the view is recreated.
            if (binding != null) {
                // A positive pid locks that participant; zero or a negative value clears the lock.
                if (lockedPid > 0) {
                    binding.videoCellGroup.setLockedPid(lockedPid);
                } else {
                    binding.videoCellGroup.clearLockedPid();
                }
            }
            // The listener is told even when there is no binding.
            if (listener != null)
                listener.onLockedPidChanged(lockedPid);
        });
    }

    public void stopShare() {
        if (binding != null) {
            binding.videoCellGroup.stopShare();
        }
    }

    public void clearContent() {
        if (binding != null) {
            binding.videoCellGroup.clearContent();
        }
    }

    public void clearAll() {
        if (binding != null) {
            binding.videoCellGroup.clearAll();
        }
    }

    public void resetLayout() {
        if (binding != null) {
            binding.videoCellGroup.resetLayout();
        }
    }

    public void unlockVideo() {
        if (binding != null) {
            binding.videoCellGroup.unlockVideo();
        }
    }

    @Override
    public void setFrameRate(int rate) {
        if (binding != null) {
            binding.videoCellGroup.setFrameRate(rate);
        }
    }

    public void setSharedContent(String content) {
        if (binding != null) {
            binding.videoCellGroup.setSharedContent(content);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (binding != null) {
            binding.videoCellGroup.setLocalVideoState(fullScreen);
        }
    }

    @Override
    public VideoCell getLocalVideoCell() {
        if (binding != null) {
            return binding.videoCellGroup.getLocalVideoCell();
        }
        return null;
    }

    @Override
    public void setFaces(List<FaceView> faceViews) {
        if (binding != null) {
            binding.videoCellGroup.setFaceViews(faceViews);
        }
    }

    public boolean isToolbarShowing() {
        if (binding != null) {
            return binding.videoCellGroup.isToolbarShowing();
        }
        return false;
    }

    public void setWhiteboardShowing(boolean showing) {
        if (binding != null) {
            binding.videoCellGroup.setShowingWhiteboard(showing);
        }
    }

    @Override
    public void setLandscape(boolean landscape) {
        if (binding != null) {
            binding.videoCellGroup.setLandscape(landscape);
        }
    }

    public void setCallerName(String name) {
        if (binding != null) {
            binding.videoCellGroup.setCallerName(name);
        }
    }

    @Override
    public List<VideoInfo> getRemoteVideoInfos() {
        if (binding != null) {
            return binding.videoCellGroup.getRemoteVideoInfos();
        }
        return null;
    }

    public void setWhiteBoardUrl(String whiteBoardUrl) {
        if (binding != null) {
            binding.videoCellGroup.setWhiteBoardUrl(whiteBoardUrl);
        }
    }

    @Override
    public void setActiveSpeakPage(boolean isActiveSpeakPage) {
        // Clearing the flag means the next setRemoteVideos call while recording will refresh the
        // controller's layout once more.
        meetingState.setRecordingLayoutRefreshed(false);
        if (binding != null) {
            binding.videoCellGroup.setIsActiveSpeakPage(isActiveSpeakPage);
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        if (binding != null) {
            binding.videoCellGroup.setToolbarHeight(pageSize);
        }
    }

    @Override
    public long getLockedPid() {
        if (binding != null) {
            return binding.videoCellGroup.getLockedPid();
        }
        // Zero means no lock, matching the observer's rule that a non-positive pid clears the
        // lock.
        return 0;
    }


    public boolean setPageIndex(int pageIndex) {
        if (binding != null) {
            binding.videoCellGroup.setPageIndex(pageIndex);
        }
        return false;
    }

    @Override
    public long getSecondaryPid() {
        if (binding != null) {
            // The secondary pid is the group's content pid, or 0L without a view.
            return binding.videoCellGroup.getContentPid();
        }
        return 0L;
    }

    @Override
    public void setLocalVideoInfo(VideoInfo info) {
        // Stored even without a view so initView can apply it when the view is next created.
        this.localVideoInfo = info;
        if (binding != null) {
            binding.videoCellGroup.setLocalVideoInfo(info);
        }
    }

    @Override
    public void setLocalDisplayName(String name) {
        if (binding != null) {
            binding.videoCellGroup.setLocalDisplayName(name);
        }
    }

    public void setPayload(Object payload) {
        if (binding != null) {
            binding.videoCellGroup.setPayload(payload);
        }
    }

    @Override
    public void setRemoteVideos(List<VideoInfo> videos, boolean ipcOnly, boolean refreshLayout) {
        // All three must exist; a list arriving before initView is not stored here, so the group
        // only gets lists sent after the view exists.
        if (binding != null && controller!=null && deviceState!=null) {
            controller.refreshVideos(videos, refreshLayout);
            binding.videoCellGroup.setOnlyIPCDevice(deviceState.isRecording());
            // The recording-layout flag follows isRecording. It is cleared when recording is off, and
            // when recording turns on the flag is set and the layout refreshed once. For example,
            // three calls in a row with recording on trigger only one controller.refreshLayout.
            if (!deviceState.isRecording()) {
                meetingState.setRecordingLayoutRefreshed(false);
            }
            if (deviceState.isRecording()) {
                if (!meetingState.isRecordingLayoutRefreshed()) {
                    meetingState.setRecordingLayoutRefreshed(true);
                    controller.refreshLayout();
                }
            }
            // The group receives the list after the controller and the recording-layout check have
            // run.
            binding.videoCellGroup.setRemoteVideoInfos(videos);
        }
    }

    @Override
    public void setConferenceInfo(ConferenceInfo info) {
        if (controller != null) {
            // The controller is asked for a layout before the group sees the same conference info.
            controller.requestLayout(info);
        }
        if (binding != null) {
            binding.videoCellGroup.setConfInfo(info);
        }
    }

    @Override
    public void setLayoutInfo(SortLayoutInfo sortLayoutInfo) {
        // Compares references, not contents: passing the same object again does nothing, while an
        // equal but distinct object still updates the controller and refreshes the group.
        if (this.layoutInfo != sortLayoutInfo) {
            this.layoutInfo = sortLayoutInfo;

            if (controller != null) {
                controller.setSortLayoutInfo(sortLayoutInfo);
            }

            if (binding != null) {
                binding.videoCellGroup.refreshLayoutInfo();
            }
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        // Only logs the index; no state changes.
        logger.info("setCurrentIndex : " + index);

    }

    @Override
    public void setChairmanUri(String uri) {
        // Objects.equals accepts null on either side. The layout is refreshed only when the
        // chairman uri really changes; the uri is stored in meetingState through setChairmanUri.
        if (!Objects.equals(uri, meetingState.getChairmanUri())) {//主席不同发生变化
            meetingState.setChairmanUri(uri);
            if (controller != null) {
                controller.refreshLayout();
            }
            if (binding != null) {
                binding.videoCellGroup.setChairmanUri(uri);
            }
        }
    }

    @Override
    public void updateVideoInfos(List<VideoInfo> videos) {
        if (binding != null) {
            binding.videoCellGroup.updateRemoteVideoInfos(videos);
        }
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo, boolean addOrRemove) {
        if (binding != null) {
            // Both the video info and the addOrRemove flag are handed to the group's
            // removeRemoteCell.
            binding.videoCellGroup.removeRemoteCell(videoInfo, addOrRemove);
        }
    }

    @Override
    public void setAudioOnlyMode(boolean isAudioOnlyMode) {
        if (binding != null) {
            binding.videoCellGroup.setAudioOnlyMode(isAudioOnlyMode);
        }
    }

    @Override
    public void setSpeakerStatus(boolean active, String of) {
        if (binding != null) {
            // Forwards both the active flag and the of value to the group's local display mode.
            binding.videoCellGroup.setLocalDisplayMode(active, of);
        }
    }

    @Override
    public long getActiveSpeakerPid() {
        if (binding != null) {
            // Returns 0 when there is no view.
            return binding.videoCellGroup.getActiveSpeakerPid();
        }
        return 0;
    }

}
