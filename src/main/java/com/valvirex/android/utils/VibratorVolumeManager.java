/*
 * Starts and stops call sounds and vibration. startIncommingCall rings only in normal ringer mode
 * and vibrates in normal and vibrate mode, while startOutgoingCall plays the notification sound
 * whatever the mode. The current ringtone and whether vibration was started are kept in fields, so
 * that stopCall can end both.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Rings and vibrates for a call: the ringtone and a repeating vibration for an incoming call, and
 * the notification sound for an outgoing one, following the phone's ringer mode; stopCall ends
 * both.
 */
public class VibratorVolumeManager {

    /**
     * No delay, then 1000 ms on and 1000 ms off; with repeat index 1, the on and off steps loop
     * until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private final Context context;
    private Ringtone ringtone;
    private boolean vibrating;

    public VibratorVolumeManager(Context context) {
        this.context = context;
    }

    public void startIncommingCall() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the mode counts as normal, so the phone both rings and vibrates.
        int mode = audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            play(RingtoneManager.TYPE_RINGTONE);
        }
        if (mode != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_PATTERN, 1);
                vibrating = true;
            }
        }
    }

    public void startOutgoingCall() {
        play(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void play(int type) {
        // Stopping the old ringtone first keeps only one playing.
        stopRingtone();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(type));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    private void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public void stopCall() {
        stopRingtone();
        // cancel is called only when this object started the vibration.
        if (vibrating) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
            vibrating = false;
        }
    }
}
