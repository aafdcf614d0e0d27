/*
 * One tab's click, item and key strings plus a selected flag; with no setter, selected changes
 * only through deserialization.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class TicketsTab implements Serializable {

    private String click;
    private String item;
    private String key;
    private boolean selected;

    public String getClick() {
        return click;
    }

    public String getItem() {
        return item;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }
}
