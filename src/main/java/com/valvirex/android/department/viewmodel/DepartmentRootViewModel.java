/*
 * Exposes the root department tree from RootDepartmentRepository. Each call loads it anew.
 */
package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.department.repository.RootDepartmentRepository;

public class DepartmentRootViewModel extends ViewModel {
    private RootDepartmentRepository repository;

    public DepartmentRootViewModel() {
        repository = new RootDepartmentRepository();
    }

    /**
     * Each call returns a separate LiveData, so observe one and keep it.
     */
    public LiveData<AllDepartments> getRootDepartments() {
        return repository.getRootDepartments();
    }
}
