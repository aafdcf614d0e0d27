/*
 * Serializable holder of one integer code, readable and settable, which starts at 0.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class ReNameResponse implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
