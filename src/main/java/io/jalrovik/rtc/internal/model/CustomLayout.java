/*
 * Plain carrier for a layout request. Callers set the flags, the mode string and the element list,
 * and read them back unchanged. The list is kept by reference, not copied.
 */
package io.jalrovik.rtc.internal.model;

import io.jalrovik.rtc.model.meeting.LayoutElement;

import java.util.List;

/**
 * A layout request in the "1+N" form: the streams to show, in order.
 */
public class CustomLayout {
    /**
     * Both flags stay false until set.
     */
    private boolean immediate;
    private boolean forceUpdate;
    private String layoutMode;
    private List<LayoutElement> layoutInfos;

    public void setImmediate(boolean immediate) { this.immediate = immediate; }
    public void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
    public void setLayoutMode(String layoutMode) { this.layoutMode = layoutMode; }
    public void setLayoutInfos(List<LayoutElement> layoutInfos) { this.layoutInfos = layoutInfos; }

    public boolean isImmediate() { return immediate; }
    public boolean isForceUpdate() { return forceUpdate; }
    public String getLayoutMode() { return layoutMode; }
    public List<LayoutElement> getLayoutInfos() { return layoutInfos; }
}
