/*
 * Describes a voucher with detail text, an int money amount, its image URL and a scope string, all
 * set only by deserialization; the first three fields match those in TicketsBean.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class VoucherBean implements Serializable {

    private String detail;
    private int moneyAmount;
    private String moneyImgUrl;
    private String scope;

    public String getDetail() {
        return detail;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public String getMoneyImgUrl() {
        return moneyImgUrl;
    }

    public String getScope() {
        return scope;
    }
}
