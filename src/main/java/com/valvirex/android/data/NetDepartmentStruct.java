package com.valvirex.android.data;

import java.io.Serializable;

public class NetDepartmentStruct implements Serializable {

    private DataEntity data;
    private String status;

    public DataEntity getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataEntity implements Serializable {
    }
}
