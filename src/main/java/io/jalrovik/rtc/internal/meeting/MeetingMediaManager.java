package io.jalrovik.rtc.internal.meeting;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra media sessions (an additional audio group beside the call), by group id.
 */
public class MeetingMediaManager {

    private static final MeetingMediaManager INSTANCE = new MeetingMediaManager();

    private final Map<Integer, boolean[]> sessions = new LinkedHashMap<>();

    public static MeetingMediaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the session of a group with its type and its send/receive switches for audio and video.
     */
    public synchronized void openExtraMediaSession(int groupId, int type, boolean sendVideo, boolean receiveVideo,
                                                   boolean sendAudio, boolean receiveAudio) {
        sessions.put(groupId, new boolean[]{sendVideo, receiveVideo, sendAudio, receiveAudio});
    }

    public synchronized void closeExtraMediaSession(int groupId) {
        sessions.remove(groupId);
    }
}
