/*
 * A shortcut entry built entirely by its constructor from image and title resource ids, an event
 * key, a layout name and a sort order. Only expandImageId can change afterwards.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class HeaderModel implements Serializable {

    /**
     * imageId has no getter here; it is stored and never read within this class.
     */
    private int imageId;
    private int expandImageId;
    /** The shortcut's event key, e.g. "main_page2_join_meeting": what a click on it does. */
    private String headerType;
    /** The shortcut's layout name, reported with user actions. */
    private String name;
    private int order;
    private int titleId;

    public int getExpandImageId() {
        return expandImageId;
    }

    public void setExpandImageId(int expandImageId) {
        this.expandImageId = expandImageId;
    }

    public String getHeaderType() {
        return headerType;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * The constructor renames on storage: eventKey goes into headerType and layoutName into name.
     * titleId is passed third although it is declared last, so arguments must follow this
     * signature's order.
     */
    public HeaderModel(int imageId, int expandImageId, int titleId, String eventKey, String layoutName, int order) {
        this.imageId = imageId;
        this.expandImageId = expandImageId;
        this.titleId = titleId;
        this.headerType = eventKey;
        this.name = layoutName;
        this.order = order;
    }
}
