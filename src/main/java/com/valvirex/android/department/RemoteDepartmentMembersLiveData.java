/*
 * Reads one page of a department's members from the local database for
 * RemoteDepartmentMembersLoader. The published list is therefore the database copy, which that
 * loader's saveCallResult fills from the server page.
 */
package com.valvirex.android.department;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.AsyncLiveData;

import java.util.List;

class RemoteDepartmentMembersLiveData extends AsyncLiveData<List<DepartmentsMumber>> {
    final RemoteDepartmentMembersLoader loader;

    RemoteDepartmentMembersLiveData(RemoteDepartmentMembersLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> loadData() {
        DatabaseAccessor accessor = loader.owner.accessor;
        // Same query and offset as the local path: pageIndex 3 with pageSize 10 gives offset 30,
        // so saved rows outside that window are not returned.
        return accessor.queryMembersByDepartmentId(String.valueOf(loader.departmentId), loader.pageSize, loader.pageIndex * loader.pageSize);
    }
}
