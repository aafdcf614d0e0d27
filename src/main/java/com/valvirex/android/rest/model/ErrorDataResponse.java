/*
 * Holds one integer error code, which is 0 until set; setErrorCode overwrites it without
 * validation.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class ErrorDataResponse implements Serializable {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
