/*
 * Holds the page, keyword and online-only filter for a member search as LiveData. getContacts
 * reruns the search only when the page changes. Changes to setKeyword or setOnlyOnline therefore
 * take effect on the next setPageNumber. Presence queries pass straight through to
 * DepartmentContactRepository.
 */
package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.DepartmentContactRepository;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class ContactOnlineViewModel extends ViewModel {
    private MutableLiveData<Integer> pageNumber;
    private MutableLiveData<String> keyword;
    /**
     * Public and mutable. Anything set here is read only when the next page is requested.
     */
    public MutableLiveData<Boolean> onlyOnline;
    private DepartmentContactRepository repository;

    public ContactOnlineViewModel() {
        pageNumber = new MutableLiveData<>();
        keyword = new MutableLiveData<>();
        onlyOnline = new MutableLiveData<>();
        repository = new DepartmentContactRepository();
    }

    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return repository.getContactsOnline(datas);
    }


    /**
     * Does not reload by itself. The keyword is read on the next setPageNumber.
     */
    public void setKeyword(String key) {
        this.keyword.setValue(key);
    }

    /**
     * An unset page reads as 0.
     */
    public int getPageNumber() {
        return pageNumber.getValue() == null ? 0 : pageNumber.getValue();
    }

    public LiveData<Resource<List<DepartmentsMumber>>> getContacts() {
        return Transformations.switchMap(pageNumber, page -> {
            // Only pageNumber is passed to switchMap. keyword and onlyOnline are read with getValue() inside
            // the lambda, and an unset onlyOnline counts as false. Page size is fixed at 100.
            return repository.getDepartmentContacts(keyword.getValue(), page, 100, onlyOnline.getValue() == null ? false : onlyOnline.getValue());
        });
    }

    public void setOnlyOnline(boolean onlyOnline) {
        this.onlyOnline.setValue(onlyOnline);
    }

    /**
     * This setter is the only trigger for getContacts. It also applies the current keyword and
     * filter.
     */
    public void setPageNumber(int number) {
        this.pageNumber.setValue(number);
    }
}
