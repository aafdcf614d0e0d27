/*
 * Publishes one page of a group's members as a Resource. The constructor publishes a loading value
 * and waits for EnterpriseTypeResource. On error or success it drops that source and picks a
 * loader by type. Type 0 reads the page from the database through LocalGroupMembersLoader. Any
 * other type uses RemoteGroupMembersLoader, which fetches the page from the server and reports
 * paging data with it. The group id and page values are fixed at construction.
 */
package com.valvirex.android.department;

import android.log.L;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource;

import java.util.List;

public class GroupMembersLiveData extends androidx.lifecycle.MediatorLiveData<Resource<List<DepartmentsMumber>>> {
    private static final String TAG = "q";
    /**
     * Handed to both loaders, which read and write group members through it directly.
     */
    private DatabaseAccessor accessor;
    private int pageSize;
    private String groupId;
    private int pageIndex;

    public GroupMembersLiveData(DatabaseAccessor accessor,final String groupId,int pageIndex ,int pageSize) {
        this.accessor = accessor;
        this.groupId = groupId;
        this.pageIndex=pageIndex;
        this.pageSize=pageSize;
        setValue(Resource.loading(null));

        final EnterpriseTypeResource typeResource = new EnterpriseTypeResource("getEnterpriseType");
        // Error and success are handled alike, so a failed type lookup still leads to a member
        // load. Loading updates are ignored, leaving this object's own loading value in place.
        addSource(typeResource, resource -> {
            if (resource.status == ApiStatus.ERROR) {
                removeSource(typeResource);
                loadGroupMembers(resource.data);
            }

            if (resource.status == ApiStatus.SUCCESS) {
                removeSource(typeResource);
                loadGroupMembers(resource.data);
            }
        });
    }

    // Enterprise type 0 reads group members from the local database, any other type from the API with paging.
    private void loadGroupMembers(Integer enterpriseType) {
        // A null type, which a failed lookup normally yields, becomes 1 and so selects the API
        // path.
        if (enterpriseType == null) {
            enterpriseType = 1;
        }

        L.i(TAG, "enterpriseType: " + enterpriseType);

        if (enterpriseType == 0) {
            final NetworkBoundResource<Void, List<DepartmentsMumber>> loader = createLocalGroupMembersLoader(accessor,groupId, pageIndex, pageSize);
            // The loader source is removed on its first error or success, so one final value is
            // published.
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
        }else {
            final NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> loader = createRemoteGroupMembersLoader(accessor,groupId, pageIndex, pageSize);
            addSource(loader, resource -> {
                if (resource.status == ApiStatus.ERROR) {
                    removeSource(loader);
                    setValue(Resource.error(resource.data, resource.message));
                }

                if (resource.status == ApiStatus.SUCCESS) {
                    removeSource(loader);
                    // Only the remote path attaches a PageResult to the success value.
                    setValue(Resource.successWithPage(resource.data, resource.pageResult));
                }
            });
        }
    }

    private NetworkBoundResource<Void, List<DepartmentsMumber>> createLocalGroupMembersLoader(DatabaseAccessor accessor,final String groupId, int pageIndex, int pageSize) {
        // The loader constructor takes pageSize before pageIndex, the reverse of this method's
        // parameter order.
        return new LocalGroupMembersLoader(this, "getGroupMembersByDb", accessor, groupId, pageSize, pageIndex);
    }

    private NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> createRemoteGroupMembersLoader(DatabaseAccessor accessor,String groupId, int pageIndex, int pageSize) {
        return new RemoteGroupMembersLoader(this, "getGroupMembersByApi", accessor, groupId, pageSize, pageIndex);
    }
}
