/*
 * Shows the local camera preview in a video cell, keeps it redrawn on a timer, and steers the RTC
 * engine's camera orientation from screen rotation. showLocalVideo builds the cell from the
 * logged-in user's profile, adds it to the given container and starts rendering. The refresh task
 * then re-posts itself on the handler until stopRefresh or stopCamera cancels it.
 * enableOrientation either follows rotation events through a LiveData observer or pins the camera
 * to ROTATION_270. startPreview and the mute setters use the cell, so they must come after
 * showLocalVideo.
 */
package com.dalralia.call.manager;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rotation.OrientationLiveData;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.logging.Logger;

public class LocalVideoManager {

    private AppCompatActivity activity;
    private VideoCell videoCell;
    private LoginResponse loginResponse;
    private Handler handler;
    private boolean orientationChanged;
    private DatabaseAccessor databaseAccessor;
    private static final String TAG = "LocalVideoManger";

    private final Logger logger = Logger.getLogger(TAG);
    private OrientationLiveData orientationListener;
    /**
     * Each run requests a frame and queues the next one, so the loop ends only when its pending
     * post is removed.
     */
    protected Runnable refreshTask = () -> {
        videoCell.requestRender();
        scheduleRefresh();
    };

    public LocalVideoManager(AppCompatActivity activity) {
        this.activity = activity;
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        // The no-argument Handler binds to the Looper of the thread that builds it, so the manager
        // must be built on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    private void scheduleRefresh() {
        if (handler != null) {
            // Removing any pending run first keeps at most one refresh queued, so a second
            // startPreview does not double the frame rate. The delay is 1000 / 15 = 66 ms in
            // integer math, about 15 frames per second.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1000 / 15);
        }
    }

    public void showLocalVideo(ViewGroup layLocalVideo, boolean isVideoMuted, boolean isAudioMuted) {
        videoCell = new VideoCell(false, true, activity, null);
        videoCell.setId(99);
        videoCell.bringToFront();

        videoCell.setLayoutInfo(buildVideoInfo(isVideoMuted, isAudioMuted));
        layLocalVideo.addView(videoCell);
        // The cell is in the container before rendering starts, and the camera is enabled and
        // given the user's face-filter level only after the preview loop is running.
        this.startPreview();
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).videoCameraEnable(true);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setCameraFilterLevel(UserPreferences.getInstance().getUserFaceFilterLevel());

    }

    /**
     * 设置屏幕方向改变，本地视频方向跟随屏幕方向
     */
    public void enableOrientation(boolean isScreenRotate) {
        if (isScreenRotate) {
            if (orientationListener == null) {
                orientationListener = new OrientationLiveData(activity);
            }
            orientationListener.observe(activity, orientation -> {
                orientationChanged = true;
                // orientationChanged is set even when events are ignored here. It resets only when
                // tracking is turned off, so until then later calls skip the initial seeding below.
                if (AppVersionPreferences.getInstance().getCallOrientation() == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() && DeviceUtil.isRotateOff(activity)) {
                    //正常的横竖屏锁定，不响应系统方向改变
                } else {
                    if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
                        XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_270);
                    } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_0);
                    } else if (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == orientation) {
                        XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_180);
                    }
                }
            });
            if (!orientationChanged) {
                // Seeds the camera orientation from the current display rotation, using the same
                // mapping as the observer: display 0 and 180 give ROTATION_270, 90 gives
                // ROTATION_0, and 270 gives ROTATION_180.
                switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_270);
                        break;
                    case Surface.ROTATION_90:
                        XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_0);
                        break;
                    case Surface.ROTATION_270:
                        XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_180);
                        break;

                }
            }
        } else {
            if (orientationListener != null) {
                orientationListener.removeObservers(activity);
                orientationListener = null;
            }
            // Resetting the flag lets a later enable seed again, and the camera is pinned to the
            // portrait value ROTATION_270.
            orientationChanged = false;
            XYRTCEngineFactory.getEngine().setCameraOrientation(Surface.ROTATION_270);
        }
    }

    public void setMuted(boolean muted) {
        videoCell.setMuteVideo(muted, "MuteByUser");
    }

    public VideoInfo buildVideoInfo(boolean isVideoMuted, boolean isAudioMuted) {
        // Returns null when there is no login response or profile, since every field below comes
        // from that profile or from the engine's local stream id.
        if (loginResponse == null || loginResponse.getUserProfile() == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoState = "kLayoutStateReceived";
        videoInfo.dataSourceId = XYRTCEngineFactory.getEngine().getLocalVideoStreamId();
        videoInfo.remoteName = loginResponse.getUserProfile().getDisplayName();
        videoInfo.remoteNumber = loginResponse.getUserProfile().getCellPhone();
        videoInfo.remoteAvatar = loginResponse.getUserProfile().getProfilePicture();
        videoInfo.remoteType = "SOFT";
        videoInfo.remoteUri = loginResponse.getCallUri();
        // The participant id is the numeric did parsed from the call URI plus SOFT's value times
        // 100. Long.parseLong throws NumberFormatException if that did is not a decimal number.
        videoInfo.participantId = Long.parseLong(SDKLayoutInfo.getDid(loginResponse.getCallUri())) + RemoteType.SOFT.getValue() * 100;
        videoInfo.remoteId = loginResponse.getCallUri() + "#" + 0;
        videoInfo.isVideoMuted = isVideoMuted;
        videoInfo.isAudioMuted = isAudioMuted;

        return videoInfo;
    }

    public void stopCamera() {
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).videoCameraEnable(false);
        stopRefresh();
    }

    public void startPreview() {
        videoCell.startRender();
        scheduleRefresh();
    }

    public void stopRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            // Nulling the handler makes scheduleRefresh do nothing afterwards, and since only the
            // constructor creates a handler, refreshing cannot restart on this instance.
            handler = null;
        }
    }

    public void setAudioMuted(boolean audioMuted) {
        videoCell.setMuteAudio(audioMuted);
    }

}
