/*
 * Holds the enterprise details of the current user and exposes them through getters only. It
 * implements Serializable, so an instance can go into an Intent or Bundle extra whole. toString
 * writes out all eight fields for logging.
 */
package com.valvirex.android.bean;

import java.io.Serializable;

/** The current user's enterprise as GET /exbuffet/soft/enterpriseInfo returns it. */
public class EnterpriseInfo implements Serializable {

    private String enterpriseName;
    private String shortName;
    private String adminName;
    /**
     * A plain int code. No meaning for its values is defined here.
     */
    private int uploadStatus;
    /**
     * A plain int code like uploadStatus. No values are named here.
     */
    private int auditStatus;
    private boolean applyToJoin;
    private boolean superAdmin;
    private boolean verified;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAdminName() {
        return adminName;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public boolean isApplyToJoin() {
        return applyToJoin;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public boolean isVerified() {
        return verified;
    }

    @Override
    public String toString() {
        return "EnterpriseInfo{enterpriseName='" + enterpriseName + "', shortName='" + shortName
                + "', adminName='" + adminName + "', uploadStatus=" + uploadStatus + ", auditStatus=" + auditStatus
                + ", applyToJoin=" + applyToJoin + ", superAdmin=" + superAdmin + ", verified=" + verified + '}';
    }
}
