/*
 * Loads the stored call records on the single background executor as soon as this LiveData is
 * built, filters them against the logged-in user's id, and posts the result to observers. A null
 * value is posted when there is no login response, no user profile or no record list, so observers
 * must treat null as nothing to show. Records that stay in the list and whose device id equals the
 * user id are flagged as in a meeting before the list is posted.
 */
package app.livedata;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CallHistoryLiveData extends MutableLiveData<List<CallRecord>> {

    /**
     * 在这里背后的线程里，开始去拿呼叫记录，准备好之后，发送给观察者
     */
    public CallHistoryLiveData(DatabaseAccessor databaseAccessor) {
        Runnable queryCallHistory = ()-> {
            LoginResponse response = databaseAccessor.getLoginResponse();
            if (response == null) {
                //postValue 和setValue 一样的，只是setValue需要在主线程调用，postValue可以在任意线程调用
                postValue(null);
                return;
            }

            UserProfile userProfile = response.getUserProfile();
            if (userProfile == null) {
                postValue(null);
                return;
            }

            long userId = userProfile.getId();
            List<CallRecord> callRecords = databaseAccessor.queryCallRecord();
            if (callRecords == null) {
                postValue(null);
                return;
            }

            // Matches are collected in a set and removed after the loop, because removing inside
            // this index loop would shift later records down and skip some. A record that matches
            // several rules is still added only once.
            Set<CallRecord> removeRecords = new HashSet<>();
            for (int i = 0; i < callRecords.size(); i++) {
                CallRecord callRecord = callRecords.get(i);
                int callType = callRecord.getCallType();


                // Call type 2 is dropped only when its device id equals the user id, while types 3
                // and 4 are always dropped, whatever their device.
                if (callType == 2) {
                    if (callRecord.getDeviceId() == userId) {
                        removeRecords.add(callRecord);
                    }
                }

                if (callType == 3) {
                    removeRecords.add(callRecord);
                }

                if (callType == 4) {
                    removeRecords.add(callRecord);
                }

                if ("188188".equals(callRecord.getDailNumber()) ||
                        "288288".equals(callRecord.getDailNumber())) {
                    removeRecords.add(callRecord);
                }

                // This runs for every record, including ones already marked for removal, so the
                // flag only has an effect on records that stay.
                if (userId == callRecord.getDeviceId()) {
                    callRecord.setInMeeting(true);
                }
            }

            if (!removeRecords.isEmpty()) {
                for (CallRecord callRecord : removeRecords) {
                    callRecords.remove(callRecord);
                }
            }

            postValue(callRecords);

        };

        AppExecutors.getInstance().getSingleExecutor().execute(queryCallHistory);
    }

}
