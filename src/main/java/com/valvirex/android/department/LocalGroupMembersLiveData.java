/*
 * Reads one page of a group's members from the local database for LocalGroupMembersLoader, using
 * that loader's accessor, group id and page values.
 */
package com.valvirex.android.department;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.AsyncLiveData;

import java.util.List;

class LocalGroupMembersLiveData extends AsyncLiveData<List<DepartmentsMumber>> {
    final LocalGroupMembersLoader loader;

    LocalGroupMembersLiveData(LocalGroupMembersLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> loadData() {
        DatabaseAccessor accessor = loader.accessor;
        // Offset is pageIndex times pageSize: pageIndex 1 with pageSize 30 gives offset 30.
        return accessor.queryMembersByGroupId(loader.groupId, loader.pageSize, loader.pageIndex * loader.pageSize);
    }
}
