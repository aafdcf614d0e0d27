package io.jalrovik.rtc.model.newlayout;

import java.io.Serializable;

/**
 * One stream asked for: from which session, optionally whose (callUri), and how to show it.
 */
public class LayoutSubInfo implements Serializable {
    private int sessionId;
    private String callUri;
    private LayoutBaseInfo uiSubViewInfo;

    public void setSessionId(int sessionId) { this.sessionId = sessionId; }
    public void setCallUri(String callUri) { this.callUri = callUri; }
    public void setUiSubViewInfo(LayoutBaseInfo uiSubViewInfo) { this.uiSubViewInfo = uiSubViewInfo; }

    public int getSessionId() { return sessionId; }
    public String getCallUri() { return callUri; }
    public LayoutBaseInfo getUiSubViewInfo() { return uiSubViewInfo; }
}
