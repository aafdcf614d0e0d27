package com.miveren.sdk.core.rest;

/** The server's response envelope: {"code": ..., "data": ...}. */
public class RestInterResult {

    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
