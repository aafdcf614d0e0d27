/*
 * Describes one praiser by name, praise time, avatar and a long id. Unlike the reply beans in this
 * package it has setters, so callers can build and fill instances directly.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class PraiserInfoBean implements Serializable {

    private String name;
    private long praiseTime;
    private String avatar;
    private long priserId;

    public String getAvatar() {
        return avatar;
    }

    public long getPriserId() {
        return priserId;
    }

    /**
     * The setters store what they are given without checks, null included.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraiseTime(long praiseTime) {
        this.praiseTime = praiseTime;
    }

    public void setPriserId(long priserId) {
        this.priserId = priserId;
    }
}
