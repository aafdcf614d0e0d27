/*
 * Drives screen sharing for a call. At construction it binds a RecordService, and it then asks the
 * user for screen-capture consent. When consent is granted, it starts content sharing on the RTC
 * engine and starts recording. Each captured frame reaches the frame listener, which passes it to
 * a ContentSender and to the engine's shareContent. Control runs from startScreenShare through the
 * overlay-permission check and toggleScreenRecord, and then continues in onActivityResult for
 * request codes 1120 and 101. When isApShare is set, a granted capture goes to the
 * ApShareScreenInterface instead of the dual stream.
 */
package com.valvirex.android.presenter.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.log.L;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.business.apsharescreen.ApShareScreenInterface;
import com.valvirex.android.presenter.BasePresenter;
import com.dalralia.call.manager.sharecontent.ContentCallback;
import com.dalralia.call.manager.sharecontent.ContentSender;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.jalrovik.common.widget.toast.ToastUtil;

import app.remote.IServiceAidl;
import app.dialog.DialogUtil;
import io.jalrovik.rtc.XYRTCEngineFactory;
import device.rom.VivoUtils;

public class ShareContentPresenter extends BasePresenter {

    private static final String TAG = "ShareContentPresenter";

    private Activity activity;
    /**
     * Set by startCapture and cleared in onDestroy; stopScreenShare acts only while it is true.
     */
    private boolean screenShareActive = false;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;

    private RecordService recordService;
    private ShareScreenCallback shareCallback;

    private ContentSender contentSender;

    /**
     * Points to the array of the most recent frame passed to the sender; the assignment does not
     * copy it.
     */
    private byte[] frameData;

    private boolean isApShare = false;

    /**
     * Counts delivered frames and is read only to log every tenth one.
     */
    private long frameCount;
    /**
     * Holds the result of bindService. onDestroy unbinds through the activity only when this is
     * true and then clears it, so a second onDestroy does not unbind again.
     */
    private boolean serviceBound;
    private ApShareScreenInterface apShareScreen;
    private ContentCallback frameListener;

