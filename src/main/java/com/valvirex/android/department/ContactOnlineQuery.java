/*
 * Starts one presence query for the given members as soon as it is built, then holds the parsed
 * answer as its value. The constructor turns the members into an id string with ContactUtils and
 * runs RestManager.queryPresence on an io thread. onNext then parses the reply on the main thread.
 * Observers get nothing until a reply or the empty-id case sets a value.
 */
package com.valvirex.android.department;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.util.StringUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import unnamed.JsonUtils;
import retrofit2.HttpException;

/**
 * 查询联系人是否在线
 */
public class ContactOnlineQuery extends MutableLiveData<ContactOnlineResponse> {
    public ContactOnlineQuery(List<DepartmentsMumber> members) {
        String nemoIds = ContactUtils.getHardDeviceIds(members);
        // setValue has to run on the main thread, so when the id string is empty the constructor
        // itself must be called from there.
        if(!StringUtils.isEmpty(nemoIds)) {
            // Observable.just moves the request into flatMap, so queryPresence runs on the io
            // scheduler set by subscribeOn and not on the calling thread.
            Observable.just(nemoIds).flatMap(idList -> RestManager.getInstance().queryPresence(idList))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DisposableRegistry<Object>("queryContactOnline"){
                @Override
                public void onHttpError(HttpException httpException, String errorMsg, boolean isJson) {

                }

                @Override
                public void onNext(Object data, boolean isJson) {
                    // Only a successful call is parsed and handed to setValue; HTTP errors and exceptions
                    // are dropped.
                    if(isJson) {
                        // The payload is written back to JSON and read again as
                        // ContactOnlineResponse, whatever object type the registry delivered.
                        ContactOnlineResponse response = JsonUtils.fromJson(JsonUtils.toJson(data),ContactOnlineResponse.class);
                        // observeOn puts this call on the main thread, which setValue requires.
                        ContactOnlineQuery.this.setValue(response);
                    }
                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else {
            // No hard-device ids: no request is made, and null is handed to setValue at once.
            setValue(null);
        }
    }
}
