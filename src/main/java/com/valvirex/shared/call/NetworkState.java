package com.valvirex.shared.call;

import java.io.Serializable;

/**
 * The device's network as the service's NetworkModule sees it: the kind of link and the local
 * address.
 */
public class NetworkState implements Serializable {

    public enum NetworkType {
        NONE, WIFI, MOBILE, ETHERNET, OTHER
    }

    private final NetworkType type;
    private final String ipAddr;

    public NetworkState(NetworkType type, String ipAddr) {
        this.type = type;
        this.ipAddr = ipAddr;
    }

    public NetworkType getType() {
        return type;
    }

    public String getIpAddr() {
        return ipAddr;
    }
}
