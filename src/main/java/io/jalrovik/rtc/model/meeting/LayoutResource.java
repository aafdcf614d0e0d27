package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * The view a layout position is drawn into, by the handle the layout config gave it.
 */
public class LayoutResource implements Serializable {
    private String viewHandler;

    public String getViewHandler() {
        return viewHandler;
    }
}
