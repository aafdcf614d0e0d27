package com.valvirex.android.net.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private ShareDes content;
    private String from;
    private String shareType;

    public ShareDes getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getShareType() {
        return shareType;
    }

    public static class ShareDes implements Serializable {
        private ParamsBean params;
        private String url;
        private String desc;
        private String title;
        private String img;

        public ParamsBean getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    public static class ParamsBean implements Serializable {
    }
}
