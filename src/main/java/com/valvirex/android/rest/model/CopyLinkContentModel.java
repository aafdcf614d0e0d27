package com.valvirex.android.rest.model;

import java.io.Serializable;

public class CopyLinkContentModel implements Serializable {

    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
