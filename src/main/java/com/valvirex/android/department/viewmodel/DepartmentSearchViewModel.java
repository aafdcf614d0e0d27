/*
 * Runs a paged member search over a key, driven by the page number, and passes presence queries
 * through to ContactRepository.
 */
package com.valvirex.android.department.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.ContactRepository;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * 部门成员搜索
 */
public class DepartmentSearchViewModel extends AndroidViewModel {
    private MutableLiveData<Integer> pageNumber;
    private ContactRepository repository;

    public DepartmentSearchViewModel(Application application) {
        super(application);
        pageNumber = new MutableLiveData<>();
        repository = new ContactRepository();
    }


    /**
     * Setting a page triggers the search chain from searchContacts, using the key that chain
     * captured.
     */
    public void setPageNumber(int number) {
        this.pageNumber.setValue(number);
    }

    public LiveData<Resource<List<DepartmentsMumber>>> searchContacts(String key) {
        // key is captured per call, so a different search needs a new searchContacts call. Only
        // pageNumber is passed to switchMap. Page size is fixed at 100.
        return Transformations.switchMap(pageNumber, page -> {
            return repository.getContactSearch(key, page, 100);
        });
    }

    /**
     * An unset page reads as 0, so a caller's first page is 0 unless set otherwise.
     */
    public int getPageNumber() {
        return pageNumber.getValue() == null ? 0 : pageNumber.getValue();
    }

    /**
     * Sends the presence request at once, through ContactRepository.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return repository.getContactsOnline(datas);
    }
}
