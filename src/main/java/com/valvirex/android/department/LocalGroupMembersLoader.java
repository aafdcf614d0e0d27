/*
 * Database-only loader for a group's members, chosen when the enterprise type is 0. shouldFetch is
 * always false, and the save, parse and call hooks are empty. LocalGroupMembersLiveData supplies
 * the page by reading this loader's accessor, group id and page values.
 */
package com.valvirex.android.department;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.NetworkBoundResource;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

class LocalGroupMembersLoader extends NetworkBoundResource<Void, List<DepartmentsMumber>> {
    final GroupMembersLiveData owner;
    /**
     * Held directly, unlike the department loader, which reaches the accessor through its owner.
     */
    final DatabaseAccessor accessor;
    final String groupId;
    final int pageSize;

    final int pageIndex;

    LocalGroupMembersLoader(final GroupMembersLiveData owner, final String apiName, final DatabaseAccessor accessor, final String groupId, final int pageSize, int pageIndex) {
        super(apiName);
        this.owner = owner;
        this.accessor = accessor;
        this.groupId = groupId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    protected void saveCallResult(final Void item) {

    }

    @Override
    protected boolean shouldFetch(final List<DepartmentsMumber> data) {
        // Always false regardless of the cached list; the database read is the only source this
        // loader defines.
        return false;
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        return new LocalGroupMembersLiveData(this);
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
