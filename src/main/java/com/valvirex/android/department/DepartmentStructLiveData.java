/*
 * Type 0 refreshes the structure by downloading the contact file for the stored contact version
 * into the contact directory and mapping it through SaveContactFunction. Other types call the
 * departments endpoint and write departments, groups, meeting rooms and enterprise preferences
 * from the response themselves. Both loaders publish what they read back from the database with
 * the same query, and both fetch only when the network is available. Each source is removed after
 * its first error or success, so exactly one final value follows the loading one.
 */
package com.valvirex.android.department;

import android.log.L;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.NetDepartmentStruct;
import com.valvirex.android.db.contact.SaveContactFunction;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AsyncLiveData;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.file.ContactFileManager;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import unnamed.JsonUtils;
import common.android.network.util.NetworkChecker;

/**
 * Publishes one Resource of AllDepartments. It starts as loading, then the enterprise type
 * decides whether departments come from the downloaded contact file or from the REST API.
 */
public class DepartmentStructLiveData extends androidx.lifecycle.MediatorLiveData<Resource<AllDepartments>> {
    private static final String TAG = "n";
    private DatabaseAccessor accessor;

    public DepartmentStructLiveData(final DatabaseAccessor accessor) {
        this.accessor = accessor;

        setValue(Resource.loading(null));

        final EnterpriseTypeResource typeResource = new EnterpriseTypeResource("getEnterpriseType");
        // Both outcomes continue. A failed lookup passes its data, normally null, which
        // loadDepartments turns into type 1 and so the API path. Loading updates are ignored.
        addSource(typeResource, resource -> {
            if (resource.status == ApiStatus.ERROR) {
                removeSource(typeResource);
                loadDepartments(resource.data);
            }

            if (resource.status == ApiStatus.SUCCESS) {
                removeSource(typeResource);
                loadDepartments(resource.data);
            }
        });
    }

    // Enterprise type 0 loads the structure from the downloaded contact file, any other type from the API.
    private void loadDepartments(Integer enterpriseType) {
        if (enterpriseType == null) {
            enterpriseType = 1;
        }

        L.i(TAG, "enterpriseType: " + enterpriseType);

        if (enterpriseType == 0) {
            final NetworkBoundResource<Integer, AllDepartments> loader = createDbDepartmentLoader(accessor);
            addSource(loader, resource -> {
                if (resource.status == ApiStatus.ERROR) {
                    removeSource(loader);
                    // The error value keeps whatever data the loader delivered alongside its
                    // message.
                    setValue(Resource.error(resource.data, resource.message));
                }

                if (resource.status == ApiStatus.SUCCESS) {
                    removeSource(loader);
                    setValue(Resource.success(resource.data));
                }
            });
        } else {
            final NetworkBoundResource<NetDepartmentStruct, AllDepartments> loader = createApiDepartmentLoader(accessor);
            addSource(loader, resource -> {
                if (resource.status == ApiStatus.ERROR) {
                    removeSource(loader);
                    setValue(Resource.error(resource.data, resource.message));
                }

                if (resource.status == ApiStatus.SUCCESS) {
                    removeSource(loader);
                    setValue(Resource.success(resource.data));
                }
            });
        }
    }

    public NetworkBoundResource<Integer, AllDepartments> createDbDepartmentLoader(DatabaseAccessor accessor) {
        return new NetworkBoundResource<Integer, AllDepartments>("getDepartmentStructByDb") {
            @Override
            protected Integer parseApiResponse(final Object data) {
                // The object emitted by createCall is cast directly; anything other than an
                // Integer or null throws ClassCastException here.
                return (Integer) data;
            }

            @Override
            protected Observable<Object> createCall() {
                // The version and the enterprise id are both read for the current user, so the
                // download follows that user's stored contact state.
                int version = ContactStatePreference.getInstance().getVersion(UrlManager.getCurrentUserId());
                String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
                // The download runs on the RxJava io scheduler. Its result is mapped through
                // SaveContactFunction with a null first argument, this accessor and the current
                // user id, and the mapped value is what parseApiResponse casts.
                return RestManager.getInstance()
                    .downloadToFile(version, enterpriseId, ContactFileManager.getInstance().getContactDir())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .map(new SaveContactFunction(null, accessor,UrlManager.getCurrentUserId()));
            }

            @Override
            protected void saveCallResult(final Integer data) {
            }

            @Override
            protected boolean shouldFetch(final AllDepartments data) {
                // Fetching depends only on connectivity; the cached structure passed in is not
                // consulted.
                return NetworkChecker.isNetworkAvailable(MobileApplication.getAppContext());
            }

            @Override
            protected LiveData<AllDepartments> loadFromDb() {
                return new AsyncLiveData<AllDepartments>() {
                    @Override
                    public AllDepartments loadData() {
                        // Both loaders use this same query with arguments 0, 0 and false, so
                        // either path publishes the structure as stored in the database.
                        return accessor.queryDepartmentData(0,0,false);
                    }
                };
            }
        };
    }

