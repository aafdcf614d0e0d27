/*
 * Declares no fields of its own; toJSON serializes this instance through JsonUtils.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class FaceImageInfo implements Serializable {

    public String toJSON() {
        return unnamed.JsonUtils.toJson(this);
    }
}
