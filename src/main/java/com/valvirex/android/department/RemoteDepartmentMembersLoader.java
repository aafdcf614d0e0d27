/*
 * Fetches one page of a department's members from the server and stores it. It is used when the
 * enterprise type is not 0. createCall requests the page, and parseApiResponse converts the
 * untyped response into NetDepartmentMember. saveCallResult converts each content entry to a
 * member and saves the list, and createPageResult reads paging data from the same response. What
 * is published comes from RemoteDepartmentMembersLiveData, which queries the database with this
 * loader's department id and page values. Fetching happens only when the network is available.
 */
package com.valvirex.android.department;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.PageResult;
import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import common.android.network.util.NetworkChecker;

class RemoteDepartmentMembersLoader extends NetworkBoundResource<NetDepartmentMember, List<DepartmentsMumber>> {
    /**
     * Its accessor is used both for saving here and for the database read.
     */
    final DepartmentMembersLiveData owner;
    final int departmentId;
    final int pageSize;
    final int pageIndex;

    RemoteDepartmentMembersLoader(final DepartmentMembersLiveData owner, final String apiName, final int departmentId, final int pageSize, final int pageIndex) {
        super(apiName);
        this.owner = owner;
        this.departmentId = departmentId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    protected PageResult createPageResult(final NetDepartmentMember item) {
        // Page size, page index and total page count are copied from the response data.
        NetDepartmentMember.DataEntity data = item.getData();
        return new PageResult(data.getPageSize(), data.getPageIndex(), data.getTotalPage());
    }

    @Override
    protected void saveCallResult(NetDepartmentMember item) {
        // Each content entry is converted with transformToMember before saving.
        List<NetDepartmentMember.DataEntity.ContentEntity> content = item.getData().getContent();
        ArrayList<DepartmentsMumber> list = new ArrayList<>();

        for (NetDepartmentMember.DataEntity.ContentEntity it : content) {
            list.add(it.transformToMember());
        }

        // Department members go in the second argument with null as the first, the reverse of the
        // group loader's call; -1 is passed as the last argument.
        owner.accessor.saveOrUpdataContactMember(null, list, -1);
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        return new RemoteDepartmentMembersLiveData(this);
    }

    @Override
    protected NetDepartmentMember parseApiResponse(final Object data) {
        // The untyped response is serialized to JSON and parsed with the registered member type.
        return JsonUtils.fromJson(JsonUtils.toJson(data), TypeDefine.TYPE_NET_DEPARTMENT_MEMBER_TYPE.getType());
    }

    @Override
    protected Observable<Object> createCall() {
        // The server receives pageIndex itself, while the database read uses pageIndex times
        // pageSize as an offset.
        return RestManager.getInstance().getMembersByDepartment(departmentId, pageIndex, pageSize);
    }

    @Override
    protected boolean shouldFetch(final List<DepartmentsMumber> data) {
        // Fetching depends only on connectivity; the cached list passed in is not consulted.
        return NetworkChecker.isNetworkAvailable(MobileApplication.getAppContext());
    }
}
