package io.jalrovik.rtc.internal.capture;

/**
 * Routing of the call's media data sources: the ids of the audio, camera and share sources and
 * sinks the call engine asked for. Changes are staged by the setters and take effect on apply().
 */
public class DataSourceManager {

    private static class Routing {
        String audioSource;
        String cameraSource;
        String shareSource;
        String audioSink;
        String cameraSink;
        String shareSink;
        int audioSinkKey = -1;

        Routing copy() {
            Routing r = new Routing();
            r.audioSource = audioSource;
            r.cameraSource = cameraSource;
            r.shareSource = shareSource;
            r.audioSink = audioSink;
            r.cameraSink = cameraSink;
            r.shareSink = shareSink;
            r.audioSinkKey = audioSinkKey;
            return r;
        }
    }

    private final Routing staged = new Routing();
    private volatile Routing applied = new Routing();
    private volatile boolean muted;
    private volatile boolean started;
    private int streamType;
    private int sampleRate;

    public synchronized void setAudioSource(String id) { staged.audioSource = id; }
    public synchronized void setCameraSource(String id) { staged.cameraSource = id; }
    public synchronized void setShareSource(String id) { staged.shareSource = id; }
    public synchronized void setAudioSink(String id) { staged.audioSink = id; }
    public synchronized void setCameraSink(String id) { staged.cameraSink = id; }
    public synchronized void setShareSink(String id) { staged.shareSink = id; }
    public synchronized void setAudioSinkKey(int key) { staged.audioSinkKey = key; }

    public synchronized void setAudioParams(int streamType, int sampleRate) {
        this.streamType = streamType;
        this.sampleRate = sampleRate;
    }

    public synchronized void apply() {
        applied = staged.copy();
    }

    public synchronized void start() {
        started = true;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
