package com.valvirex.android.department.viewmodel;

import android.app.Application;

import androidx.annotation.g0;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.b;
import androidx.lifecycle.p;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.rest.model.AddMoreDataModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已选中的部门内容
 */
public class DepartmentSelectionViewModel extends b {
    /**
     * CopyOnWriteArrayList can be iterated while it is being changed without a
     * ConcurrentModificationException.
     */
    p<CopyOnWriteArrayList<AddMoreDataModel>> addMoreData;
    p<List<AllDepartments.DepartmentsBean>> departments;
    p<List<AllDepartments.GroupsBean>> groups;
    p<Boolean> loading,saving;

    public DepartmentSelectionViewModel(@g0 Application application) {
        super(application);
        this.addMoreData = new p<>();
        this.departments = new p<>();
        this.groups = new p<>();
        this.loading = new p<>();
        this.saving = new p<>();
    }

    public void setAddMoreData(CopyOnWriteArrayList<AddMoreDataModel> addMoreData) {
        this.addMoreData.b(addMoreData);
    }

    public void setGroups(List<AllDepartments.GroupsBean> groups) {
        this.groups.b(groups);
    }

    /**
     * Unlike getAddMoreData, no default is put in here.
     */
    public List<AllDepartments.DepartmentsBean> getDepartments() {
        return departments.a();
    }

    public LiveData<List<AllDepartments.DepartmentsBean>> getDepartmentsLiveData() {
        return departments;
    }

    public List<AllDepartments.GroupsBean> getGroups() {
        return groups.a();
    }

    public LiveData<List<AllDepartments.GroupsBean>> getGroupsLiveData() {
        return groups;
    }

    public CopyOnWriteArrayList<AddMoreDataModel> getAddMoreData() {
        // When unset, returns a new empty list that is never stored. Adding to it changes nothing
        // here; use setAddMoreData to keep the data.
        return addMoreData.a() == null ? new CopyOnWriteArrayList<>() : addMoreData.a();
    }

    /**
     * Returns the writable holder itself, while the other getters only expose LiveData.
     */
    public p<CopyOnWriteArrayList<AddMoreDataModel>> getAddMoreDataLiveData() {
        return addMoreData;
    }

    public LiveData<Boolean> getSavingLiveData() {
        return saving;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public boolean isSaving() {
        // A flag that was never set reads as false.
        return saving.a() == null ? false : saving.a();
    }

    public boolean isLoading() {
        // A flag that was never set reads as false.
        return loading.a() == null ? false : loading.a();
    }

    public void setDepartments(List<AllDepartments.DepartmentsBean> departments) {
        this.departments.b(departments);
    }

    public void setLoading(boolean loading) {
        this.loading.b(loading);
    }

    public void setSaving(boolean saving) {
        this.saving.b(saving);
    }
}
