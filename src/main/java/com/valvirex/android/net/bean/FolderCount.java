/*
 * Carries file counts and version numbers from the server. The top level holds distributor and
 * manual counts with their versions; the DataBean holds share-folder and user-folder counts, a
 * version and NemosFolderBean counts keyed by a long nemoId. There are getters only, so values
 * come from deserialization.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;
import java.util.List;

public class FolderCount implements Serializable {

    private DataBean data;
    /**
     * A numeric field missing from the reply reads as 0, the same as a real zero count.
     */
    private int distributorDataCount;
    private int distributorVersion;
    private int manualCount;
    private int manualVersion;

    public DataBean getData() {
        return data;
    }

    public int getDistributorDataCount() {
        return distributorDataCount;
    }

    public int getDistributorVersion() {
        return distributorVersion;
    }

    public int getManualCount() {
        return manualCount;
    }

    public int getManualVersion() {
        return manualVersion;
    }

    public static class DataBean implements Serializable {
        private int shareFolderFileCount;
        private int userFolderFileCount;
        /**
         * Null when the reply lacks it; each entry pairs a nemoId with its count, so finding one
         * nemo's count means scanning the list.
         */
        private List<NemosFolderBean> nemosFolder;
        private int version;

        public int getShareFolderFileCount() {
            return shareFolderFileCount;
        }

        public int getUserFolderFileCount() {
            return userFolderFileCount;
        }

        public List<NemosFolderBean> getNemosFolder() {
            return nemosFolder;
        }

        public int getVersion() {
            return version;
        }

        public static class NemosFolderBean implements Serializable {
            private long nemoId;
            private int count;

            public long getNemoId() {
                return nemoId;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
