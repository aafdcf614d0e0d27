/*
 * Fetches one page of a group's members from the server and stores it. It is used when the
 * enterprise type is not 0. createCall requests the page for this group, and parseApiResponse
 * converts the untyped response into NetGroupMembers. saveCallResult turns each content entry into
 * a GroupMember and saves the list, and createPageResult takes paging data from the response. The
 * published page is read back from the database by RemoteGroupMembersLiveData using this loader's
 * fields, and fetching happens only when the network is available.
 */
package com.valvirex.android.department;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.PageResult;
import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import common.android.network.util.NetworkChecker;

class RemoteGroupMembersLoader extends NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> {
    final GroupMembersLiveData owner;
    /**
     * Held directly and shared with RemoteGroupMembersLiveData for the read-back query.
     */
    final DatabaseAccessor accessor;
    final String groupId;
    final int pageSize;
    final int pageIndex;

    RemoteGroupMembersLoader(final GroupMembersLiveData owner, final String apiName, final DatabaseAccessor accessor, final String groupId, final int pageSize, final int pageIndex) {
        super(apiName);
        this.owner = owner;
        this.accessor = accessor;
        this.groupId = groupId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    protected PageResult createPageResult(final NetGroupMembers item) {
        // Page size, page index and total page count are copied from the response data.
        NetGroupMembers.DataEntity data = item.getData();
        return new PageResult(data.getPageSize(), data.getPageIndex(), data.getTotalPage());
    }

    @Override
    protected void saveCallResult(NetGroupMembers item) {
        List<NetGroupMembers.DataEntity.ContentEntity> content = item.getData().getContent();
        ArrayList<GroupMember> list = new ArrayList<>();

        // A null or empty content list leaves the list empty, and the save call below still runs
        // with it.
        if (content != null && content.size() > 0) {
            for (NetGroupMembers.DataEntity.ContentEntity it : content) {
                list.add(it.transform2GroupMember());
            }
        }

        // Group members go in the first argument with null as the second, the reverse of the
        // department loader's call; -1 is passed as the last argument.
        accessor.saveOrUpdataContactMember(list, null, -1);
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        return new RemoteGroupMembersLiveData(this);
    }

    @Override
    protected NetGroupMembers parseApiResponse(final Object data) {
        // The untyped response is serialized to JSON and parsed with the registered group-members
        // type.
        return JsonUtils.fromJson(JsonUtils.toJson(data), TypeDefine.TYPE_NET_GROUP_MUMBERS_TYPE.getType());
    }

    @Override
    protected Observable<Object> createCall() {
        // The server receives pageIndex itself, while the database read uses pageIndex times
        // pageSize as an offset.
        return RestManager.getInstance().getContactsByGroup(groupId, pageIndex, pageSize);
    }

    @Override
    protected boolean shouldFetch(final List<DepartmentsMumber> data) {
        // Fetching depends only on connectivity; the cached list passed in is not consulted.
        return NetworkChecker.isNetworkAvailable(MobileApplication.getAppContext());
    }
}
