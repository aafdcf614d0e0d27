package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

/**
 * The answer of a third-party login: a status code, its message, and the data (the login).
 */
public class OauthLoginResponse<T> implements Serializable {

    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
