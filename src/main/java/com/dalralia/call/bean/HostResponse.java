/*
 * Holds three boolean flags, isBigConf, isHost and noCtrPwd, behind plain getters and setters;
 * each starts false until set, and the object is Java-serializable.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class HostResponse implements Serializable{

    private boolean isBigConf;
    private boolean isHost;
    private boolean noCtrPwd;

    public boolean isBigConf() {
        return isBigConf;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isNoCtrPwd() {
        return noCtrPwd;
    }

    public void setBigConf(boolean bigConf) {
        isBigConf = bigConf;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setNoCtrPwd(boolean noCtrPwd) {
        this.noCtrPwd = noCtrPwd;
    }
}
