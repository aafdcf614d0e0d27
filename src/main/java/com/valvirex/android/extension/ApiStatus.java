package com.valvirex.android.extension;

/** State of a Resource: still loading, loaded, or failed. */
public enum ApiStatus {
    SUCCESS,
    ERROR,
    LOADING
}
