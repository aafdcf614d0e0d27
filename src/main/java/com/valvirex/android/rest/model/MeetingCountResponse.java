/*
 * Wraps a type and a count inside a nested data object; getData returns null when that object is
 * absent, and both ints default to 0.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class MeetingCountResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int type;
        private int count;

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }
}
