/*
 * Describes one enterprise contact: identity and call details, such as the call number, call URI,
 * phone and email. It also has fields that are set at run time: the state string, checked, inCall
 * and inMeeting. ContactListAdapter reads checked and inMeeting for the check box, and compares
 * state with ContactUtils.INCALL and ONLINE to pick the presence icon. Only some fields have
 * setters. GroupMember and the members in the server's content lists extend this class.
 */
package com.valvirex.android.data;

import java.io.Serializable;

public class DepartmentsMumber implements Serializable {

    private String avatar;
    private String callNum;
    private String callUri;
    private int clientType;
    private String email;
    private long expirationTime;
    /**
     * Read and written as an int; its values are not interpreted in this class.
     */
    private int hide;
    private String id;
    private String departmentId;
    private String name;
    private String number;
    private String phone;
    private String position;
    /**
     * ContactListAdapter treats this as offline unless it equals ContactUtils.INCALL or ONLINE.
     */
    private String state;
    private int type;
    /**
     * Read through getcCode.
     */
    private String cCode;
    /**
     * Whether the member is picked in select mode; the adapter shows it in the check box.
     */
    private boolean checked;
    /**
     * Written by setInCall, but this class has no getter for it.
     */
    private boolean inCall;
    /**
     * When true, the adapter shows the member as checked, disables the check box, and shows the
     * in-meeting label.
     */
    private boolean inMeeting;

    public String getAvatar() {
        return avatar;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCallUri() {
        return callUri;
    }

    public int getClientType() {
        return clientType;
    }

    public String getEmail() {
        return email;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getHide() {
        return hide;
    }

    public String getId() {
        return id;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public String getcCode() {
        return cCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    public boolean isInMeeting() {
        return inMeeting;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
