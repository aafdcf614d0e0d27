package io.jalrovik.rtc.internal.http.model;

/**
 * Error body of the platform API, or a failure without a body (code "500").
 */
public class RestMessage {
    private String userMessage;
    private String errorCode;

    public RestMessage(String userMessage, String errorCode) {
        this.userMessage = userMessage;
        this.errorCode = errorCode;
    }

    public String getUserMessage() {
        return userMessage;
    }

    @Override
    public String toString() {
        return "RestMessage{userMessage=" + userMessage + ", errorCode=" + errorCode + "}";
    }
}
