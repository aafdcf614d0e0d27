package io.jalrovik.rtc.internal.capture;

import io.jalrovik.rtc.internal.manager.MeetingManager;

/**
 * Switches for the microphone capture that a user can flip while in a meeting.
 */
public class AudioCapture {

    private static final AudioCapture INSTANCE = new AudioCapture();

    public static AudioCapture getInstance() {
        return INSTANCE;
    }

    /**
     * Has the call engine write (or stop writing) the echo-cancelled microphone audio to its dump
     * folder.
     */
    public void enableDump(boolean enable) {
        MeetingManager.getInstance().sendAudioConfig("enableAudioAEDump", enable ? 1 : 0);
    }
}
