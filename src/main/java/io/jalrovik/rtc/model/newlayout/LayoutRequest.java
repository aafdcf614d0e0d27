/*
 * Mutable request built through setters before it is sent. Only commonReq can be read back. Fields
 * never set keep Java defaults (0, false, null), so a request without setLayoutMode asks for mode
 * 0.
 */
package io.jalrovik.rtc.model.newlayout;

import java.io.Serializable;

/**
 * A layout request: the layout mode (0 gallery), the page and its size, polling, and the streams
 * asked for (commonReq).
 */
public class LayoutRequest implements Serializable {
    private int layoutMode;
    private int pageIndex;
    /**
     * Maximum number of views on one page; pageIndex picks which page of that size is wanted.
     */
    private int maxViewCountPerPage;
    private boolean realtime;
    private String autoPolling;
    private String manualPolling;
    private LayoutCommon commonReq;

    public void setLayoutMode(int layoutMode) { this.layoutMode = layoutMode; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public void setMaxViewCountPerPage(int count) { this.maxViewCountPerPage = count; }
    public void setRealtime(boolean realtime) { this.realtime = realtime; }
    public void setAutoPolling(String autoPolling) { this.autoPolling = autoPolling; }
    public void setManualPolling(String manualPolling) { this.manualPolling = manualPolling; }
    /**
     * Stores the reference as given, so later changes to the LayoutCommon or its lists show up in
     * this request.
     */
    public void setCommonReq(LayoutCommon commonReq) { this.commonReq = commonReq; }

    public LayoutCommon getCommonReq() { return commonReq; }
}
