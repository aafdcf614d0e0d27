/*
 * Describes a voucher ticket: detail text, an int money amount with an image URL, a type group,
 * group and info ids, a valid flag, and a list of recent receive items. There are getters only, so
 * values come from deserialization.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;
import java.util.List;

public class TicketsBean implements Serializable {

    private String detail;
    private int moneyAmount;
    private String moneyImgUrl;
    private List<ReceiveLastItemListBean> receiveLastItemList;
    private int typeGroup;
    private String voucherInfoGroupId;
    private String voucherInfoId;
    private boolean valid;

    public String getDetail() {
        return detail;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public String getMoneyImgUrl() {
        return moneyImgUrl;
    }

    public List<ReceiveLastItemListBean> getReceiveLastItemList() {
        return receiveLastItemList;
    }

    public int getTypeGroup() {
        return typeGroup;
    }

    public String getVoucherInfoGroupId() {
        return voucherInfoGroupId;
    }

    public String getVoucherInfoId() {
        return voucherInfoId;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Declares no fields, so each list entry parsed into it keeps no data; only the number of
     * entries carries information.
     */
    public static class ReceiveLastItemListBean implements Serializable {
    }
}
