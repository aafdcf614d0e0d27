package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

public class OauthLoginParams implements Serializable {

    private String thirdPlatform;

    public String getThirdPlatform() {
        return thirdPlatform;
    }
}
