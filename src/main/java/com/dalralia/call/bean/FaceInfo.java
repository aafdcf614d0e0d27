/*
 * Serializable record of a face id, name and position with setters but no getters, so its values
 * leave the object only through serialization or reflection.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class FaceInfo implements Serializable {

    private int faceId;
    private String name;
    private String position;

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
