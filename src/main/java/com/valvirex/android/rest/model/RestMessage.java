/*
 * Holds an error reply read through getters only: a numeric code, a message meant for the user,
 * and a nested Detail with an account and a needLoginType. getDetail returns null when no detail
 * was filled in.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class RestMessage implements Serializable {

    private Detail detail;
    private int errorCode;
    private String userMessage;

    public Detail getDetail() {
        return detail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public static class Detail implements Serializable {
        private String account;
        private String needLoginType;

        public String getAccount() {
            return account;
        }

        public String getNeedLoginType() {
            return needLoginType;
        }
    }
}
