package com.dalralia.call.manager;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The call volume of one audio stream (the meeting uses the voice-call stream), with the volume
 * keys' steps and a speaker-mute switch. The bar, when it is a ProgressBar, shows the volume.
 */
public class VolumeController {

    public interface OnSpeakerMuteListener {
        void onSpeakerMute(boolean isDisabled);
    }

    private final AudioManager audioManager;
    private final View volumeBar;
    private final int streamType;
    private OnSpeakerMuteListener speakerMuteListener;
    private int gestureStartVolume = -1;

    public VolumeController(Context context, View volumeBar, int streamType) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeBar = volumeBar;
        this.streamType = streamType;
        if (volumeBar instanceof ProgressBar) {
            ((ProgressBar) volumeBar).setMax(audioManager.getStreamMaxVolume(streamType));
        }
    }

    public void setOnSpeakerMuteListener(OnSpeakerMuteListener listener) {
        this.speakerMuteListener = listener;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    public void setVolume(int volume) {
        audioManager.setStreamVolume(streamType, volume, 0);
        refreshSpeaker();
    }

    public void volumeUp() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, 0);
        refreshSpeaker();
    }

    public void volumeDown() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, 0);
        refreshSpeaker();
    }

    /** Turns the call volume all the way down; the listener is told the speaker is off. */
    public void muteSpeaker() {
        audioManager.setStreamVolume(streamType, 0, 0);
        refreshSpeaker();
    }

    /** Shows the current volume and tells the listener whether the speaker is silent. */
    public void refreshSpeaker() {
        int volume = getVolume();
        if (volumeBar instanceof ProgressBar) {
            ((ProgressBar) volumeBar).setProgress(volume);
        }
        if (speakerMuteListener != null) {
            speakerMuteListener.onSpeakerMute(volume == 0);
        }
    }

    /** Moves the volume by a fraction of its range from where a swipe began; the bar shows meanwhile. */
    public void adjustVolume(float fraction) {
        if (gestureStartVolume < 0) {
            gestureStartVolume = getVolume();
        }
        int max = audioManager.getStreamMaxVolume(streamType);
        volumeBar.setVisibility(View.VISIBLE);
        setVolume(Math.max(0, Math.min(max, gestureStartVolume + Math.round(fraction * max))));
    }

    /** Ends a swipe: the next one starts from the volume now set, and the bar hides. */
    public void finishGesture() {
        gestureStartVolume = -1;
        volumeBar.setVisibility(View.GONE);
    }
}
