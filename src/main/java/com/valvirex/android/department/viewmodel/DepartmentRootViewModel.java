package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.w;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.department.repository.RootDepartmentRepository;

public class DepartmentRootViewModel extends w {
    private RootDepartmentRepository repository;

    public DepartmentRootViewModel() {
        repository = new RootDepartmentRepository();
    }

    public LiveData<AllDepartments> getRootDepartments() {
        // Each call returns a new LiveData with its own root query.
        return repository.getRootDepartments();
    }
}
