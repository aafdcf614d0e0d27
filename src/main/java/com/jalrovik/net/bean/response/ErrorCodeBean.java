package com.jalrovik.net.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The server's error-code file: for each language, the message text by error code.
 */
public class ErrorCodeBean {

    @SerializedName("zh_CN")
    private Map<String, String> zhCn;
    @SerializedName("zh_TW")
    private Map<String, String> zhTw;
    @SerializedName("en_US")
    private Map<String, String> enUs;

    public Map<String, String> getZh_CN() {
        return zhCn;
    }

    public Map<String, String> getZh_TW() {
        return zhTw;
    }

    public Map<String, String> getEn_US() {
        return enUs;
    }
}
