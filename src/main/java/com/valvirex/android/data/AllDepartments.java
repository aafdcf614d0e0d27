/*
 * Holds the contact tree for an enterprise: lists of departments, groups and meeting rooms, plus a
 * version number. DepartmentsBean and GroupsBean are both Serializable and Parcelable. They parcel
 * by writing the whole object with writeSerializable, and their CREATORs read it back with
 * readSerializable and a cast. Each gives a key with a kind prefix, so a department and a group
 * with the same id still get different keys.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AllDepartments implements Serializable {

    private List<DepartmentsBean> departments;
    private List<GroupsBean> groups;
    /**
     * Elements are untyped Objects; nothing here gives them a model class.
     */
    private List<Object> meetingRooms;
    /**
     * Can be set, but this class offers no getter for it.
     */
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

    public static class DepartmentsBean implements Serializable, Parcelable {
        private String id;
        private String name;
        private int level;
        private String parentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public String getParentId() {
            return parentId;
        }

        /**
         * Example: id "12" gives "department_12", never equal to a group's "group_12". A null id
         * gives "department_null".
         */
        public String buildUnionKey() {
            return "department_" + id;
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole bean as one Serializable, so every field, including level and
            // parentId, is carried without listing them. flags are ignored.
            dest.writeSerializable(this);
        }

        public static final Creator<DepartmentsBean> CREATOR = new Creator<DepartmentsBean>() {
            @Override
            public DepartmentsBean createFromParcel(Parcel source) {
                // Reads back what writeToParcel wrote; the cast fails if the parcel holds some
                // other object.
                return (DepartmentsBean) source.readSerializable();
            }

            @Override
            public DepartmentsBean[] newArray(int size) {
                // Returns an empty array of the given size, as the Creator contract requires.
                return new DepartmentsBean[size];
            }
        };
    }

    public static class GroupsBean implements Serializable, Parcelable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Example: id "7" gives "group_7", which keeps group keys apart from department keys.
         */
        public String buildUnionKey() {
            return "group_" + id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same scheme as DepartmentsBean: the object goes into the parcel whole, as a
            // Serializable.
            dest.writeSerializable(this);
        }

        public static final Creator<GroupsBean> CREATOR = new Creator<GroupsBean>() {
            @Override
            public GroupsBean createFromParcel(Parcel source) {
                return (GroupsBean) source.readSerializable();
            }

            @Override
            public GroupsBean[] newArray(int size) {
                return new GroupsBean[size];
            }
        };
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public void setMeetingRooms(List<Object> meetingRooms) {
        this.meetingRooms = meetingRooms;
    }
}
