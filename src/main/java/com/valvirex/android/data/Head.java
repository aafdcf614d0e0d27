/*
 * Serializable header carrying an enterprise id, a rule version and a version, each readable only
 * through a getter.
 */
package com.valvirex.android.data;

import java.io.Serializable;

public class Head implements Serializable {

    private String enterpriseId;
    private int ruleVersion;
    private int version;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getRuleVersion() {
        return ruleVersion;
    }

    public int getVersion() {
        return version;
    }
}
