/*
 * Holds a single string payload, data, which only deserialization sets.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class IpcResponse implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
