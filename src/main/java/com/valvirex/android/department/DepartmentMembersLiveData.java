/*
 * Publishes one page of a department's members as a Resource. The constructor publishes a loading
 * value, then waits for EnterpriseTypeResource. When that resource reports an error or a success,
 * the source is dropped and loadMembers picks a loader by type. Type 0 uses
 * LocalDepartmentMembersLoader, which only reads the database. Any other type uses
 * RemoteDepartmentMembersLoader, which fetches a page from the server and also reports paging
 * data. The department id and page values are fixed at construction, so a new page needs a new
 * instance.
 */
package com.valvirex.android.department;

import android.log.L;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource;

import java.util.List;

public class DepartmentMembersLiveData extends androidx.lifecycle.MediatorLiveData<Resource<List<DepartmentsMumber>>> {
    private static final String TAG = "p";
    /**
     * Package-private so both member loaders can reach the accessor through their owner reference.
     */
    DatabaseAccessor accessor;
    private int pageSize;
    private int departmentId;
    private int pageIndex;

    public DepartmentMembersLiveData(DatabaseAccessor accessor, final int departmentId,int pageIndex,int pageSize) {
        this.accessor = accessor;
        this.pageIndex=pageIndex;
        this.departmentId=departmentId;
        this.pageSize=pageSize;

        setValue(Resource.loading(null));

        final EnterpriseTypeResource typeResource = new EnterpriseTypeResource("getEnterpriseType");
        // Error and success are handled alike, so a failed type lookup still leads to a member
        // load. Loading updates are ignored, which keeps this object's own loading value until
        // then.
        addSource(typeResource, resource -> {
            if (resource.status == ApiStatus.ERROR) {
                removeSource(typeResource);
                loadMembers(resource.data);
            }

            if (resource.status == ApiStatus.SUCCESS) {
                removeSource(typeResource);
                loadMembers(resource.data);
            }
        });
    }

    // Enterprise type 0 reads members from the local database, any other type from the API with paging.
    private void loadMembers(Integer enterpriseType) {
        // A null type, which a failed lookup normally yields, becomes 1 and so selects the remote
        // branch.
        if (enterpriseType == null) {
            enterpriseType = 1;
        }

        L.i(TAG, "enterpriseType: " + enterpriseType);

        if (enterpriseType == 0) {
            final NetworkBoundResource<Void, List<DepartmentsMumber>> loader = createLocalMembersLoader(departmentId, pageIndex, pageSize);
            // Each loader source is removed on its first error or success, so only one final value
            // is published.
            addSource(loader, resource -> {
                if (resource.status == ApiStatus.ERROR) {
                    removeSource(loader);
                    setValue(Resource.error(resource.data, resource.message));
                }

                if (resource.status == ApiStatus.SUCCESS) {
                    removeSource(loader);
                    setValue(Resource.success(resource.data));
                }
            });
        } else {
            final NetworkBoundResource<NetDepartmentMember, List<DepartmentsMumber>> loader = createRemoteMembersLoader(departmentId, pageIndex, pageSize);
            addSource(loader, resource -> {
                if (resource.status == ApiStatus.ERROR) {
                    removeSource(loader);
                    setValue(Resource.error(resource.data, resource.message));
                }

                if (resource.status == ApiStatus.SUCCESS) {
                    removeSource(loader);
                    // Only the remote path carries a PageResult; the local path reports a plain
                    // success.
                    setValue(Resource.successWithPage(resource.data, resource.pageResult));
                }
            });
        }
    }

    public NetworkBoundResource<Void, List<DepartmentsMumber>> createLocalMembersLoader(int departmentId,int pageIndex,int pageSize) {
        // The loader constructor takes pageSize before pageIndex, the reverse of this method's
        // parameter order.
        return new LocalDepartmentMembersLoader(this, "queryMembersByDepartmentId", departmentId, pageSize, pageIndex);
    }

    public NetworkBoundResource<NetDepartmentMember, List<DepartmentsMumber>> createRemoteMembersLoader(int departmentId, int pageIndex,int pageSize) {
        return new RemoteDepartmentMembersLoader(this, "getDepartmentMembersByApi", departmentId, pageSize, pageIndex);
    }
}
