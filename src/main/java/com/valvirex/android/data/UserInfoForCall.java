/*
 * Serializable answer with a user's call details. The public data field holds a DataEntity with
 * hide, phone, call number, name and mail, each readable through a getter.
 */
package com.valvirex.android.data;

import java.io.Serializable;

public class UserInfoForCall implements Serializable {

    /**
     * Public and not final, so callers can read or replace it directly; it is null if the answer
     * has no data.
     */
    public DataEntity data;
    public static class DataEntity implements Serializable {
        private int hide;
        private String phone;
        private String callNum;
        private String name;
        private String mail;

        public int getHide() {
            return hide;
        }

        public String getPhone() {
            return phone;
        }

        public String getCallNum() {
            return callNum;
        }

        public String getName() {
            return name;
        }

        public String getMail() {
            return mail;
        }
    }


}
