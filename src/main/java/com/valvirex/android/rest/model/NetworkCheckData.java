package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * The result of one network probe, reported to the network topology endpoint.
 */
public class NetworkCheckData implements Serializable {

    private int sequence;
    private String address;
    private String state;
    private String reason;

    public NetworkCheckData(int sequence, String address, String state, String reason) {
        this.sequence = sequence;
        this.address = address;
        this.state = state;
        this.reason = reason;
    }
}
