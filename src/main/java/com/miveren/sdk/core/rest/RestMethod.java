/*
 * HTTP methods a request Builder can use; POST is its default.
 */
package com.miveren.sdk.core.rest;

/**
 * 请求方法
 */
public enum RestMethod {
    GET,
    POST
}
