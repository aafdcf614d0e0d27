package io.jalrovik.rtc.internal.capture;

import android.content.Context;
import android.media.AudioRecord;
import android.utils.ThreadedHandler;

import vulture.module.call.nativemedia.NativeDataSourceManager;

/**
 * State of the microphone capture of a call: which data source it feeds, whether it is muted, and
 * who hears about microphone errors and, while it captures, about its level.
 */
public class AudioEvents {

    /**
     * Told about the microphone level (a screen hands in just that, as a lambda), about microphone
     * failures and about a new recorder.
     */
    public interface AudioMicListener {
        void onAudioMicChange(int level);

        default void onAudioMicError(String errorCode) {
        }

        default void onAudioRecordChanged(AudioRecord audioRecord) {
        }
    }

    /**
     * Supplies the capture settings of the current user.
     */
    public interface AudioConfigProvider {
        int getAudioCaptureSource();

        int getCaptureSampleRate();

        boolean isEnableAEC();
    }

    private final Context context;
    private final AudioConfigProvider configProvider;
    private final AudioMicListener ownerListener;
    private volatile AudioMicListener micChangeListener;
    private volatile boolean muted;
    private volatile boolean enableExtraSession;
    private volatile String sourceId;
    private volatile int sourceKey = -1;
    private volatile int captureKey = -1;
    /** While the call captures audio, the microphone level goes to the listeners this often. */
    private static final long LEVEL_PERIOD_MS = 200;
    private final ThreadedHandler levels = new ThreadedHandler("AudioLevel", null);
    private final Runnable levelReport = new Runnable() {
        @Override
        public void run() {
            int level = muted ? 0 : NativeDataSourceManager.getLocalInputLevel();
            ownerListener.onAudioMicChange(level);
            AudioMicListener listener = micChangeListener;
            if (listener != null) {
                listener.onAudioMicChange(level);
            }
            synchronized (this) {
                if (captureKey >= 0) {
                    levels.postDelayed(this, LEVEL_PERIOD_MS);
                }
            }
        }
    };

    public <T extends AudioConfigProvider & AudioMicListener> AudioEvents(Context context, T owner) {
        this.context = context;
        this.configProvider = owner;
        this.ownerListener = owner;
    }

    public void setAudioMicChange(AudioMicListener listener) {
        this.micChangeListener = listener;
    }

    public void setEnableExtraSession(boolean enable) {
        this.enableExtraSession = enable;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceKey(int sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setCaptureKey(int captureKey) {
        synchronized (levelReport) {
            this.captureKey = captureKey;
            levels.removeCallbacks(levelReport);
            if (captureKey >= 0) {
                levels.post(levelReport);
            }
        }
    }

    public boolean isMicMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * No recorder runs in this build, so there is no audio session.
     */
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Ends the capture of the call: the data source is let go and the mute state starts afresh.
     */
    public void stop() {
        sourceId = null;
        sourceKey = -1;
        synchronized (levelReport) {
            captureKey = -1;
            levels.removeCallbacks(levelReport);
        }
        muted = false;
    }
}
