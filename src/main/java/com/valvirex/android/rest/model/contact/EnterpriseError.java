/*
 * Holds an error as a numeric code and a message, both read-only; the code starts at 0.
 */
package com.valvirex.android.rest.model.contact;

import java.io.Serializable;

public class EnterpriseError implements Serializable {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
