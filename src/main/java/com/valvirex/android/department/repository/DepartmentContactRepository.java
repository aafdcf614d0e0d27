/*
 * Backs ContactOnlineViewModel. It holds its own DatabaseAccessor for the paged member search and
 * creates presence queries for the members that search returns.
 */
package com.valvirex.android.department.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.ContactOnlineQuery;
import com.valvirex.android.department.MemberSearchLiveData;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * 组织成员资源
 */
public class DepartmentContactRepository {
    private DatabaseAccessor database;


    public DepartmentContactRepository() {
        database = new DatabaseAccessor();
    }

    /**
     * Each call sends a new presence request, because ContactOnlineQuery starts it in its
     * constructor.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
            return new ContactOnlineQuery(datas);
    }

    /**
     * A new MemberSearchLiveData per call. Keyword, paging and onlyOnLine are passed on
     * unchanged.
     */
    public LiveData<Resource<List<DepartmentsMumber>>> getDepartmentContacts(String keyword, int page, int pageSize, boolean onlyOnLine) {
        return new MemberSearchLiveData(database, keyword, page, pageSize, onlyOnLine);
    }
}
