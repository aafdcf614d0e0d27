package com.valvirex.android.rest.model;

import java.io.Serializable;

public class RegistLoginParams implements Serializable {

    private String loginIdentifier;
    private String registerType;

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public static class User implements Serializable {
    }
}
