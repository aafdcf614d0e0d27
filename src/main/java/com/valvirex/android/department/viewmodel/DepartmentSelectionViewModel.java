/*
 * Holds one screen's selection state as MutableLiveData: chosen departments, chosen groups, "add
 * more" entries, and loading and saving flags. The setters use setValue, so they must run on the
 * main thread. Plain getters read the current value. getAddMoreData, isSaving and isLoading turn
 * an unset value into an empty list or false. getDepartments and getGroups can return null.
 */
package com.valvirex.android.department.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.rest.model.AddMoreDataModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已选中的部门内容
 */
public class DepartmentSelectionViewModel extends AndroidViewModel {
    /**
     * Package-private like the other fields, so code in this package can write them directly
     * without the setters.
     */
    MutableLiveData<CopyOnWriteArrayList<AddMoreDataModel>> addMoreData;
    MutableLiveData<List<AllDepartments.DepartmentsBean>> departments;
    MutableLiveData<List<AllDepartments.GroupsBean>> groups;
    MutableLiveData<Boolean> loading,saving;

    public DepartmentSelectionViewModel(@NonNull Application application) {
        super(application);
        this.addMoreData = new MutableLiveData<>();
        this.departments = new MutableLiveData<>();
        this.groups = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.saving = new MutableLiveData<>();
    }

    /**
     * Stores the caller's list as given. Later changes to that list show up without notifying
     * observers.
     */
    public void setAddMoreData(CopyOnWriteArrayList<AddMoreDataModel> addMoreData) {
        this.addMoreData.setValue(addMoreData);
    }

    public void setGroups(List<AllDepartments.GroupsBean> groups) {
        this.groups.setValue(groups);
    }

    /**
     * Null until setDepartments has been called.
     */
    public List<AllDepartments.DepartmentsBean> getDepartments() {
        return departments.getValue();
    }

    public LiveData<List<AllDepartments.DepartmentsBean>> getDepartmentsLiveData() {
        return departments;
    }

    public List<AllDepartments.GroupsBean> getGroups() {
        return groups.getValue();
    }

    public LiveData<List<AllDepartments.GroupsBean>> getGroupsLiveData() {
        return groups;
    }

    public CopyOnWriteArrayList<AddMoreDataModel> getAddMoreData() {
        // When nothing is set, a new empty list is returned but not stored, so adding to it
        // changes nothing here.
        return addMoreData.getValue() == null ? new CopyOnWriteArrayList<>() : addMoreData.getValue();
    }

    /**
     * Returns the mutable type, so callers can set the value directly.
     */
    public MutableLiveData<CopyOnWriteArrayList<AddMoreDataModel>> getAddMoreDataLiveData() {
        return addMoreData;
    }

    public LiveData<Boolean> getSavingLiveData() {
        return saving;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    /**
     * An unset flag reads as false.
     */
    public boolean isSaving() {
        return saving.getValue() == null ? false : saving.getValue();
    }

    public boolean isLoading() {
        return loading.getValue() == null ? false : loading.getValue();
    }

    public void setDepartments(List<AllDepartments.DepartmentsBean> departments) {
        this.departments.setValue(departments);
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public void setSaving(boolean saving) {
        this.saving.setValue(saving);
    }
}
