/*
 * Keeps a search key in a LiveData and maps each new key to a fresh repository lookup through
 * switchMap.
 */
package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.department.repository.AvailableCmrByKeyRepository;

import java.util.List;

public class CmrKeyViewModel extends ViewModel {
    private MutableLiveData<String> keyLiveData;
    private AvailableCmrByKeyRepository repository;

    public CmrKeyViewModel() {
        keyLiveData = new MutableLiveData<>();
        this.repository = new AvailableCmrByKeyRepository();
    }

    /**
     * Uses setValue, so it must be called on the main thread. Each value set starts a new lookup.
     */
    public void setKey(String key) {
        keyLiveData.setValue(key);
    }

    /**
     * Every call builds a separate switchMap chain. Keep one, and drive it with setKey.
     */
    public LiveData<List<DbAvailableCMR>> getAvailableCmrsByKey() {
        return Transformations.switchMap(keyLiveData, key -> {
            return repository.getAvailableCmrsByKey(key);
        });
    }
}
