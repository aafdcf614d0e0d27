package io.jalrovik.rtc.model.newlayout;

import java.io.Serializable;
import java.util.List;

/**
 * The streams of a layout request, and the order of call URIs the meeting control set.
 */
public class LayoutCommon implements Serializable {
    private List<String> callUriOrderListByConfMgmt;
    private List<LayoutSubInfo> reqList;

    public void setCallUriOrderListByConfMgmt(List<String> list) { this.callUriOrderListByConfMgmt = list; }
    public void setReqList(List<LayoutSubInfo> reqList) { this.reqList = reqList; }

    public List<String> getCallUriOrderListByConfMgmt() { return callUriOrderListByConfMgmt; }
    public List<LayoutSubInfo> getReqList() { return reqList; }
}
