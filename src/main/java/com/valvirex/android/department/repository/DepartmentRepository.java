/*
 * Backs DepartmentViewModel with three reads: the child departments of a department, one page of
 * its members, and presence for a member list. All three share this class's DatabaseAccessor.
 */
package com.valvirex.android.department.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.ContactOnlineQuery;
import com.valvirex.android.department.DepartmentMembersLiveData;
import com.valvirex.android.extension.AsyncLiveData;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 通讯录组织结构
 */
public class DepartmentRepository {
    private DatabaseAccessor database;

    public DepartmentRepository() {
        database = new DatabaseAccessor();
    }

    /**
     * Reads from the database only. shouldFetch declines for any cached value, and the network
     * hooks return null or do nothing. departmentsBean must be non-null, because loadData reads
     * its level and id.
     */
    public LiveData<Resource<AllDepartments>> getChildDepartments(final AllDepartments.DepartmentsBean departmentsBean) {
        return new NetworkBoundResource<Void,AllDepartments>("getChildDepartments") {
            @Override
            protected void saveCallResult(Void data) {

            }

            @Override
            protected boolean shouldFetch(AllDepartments data) {
                return false;
            }

            @Override
            protected LiveData<AllDepartments> loadFromDb() {
                return new AsyncLiveData<AllDepartments>() {
                    @Override
                    public AllDepartments loadData() {
                        // Children sit one level below their parent. A parent at level 2 is
                        // queried as level 3 with its own id, and contactInit is false.
                        return database.queryDepartmentData(departmentsBean.getLevel() + 1, departmentsBean.getId(), false);
                    }
                };
            }

            @Override
            protected Void parseApiResponse(Object data) {
                return null;
            }

            @Override
            protected Observable<Object> createCall() {
                return null;
            }
        };
    }

    public LiveData<Resource<List<DepartmentsMumber>>> getDepartmentMembers(final AllDepartments.DepartmentsBean departmentsBean, final Integer page, final int pageSize) {
        // Without a department, returns a LiveData whose value is an error Resource with message
        // "error". No paged loader is built.
        if (departmentsBean == null) {
            return new AsyncLiveData<Resource<List<DepartmentsMumber>>>() {
                @Override
                public Resource<List<DepartmentsMumber>> loadData() {
                    return Resource.error(null, "error");
                }
            };
        }
        // The department id is a string and is parsed here, so a non-numeric id throws
        // NumberFormatException before any loader is built.
        return new DepartmentMembersLiveData(database, Integer.parseInt(departmentsBean.getId()), page, pageSize);
    }

    /**
     * The presence request is sent as soon as the query object is built.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return new ContactOnlineQuery(datas);
    }

}
