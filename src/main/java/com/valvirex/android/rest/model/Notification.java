package com.valvirex.android.rest.model;

import java.io.Serializable;

public class Notification implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public enum NemoRequestType {
        DEVICEID("deviceId"), NEMONUMBER("nemoNumber");

        private final String type;

        NemoRequestType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
