/*
 * Read-only holder of a WeChat user's logo, nickname and uuid. No setter or constructor here
 * assigns them.
 */
package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

public class WechatUserInfoResponse implements Serializable {

    private String logo;
    private String nickname;
    private String uuid;

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUuid() {
        return uuid;
    }
}
