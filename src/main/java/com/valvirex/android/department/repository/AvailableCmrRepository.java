/*
 * Returns the full DbAvailableCMR list from its own DatabaseAccessor, wrapped in a new
 * AsyncLiveData on each call.
 */
package com.valvirex.android.department.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.extension.AsyncLiveData;

import java.util.List;

public class AvailableCmrRepository {
    private DatabaseAccessor database;

    public AvailableCmrRepository() {
        database = new DatabaseAccessor();
    }

    /**
     * Each call starts a separate load. Callers should keep the returned LiveData instead of
     * calling this again.
     */
    public LiveData<List<DbAvailableCMR>> getAvailableCmrs() {
        return new AsyncLiveData<List<DbAvailableCMR>>() {
            @Override
            public List<DbAvailableCMR> loadData() {
                return database.getAvailableCMR();
            }
        };
    }
}
