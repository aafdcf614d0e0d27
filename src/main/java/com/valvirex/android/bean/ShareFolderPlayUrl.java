package com.valvirex.android.bean;

import java.io.Serializable;

/**
 * The server's answer for the play URL of a share-centre video.
 */
public class ShareFolderPlayUrl implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
