/*
 * Three independent boolean flags with getters and setters. Nothing keeps them exclusive, so
 * handup and handdown can both be true, and a new instance has all three false.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class HandUpState implements Serializable {

    private boolean endspeech;
    private boolean handdown;
    private boolean handup;

    public void setEndspeech(boolean endspeech) {
        this.endspeech = endspeech;
    }

    public void setHanddown(boolean handdown) {
        this.handdown = handdown;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public boolean isHandup() {
        return handup;
    }

    public boolean isHanddown() {
        return handdown;
    }

    public boolean isEndspeech() {
        return endspeech;
    }
}
