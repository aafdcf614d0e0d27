package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.v;
import androidx.lifecycle.w;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.DepartmentContactRepository;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class ContactOnlineViewModel extends w {
    private p<Integer> pageNumber;
    private p<String> keyword;
    public p<Boolean> onlyOnline;
    private DepartmentContactRepository repository;

    public ContactOnlineViewModel() {
        pageNumber = new p<>();
        keyword = new p<>();
        onlyOnline = new p<>();
        repository = new DepartmentContactRepository();
    }

    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return repository.getContactsOnline(datas);
    }


    public void setKeyword(String key) {
        this.keyword.b(key);
    }

    public int getPageNumber() {
        // A page number that was never set reads as 0.
        return pageNumber.a() == null ? 0 : pageNumber.a();
    }

    public LiveData<Resource2<List<DepartmentsMumber>>> getContacts() {
        return v.b(pageNumber, page -> {
            // Only pageNumber is passed to v.b. keyword and onlyOnline are read with a() inside
            // the lambda, and an unset onlyOnline counts as false. Page size is fixed at 100.
            return repository.getDepartmentContacts(keyword.a(), page, 100, onlyOnline.a() == null ? false : onlyOnline.a());
        });
    }

    public void setOnlyOnline(boolean onlyOnline) {
        this.onlyOnline.b(onlyOnline);
    }

    public void setPageNumber(int number) {
        this.pageNumber.b(number);
    }
}
