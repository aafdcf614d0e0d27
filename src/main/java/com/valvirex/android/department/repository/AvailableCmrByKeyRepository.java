/*
 * Looks up DbAvailableCMR rows that match a key through its own DatabaseAccessor. Each lookup
 * comes back as a new AsyncLiveData whose loadData runs the query.
 */
package com.valvirex.android.department.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.extension.AsyncLiveData;

import java.util.List;

public class AvailableCmrByKeyRepository {
    private DatabaseAccessor database;

    public AvailableCmrByKeyRepository() {
        database = new DatabaseAccessor();
    }

    /**
     * The key is captured once, so a new key needs a new call. CmrKeyViewModel makes that call
     * through switchMap.
     */
    public LiveData<List<DbAvailableCMR>> getAvailableCmrsByKey(final String key) {
        return new AsyncLiveData<List<DbAvailableCMR>>() {
            @Override
            public List<DbAvailableCMR> loadData() {
                return database.queryAvailableCMRByKey(key);
            }
        };
    }
}
