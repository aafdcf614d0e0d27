package com.valvirex.android.rest.model;

import java.io.Serializable;

public class RegistLoginParams implements Serializable {

    private User user;
    private String loginIdentifier;
    private String registerType;

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public static class User implements Serializable {
        private String cellPhone;
        private String displayName;

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    public void setUser(User user) {
        this.user = user;
    }
}
