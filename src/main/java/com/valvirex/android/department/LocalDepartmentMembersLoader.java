/*
 * Database-only loader for a department's members, chosen when the enterprise type is 0. Its save,
 * parse and call hooks do nothing, and shouldFetch is always false. The result comes from
 * LocalDepartmentMembersLiveData, which reads this loader's fields.
 */
package com.valvirex.android.department;

import androidx.lifecycle.LiveData;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.NetworkBoundResource;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

class LocalDepartmentMembersLoader extends NetworkBoundResource<Void, List<DepartmentsMumber>> {
    /**
     * The owner supplies the accessor that the database read uses.
     */
    final DepartmentMembersLiveData owner;
    final int departmentId;
    final int pageSize;

    final int pageIndex;

    LocalDepartmentMembersLoader(final DepartmentMembersLiveData owner, final String apiName, int departmentId, int pageSize, int pageIndex) {
        super(apiName);
        this.owner = owner;
        this.departmentId = departmentId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    protected void saveCallResult(final Void item) {

    }

    @Override
    protected boolean shouldFetch(final List<DepartmentsMumber> data) {
        // Always false regardless of the cached data; the database read is the only source this
        // loader defines.
        return false;
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        return new LocalDepartmentMembersLiveData(this);
    }

    @Override
    protected Void parseApiResponse(final Object data) {
        return null;
    }

    @Override
    protected Observable<Object> createCall() {
        // No network call is defined; only the database read supplies results.
        return null;
    }
}
