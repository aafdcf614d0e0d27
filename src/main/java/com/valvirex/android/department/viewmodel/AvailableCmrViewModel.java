/*
 * Hands the screen the available CMR list from AvailableCmrRepository, a new LiveData on each
 * call.
 */
package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.department.repository.AvailableCmrRepository;

import java.util.List;

public class AvailableCmrViewModel extends ViewModel {
    private AvailableCmrRepository repository;

    public AvailableCmrViewModel() {
        this.repository = new AvailableCmrRepository();
    }

    /**
     * Each call starts a separate load. Observe one result and keep it.
     */
    public LiveData<List<DbAvailableCMR>> getAvailableCmrs() {
        return this.repository.getAvailableCmrs();
    }
}
