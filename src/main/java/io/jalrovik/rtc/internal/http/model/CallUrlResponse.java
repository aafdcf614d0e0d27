package io.jalrovik.rtc.internal.http.model;

/**
 * Reply of the meeting-number lookup: the URI to call, the number's type and whether joining it
 * needs a password.
 */
public class CallUrlResponse {
    private String callUrl;
    private String numberType;
    private boolean enablePwd;

    public String getCallUrl() { return callUrl; }
    public String getNumberType() { return numberType; }
    public boolean isEnablePwd() { return enablePwd; }
}
