/*
 * A MeetingSession that also carries the engine's incoming-call record, fixed at construction.
 * Index, mode, direction, URI and state all live in the parent.
 */
package io.jalrovik.rtc.internal.meeting;

import io.jalrovik.rtc.internal.model.XYFWKTypes;

/**
 * An incoming call that waits while another call is connected.
 */
public class CallMeeting extends MeetingSession {
    private final XYFWKTypes.IncomingCall incomingCall;

    public CallMeeting(int index, String meetingMode, int direction, String remoteUri, String state,
                       XYFWKTypes.IncomingCall incomingCall) {
        super(index, meetingMode, direction, remoteUri, state);
        this.incomingCall = incomingCall;
    }

    public XYFWKTypes.IncomingCall getIncomingCall() {
        return incomingCall;
    }
}
