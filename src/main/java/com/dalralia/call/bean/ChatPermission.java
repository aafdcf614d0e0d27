/*
 * Serializable holder of a single status string, exposed only through its getter.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class ChatPermission implements Serializable {

    private String imStatus;

    public String getImStatus() {
        return imStatus;
    }
}
