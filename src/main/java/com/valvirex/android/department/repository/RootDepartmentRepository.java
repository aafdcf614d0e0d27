/*
 * Loads the top of the department tree from its own DatabaseAccessor, wrapped in a new
 * AsyncLiveData on each call.
 */
package com.valvirex.android.department.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.extension.AsyncLiveData;

public class RootDepartmentRepository {
    private DatabaseAccessor database;

    public RootDepartmentRepository() {
        database = new DatabaseAccessor();
    }

    public LiveData<AllDepartments> getRootDepartments() {
        return new AsyncLiveData<AllDepartments>() {
            @Override
            public AllDepartments loadData() {
                // Level 0 is the top, since DepartmentRepository queries children at level + 1.
                // contactInit is true here.
                return database.queryDepartmentData(0, 0, true);
            }
        };
    }
}
