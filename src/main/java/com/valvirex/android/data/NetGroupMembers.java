/*
 * Holds one page of group members as the server returns it: data contains paging counts and a
 * content list of ContentEntity, which extends GroupMember. transform2GroupMember builds a new
 * GroupMember from an entry.
 */
package com.valvirex.android.data;

import java.io.Serializable;
import java.util.List;

public class NetGroupMembers implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int pageSize;
        private int pageIndex;
        private int totalPage;
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ContentEntity extends GroupMember {

            /**
             * The member as the group member table keeps it (same JSON names).
             */
            public GroupMember transform2GroupMember() {
                // Serializes the entry to JSON and parses it back as GroupMember. The result is a
                // separate object holding whatever fields the JSON carries, so later changes to
                // one don't touch the other.
                return unnamed.JsonUtils.fromJson(unnamed.JsonUtils.toJson(this), GroupMember.class);
            }
        }
    }
}
