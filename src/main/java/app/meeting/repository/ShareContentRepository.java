/*
 * Drives screen and content sharing for the meeting activity. The constructor binds RecordService
 * and creates a ContentSender. Once the service connects, a frame callback pushes each captured
 * frame into the sender and the RTC engine. A screen share passes an overlay-permission check,
 * then the system capture prompt; onActivityResult with request code 101 hands the granted
 * MediaProjection to the service and starts content sharing in mode 2, type 0. Engine state
 * reports arrive in onContentShareStateChanged, which updates PreviewViewModel and may move the
 * task to the background. release drops the callback, undoes the binding and clears the preview
 * flags.
 */
package app.meeting.repository;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import lib.permission.overlay.helper.FloatPermissionHelper;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.manager.sharecontent.ContentSender;
import com.dalralia.call.manager.sharecontent.ContentCallback;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatWindowManager;
import com.dalralia.call.widget.annotation.PaletteView;

import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.List;
import java.util.logging.Logger;

import app.call.adapter.MeetingPageAdapter;
import app.dialog.DialogUtil;
import app.meeting.viewmodel.MeetingViewModel;
import app.meeting.viewmodel.PreviewViewModel;
import app.meeting.viewmodel.ScreenShareViewModel;
import com.jalrovik.common.widget.toast.ToastUtil;
import device.rom.VivoUtils;

public class ShareContentRepository {
    private static final String TAG = "ShareContentRepository";
    private final java.util.logging.Logger logger = Logger.getLogger("ShareContentRepository");
    private MeetingViewModel appViewModel;
    private JalrovikMeetingActivity activity;
    private PreviewViewModel previewViewModel;
    private ScreenShareViewModel screenShareViewModel;
    //投屏
    private RecordService recordService;
    /**
     * Set only by initRecordingScreen; it stays null if that step did not run, and release then
     * skips unbinding.
     */
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    /**
     * Handed every captured frame alongside the engine; stopped and cleared in release.
     */
    private ContentSender contentCache;
    /**
     * Holds the most recent frame array and is overwritten on each frame.
     */
    private byte[] lastFrame;
    /**
     * Counts delivered frames for the throttled log; it is never reset, so the count carries
     * across sharing sessions.
     */
    private long frameCount;
    private ContentCallback frameListener;
    /**
     * Records whether bindService succeeded, so release unbinds only a live binding and only once.
     */
    private boolean serviceBound;
    private MeetingPageAdapter callback;
    private boolean isApShare = false;

