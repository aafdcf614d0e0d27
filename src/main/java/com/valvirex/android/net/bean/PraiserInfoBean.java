package com.valvirex.android.net.bean;

import java.io.Serializable;

public class PraiserInfoBean implements Serializable {

    private String avatar;
    private long priserId;

    public String getAvatar() {
        return avatar;
    }

    public long getPriserId() {
        return priserId;
    }
}
