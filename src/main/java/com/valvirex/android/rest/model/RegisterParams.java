/*
 * Holds a phone number and a login identifier, which callers read, and a verification code, which
 * callers set; all three start null.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class RegisterParams implements Serializable {

    private String cellPhone;
    private String loginIdentifier;
    private String verificationCode;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
