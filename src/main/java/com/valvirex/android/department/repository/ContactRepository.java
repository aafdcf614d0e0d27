/*
 * Backs DepartmentSearchViewModel with a paged keyword search on its own DatabaseAccessor and with
 * presence queries for the members found.
 */
package com.valvirex.android.department.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.ContactOnlineQuery;
import com.valvirex.android.department.GroupMembersLiveData;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class ContactRepository {
    private DatabaseAccessor database;

    public ContactRepository() {
        this.database = new DatabaseAccessor();
    }


    /**
     * Returns a new GroupMembersLiveData per call on this repository's DatabaseAccessor. Key and
     * paging are passed on unchanged.
     */
    public GroupMembersLiveData getContactSearch(String key, int pageNum, int pageSize) {
        return new GroupMembersLiveData(this.database, key, pageNum, pageSize);
    }

    /**
     * Builds a ContactOnlineQuery, whose constructor sends the presence request at once.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return new ContactOnlineQuery(datas);
    }
}
