package com.valvirex.android.data;

import java.io.Serializable;
import java.util.List;

public class NetGroupMembers implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<DepartmentsMumber> content;

        public List<DepartmentsMumber> getContent() {
            return content;
        }
    }
}
