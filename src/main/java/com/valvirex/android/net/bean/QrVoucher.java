/*
 * Carries a voucher's end time as a long, its expiry as preformatted text, an int money amount and
 * a URL, all set only by deserialization.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class QrVoucher implements Serializable {

    private long endTime;
    private String expiredTimeStr;
    private int moneyAmount;
    private String url;

    public long getEndTime() {
        return endTime;
    }

    public String getExpiredTimeStr() {
        return expiredTimeStr;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public String getUrl() {
        return url;
    }
}
