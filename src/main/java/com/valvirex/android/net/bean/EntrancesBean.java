/*
 * Wraps a server reply in nested Serializable beans: DataBean carries an enterprise share-center
 * id, a manager flag and a list of NemosBean entries, each a long id with a display name. There
 * are no setters, so fields are set only by deserialization, and a missing list stays null.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;
import java.util.List;

public class EntrancesBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String enterpriseShareCenterId;
        private boolean manager;
        private List<NemosBean> nemos;

        public String getEnterpriseShareCenterId() {
            return enterpriseShareCenterId;
        }

        public boolean isManager() {
            return manager;
        }

        public List<NemosBean> getNemos() {
            return nemos;
        }

        public static class NemosBean implements Serializable {
            private long id;
            private String displayName;

            public long getId() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }
        }
    }
}
