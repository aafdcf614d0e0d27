/*
 * Passes the contacts screen's requests straight to an AppDataRepository built with the
 * application. Some calls return plain values read on the caller's thread, and the others return
 * LiveData or loaders created anew on each call.
 */
package com.valvirex.android.department.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.AppDataRepository;
import com.valvirex.android.department.DepartmentMembersLiveData;
import com.valvirex.android.department.DepartmentStructLiveData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * 联系人界面
 */

public class ContactsViewModel extends AndroidViewModel {
   private AppDataRepository repository;

    public ContactsViewModel(Application application) {
        super(application);
        this.repository = new AppDataRepository(application);
    }

    /**
     * Reads on the calling thread and returns the result directly, not as a LiveData.
     */
    public AllDepartments queryDepartments(int level, int departmentId, boolean contactInit) {
        return this.repository.queryDepartments(level,departmentId,contactInit);
    }

    /**
     * Each call creates a new DepartmentStructLiveData, so a caller that calls twice observes two
     * separate loaders.
     */
    public DepartmentStructLiveData getPendingLoader() {
        return this.repository.createPendingLoader();
    }

    public LoginResponse getLoginResponse() {
        return repository.getLoginResponse();
    }

    public LiveData<List<WrappedDevice>> getWrappedDevices() {
        return repository.getWrappedDevices();
    }

    /**
     * One new loader per department id and page. Paging means calling again with the next page.
     */
    public DepartmentMembersLiveData createPagedLoader(int id, int page, int pageSize) {
        return repository.createPagedLoader(id,page,pageSize);
    }

    /**
     * The presence request starts as soon as this returns its ContactOnlineQuery.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
        return repository.getContactsOnline(datas);
    }
}
