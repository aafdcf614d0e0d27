/*
 * Holds an album entry's thumbnail and url as two independent mutable strings; both start null,
 * and the setters store whatever they are given, with no checks.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class AlbumItem implements Serializable {

    private String thumbnail;
    private String url;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
