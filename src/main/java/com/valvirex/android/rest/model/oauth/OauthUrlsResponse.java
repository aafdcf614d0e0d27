/*
 * Holds a list of ThirdOauthInfo entries, each pairing a URL with a platform name; getData returns
 * null when no list was filled.
 */
package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;
import java.util.List;

public class OauthUrlsResponse implements Serializable {

    private List<ThirdOauthInfo> data;

    public List<ThirdOauthInfo> getData() {
        return data;
    }

    public static class ThirdOauthInfo implements Serializable {
        private String url;
        private String platformName;

        public String getUrl() {
            return url;
        }

        public String getPlatformName() {
            return platformName;
        }
    }
}
