package com.valvirex.android.bean;

/** A notice from a web page to the app, such as "createEntp" with the new enterprise. */
public class H5NoticeNative {

    private String type;
    private Content content;

    public String getType() {
        return type;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String enterpriseId;

        public String getEnterpriseId() {
            return enterpriseId;
        }
    }
}
