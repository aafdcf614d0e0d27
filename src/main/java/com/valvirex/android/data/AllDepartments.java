package com.valvirex.android.data;

import java.io.Serializable;
import java.util.List;

public class AllDepartments implements Serializable {

    private List<DepartmentsBean> departments;
    private List<GroupsBean> groups;
    private List<Object> meetingRooms;
    private int version;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public List<Object> getMeetingRooms() {
        return meetingRooms;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class DepartmentsBean implements Serializable {
    }

    public static class GroupsBean implements Serializable {
    }
}
