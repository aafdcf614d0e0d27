package com.valvirex.android.rest.model;

import java.io.Serializable;

public class HeaderModel implements Serializable {

    private int imageId;
    private String eventKey;
    private String layoutName;
    private int expandImageId;
    private int headerType;
    private String name;
    private int order;
    private int titleId;

    public int getExpandImageId() {
        return expandImageId;
    }

    public void setExpandImageId(int expandImageId) {
        this.expandImageId = expandImageId;
    }

    public int getHeaderType() {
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

    public HeaderModel(int imageId, int expandImageId, int titleId, String eventKey, String layoutName, int order) {
        this.imageId = imageId;
        this.expandImageId = expandImageId;
        this.titleId = titleId;
        this.eventKey = eventKey;
        this.layoutName = layoutName;
        this.order = order;
    }
}
