/*
 * Read-only holder of one integer status; nothing here assigns it.
 */
package com.valvirex.android.rest.model.sign;

import java.io.Serializable;

public class SignResponse implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
