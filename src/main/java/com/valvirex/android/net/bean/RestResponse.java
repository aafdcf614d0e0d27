/*
 * Carries a set of independent reply flags: needPwd, valid, success, inProtectList and presetAdmin
 * booleans, an int chatAuthority, and a DataBean with enterpriseShare and mergePrivilege flags.
 * Each getter returns the raw field, so a missing boolean reads as false and missing data as null.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class RestResponse implements Serializable {

    private boolean needPwd;
    private int chatAuthority;
    private boolean valid;
    /**
     * Reading getData().isEnterpriseShare() or isMergePrivilege() needs a null check on data
     * first.
     */
    private DataBean data;
    private boolean inProtectList;
    private boolean presetAdmin;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isInProtectList() {
        return inProtectList;
    }

    public boolean isPresetAdmin() {
        return presetAdmin;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean implements Serializable {
        private boolean enterpriseShare;
        private boolean mergePrivilege;

        public boolean isEnterpriseShare() {
            return enterpriseShare;
        }

        public boolean isMergePrivilege() {
            return mergePrivilege;
        }
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public int getChatAuthority() {
        return chatAuthority;
    }

    public boolean isValid() {
        return valid;
    }
}
