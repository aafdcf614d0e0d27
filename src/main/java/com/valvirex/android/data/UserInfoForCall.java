package com.valvirex.android.data;

import java.io.Serializable;

public class UserInfoForCall implements Serializable {

    public DataEntity data;
    public static class DataEntity implements Serializable {
    }


}