    public NetworkBoundResource<NetDepartmentStruct, AllDepartments> createApiDepartmentLoader(final DatabaseAccessor accessor) {
        return new NetworkBoundResource<NetDepartmentStruct, AllDepartments>("getDepartmentStructByApi") {
            @Override
            protected void saveCallResult(final NetDepartmentStruct item) {
                // The contact table is cleared before anything else. Even a response whose data is
                // null, which returns below, therefore leaves the table empty.
                accessor.cleanContactTable();
                long curUserId = UrlManager.getCurrentUserId();
                String status = item.getStatus();
                L.i(TAG, "getDepartmentStructByApi status: " + status);
                // Only an exact status of 1001 takes this branch; the isEmpty check also keeps a
                // null status away from equals.
                if (!TextUtils.isEmpty(status) && status.equals("1001")) {
                    // Marks the stored login response as not in an enterprise and clears this
                    // user's contact state and enterprise preferences.
                    accessor.updateLoginResponseUserinEnterpriseById(false);
                    ContactStatePreference.getInstance().clearContactState(curUserId);
                    EnterprisePreferences.getInstance().clearEnterprise(curUserId);
                }

                final NetDepartmentStruct.DataEntity data = item.getData();
                if(data==null){
                    return;
                }

                // Departments are built from the response data, while groups and meeting rooms are
                // taken as delivered.
                final List<AllDepartments.DepartmentsBean> departmentsBeans = data.buildDepartments();

                AllDepartments allDepartments = new AllDepartments();
                allDepartments.setGroups(data.getGroups());
                allDepartments.setMeetingRooms(data.getMeetingRooms());
                allDepartments.setDepartments(departmentsBeans);
                // Structures built from the API always get version 0.
                allDepartments.setVersion(0);

                // Display order, phone hiding, filter rule and enterprise id are stored per user,
                // and the user is marked as in an enterprise. The enterprise id goes into both
                // preference stores.
                EnterprisePreferences.getInstance().setContactSortRule(curUserId, data.getDisplayOrder());
                EnterprisePreferences.getInstance().setHidePhone(curUserId, data.getIsHidePhone());
                EnterprisePreferences.getInstance().setFilterRule(curUserId, data.getIsFilterRule());
                EnterprisePreferences.getInstance().setEnterpriseId(curUserId, data.getEnterpriseId());
                ContactStatePreference.getInstance().setEnterpriseId(curUserId, data.getEnterpriseId());
                EnterprisePreferences.getInstance().setUserInEnterprise(curUserId, true);
                // The preferences are written first. Departments, groups and meeting rooms are
                // then saved, each with -1 as the second argument.
                accessor.saveOrUpdateDepartmentData(allDepartments.getDepartments(), -1);
                accessor.saveOrUpdateGroupDepartData(allDepartments.getGroups(), -1);
                accessor.saveOrUpdateCloudMeetingRoomData(allDepartments.getMeetingRooms(), -1);
            }

            @Override
            protected boolean shouldFetch(final AllDepartments data) {
                return NetworkChecker.isNetworkAvailable(MobileApplication.getAppContext());
            }

            @Override
            protected LiveData<AllDepartments> loadFromDb() {
                return new AsyncLiveData<AllDepartments>() {
                    @Override
                    public AllDepartments loadData() {
                        return accessor.queryDepartmentData(0,0,false);
                    }
                };
            }

            @Override
            protected NetDepartmentStruct parseApiResponse(final Object data) {
                // The untyped response is serialized back to JSON and parsed with the registered
                // type to get a typed NetDepartmentStruct.
                return JsonUtils.fromJson(JsonUtils.toJson(data), TypeDefine.TYPE_NET_DEPARTMENT_STRUCT_TYPE.getType());
            }

            @Override
            protected Observable<Object> createCall() {
                // No user or enterprise id is passed to this endpoint from here.
                return RestManager.getInstance().getDepartments();
            }
        };
    }
}
