package com.valvirex.android.department.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.v;
import androidx.lifecycle.w;

import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.department.repository.AvailableCmrByKeyRepository;

import java.util.List;

public class CmrKeyViewModel extends w {
    private p<String> keyLiveData;
    private AvailableCmrByKeyRepository repository;

    public CmrKeyViewModel() {
        keyLiveData = new p<>();
        this.repository = new AvailableCmrByKeyRepository();
    }

    public void setKey(String key) {
        keyLiveData.b(key);
    }

    /**
     * Each key from keyLiveData reaches the repository unchanged, including null or an empty
     * string. Each key gives a new query LiveData.
     */
    public LiveData<List<DbAvailableCMR>> getAvailableCmrsByKey() {
        return v.b(keyLiveData, key -> {
            return repository.getAvailableCmrsByKey(key);
        });
    }
}
