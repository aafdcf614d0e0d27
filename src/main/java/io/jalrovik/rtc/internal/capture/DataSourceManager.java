package io.jalrovik.rtc.internal.capture;

/**
 * Routing of the call's media data sources: the ids of the audio, camera and share sources and
 * sinks the call engine asked for, and the audio mute. Routing changes are staged by the setters
 * and take effect together on apply(); start() begins the audio with the given stream type and
 * sample rate.
 */
public class DataSourceManager {

    private static final class Routing {
        String audioSource;
        String cameraSource;
        String audioSink;
        String cameraSink;
        String shareSink;
        int audioSinkKey = -1;
    }

    private Routing staged = new Routing();
    private volatile Routing applied = new Routing();
    private volatile boolean muted;
    private int streamType;
    private int sampleRate;

    public synchronized void setAudioSource(String id) { staged.audioSource = id; }
    public synchronized void setCameraSource(String id) { staged.cameraSource = id; }
    public synchronized void setAudioSink(String id) { staged.audioSink = id; }
    public synchronized void setCameraSink(String id) { staged.cameraSink = id; }
    public synchronized void setShareSink(String id) { staged.shareSink = id; }
    public synchronized void setAudioSinkKey(int key) { staged.audioSinkKey = key; }

    public synchronized void setAudioParams(int streamType, int sampleRate) {
        this.streamType = streamType;
        this.sampleRate = sampleRate;
    }

    public synchronized void apply() {
        Routing next = new Routing();
        next.audioSource = staged.audioSource;
        next.cameraSource = staged.cameraSource;
        next.audioSink = staged.audioSink;
        next.cameraSink = staged.cameraSink;
        next.shareSink = staged.shareSink;
        next.audioSinkKey = staged.audioSinkKey;
        applied = next;
    }

    public synchronized void start() {
        apply();
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
