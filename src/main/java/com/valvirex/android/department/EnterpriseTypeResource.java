/*
 * Supplies the hooks a NetworkBoundResource needs for the enterprise type. loadFromDb reads the
 * cached value from UserPreferences and createCall asks RestManager for it. parseApiResponse turns
 * the reply into an Integer, and saveCallResult writes that Integer back to UserPreferences.
 */
package com.valvirex.android.department;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.extension.AsyncLiveData;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.preferences.UserPreferences;
import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import unnamed.JsonUtils;
import common.android.network.util.NetworkChecker;

/**
 * 企业类型资源
 */
public class EnterpriseTypeResource extends NetworkBoundResource<Integer,Integer> {
    public EnterpriseTypeResource(String tag) {
        super(tag);
    }

    @Override
    protected void saveCallResult(Integer data) {
        // Stores whatever parseApiResponse returned, including -1 when the reply had no
        // enterpriseType.
        UserPreferences.getInstance().setEnterpriseType(data);
    }

    @Override
    protected boolean shouldFetch(Integer data) {
        // The cached value is ignored: a fetch is allowed whenever the device reports a network.
        return NetworkChecker.isNetworkAvailable(MobileApplication.getAppContext());
    }

    @Override
    protected LiveData<Integer> loadFromDb() {
        return new AsyncLiveData<Integer>() {
            @Override
            public Integer loadData() {
              return  UserPreferences.getInstance().getEnterpriseType();
            }
        };
    }

    @Override
    protected Integer parseApiResponse(Object data) {
        String json = JsonUtils.toJson(data);
        Map<String, Integer> info =  JsonUtils.fromJson(json, TypeDefine.TYPE_ENTERPRISE_TYPE.getType());
        // A reply of {"enterpriseType":3} gives 3. A null map or a map without the key gives -1.
        // The key present with a null value gives 1.
        int enterpriseType = -1;
        if(info != null && info.containsKey("enterpriseType")) {
            Integer e = info.get("enterpriseType");
            enterpriseType = e == null? 1:e;
        }
        return enterpriseType;
    }

    @Override
    protected Observable<Object> createCall() {
        return RestManager.getInstance().loadEnterpriseType();
    }
}
