/*
 * Gives callers one place to fetch call data. Call history, department info, call URL details and
 * shared-conference details come back as LiveData objects. The history and department objects are
 * built around this repository's DatabaseAccessor, while the call URL and conference objects are
 * built from the passed arguments. The CMR-number check and the login response are read straight
 * from the accessor.
 */
package app.meeting.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.bean.ShareConfResponse;

import java.util.List;

import app.livedata.CallHistoryLiveData;
import app.livedata.ShareConfLiveData;
import app.livedata.CallUrlLiveData;
import app.livedata.MemberInfoLiveData;

/**
 * @ClassName CallDataRepository
 */
public class CallDataRepository {


    /**
     * One accessor per repository, and the history and department LiveData receive this same
     * instance.
     */
    private DatabaseAccessor database = new DatabaseAccessor();

    public boolean isMyCmrNumber(String cmrNumber){
        return database.isMyCMRNumber(cmrNumber);
    }

    /**
     * 请求 通话历史数据
     */
    public LiveData<List<CallRecord>> loadCallRecords() {
        // Each call builds a new LiveData object, so callers that load twice get two separate
        // instances.
        return new CallHistoryLiveData(database);
    }

    /**
     * 请求 部门信息
     */
    public LiveData<DepartmentsMumber> loadDepartments() {
        return new MemberInfoLiveData(database);
    }

    /**
     * 请求CallUris 具体信息
     */
    public LiveData<List<CallUrlInfoRestData>> loadCallUrls(List<AddMoreDataModel> datas) {
        return new CallUrlLiveData(datas);
    }

    /**
     * 请求会议信息详情
     */
    public LiveData<ShareConfResponse> loadShareConf(String terminalId, String confId) {
        return new ShareConfLiveData(terminalId,confId);
    }

    public LoginResponse getLoginResponse(){
        return database.getLoginResponse();
    }
}
