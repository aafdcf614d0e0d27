package com.valvirex.android.department;

import androidx.lifecycle.p;

import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.utils.StringUtils;

import io.reactivex.rxjava3.core.g0;

import java.util.List;

import common.data.json.JsonUtils;
import retrofit2.HttpException;

/**
 * 查询联系人是否在线
 */
public class ContactOnlineQuery extends p<ContactOnlineResponse> {
    /**
     * The request starts here in the constructor, so each new instance sends its own online-status
     * query.
     */
    public ContactOnlineQuery(List<DepartmentsMumber> members) {
        String nemoIds = ContactUtils.getHardDeviceIds(members);
        if(!StringUtils.isEmpty(nemoIds)) {
            // All hard-device ids go in one request, as the single string from getHardDeviceIds.
            g0.o(nemoIds).q(idList -> RestManager.getInstance().getUserProfile(idList))
                    .b(io.reactivex.v0.g.b.b()).a(io.reactivex.v0.a.e.b.b())
                    .subscribe(new DisposableRegistry<Object>("queryContactOnline"){
                @Override
                public void onHttpError(HttpException httpException, String errorMsg, boolean invokeSuccess) {

                }

                @Override
                public void onNext(Object data, boolean invokeSuccess) {
                    // Only a successful call is parsed and handed to b; HTTP errors and exceptions
                    // are dropped.
                    if(invokeSuccess) {
                        ContactOnlineResponse response = JsonUtils.fromJson(JsonUtils.toJson(data),ContactOnlineResponse.class);
                        ContactOnlineQuery.this.b(response);
                    }
                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else {
            // No hard-device ids: no request is made, and null is handed to b at once.
            b((ContactOnlineResponse)null);
        }
    }
}
