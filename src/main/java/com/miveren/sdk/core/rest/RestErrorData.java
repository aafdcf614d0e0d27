package com.miveren.sdk.core.rest;

/** The data of a failed response. */
public class RestErrorData {

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
