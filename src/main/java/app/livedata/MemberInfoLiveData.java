/*
 * Resolves contact details for the logged-in user, first from the local member table and then, if
 * that gives nothing usable, from the user-info REST call. The local lookup runs on the single
 * background executor and posts its result, and the fallback is handed to the main executor
 * because the REST callbacks use setValue. With no logged-in user, the local lookup is skipped and
 * the REST call starts straight from the constructor, so the constructor must then run on the main
 * thread. Network errors, HTTP errors and failures while mapping the reply all set null.
 */
package app.livedata;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.UserInfoForCall;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.net.observer.DisposableRegistry;
import com.jalrovik.net.manager.RestManager;

import java.util.List;

import unnamed.JsonUtils;
import retrofit2.HttpException;

public class MemberInfoLiveData extends MutableLiveData<DepartmentsMumber> {

    public MemberInfoLiveData(DatabaseAccessor databaseAccessor) {
        UserProfile userProfile = databaseAccessor.getLoginUser();
        if (userProfile != null) {
            AppExecutors.getInstance().getSingleExecutor().execute(()->{
                // Members are looked up by the user's id turned into a string, and only the first
                // match is considered.
                List<DepartmentsMumber> members = databaseAccessor.queryMembersByMemberId(String.valueOf(userProfile.getId()));
                //如果联系中查出来了，而且隐藏号码没有隐藏，或者隐藏了但是也有号码，那么就用这个
                if (members != null && !members.isEmpty()) {
                    DepartmentsMumber mumber = members.get(0);
                    if (!"PHONE".equals(mumber.getHide())) {
                        postValue(mumber);
                        return;
                    } else if ("PHONE".equals(mumber.getHide()) && !TextUtils.isEmpty(mumber.getCallNum())) {
                        postValue(mumber);
                        return;
                    }
                }

                // Reached when no member was found, or when the first member hides its phone and
                // has no call number.
                AppExecutors.getInstance().getMainExecutor().execute(()->loadUserInfo());
            });
        } else {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        RestManager.getInstance().loadUserInfo()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableRegistry<Object>("loadUserInfo") {
                    @Override
                    public void onException(Throwable t) {
                        MemberInfoLiveData.this.setValue(null);
                    }

                    @Override
                    public void onHttpError(HttpException error, String errorMsg, boolean isCache) {
                        MemberInfoLiveData.this.setValue(null);
                    }

                    @Override
                    public void onNext(Object result, boolean success) {

                        // An unsuccessful reply sets nothing and leaves the previous value.
                        if (!success) {
                            return;
                        }
                        try {
                            // The result is round-tripped through JSON into UserInfoForCall. If
                            // the data entry is missing, the lines below throw, and the catch
                            // turns that into a null value.
                            UserInfoForCall userInfoForCall = JsonUtils.fromJson(JsonUtils.toJson(result), UserInfoForCall.class);
                            UserInfoForCall.DataEntity userInfo = userInfoForCall.data;
                            DepartmentsMumber mumber = new DepartmentsMumber();
                            mumber.setHide(userInfo.getHide());
                            mumber.setPhone(userInfo.getPhone());
                            mumber.setCallNum(userInfo.getCallNum());
                            mumber.setName(userInfo.getName());
                            // The reply's mail field is copied into the member's email.
                            mumber.setEmail(userInfo.getMail());

                            MemberInfoLiveData.this.setValue(mumber);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            MemberInfoLiveData.this.setValue(null);
                        }

                    }
                });
    }
}
