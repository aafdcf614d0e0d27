package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * Waiting-room state of the call: 1 waiting, 0 let in; the reason names why (e.g. "SIG:720").
 */
public class WaitingRoomProps implements Serializable {
    public int waitingState;
    public String reason;
}
