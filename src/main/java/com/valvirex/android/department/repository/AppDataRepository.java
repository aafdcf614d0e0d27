/*
 * Data access behind ContactsViewModel, built on a DatabaseAccessor of its own. getLoginResponse
 * and queryDepartments read on the caller's thread. The other methods return a new LiveData on
 * each call: an AsyncLiveData for devices, department loaders that share this accessor, and a
 * ContactOnlineQuery for presence.
 */
package com.valvirex.android.department.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.ContactOnlineQuery;
import com.valvirex.android.department.DepartmentMembersLiveData;
import com.valvirex.android.department.DepartmentStructLiveData;
import com.valvirex.android.extension.AsyncLiveData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class AppDataRepository {
    private DatabaseAccessor database;
    private Application application;

    public AppDataRepository(Application application) {
        this.application = application;
        this.database = new DatabaseAccessor();
    }

    /**
     * Reads on the calling thread, so it blocks that thread for the duration of the database read.
     */
    public LoginResponse getLoginResponse() {
        return database.getLoginResponse();
    }

    /**
     * loadData runs inside AsyncLiveData. Each call builds a separate LiveData, so callers keep
     * the one they observe.
     */
    public LiveData<List<WrappedDevice>> getWrappedDevices() {
        return new AsyncLiveData<List<WrappedDevice>>() {
            @Override
            public List<WrappedDevice> loadData() {
                return database.getWrappedDevices();
            }
        };
    }

    public DepartmentStructLiveData createPendingLoader() {
        return new DepartmentStructLiveData(this.database);
    }

    /**
     * Creates one loader per call for the given department id and page. Asking for the next page
     * means another call.
     */
    public DepartmentMembersLiveData createPagedLoader(int id, int page, int pageSize) {
        return new DepartmentMembersLiveData(this.database,id,page,pageSize);
    }

    /**
     * Reads on the calling thread. The three arguments go to queryDepartmentData unchanged.
     */
    public AllDepartments queryDepartments(int level, int departmentId, boolean contactInit) {
        return this.database.queryDepartmentData(level, departmentId, contactInit);
    }

    /**
     * The presence request starts here, because ContactOnlineQuery sends it from its constructor.
     */
    public LiveData<ContactOnlineResponse> getContactsOnline(final List<DepartmentsMumber> datas) {
            return new ContactOnlineQuery(datas);
    }
}
