/*
 * Encryption choices for each request, each carrying a bit-size value; NONE carries zero.
 */
package com.miveren.sdk.core.rest;

/**
 * 平台加密方式
 */
public enum PlatformEncryptMethod {
    AES128(128),
    AES256(256),
    NONE(0);

    private int value;

    PlatformEncryptMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
