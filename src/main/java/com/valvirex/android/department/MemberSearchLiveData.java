/*
 * Publishes one page of a member search by keyword as a Resource. After the enterprise type
 * resolves, the search runs in one of two ways. A database search runs on a single-thread executor
 * and posts a plain success. Otherwise a server search is observed on the main thread and parsed
 * into members with paging data. Unlike the other member live data here, no loader is used, so
 * callbacks set or post values directly. Each outcome sets one final value.
 */
package com.valvirex.android.department;

import android.log.L;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.manager.RestManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import retrofit2.HttpException;

public class MemberSearchLiveData extends androidx.lifecycle.MediatorLiveData<Resource<List<DepartmentsMumber>>> {
    private static final String TAG = "o";
    private DatabaseAccessor accessor;
    private int pageSize;
    private int pageIndex;
    private String keyword;
    /**
     * When true, the search stays local whatever the enterprise type, but it still waits for the
     * type lookup to finish.
     */
    private boolean localOnly;

    public MemberSearchLiveData(DatabaseAccessor accessor,String keyword,int pageIndex ,int pageSize, boolean localOnly) {
        this.accessor = accessor;
        this.pageIndex=pageIndex;
        this.pageSize=pageSize;
        this.keyword=keyword;
        this.localOnly=localOnly;
        setValue(Resource.loading(null));

        final EnterpriseTypeResource typeResource = new EnterpriseTypeResource("getEnterpriseType");
        // Error and success are handled alike, so a failed lookup still leads to a search. Loading
        // updates are ignored, leaving the initial loading value in place.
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

    // Searches the local database for enterprise type 0 or when asked to stay local, otherwise the server.
    private void loadMembers(Integer enterpriseType) {
        // A null type becomes 1, so without localOnly a failed lookup searches the server.
        if (enterpriseType == null) {
            enterpriseType = 1;
        }

        L.i(TAG, "enterpriseType: " + enterpriseType);

        if (enterpriseType == 0||localOnly) {
            // Runs on the single executor, hence postValue. The database search takes an offset:
            // pageIndex 1 with pageSize 20 gives offset 20, while the server call below receives
            // pageIndex itself.
            AppExecutors.getInstance().getSingleExecutor().execute(() -> postValue(Resource.success(accessor.searchMembersByKeyword(keyword, pageSize, pageIndex * pageSize))));
        } else {
            // The request runs on the io scheduler and its callbacks on the main thread, so the
            // error paths can use setValue directly.
            RestManager.getInstance().getAllContactsByEnterprise(keyword,pageIndex ,pageSize).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DisposableRegistry<Object>("searchContacts") {
                @Override
                public void onException(final Throwable e) {
                    // Exceptions publish an error with no data, carrying the exception's message.
                    MemberSearchLiveData.this.setValue(Resource.error(null, e.getMessage()));
                }

                @Override
                public void onHttpError(final HttpException response, final String errorMsg, final boolean isJson) {
                    MemberSearchLiveData.this.setValue(Resource.error(null, errorMsg));
                }

                @Override
                public void onNext(final Object o, final boolean isJson) {
                    // Only a non-null JSON response is parsed; anything else becomes an error
                    // value.
                    if (isJson && o != null) {
                        // The response is turned into a typed NetDepartmentMember by a JSON round
                        // trip, and each content entry becomes a member through transformToMember.
                        AppExecutors.getInstance().getMainExecutor().execute(() -> {
                            final NetDepartmentMember rsp = JsonUtils.fromJson(JsonUtils.toJson(o), TypeDefine.TYPE_NET_DEPARTMENT_MEMBER_TYPE.getType());
                            NetDepartmentMember.DataEntity data = rsp.getData();
                            // A response without data publishes a success with a null list rather
                            // than an error.
                            if (data == null) {
                                MemberSearchLiveData.this.postValue(Resource.success(null));
                                return;
                            }

                            List<NetDepartmentMember.DataEntity.ContentEntity> content = data.getContent();
                            List<DepartmentsMumber> members = new ArrayList<>();
                            for (NetDepartmentMember.DataEntity.ContentEntity it : content) {
                                members.add(it.transformToMember());
                            }

                            // Paging comes from the response's page size, page index and total
                            // page count, not from this object's fields.
                            PageResult pageResult = new PageResult(data.getPageSize(), data.getPageIndex(), data.getTotalPage());

                            MemberSearchLiveData.this.postValue(Resource.successWithPage(members, pageResult));
                        });
                    } else {
                        // Non-JSON or null responses publish an error with a fixed message and no
                        // data.
                        MemberSearchLiveData.this.setValue(Resource.error(null, "data not json format"));
                    }
                }
            });
        }
    }
}
