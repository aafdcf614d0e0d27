/*
 * Holds the server's department structure answer: a status string, and a DataEntity with groups,
 * meeting rooms, departments and enterprise settings. The settings displayOrder, isHidePhone and
 * isFilterRule are kept as raw strings and are not parsed here. Departments and groups use the
 * AllDepartments bean types, so the lists can go straight into an AllDepartments.
 */
package com.valvirex.android.data;

import java.io.Serializable;
import java.util.List;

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
        private List<AllDepartments.GroupsBean> groups;
        private List<Object> meetingRooms;
        private String displayOrder;
        private String isHidePhone;
        private String isFilterRule;
        private String enterpriseId;
        private List<AllDepartments.DepartmentsBean> departments;

        public List<AllDepartments.GroupsBean> getGroups() {
            return groups;
        }

        public List<Object> getMeetingRooms() {
            return meetingRooms;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public String getIsHidePhone() {
            return isHidePhone;
        }

        public String getIsFilterRule() {
            return isFilterRule;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        /**
         * Returns the parsed list itself, with no copy. It is null if the answer had no
         * departments.
         */
        public List<AllDepartments.DepartmentsBean> buildDepartments() {
            return departments;
        }
    }
}