    /**
     * Setup errors are printed and swallowed. recordService stays null until the service
     * connection reports in, and later methods check it before use.
     */
    public ShareContentPresenter(BaseActivity activity, ShareScreenCallback callback) {
        this.activity = activity;
        shareCallback = callback;
        try {
            initRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback is the only place recordService is set. The binder is cast to
     * RecordService.RecordBinder, so the connection must come from that service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getService();

            attachFrameListener();
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * Creates the frame listener once and installs it only when the service has no callback.
     * Repeated calls from onServiceConnected, onPause and startCapture therefore never replace a
     * listener that is already set. It does nothing before the service connects.
     */
    private void attachFrameListener() {

        if (recordService == null) {
            return;
        }

        if (frameListener == null) {
            frameListener = new ContentCallback() {
                @Override
                public void onContent(byte[] data, int width, int height, int pixelStride, int rowStride) {
                    try {
                        if (recordService != null) {
                            // Each frame goes first to the ContentSender and then to the RTC
                            // engine with the same size and strides. An exception from either one
                            // skips only the rest of that frame.
                            frameData = data;
                            contentSender.setContent(frameData, width, height, pixelStride, rowStride);

                            XYRTCEngineFactory.getEngine().shareContent(data, data.length, width, height, pixelStride, rowStride);

                            // The count is tested before it is incremented, so frames 0, 10, 20
                            // and so on are logged.
                            if (frameCount % 10 == 0){
                                L.i(TAG, "putContentData2, frameCount : " + frameCount + "  width:" + width + ", height:" + height + ", pixelStride=" + pixelStride + ", rowStride : " + rowStride);
                            }
                            ++frameCount;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        }

        if (recordService.getContentCallback() == null) {
            recordService.setContentCallback(frameListener);
        }
    }


    private void initRecording() throws Exception {

        L.i(TAG, "initRecordingScreen!");

        // Screen capture needs API 21. On KitKat and below, setup stops here and the manager,
        // service binding and sender are not created.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }

        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);


        //检查录音权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The audio permission request is only started here; setup continues without waiting
            // for the user's answer.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
        }

        Intent intent = new Intent(activity, RecordService.class);
        // The connection callback arrives later on the main thread, so recordService is still null
        // when the constructor returns.
        serviceBound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (contentSender == null) {
            contentSender = new ContentSender();
        }
    }


    /**
     * 检查浮动窗口权限
     */
    @TargetApi(23)
    private boolean checkOverlayPermission() {
        // Returns true when capture can go ahead now. On the device-specific branch, a dialog is
        // shown while permission is still needed: action 1 retries toggleScreenRecord, any other
        // action opens that device's permission settings, and false is returned. Elsewhere, a
        // missing overlay permission opens the system settings screen for result 1120 and returns
        // false. If no activity handles that intent, the method continues and returns true.
        if (VivoUtils.isVivoPhone()) {
            L.i(TAG, "current is vivo phone:" + Settings.canDrawOverlays(activity));
            boolean state = FloatPermissionHelper.getInstance().needRequestPermission(activity);
            if (state) {
                DialogUtil.showPermissionDialog(activity, action -> {
                    if (action == 1) {
                        toggleScreenRecord();
                    } else {
                        VivoUtils.openPermissionSettings(activity);
                    }
                });
            }
            return !state;
        } else {
            if (!Settings.canDrawOverlays(activity)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 1120);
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

    /**
     * 录屏开关
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void toggleScreenRecord() {
        // Works as a toggle on the service state. A running capture is stopped after its frame
        // callback is detached, and the callback is told that sharing is off. Otherwise the system
        // consent screen is opened for request code 101, and the flow continues in
        // onActivityResult. Nothing happens before the service has connected.
        if (recordService != null) {
            if (recordService.isRunning()) {
                L.i(TAG, "recordService is isRunning");

                recordService.setContentCallback(null);
                recordService.stopCapture();
                if (shareCallback != null) {
                    shareCallback.onShareStateChanged(false);
                }
            } else {
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                activity.startActivityForResult(captureIntent, 101);
            }
        } else {
            L.i(TAG, "recordService is null");
        }
    }


    public void startDualStream() {
        L.i(TAG, "startDualStream");
        XYRTCEngineFactory.getEngine().startContentSharing(2, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startScreenShare() {
        // The overlay check is made only above API 21; on API 21 a tip toast is shown and sharing
        // does not start. Both branches of the check call Settings.canDrawOverlays, which was
        // added in API 23, so on API 22 the resulting NoSuchMethodError is caught and sharing does
        // not start.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                boolean state = checkOverlayPermission();
                L.i(TAG, "has float screen permission:" + state);
                if (state) {
                    toggleScreenRecord();
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(activity, activity.getString(R.string.sharescreen_tips), Toast.LENGTH_LONG);
        }
    }



    public void stopDualStream() {
        L.i(TAG, "stopDualStream");
        XYRTCEngineFactory.getEngine().stopContentSharing();
    }

    /**
     * 停止录屏
     */
    public void stopScreenRecord() {
        // onActivityResult starts the dual stream only for shares outside AP-share mode, so it is
        // stopped here only in that case.
        if (!isApShare) {
            stopDualStream();
        }
        L.i(TAG, "stopScreenRecord, isApshare : " + isApShare);
        if (recordService != null) {
            recordService.setContentCallback(null);
            recordService.stopCapture();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (recordService != null) {
                recordService.unbindService(serviceConnection);
                recordService = null;
            }
        } catch (Exception e) {
            Log.i("onDestroy", e.getMessage());
        }

        // projectionManager is non-null only if initRecording passed its API check, which comes
        // before bindService. Together with serviceBound, this makes sure the activity releases
        // only a binding it made.
        if (projectionManager != null && serviceConnection != null && (activity) != null && serviceBound) {
            (activity).unbindService(serviceConnection);
            serviceBound = false;
        }

        if (contentSender != null) {
            contentSender.stop();
        }
        screenShareActive = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // While capture runs, pausing asks to move the task back and notifies the callback. With
        // nonRoot set to false, moveTaskToBack has an effect only when this activity is the task's
        // root. attachFrameListener then puts the frame listener back if a stop cleared it.
        if (recordService != null && recordService.isRunning()) {
            activity.moveTaskToBack(false);

            if (shareCallback != null) {
                shareCallback.onMovedToBack();
            }
        }
        attachFrameListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void moveToBackground() {
        // Passing true moves the task back even when this activity is not its root.
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }


    public void startCapture(boolean needRecord) {
        // Capture starts only when the service is connected and idle and onActivityResult has
        // stored a granted projection; otherwise the method returns without effect.
        if (recordService == null || recordService.isRunning() || mediaProjection == null) {
            if (recordService != null) {
                recordService.isRunning();
            }
            return;
        }

        attachFrameListener();
        recordService.setMediaProjection(mediaProjection);
        recordService.startRecording();
        screenShareActive = true;

    }

    public void setRecordAudio(boolean shouldRecordAudio) {
        if (recordService != null) {
            recordService.setAudioEnabled(shouldRecordAudio);
        }
    }

    public void setApShare(boolean isNewAlgorithmWork) {
        isApShare = isNewAlgorithmWork;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1120 returns from the overlay settings screen, and the toggle logic runs inline
        // only if permission is now granted. Request 101 returns from the capture consent screen,
        // and a refusal changes nothing.
        if (requestCode == 1120) {
            if (Settings.canDrawOverlays(activity)) {
                if (recordService != null) {
                    if (recordService.isRunning()) {
                        recordService.setContentCallback(null);
                        recordService.stopCapture();
                        if (shareCallback != null) {
                            shareCallback.onShareStateChanged(false);
                        }
                    } else {
                        Intent captureIntent = projectionManager.createScreenCaptureIntent();
                        activity.startActivityForResult(captureIntent, 101);
                    }
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The projection is stored in both modes. In AP-share mode only
                // apShareScreen.startScreen is called. A normal share reports sharing on, starts
                // the RTC content stream and then starts capture, in that order.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);

                if (isApShare) {
                    if (apShareScreen != null) {
                        apShareScreen.startScreen();
                    }
                } else {
                    if (shareCallback != null) {
                        shareCallback.onShareStateChanged(true);
                    }
                    startDualStream();

                    startCapture(true);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void stopScreenShare(boolean shouldRecordAudio) {
        // Acts only on a running capture begun by startCapture. It moves the task to the back and
        // registers a state listener. That listener reports onShareStopped when the service
        // reports 0, and it applies the audio setting on every report.
        if (recordService != null && recordService.isRunning() && screenShareActive) {
            moveToBackground();
            recordService.setStateListener(isSuccess -> {
                if (isSuccess == 0) {
                    if (shareCallback != null) {
                        shareCallback.onShareStopped();
                    }
                }

                if (recordService != null) {
                    recordService.setAudioEnabled(shouldRecordAudio);
                }
            });
        }
    }

    @Override
    public void setContentListener(IServiceAidl iServiceAidl) {
        this.contentListener = iServiceAidl;
    }

    public void setApShareScreen(ApShareScreenInterface apShareScreen) {
        this.apShareScreen = apShareScreen;
    }
}
