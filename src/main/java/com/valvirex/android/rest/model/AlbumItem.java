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
}