    public ShareContentRepository(JalrovikMeetingActivity activity) {
        this.activity = activity;
        // All three view models come from the activity's provider, so their state is shared with
        // the activity's UI.
        previewViewModel = activity.getViewModelProvider().get(PreviewViewModel.class);
        screenShareViewModel = activity.getViewModelProvider().get(ScreenShareViewModel.class);
        appViewModel = activity.getViewModelProvider().get(MeetingViewModel.class);

        if (recordService != null && recordService.isRunning()) {
            recordService.stopRecording();
            activity.moveTaskToBack(false);
        }
        try {
            // Any failure during setup is logged and construction continues, leaving
            // projectionManager and contentCache possibly null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                initRecordingScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定服务
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes RecordService returns its own RecordBinder from onBind.
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getService();
            // The frame listener is attached as soon as the service is available, so frames can
            // flow once recording starts.
            attachFrameListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 投屏服务service和内容数据的监听
     */
    private void attachFrameListener() {
        // Before the service connects this does nothing; onActivityResult calls it again before
        // recording starts.
        if (recordService == null) {
            return;
        }
        // The listener is created once and reused for every later sharing session.
        if (frameListener == null) {
            frameListener = new ContentCallback() {
                @Override
                public void onContent(byte[] outData, int width, int height, int bytesPerPixel, int rowStride) {
                    try {
                        // Frames arriving after release has cleared recordService are dropped.
                        if (recordService != null) {
                            lastFrame = outData;
                            contentCache.setContent(lastFrame, width, height, bytesPerPixel, rowStride);
                            // The engine receives the whole array, with its length as the data
                            // size.
                            io.jalrovik.rtc.XYRTCEngineFactory.getEngine().shareContent(outData, outData.length, width, height, bytesPerPixel, rowStride);
                            //每隔10帧打印一帧
                            if (frameCount % 10 == 0) {
                                logger.info("putContentData2, frameCount: " + frameCount + ",width: " + width +
                                        ",height: " + height + ",pixelStride: " + bytesPerPixel + ",rowStride: " + rowStride);
                            }
                            frameCount++;
                        }
                    } catch (Exception e) {
                        // A failure on one frame is logged and not rethrown, so later frames are
                        // still handled.
                        e.printStackTrace();
                    }
                }
            };
        }
        // An existing callback is not replaced; the stop paths set it to null, which lets this
        // reinstall the listener.
        if (recordService.getContentCallback() == null) {
            recordService.setContentCallback(frameListener);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initRecordingScreen() {
        logger.info("initRecordingScreen!");
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = new Intent(activity, RecordService.class);
        // BIND_AUTO_CREATE creates the service if needed; serviceConnection then fills
        // recordService asynchronously.
        this.serviceBound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The sender is created once and survives repeated calls.
        if (null == this.contentCache) {
            this.contentCache = new ContentSender();
        }
    }

    /**
     * 判断系统版本，M以上先申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkOverlayPermission() {

        if (VivoUtils.isVivoPhone()) {
            boolean result = Settings.canDrawOverlays(activity);
            logger.info("current is vivo phone:" + result);
            // On Vivo the decision uses FloatPermissionHelper. The result of canDrawOverlays is only
            // logged.
            boolean isPermissinDeny = FloatPermissionHelper.getInstance().checkFloatPermission(activity);
            // When denied, a dialog is shown: choice 1 starts capture directly, any other value
            // opens the Vivo permission settings. The method returns false, so the caller does not
            // start capture itself.
            if (isPermissinDeny) {
                DialogUtil.showPermissionDialog(activity, new DialogUtil.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int permission) {
                        if (permission == 1) {
                            startScreenCapture();
                        } else {
                            VivoUtils.openPermissionSettings(activity);
                        }
                    }
                });
            }
            return !isPermissinDeny;
        } else {
            // Without overlay permission the system settings screen opens under request code 1120,
            // and onActivityResult rechecks and starts capture on return. If that screen cannot be
            // found, the exception is logged and the method falls through to return true.
            if (!Settings.canDrawOverlays(activity)) {
                // 没有悬浮窗权限,关闭悬浮窗。
                try {
                    Intent appIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(appIntent, 1120);
                    return false;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                return true;
            }
        }
        return true;
    }

    private void notifyListenerState() {
        if (callback != null) {
            // Pushes the current conference info to the page adapter after a share change; it does
            // nothing until setCallback has been called.
            callback.setConferenceInfo(appViewModel.getConferenceInfo());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startScreenCapture() {

        // This acts as a toggle: a running capture is stopped, with its callback cleared first so
        // no frames arrive after the stop; otherwise the capture prompt is launched under request
        // code 101. With no connected service it only logs.
        if (recordService != null) {
            if (recordService.isRunning()) {
                logger.info("recordService is isRunning");
                recordService.setContentCallback(null);
                recordService.stopCapture();
            } else {
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                activity.startActivityForResult(captureIntent, 101);
            }
        } else {
            logger.info("recordService is null");
        }
    }

    /**
     * 如果 正在录屏 则回到后台
     */
    public void minimizeIfRecording() {
        if (recordService != null && recordService.isRunning()) {
            recordService.stopRecording();
            activity.moveTaskToBack(false);
        }
    }

    /**
     * 开始标注
     */
    public void startAnnotation() {

        // The float window callback does work only in onShareResumed; stop and palette events are
        // ignored here.
        ScreenShareFloatWindowManager.getInstance().init(activity, new ScreenShareFloatWindowManager.FloatCallback() {

            @Override
            public void onStopShare() {
            }

            @Override
            public void onShareResumed() {
                // Annotation starts here only when screenShareViewModel does not report sharing.
                if (!screenShareViewModel.isSharing()) {
                    XYRTCEngineEx engine = (XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine();
                    engine.startAnnotation();
                }
            }

            @Override
            public void onPaletteReady(PaletteView paletteView) {
            }
        });
        startShareScreenFlow();
    }

    public void startShareScreenFlow() {
        // Below Android M the share is refused with a toast. From M on, capture starts here only
        // if the check returned true; otherwise the dialog or the settings round trip continues
        // the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = checkOverlayPermission();
            logger.info("has float screen permission:" + result);
            if (result) {
                startScreenCapture();
            }
        } else {
            ToastUtil.show(activity, activity.getString(R.string.sharescreen_tips), Toast.LENGTH_LONG);
        }
    }

    /**
     * 停止 相册、文档投屏
     */
    public void stopContentSharing() {
        // Stops engine sharing, turns the preview off, then refreshes the adapter.
        io.jalrovik.rtc.XYRTCEngineFactory.getEngine().stopContentSharing();
        previewViewModel.setPreviewEnabled(false);
        notifyListenerState();
    }

    /**
     * 结束投屏
     */
    public void stopShareScreen() {
        if (!isApShare) {
            stopContentSharing();
        }
        logger.info("stopShareScreen, isApshare : " + isApShare);
        // The callback is cleared before stopCapture so no frame reaches the engine after sharing
        // stops.
        if (recordService != null) {
            recordService.setContentCallback(null);
            recordService.stopCapture();
        }
        // Annotation is stopped only while the view model still reports sharing.
        if (screenShareViewModel.isSharing()) {
            XYRTCEngineEx engine = (XYRTCEngineEx) io.jalrovik.rtc.XYRTCEngineFactory.getEngine();
            engine.stopAnnotation();
        }
    }

    /**
     * 投屏时,判断是否应该退到后台。
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void moveBackWhileSharing(boolean isApShare) {
        logger.info("moveTobackSharingScreen, isApShare : " + isApShare + ",isSharingScreen: " +
                previewViewModel.isLocalPreview() + ",isAppForeground: " + RecordService.isAppForeground(activity));
        // Runs only with a connected service and a local preview shown. If moving back fails while
        // the app is still in the foreground, it only logs; otherwise a state listener is
        // installed, even when the move failed but the app is already in the background.
        if (recordService != null && previewViewModel.isLocalPreview()) {
            if (!moveTaskToBack() && RecordService.isAppForeground(activity)) {
                logger.info("moveTaskToBack : false ,app failed move to back");
            } else {
                recordService.setStateListener((state) -> {
                    // State 0 tears down like stopShareScreen and clears both preview flags; state
                    // 1 sets system audio capture from the isApShare parameter, which shadows the
                    // field.
                    if (state == 0) {
                        if (!isApShare) {
                            stopContentSharing();
                        }
                        if (recordService != null) {
                            recordService.setContentCallback(null);
                            recordService.stopCapture();
                        }
                        previewViewModel.setPreviewEnabled(false);
                        previewViewModel.setLocalPreview(false);
                    } else if (state == 1) {
                        if (recordService != null) {
                            recordService.setAudioEnabled(isApShare);
                        }
                    }
                });
            }
        }
    }

    public void setCallback(MeetingPageAdapter callback) {
        this.callback = callback;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The service's frame callback and reference are cleared first, then the activity binding
        // is undone. Exceptions from the first step are logged and do not stop the rest of release.
        try {
            if (recordService != null) {
                recordService.setContentCallback(null);
                recordService = null;
            }
        } catch (Exception e) {
            Log.i("onDestroy", e.getMessage());
        }

        // Unbinding needs projectionManager to be set and bindService to have succeeded;
        // serviceBound is reset so a second release does not unbind again.
        if (projectionManager != null) {
            if (serviceConnection != null && activity != null && serviceBound) {
                activity.unbindService(serviceConnection);
                serviceBound = false;
            }
        }
        // The sender is stopped and dropped, so a later frame would fail inside the listener's
        // catch.
        if (null != contentCache) {
            contentCache.stop();
            contentCache = null;
        }

        // Preview flags are cleared last, after the service and sender are released.
        previewViewModel.setLocalPreview(false);
        previewViewModel.setPreviewEnabled(false);
    }

    /**
     * 文档、相册投屏
     */
    public void startContentSharing(int displayMode, int type) {
        // Starts engine sharing, then enables the preview and refreshes the adapter before the
        // click is tracked.
        io.jalrovik.rtc.XYRTCEngineFactory.getEngine().startContentSharing(displayMode, type);
        previewViewModel.setPreviewEnabled(true);
        notifyListenerState();
        // Type 3 is tracked as "image" and every other type as "desk". For example,
        // startContentSharing(2, 0) is tracked as "desk".
        BuriedPointTracker.getInstance().track("click", "content", "", appViewModel.getMeetingId(), appViewModel.getUserId(), type == 3 ? "image" : "desk");
    }


    //content share state changed
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onContentShareStateChanged(int state, int displayMode, int contentShareType, String resason) {
        logger.info("onContentShareStateChanged state: " + state + ",mode: " + displayMode + ",type: " + contentShareType +
                ",reason: " + resason);
        // This reason string shows the content-limit toast regardless of share type or state.
        if ("SIG:479".equals(resason)) {
            ToastUtil.show(activity, R.string.share_content_max_tip);
        }
        // Type 3 uses the grid view: state 2 turns it and the preview on, state 0 turns both off
        // and refreshes the adapter. Other states are ignored.
        if (3 == contentShareType) {
            if (state == 2) {
                previewViewModel.setGridView(true);
                previewViewModel.setPreviewEnabled(true);
            } else if (state == 0) {
                previewViewModel.setPreviewEnabled(false);
                previewViewModel.setGridView(false);
                notifyListenerState();
            }
        } else if (contentShareType == 0) {
            //Android投屏
            if (state == 2) {
                // For type 0, state 2 shows the local preview and then tries to move the app back;
                // state 0 clears both flags.
                previewViewModel.setLocalPreview(true);
                previewViewModel.setPreviewEnabled(true);
                // Passing false means the installed state listener later calls stopContentSharing
                // on teardown and turns system audio off.
                moveBackWhileSharing(false);
            } else if (state == 0) {
                previewViewModel.setPreviewEnabled(false);
                previewViewModel.setLocalPreview(false);
                // Leaving the float share and returning to the app happens only when
                // FloatWindowManager is not showing.
                if (!FloatWindowManager.isShowing()) {
                    logger.info("stopScreenAndBackApp");
                    ScreenShareFloatWindowManager.getInstance().stopShareAndBackApp();
                }
                notifyListenerState();
            }
        }
    }

    public void setFloatWindowList(List<String> censorWords) {
        // Passes the word list straight to the screen-share float window for annotation handling.
        ScreenShareFloatWindowManager.getInstance().handleAnnotationMessages(censorWords);
    }

    public void setFloatWindowText(String newText) {
        // Passes the single text straight to the screen-share float window for annotation
        // handling.
        ScreenShareFloatWindowManager.getInstance().handleAnnotationMessage(newText);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The return from the overlay settings screen ignores resultCode; capture starts only if
        // the permission is now granted.
        if (requestCode == 1120) {
            if (Settings.canDrawOverlays(activity)) {
                startScreenCapture();
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Reattaches the frame listener in case an earlier stop cleared it.
            attachFrameListener();
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);

            // Recording is enabled and the projection handed over before startRecording.
            // startScreenCapture launches this request only when recordService is non-null.
            // startContentSharing(2, 0) is tracked as "desk".
            recordService.setRecordingEnabled(true);
            recordService.setMediaProjection(mediaProjection);
            recordService.startRecording();
            startContentSharing(2, 0);
        }
    }

    public boolean moveTaskToBack() {
        logger.info("moveTaskToBack");
        // The result is that of activity.moveTaskToBack(true); with no activity it returns false.
        if (activity != null) {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcherIntent.addCategory(Intent.CATEGORY_HOME);
            return activity.moveTaskToBack(true);
        }
        return false;
    }

    public void setRecordAudio(boolean useSystemAudio) {
        // Before the service connects this does nothing, and the setting is not kept for later.
        if (recordService != null) {
            recordService.setAudioEnabled(useSystemAudio);
        }
    }
}
