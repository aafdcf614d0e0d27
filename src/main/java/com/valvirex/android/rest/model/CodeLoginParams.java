/*
 * Login parameters carrying a code: the constructor sets all seven fields at once, and only the
 * account can be read back through a getter.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class CodeLoginParams implements Serializable {

    private String code;
    private String deviceModel;
    private String deviceSn;
    private int type;
    private int cpuFreq;
    private int cpuCoreCount;
    private String account;

    public String getAccount() {
        return account;
    }

    /**
     * Argument order differs from field order: account comes first, and cpuFreq comes before
     * cpuCoreCount, so swapping those two ints still compiles.
     */
    public CodeLoginParams(String account, String code, String deviceModel, String deviceSn, int type,
                           int cpuFreq, int cpuCoreCount) {
        this.account = account;
        this.code = code;
        this.deviceModel = deviceModel;
        this.deviceSn = deviceSn;
        this.type = type;
        this.cpuFreq = cpuFreq;
        this.cpuCoreCount = cpuCoreCount;
    }
}
