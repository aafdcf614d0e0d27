/*
 * Keeps the state of one call for the meeting screens: the loading flag, layout list, roster,
 * share configuration and departments sit in LiveData holders, while meeting id, password and the
 * lock flag are plain fields. Holders are written with setValue, so their setters belong on the
 * main thread, and snapshot getters return null until the matching setter has run. Call records,
 * departments, call URLs, share configuration, the login response and the password check all go
 * through the CallDataRepository built in the constructor. Those calls hand back the repository's
 * own result and never fill the local holders.
 */
package app.meeting.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.LoginResponse;
import io.jalrovik.rtc.internal.model.RosterInfo;
import com.dalralia.call.bean.ShareConfResponse;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.List;

import app.meeting.repository.CallDataRepository;

public class CallViewModel extends AndroidViewModel {
    MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<List<SDKLayoutInfo>> layoutInfos = new MutableLiveData<>();
    private MutableLiveData<RosterInfo> rosterInfo = new MutableLiveData<>();
    private MutableLiveData<ShareConfResponse> shareConfig = new MutableLiveData<>();
    public MutableLiveData<DepartmentsMumber> departments = new MutableLiveData<>();

    private CallDataRepository repository;

    /**
     * meetingId and password are plain fields: setting them notifies nobody, and both stay null
     * until setMeetingId and setPassword run.
     */
    private String meetingId;
    private String password;

    public CallViewModel(@NonNull Application application) {
        super(application);
        repository = new CallDataRepository();

    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    /**
     * The answer comes entirely from the repository's isMyCmrNumber, and the stored password field
     * plays no part in it. checkPassword therefore behaves the same whether or not setPassword was
     * called.
     */
    public boolean checkPassword(String pwd) {
        return repository.isMyCmrNumber(pwd);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public List<SDKLayoutInfo> getLayoutInfos() {
        return layoutInfos.getValue();
    }

    public LoginResponse getLoginResponse() {
        return repository.getLoginResponse();
    }

    public String getPassword() {
        return password;
    }

    public LiveData<List<CallRecord>> getCallRecords() {
        return repository.loadCallRecords();
    }

    public RosterInfo getRosterInfo() {
        return rosterInfo.getValue();
    }

    public LiveData<RosterInfo> getRosterInfoLive() {
        return rosterInfo;
    }

    public LiveData<List<SDKLayoutInfo>> getLayoutInfosLive() {
        return layoutInfos;
    }

    public ShareConfResponse getShareConfig() {
        return shareConfig.getValue();
    }

    public String getMeetingId() {
        return meetingId;
    }

    public boolean isLoading() {
        // Before setLoading is ever called, a null from loading.getValue() reads as not loading.
        return loading.getValue() == null ? false : loading.getValue();
    }

    /**
     * Returns the repository's LiveData, not the departments holder. getDepartments therefore
     * still reads null until a caller passes the loaded value to setDepartments.
     */
    public LiveData<DepartmentsMumber> getDepartmentsLive() {
        return repository.loadDepartments();
    }

    public void setRosterInfo(RosterInfo rosterInfo) {
        this.rosterInfo.setValue(rosterInfo);
    }

    public void setLayoutInfos(List<SDKLayoutInfo> infos) {
        layoutInfos.setValue(infos);
    }

    public DepartmentsMumber getDepartments() {
        return departments.getValue();
    }

    public LiveData<List<CallUrlInfoRestData>> loadCallUrls(List<AddMoreDataModel> data) {
        return repository.loadCallUrls(data);
    }

    public void setShareConfig(ShareConfResponse shareConfig) {
        this.shareConfig.setValue(shareConfig);
    }

    /**
     * Works the same way as departments: the result arrives on the returned LiveData, and
     * getShareConfig sees it only after a caller hands it to setShareConfig.
     */
    public LiveData<ShareConfResponse> loadShareConfig(String cmrId, String instanceId) {
        return repository.loadShareConf(cmrId, instanceId);
    }

    public void setDepartments(DepartmentsMumber departments) {
        this.departments.setValue(departments);
    }

    /**
     * A plain field that starts false and cannot be observed, so callers must poll isMeetingLocked
     * after setMeetingLocked.
     */
    private boolean meetingLocked;

    public boolean isMeetingLocked() {
        return meetingLocked;
    }

    public void setMeetingLocked(boolean locked) {
        meetingLocked = locked;
    }
}
