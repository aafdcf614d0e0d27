/*
 * Keeps one process-wide registry of meeting sessions, keyed by stream index in a SparseArray, and
 * tracks which of them is the current incoming call and which is connected. Sessions enter through
 * createSession or createIncomingSession. updateSession then records each state string and either
 * promotes the session to connected or removes it. Every public method is synchronized on the
 * single instance, so the map and the two session references change together under one lock.
 */
package io.jalrovik.rtc.internal.manager;

import android.util.SparseArray;

import io.jalrovik.rtc.internal.meeting.CallMeeting;
import io.jalrovik.rtc.internal.meeting.MeetingSession;
import io.jalrovik.rtc.internal.model.XYFWKTypes;

import java.util.logging.Logger;

public class SessionManager {

    private static final String TAG = "SessionManager";
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Only setActiveIndex writes this value and only getActiveIndex reads it; no other method in
     * this class uses it.
     */
    private int activeIndex;
    //当前收到的来电
    private MeetingSession incomingSession;
    private MeetingSession connectedSession;
    /**
     * put replaces any session already stored under the same index, so there is at most one
     * session per stream index.
     */
    private volatile SparseArray<MeetingSession> sessions = new SparseArray<>();

    public synchronized void createSession(int streamIndex, int direction, String meetingNum,
                                           String callUri) {
        logger.info("createSession: index= " + streamIndex + " direction= " + direction
                + " mode= " + meetingNum + " remoteUri= " + callUri);
        MeetingSession session = new MeetingSession(streamIndex, meetingNum, direction,
                callUri, "CALL_STATE_IDLE");
        // Creating a session again for the same index replaces the old one in the map but leaves
        // incomingSession and connectedSession pointing at whatever they held before.
        sessions.put(streamIndex, session);
    }

    public synchronized MeetingSession getIncomingSession() {
        return incomingSession;
    }

    public synchronized MeetingSession getConnectedSession() {
        return connectedSession;
    }

    /**
     * Returns true as soon as any stored session is in one of the five listed modes. An empty map,
     * or one whose sessions are all in other modes, gives false.
     */
    public synchronized boolean hasActiveSession() {
        if (sessions.size() == 0) {
            return false;
        }
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.valueAt(i).getMode() == XYFWKTypes.MeetingMode.CallMode_AudioVideo
                    || sessions.valueAt(i).getMode() == XYFWKTypes.MeetingMode.CallMode_AudioOnly
                    || sessions.valueAt(i).getMode() == XYFWKTypes.MeetingMode.CallMode_Observer
                    || sessions.valueAt(i).getMode() == XYFWKTypes.MeetingMode.CallMode_AV_Inactive
                    || sessions.valueAt(i).getMode() == XYFWKTypes.MeetingMode.CALL_MODE_CONTENT_ONLY) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean hasConnectedSession() {
        return connectedSession != null;
    }

    /**
     * Only the incoming reference is dropped; the same session stays in the map under its index.
     */
    public synchronized void clearIncomingSession() {
        incomingSession = null;
    }

    private static class SessionHolder {
        private final static SessionManager instance = new SessionManager();
    }

    public static SessionManager getInstance() {
        return SessionHolder.instance;
    }

    private SessionManager() {

    }

    public synchronized MeetingSession getSession(int streamIndex) {
        return sessions.get(streamIndex);
    }

    public synchronized void setActiveIndex(int index) {
        activeIndex = index;
    }

    /**
     * The incoming call is kept both as incomingSession and in the map. Removing it from the map
     * through removeSession therefore leaves incomingSession set until clearIncomingSession is
     * called.
     */
    public synchronized void createIncomingSession(int streamIndex,
                                      String meetingNum,
                                      String uri,
                                      XYFWKTypes.IncomingCall infor) {
        incomingSession = new CallMeeting(streamIndex, meetingNum, XYFWKTypes.MeetingDirection.INCOMING.ordinal(),
                uri, "CALL_STATE_IDLE", infor);
        sessions.put(streamIndex, incomingSession);
    }

    public synchronized int getActiveIndex() {
        return activeIndex;
    }

    public synchronized void updateSession(int streamIndex,
                              String state,
                              String name) {
        // An unknown index is logged and ignored, so a state update for a session that was never
        // created or is already removed has no effect.
        MeetingSession session = sessions.get(streamIndex);
        logger.info("updateSession: index= " + streamIndex + " meetingId= " + name + " session == null "
                + (session == null));
        if (session == null) {
            return;
        }
        // State and meeting id are written before any removal, so a caller still holding the
        // session object sees the final values.
        session.setState(state);
        session.setMeetingId(name);

        // The state strings are compared exactly. CONNECTED makes this the connected session,
        // DISCONNECTED removes it, and any other state is only recorded.
        if ("CALL_STATE_CONNECTED".equals(state)) {
            connectedSession = session;
        } else if ("CALL_STATE_DISCONNECTED".equals(state)) {
            removeSession(streamIndex);
        }
    }

    public synchronized void removeSession(int streamIndex) {
        // connectedSession is cleared only when it belongs to this index; for example, with index
        // 2 connected, removeSession(3) leaves it in place.
        if (connectedSession != null && connectedSession.getIndex() == streamIndex) {
            connectedSession = null;
        }
        sessions.remove(streamIndex);
    }
}
