/*
 * Reads one page of a department's members from the local database for
 * LocalDepartmentMembersLoader. It uses the loader's department id and page values and the
 * accessor of the loader's owner.
 */
package com.valvirex.android.department;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.AsyncLiveData;

import java.util.List;

class LocalDepartmentMembersLiveData extends AsyncLiveData<List<DepartmentsMumber>> {
    final LocalDepartmentMembersLoader loader;

    LocalDepartmentMembersLiveData(LocalDepartmentMembersLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> loadData() {
        DatabaseAccessor accessor = loader.owner.accessor;
        // The offset is pageIndex times pageSize, so page indexes start at 0: pageIndex 2 with
        // pageSize 20 gives offset 40. The id is passed as a String.
        return accessor.queryMembersByDepartmentId(String.valueOf(loader.departmentId), loader.pageSize, loader.pageIndex * loader.pageSize);
    }
}
