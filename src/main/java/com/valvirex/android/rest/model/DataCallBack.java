/*
 * Carries one support flag; isSupport returns false until something sets it.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class DataCallBack implements Serializable {

    private boolean support;

    public boolean isSupport() {
        return support;
    }
}
