package com.valvirex.android.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The client's UI configuration from the server (the "aggregation" answer): its flags, the entrances
 * the home and profile screens show, and the account's status.
 */
public class UIConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The client's flags, by name (UiConfigPreferences keys), as text, booleans or numbers. */
    private Map<String, Object> configs;
    private EntranceListBean entranceList;
    private AccountStatus accountStatus;

    public Map<String, Object> getConfigs() {
        return configs;
    }

    public EntranceListBean getEntranceList() {
        return entranceList;
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public static class EntranceListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<EntranceBean> entrance;

        public List<EntranceBean> getEntrance() {
            return entrance;
        }

        public static class EntranceBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** Which entrance: voucher, training, manufacturer, distributor, praise or mineTraining. */
            private String type;
            private String url;
            private boolean display;
            private boolean voucherGiftPermission;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public boolean isDisplay() {
                return display;
            }

            public boolean getVoucherGiftPermission() {
                return voucherGiftPermission;
            }
        }
    }

    /** errorCode 201: the password is about to expire. */
    public static class AccountStatus implements Serializable {

        private static final long serialVersionUID = 1L;

        private int errorCode;
        private boolean retryLogin;
        private long updateTimeMillis;

        public int getErrorCode() {
            return errorCode;
        }

        public boolean isRetryLogin() {
            return retryLogin;
        }

        public long getUpdateTimeMillis() {
            return updateTimeMillis;
        }
    }
}
