package io.jalrovik.rtc.model.newlayout;

import java.io.Serializable;
import java.util.List;

/**
 * The state of the conference the call engine reports after connecting and on every change: the
 * endpoint counts, the chairman and the media sessions (people video, content) with their
 * endpoints. Layout requests name a session by its id.
 */
public class ConferenceInfo implements Serializable {
    private int totalEpCount;
    private int displayableEpCount;
    private int ipcEpCount;
    private int onHoldCount;
    private String chairManUrl;
    private boolean annotationEnable;
    private List<SessionInfo> sessionList;

    public ConferenceInfo(int totalEpCount, int displayableEpCount, int ipcEpCount, int onHoldCount,
                          String chairManUrl, List<SessionInfo> sessionList) {
        this.totalEpCount = totalEpCount;
        this.displayableEpCount = displayableEpCount;
        this.ipcEpCount = ipcEpCount;
        this.onHoldCount = onHoldCount;
        this.chairManUrl = chairManUrl;
        this.sessionList = sessionList;
    }

    public int getTotalEpCount() { return totalEpCount; }
    public int getDisplayableEpCount() { return displayableEpCount; }
    public int getIpcEpCount() { return ipcEpCount; }
    public int getOnHoldCount() { return onHoldCount; }
    public String getChairManUrl() { return chairManUrl; }
    public boolean isAnnotationEnable() { return annotationEnable; }
    public List<SessionInfo> getSessionList() { return sessionList; }

    /**
     * A media session of the conference: type 0 people video, 1 content.
     */
    public static class SessionInfo implements Serializable {
        private int sessionId;
        private int sessionType;
        private int endpointCount;

        public SessionInfo(int sessionId, int sessionType, int endpointCount) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.endpointCount = endpointCount;
        }

        public int getSessionId() { return sessionId; }
        public int getSessionType() { return sessionType; }
        public int getEndpointCount() { return endpointCount; }
    }
}
