/*
 * Holds an int status and a DataBean with a domain and a returnUrl, all read-only; data stays null
 * until filled.
 */
package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

public class SSOUrlsResponse implements Serializable {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        private String domain;
        private String returnUrl;

        public String getDomain() {
            return domain;
        }

        public String getReturnUrl() {
            return returnUrl;
        }
    }
}
