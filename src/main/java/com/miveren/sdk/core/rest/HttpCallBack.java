/*
 * Callback pair for ApiClient async requests: the full result, or a failure code plus message.
 */
package com.miveren.sdk.core.rest;

/**
 * 异步Http请求回调
 */
public abstract class HttpCallBack {
    public abstract void onSuccess(RestResult success);

    public abstract void onFailed(String code, String message);
}
