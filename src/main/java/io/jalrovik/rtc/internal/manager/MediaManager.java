/*
 * Coordinates call audio and video on the device: audio focus and routing, camera capture,
 * microphone capture, and the mapping of meeting sources and sinks onto a DataSourceManager.
 * initialize must run first; it creates DataSourceManager, CameraCapture and AudioEvents, and
 * makes HeadsetManager report headset changes back here. Meeting events reach dispatch, which
 * routes them to audio start/stop, video start/stop and the source and sink handlers. Those
 * handlers store source ids that the getters, the peak-meter query and pushContentData read later.
 * resumeAudioState picks the route between Bluetooth, wired headset and loudspeaker, and it reruns
 * on audio start and stop, on headset changes and after other recorders leave.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.capture.AudioEvents;
import io.jalrovik.rtc.internal.capture.CameraCapture;
import io.jalrovik.rtc.internal.capture.CaptureManager;
import io.jalrovik.rtc.internal.capture.DataSourceManager;
import io.jalrovik.rtc.internal.http.model.UserConfig;
import unnamed.JsonUtils;
import io.jalrovik.rtc.internal.meeting.MeetingMediaManager;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.router.MessageRouter;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.AudioMeterInfo;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import vulture.module.call.nativemedia.NativeDataSourceManager;
import vulture.module.call.sdk.CallSdkJni;

public class MediaManager extends MessageRouter implements AudioManager.OnAudioFocusChangeListener, CameraCapture.CameraCallback,
        HeadsetManager.HeadsetListener, AudioEvents.AudioMicListener, AudioEvents.AudioConfigProvider {
    /**
     * These are the values of the datasourceKey entry in request maps. The audio handlers treat
     * any key other than camera or share as a plain audio key.
     */
    public static final int DATASOURCE_KEY_CAMERA = 0;
    public static final int DATASOURCE_KEY_AUDIO = 1;
    public static final int DATASOURCE_KEY_SHARE = 2;
    private static final String TAG = "MediaManager";
    private final Logger logger = Logger.getLogger(TAG);
    private Context context;
    private AudioManager audioManager;
    private boolean videoMuted;
    private boolean playing;
    private boolean speakerphoneOn;

    private CameraCapture cameraManager;
    /**
     * Set by handleVideoSourceRequest and cleared by handleVideoSourceRelease. pushContentData
     * sends nothing while shareSourceId is empty.
     */
    private String shareSourceId;
    /**
     * Set by handleSinkRequest and not cleared by handleSinkRelease. getAudioPeakMeters queries
     * with the last requested sink.
     */
    private String audioSourceId;
    private Integer audioSourceKey;
    private String cameraSourceId;
    private DataSourceManager dataSourceManager;
    private AudioEvents audioCapture;
    /**
     * Held as Object and cast only inside SDK_INT >= N checks, because AudioRecordingCallback
     * exists only from API 24.
     */
    private Object audioRecordingCallback;
    /**
     * Number of active recording configurations seen in the last callback. It starts at 0.
     */
    private int recordingAudioCount;
    /**
     * -1 means no extra audio session is open.
     */
    private int extraGroupId = -1;

    private static final int MSG_RESUME_AUDIO_STATE = 1000;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance. The
     * recording callback is delivered on this same handler.
     */
    private Handler audioStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == MSG_RESUME_AUDIO_STATE) {
                // Drops any duplicate pending resume, so a burst of delayed requests runs
                // resumeAudioState once.
                this.removeMessages(MSG_RESUME_AUDIO_STATE);
                resumeAudioState();
            }
        }
    };

    private static class MediaManagerHolder {
        private static final MediaManager INSTANCE = new MediaManager();
    }

    public static MediaManager getInstance() {
        return MediaManagerHolder.INSTANCE;
    }

    public void onVideoStateChanged(int state) {

    }

    /**
     * The playing guard makes repeated calls no-ops until stopAudio. Focus is requested first,
     * which also registers the headset receiver. Audio and camera sources are cleared and applied
     * before parameters are set and the data source starts. resumeAudioState runs last, so routing
     * sees playing=true and speakerphoneOn=true.
     */
    private void startAudio() {
        if (!playing) {
            playing = true;
            speakerphoneOn = true;
            requestAudioFocus();
            CaptureManager.getInstance().initialize(context);
            audioManager.setMode(getAudioMode());
            dataSourceManager.setAudioSource(null);
            dataSourceManager.setCameraSource(null);
            dataSourceManager.apply();
            //initialize audio device fields
            dataSourceManager.setAudioParams(getAudioStreamType(), getCaptureSampleRate());
            dataSourceManager.start();
            resumeAudioState();
        }
    }

    public void setEnableExtraSession(boolean enable) {
        audioCapture.setEnableExtraSession(enable);
    }

    public void setAudioMicChangeListener(AudioEvents.AudioMicListener listener) {
        audioCapture.setAudioMicChange(listener);
    }

    /**
     * Audio capture and the camera are stopped even when audio was not playing. The device and
     * sink teardown runs only after a startAudio.
     */
    private void stopAudio() {
        //release audio device fields
        if (playing) {
            playing = false;
            speakerphoneOn = false;
            releaseAudioFocus();
            CaptureManager.getInstance().release();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            dataSourceManager.setCameraSource(null);
            dataSourceManager.setAudioSource(null);
            dataSourceManager.setShareSink(null);
            dataSourceManager.setCameraSink(null);
            dataSourceManager.setAudioSink(null);
            dataSourceManager.apply();
            // With playing false, resumeAudioState turns SCO off, sets MODE_NORMAL and switches
            // the speaker off on both branches.
            resumeAudioState();
        }
        audioCapture.stop();
        cameraManager.destroy();
    }

    /**
     * Registers the headset receiver and takes transient focus on the voice-call stream. The
     * recording callback object is built once and reused on later starts.
     */
    private void requestAudioFocus() {
        HeadsetManager.getInstance().registerReceiver();
        audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (audioRecordingCallback == null) {
                audioRecordingCallback = new AudioManager.AudioRecordingCallback() {
                    @Override
                    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                        super.onRecordingConfigChanged(configs);
                        // Null lists and unchanged counts are ignored, so only changes in the
                        // number of active recorders are handled.
                        if (configs == null || configs.size() == recordingAudioCount) {
                            return;
                        }
                        logger.info("onRecordingConfigChanged, configs.size : " + configs.size() +
                                ", recordingAudioCount : " + recordingAudioCount);
                        // Any change first cancels a pending resume. If another recorder returns
                        // within the 2000 ms delay, that resume is dropped. For example, going
                        // from 2 to 1 with our session left schedules a resume, while 1 to 0 or 3
                        // to 2 only updates the count.
                        audioStateHandler.removeMessages(MSG_RESUME_AUDIO_STATE);
                        // only our own recording is left: restore the audio routing after a delay
                        if (recordingAudioCount > 1 && configs.size() == 1 &&
                                configs.get(0).getClientAudioSessionId()
                                        == audioCapture.getAudioSessionId()) {
                            audioStateHandler.sendEmptyMessageDelayed(MSG_RESUME_AUDIO_STATE, 2000);
                        }
                        recordingAudioCount = configs.size();
                    }
                };
            }
            // Registered with audioStateHandler so callbacks arrive on the same thread that handles
            // MSG_RESUME_AUDIO_STATE.
            audioManager.registerAudioRecordingCallback((AudioManager.AudioRecordingCallback) audioRecordingCallback, audioStateHandler);
        }
    }

    /**
     * If both the Bluetooth HEADSET and A2DP profiles are connected, SCO follows playing, the mode
     * is normal and the speaker is off. Otherwise SCO is turned off, the mode comes from
     * getAudioMode while playing and is normal when idle, and the speaker is off with a wired
     * headset and follows speakerphoneOn without one. For example, a call on the built-in speaker
     * with no headsets gets getAudioMode() and speaker on. Exceptions are logged here, not passed
     * to callers.
     */
    private synchronized void resumeAudioState() {
        try {
            logger.info("resumeAudioState: bluetooth: " + HeadsetManager.getInstance().isBluetoothConnected() + ", a2dp: "
                    + HeadsetManager.getInstance().isA2dpConnected() + ", wired headset: "+ HeadsetManager.getInstance().isWiredHeadsetConnected()
                    +", speakerphoneOn : " + speakerphoneOn + ", isPlaying : " + playing);
            if (HeadsetManager.getInstance().isBluetoothConnected() && HeadsetManager.getInstance().isA2dpConnected()) {
                HeadsetManager.getInstance().setBluetoothOn(playing);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
            } else {

                HeadsetManager.getInstance().setBluetoothOn(false);
                if (playing) {
                    audioManager.setMode(getAudioMode());
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                if (HeadsetManager.getInstance().isWiredHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    audioManager.setSpeakerphoneOn(speakerphoneOn);
                }
            }
            logger.info("resumeAudioState: after setSpeakerphoneOn, speakerOn: " + audioManager.isSpeakerphoneOn());
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("resumeAudioState, errorMsg : " + e.getMessage());
        }

    }

    /**
     * DebugConfig, when present, overrides the default MODE_IN_COMMUNICATION.
     */
    public int getAudioMode() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            return debugConfig.audioMode;
        }
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * Reached only from stopAudio while playing, so startAudio's requestAudioFocus has already
     * created the callback being unregistered.
     */
    private void releaseAudioFocus() {
        HeadsetManager.getInstance().unregisterReceiver();
        audioManager.abandonAudioFocus(this);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager.unregisterAudioRecordingCallback((AudioManager.AudioRecordingCallback) audioRecordingCallback);
        }
    }

    /**
     * Events without a case here are ignored.
     */
    @Override
    protected void dispatch(Message msg) {
        Event event = Event.valueOf(msg.what);
        switch (event) {
            case ON_MTG_AUDIO_SINK_REQUEST:
                handleSinkRequest(msg);
                break;
            case ON_MTG_AUDIO_SINK_RELEASE:
                handleSinkRelease(msg);
                break;
            case ON_MTG_AUDIO_SRC_REQUEST:
                handleAudioSourceRequest(msg);
                break;
            case ON_MTG_AUDIO_SRC_RELEASE:
                handleAudioSourceRelease(msg);
                break;
            case ON_MTG_VIDEO_SRC_REQUEST:
                handleVideoSourceRequest(msg);
                break;
            case ON_MTG_VIDEO_SRC_RELEASE:
                handleVideoSourceRelease(msg);
                break;
            case AV_START_AUDIO:
                startAudio();
                break;
            case AV_START_VIDEO:
                handleStartVideo(msg);
                break;
            case AV_STOP_AUDIO:
                stopAudio();
                break;
            case AV_STOP_VIDEO:
                handleStopVideo(msg);
                break;
        }
    }

    /**
     * 属性：
     * 1.获取当前摄像头ID
     */
    public int getPreviewCameraId() {
        return cameraManager.getPreviewCameraId();
    }

    public void setPreviewCameraId(int cameraId) {
        cameraManager.setCameraRotation(cameraId);
    }

    /**
     * Requires both the HEADSET and A2DP profiles to be connected, the same test resumeAudioState
     * uses to choose Bluetooth routing.
     */
    public boolean isBluetoothAudioActive() {
        return HeadsetManager.getInstance().isBluetoothConnected() && HeadsetManager.getInstance().isA2dpConnected();
    }

    /**
     * 属性：
     * 1.当前摄像头开关状态:打开/关闭
     */
    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * 属性：
     * 1.麦克风开关状态
     */
    public boolean isMicMuted() {
        return audioCapture.isMicMuted();
    }

    /**
     * 属性：
     * 1.扬声器开关状态
     */
    /**
     * The speaker counts as muted while the loudspeaker is off (see setSpeakerMute).
     */
    public boolean isSpeakerMuted() {
        return !speakerphoneOn;
    }

    /**
     * Reads the live AudioManager state. This can differ from isSpeakerMuted, for example when
     * resumeAudioState forced the speaker off for a wired headset.
     */
    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    public boolean isAudioMuted() {
        return dataSourceManager.isMuted();
    }

    /**
     * The message carries no obj, so handleStartVideo leaves videoMuted false.
     */
    public void startVideo() {
        Message msg = Message.obtain();
        msg.what = Event.AV_START_VIDEO.getValue();
        sendMessage(msg);
    }

    /**
     * The message carries no obj, so handleStopVideo sets videoMuted true.
     */
    public void stopVideo() {
        Message message = Message.obtain();
        message.what = Event.AV_STOP_VIDEO.getValue();
        sendMessage(message);
    }

    public void switchCamera() {
        cameraManager.switchPreviewCamera();
    }

    /**
     * Compares against the cached flag, not the device. A later resumeAudioState can still turn
     * the speaker off for a wired headset while the flag stays true.
     */
    public void setSpeakerphone(boolean on) {
        if (speakerphoneOn != on) {
            audioManager.setSpeakerphoneOn(on);
            speakerphoneOn = on;
        }
    }

    /**
     * Calls setMuted only when the requested state differs from the current one.
     */
    public void setAudioMuted(boolean audioMuted) {
        if (dataSourceManager.isMuted() != audioMuted) {
            dataSourceManager.setMuted(audioMuted);
        }
    }

    /**
     * Returns an empty list when no sink has been requested or the native call returns empty JSON.
     * Otherwise it returns the parsed meter list for the last requested sink id and key.
     */
    public ArrayList<AudioMeter> getAudioPeakMeters() {
        logger.info("getAudioPeakMeters called, sourceId=" + audioSourceId +", currentCallAudioRenderSourceKey=" + audioSourceKey);
        ArrayList<AudioMeter> meters = new ArrayList<>();
        if (!TextUtils.isEmpty(audioSourceId)) {
            String json = NativeDataSourceManager.getAudioPeakMeters(audioSourceId, audioSourceKey);
            logger.info("getAudioPeakMeters json=" + json);
            if (!TextUtils.isEmpty(json)) {
                final AudioMeterInfo audioMeterInfo = JsonUtils.fromJson(json, AudioMeterInfo.class);
                meters = audioMeterInfo.getMeterinfo();
            }
        }

        logger.info("getAudioPeakMeters meters.size=" + meters.size());
        return meters;
    }

    /**
     * AudioManager is fetched before anything else. HeadsetManager is initialised here, so its
     * receiver and AudioManager exist before startAudio registers the receiver. setListener
     * replaces any earlier HeadsetManager listener.
     */
    public void initialize(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        dataSourceManager = new DataSourceManager();
        HeadsetManager.getInstance().initialize(context);
        HeadsetManager.getInstance().setListener(this);
        cameraManager = new CameraCapture(context, this);
        audioCapture = new AudioEvents(context, this);
    }

    /**
     * msg.obj must be a map of strings with numeric datasourceKey, width and height, otherwise
     * parsing throws NumberFormatException. The map is changed in place before it goes to the
     * camera. For example, 640x360 has a longer side of 640, below 720, so it becomes 1280x720.
     * 1920x1080 is kept unless the filter level is above 0, which also forces 1280x720.
     */
    private void handleVideoSourceRequest(Message msg) {
        Map<String, String> stringMap = (Map<String, String>) msg.obj;
        String sourceId = stringMap.get("sourceId");
        Integer datasourceKey = Integer.valueOf(stringMap.get("datasourceKey"));
        if (datasourceKey == DATASOURCE_KEY_CAMERA) {
            cameraSourceId = sourceId;
        } else if (datasourceKey == DATASOURCE_KEY_SHARE) {
            shareSourceId = sourceId;
        }
        int width = Integer.parseInt(stringMap.get("width"));
        int height = Integer.parseInt(stringMap.get("height"));
        int maxCaptureSize = Math.max(width, height);
        if (maxCaptureSize < 720) {
            stringMap.put("width", "1280");
            stringMap.put("height", "720");
        }

        if (cameraManager.getFilterLevel() > 0) {
            stringMap.put("width", "1280");
            stringMap.put("height", "720");
            logger.info(" filter is open,reset to 720p");
        }

        logger.info("handleStreamRequested,MediaManager - handleVideoSourceRequest");
        cameraManager.applyCameraParams(stringMap);

    }

    private void handleVideoSourceRelease(Message msg) {
        Map<String, String> stringMap = (Map<String, String>) msg.obj;
        Integer datasourceKey = Integer.valueOf(stringMap.get("datasourceKey"));
        if (datasourceKey == DATASOURCE_KEY_CAMERA) {
            cameraSourceId = null;
        } else if (datasourceKey == DATASOURCE_KEY_SHARE) {
            shareSourceId = null;
        }
    }

    private void handleStartVideo(Message msg) {
        cameraManager.create();
        // videoMuted becomes true only when obj is Boolean true. A missing obj gives false.
        videoMuted = msg.obj != null && (boolean) msg.obj;
    }

    private void handleStopVideo(Message msg) {
        cameraManager.stopCameraPreview();
        // videoMuted becomes true unless obj is Boolean false. For example, null gives true, true
        // gives true and false gives false.
        videoMuted = !(msg.obj != null && !(boolean) msg.obj);
    }

    /**
     * DebugConfig wins, then UserConfig. STREAM_VOICE_CALL is used when neither exists.
     */
    public int getAudioStreamType() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            return debugConfig.audioStreamType;
        }
        final UserConfig userConfig = UserManager.getInstance().getUserConfig();
        return userConfig == null ? AudioManager.STREAM_VOICE_CALL: userConfig.getStreamType();
    }

    @Override
    public int getAudioCaptureSource() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            return debugConfig.audioCapSource;
        }
        final UserConfig userConfig = UserManager.getInstance().getUserConfig();
        return userConfig == null ? MediaRecorder.AudioSource.MIC : userConfig.getAudioSource();
    }

    @Override
    public int getCaptureSampleRate() {
        final UserConfig userConfig = UserManager.getInstance().getUserConfig();
        return userConfig == null ? 16*1000 : userConfig.getCaptureSampleRate();
    }

    @Override
    public boolean isEnableAEC() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            return debugConfig.enableAEC;
        }
        final UserConfig userConfig = UserManager.getInstance().getUserConfig();
        // Without either config, echo cancellation defaults to on.
        return userConfig == null ? true : userConfig.getEmbedAEC();
    }

    @Override
    public void onCameraError(int errorCode, String message) {
        Message msg = new Message();
        msg.what = Event.ON_AV_CAMERA_ERROR.getValue();
        Bundle args = new Bundle();
        // Receivers must read the error code from the camera_id key.
        args.putInt("camera_id", errorCode);
        args.putString("reason", message);
        msg.setData(args);
        EventDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onAudioMicError(String errorCode) {
        Message msg = new Message();
        msg.what = Event.ON_AV_AUDIO_MIC_ERROR.getValue();
        Bundle args = new Bundle();
        args.putString("reason", errorCode);
        msg.setData(args);
        EventDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onAudioRecordChanged(AudioRecord audioRecord) {
    }

    @Override
    public void onAudioMicChange(int level) {
    }

    /**
     * Camera key 0 sets the source id and source key and binds the camera source. Share key 2 is
     * ignored. Any other key, such as 1, sets the capture key and binds the audio source.
     */
    private void handleAudioSourceRequest(Message msg) {
        Map<String, String> stringMap = (Map<String, String>) msg.obj;
        String sourceId = stringMap.get("sourceId");
        Integer datasourceKey = Integer.valueOf(stringMap.get("datasourceKey"));
        if (datasourceKey == DATASOURCE_KEY_CAMERA) {
            audioCapture.setSourceId(sourceId);
            audioCapture.setSourceKey(datasourceKey);
            dataSourceManager.setCameraSource(sourceId);
        } else if (datasourceKey != DATASOURCE_KEY_SHARE) {
            audioCapture.setSourceId(sourceId);
            audioCapture.setCaptureKey(datasourceKey);
            dataSourceManager.setAudioSource(sourceId);
        }
    }

    /**
     * For non-camera keys, the source id on audioCapture is kept and only the capture key resets
     * to -1. Share keys are ignored.
     */
    private void handleAudioSourceRelease(Message msg) {
        Map<String, String> stringMap = (Map<String, String>) msg.obj;
        Integer datasourceKey = Integer.valueOf(stringMap.get("datasourceKey"));
        if (datasourceKey == DATASOURCE_KEY_CAMERA) {
            audioCapture.setSourceId(null);
            audioCapture.setSourceKey(-1);
            dataSourceManager.setCameraSource(null);
        } else if (datasourceKey != DATASOURCE_KEY_SHARE) {
            audioCapture.setCaptureKey(-1);
            dataSourceManager.setAudioSource(null);
        }
    }

    /**
     * Stores the id and key that getAudioPeakMeters uses. Key 0 binds the camera sink and 2 the
     * share sink; any other key binds the audio sink together with its key.
     */
    private void handleSinkRequest(Message msg) {
        Map<String, String> stringMap = (Map<String, String>) msg.obj;
        audioSourceId = stringMap.get("sourceId");
        audioSourceKey = Integer.valueOf(stringMap.get("datasourceKey"));
        if (audioSourceKey == DATASOURCE_KEY_CAMERA) {
            dataSourceManager.setCameraSink(audioSourceId);
        } else if (audioSourceKey == DATASOURCE_KEY_SHARE) {
            dataSourceManager.setShareSink(audioSourceId);
        } else {
            dataSourceManager.setAudioSink(audioSourceId);
            dataSourceManager.setAudioSinkKey(audioSourceKey);
        }
    }

    /**
     * Releases by key alone, setting the matching sink to null and the audio sink key to -1.
     */
    private void handleSinkRelease(Message msg) {
        Map<String, String> stringMap = (Map<String, String>) msg.obj;
        String sourceId = stringMap.get("sourceId");
        Integer datasourceKey = Integer.valueOf(stringMap.get("datasourceKey"));
        if (datasourceKey == DATASOURCE_KEY_CAMERA) {
            dataSourceManager.setCameraSink(null);
        } else if (datasourceKey == DATASOURCE_KEY_SHARE) {
            dataSourceManager.setShareSink(null);
        } else {
            dataSourceManager.setAudioSink(null);
            dataSourceManager.setAudioSinkKey(-1);
        }
    }

    public String getCameraSourceId() {
        return cameraSourceId;
    }

    public String getShareSourceId() {
        return shareSourceId;
    }

    public byte[] takePicture(String sourceId) {
        return CallSdkJni.takePictureBySourceId(sourceId);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * Routing is re-evaluated before notifying, for every headset type. For example, SCO CONNECTED
     * with the stored state DISCONNECTED is stored and notified, and a repeated CONNECTED notifies
     * nothing.
     */
    @Override
    public void onHeadsetStateChanged(int headsetType, int state) {
        resumeAudioState();
        if (headsetType == HeadsetManager.TYPE_WIRED) {
            notifyDeviceChanged();
        } else if (headsetType == HeadsetManager.TYPE_BLUETOOTH_SCO) {
            // Bluetooth events are reported only when the state differs from the one stored in
            // SdkConfigStore. Wired changes are always reported.
            if (state != SdkConfigStore.getInstance().getHeadsetState()) {
                SdkConfigStore.getInstance().setHeadsetState(state);
                notifyDeviceChanged();
            }
        } else if (headsetType == HeadsetManager.TYPE_A2DP) {
            if (state != SdkConfigStore.getInstance().getA2dpState()) {
                SdkConfigStore.getInstance().setA2dpState(state);
                notifyDeviceChanged();
            }
        }
    }

    private void notifyDeviceChanged() {
        MeetingManager.getInstance().sendAudioEvent("device changed");
    }

    @Override
    public void onCameraOpened(int cameraId) {

    }

    /**
     * Does nothing while no group is open, then resets the id to -1.
     */
    public void closeExtraAudioSession() {
        logger.info("closeExtraAudioSession, oldGroupId = " + extraGroupId);
        if (extraGroupId != -1) {
            MeetingMediaManager.getInstance().closeExtraMediaSession(extraGroupId);
            extraGroupId = -1;
        }
    }

    /**
     * Reopening the current group is a no-op. A different group closes the old session first, so
     * at most one extra session is tracked.
     */
    public void openExtraAudioSession(int newGroupId, boolean openDefault) {
        logger.info("openExtraAudioSession oldGroupId = " + extraGroupId + ", newGroupId = "+ newGroupId + ", openDefault = "+ openDefault);
        if (newGroupId != extraGroupId) {
            closeExtraAudioSession();
            MeetingMediaManager.getInstance().openExtraMediaSession(newGroupId, 0, false,
                    false, true, true);
            extraGroupId = newGroupId;
        }
    }

    public void setCameraFilterLevel(int level) {
        if (cameraManager != null) {
            cameraManager.setCameraFilterLevel(level);
        }
    }

    public void setVideoOn(boolean played) {
        if (played) {
            this.startVideo();
        } else {
            this.stopVideo();
        }
    }

    /**
     * Frames are dropped while no share source has been requested.
     */
    public void pushContentData(byte[] bytes, int width, int height, int pixel_stride,
                                int pixel_format, int rotation) {
        if (!TextUtils.isEmpty(shareSourceId)) {
            NativeDataSourceManager.putContentData2(shareSourceId, bytes, width, height, pixel_stride, pixel_format, rotation, 0, true);
        }
    }

    /**
     * After stopAudio has left MODE_NORMAL, and with no Bluetooth audio active, this switches back
     * to the call mode before muting or unmuting capture.
     */
    public void setMicMute(boolean mute) {
        if((audioManager.getMode() == AudioManager.MODE_NORMAL) && (!isBluetoothAudioActive())){
            audioManager.setMode(getAudioMode());
        }
        logger.info("setMicMute, audioMode= "+ audioManager.getMode());
        audioCapture.setMuted(mute);
    }

}
