/*
 * A read-only banner record of four strings with getters only and no setters or constructor, so
 * each stays null until set from outside this class; androidImageUrl and padImageUrl are kept
 * apart.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class BannerData implements Serializable {

    private String androidImageUrl;
    private String bannerType;
    private String padImageUrl;
    private String webUrl;

    public String getAndroidImageUrl() {
        return androidImageUrl;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getPadImageUrl() {
        return padImageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
