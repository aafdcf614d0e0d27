/*
 * Reads one page of a group's members from the local database for RemoteGroupMembersLoader. The
 * published list is the database copy, which that loader's saveCallResult fills.
 */
package com.valvirex.android.department;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.AsyncLiveData;

import java.util.List;

class RemoteGroupMembersLiveData extends AsyncLiveData<List<DepartmentsMumber>> {
    final RemoteGroupMembersLoader loader;

    RemoteGroupMembersLiveData(RemoteGroupMembersLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> loadData() {
        DatabaseAccessor accessor = loader.accessor;
        // Offset is pageIndex times pageSize: pageIndex 2 with pageSize 15 gives offset 30.
        return accessor.queryMembersByGroupId(loader.groupId, loader.pageSize, loader.pageIndex * loader.pageSize);
    }
}
