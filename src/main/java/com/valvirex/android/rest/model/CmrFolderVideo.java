/*
 * Wraps a list of VodFile entries inside a nested data object; getData and getList can each return
 * null, so callers check both levels.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class CmrFolderVideo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<VodFile> list;

        public List<VodFile> getList() {
            return list;
        }
    }
}
