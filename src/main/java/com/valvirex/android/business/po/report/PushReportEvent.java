/*
 * Holds the fields of one push report event as a mutable bean. Setters fill the action, service
 * type, device id, collection, token, message id, device type and message type, and getters read
 * back a subset of them.
 */
package com.valvirex.android.business.po.report;

public class PushReportEvent {

    private String action;
    private String serviceType;
    private String msgId;
    private long device_id;
    private String collection;
    private String token;
    private long timestamp;
    private String deviceType;
    private String msgType;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public long getDeviceId() {
        return device_id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceId(long device_id) {
        this.device_id = device_id;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * Reads System.currentTimeMillis() on every call instead of a stored value, so two calls on
     * the same event can return different times.
     */
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
