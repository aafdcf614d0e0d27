/*
 * Shows recent call records as a pick list for adding people, and keeps each row's checked,
 * in-calling and in-meeting flags current. The host activity's CallViewModel supplies records,
 * layout infos and roster, and its DepartmentSelectionViewModel holds the shared list of selected
 * AddMoreDataModel entries. The order of setup matters: onAttach stores the host, onCreate gets
 * both view models from it, onCreateView inflates the binding, initView wires the adapter, and
 * onActivityCreated reads the login response before observing records. Flag updates walk the
 * shared callRecords list on the single executor and post adapter refreshes to the main executor,
 * while taps change the selection on the main thread.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.databinding.RecentFragmentBinding;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.view.xlistview.XListView;
import io.jalrovik.rtc.internal.model.RosterElement;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.widget.call.addmore.adapter.RecentCallAdapter;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

import app.meeting.viewmodel.CallViewModel;

import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecentCallFragment extends BasePresenterFragment implements XListView.IXListViewListener {

    public static final String TAG = RecentCallFragment.class.getSimpleName();

    private RecentCallAdapter adapter;

    /**
     * Read by updateInMeeting to find the user's own record, so it must be set in
     * onActivityCreated before any roster update runs.
     */
    private LoginResponse loginResponse;

    /**
     * Owns the selection list that toggleRecord edits and that markInCalling and updateInMeeting
     * prune; it is scoped to the host activity.
     */
    private DepartmentSelectionViewModel addMoreViewModel;

    private CallViewModel callRecordViewModel;

    private RecentFragmentBinding binding;

    /**
     * Set in both onAttach overloads and needed in onCreate, which builds the view model providers
     * from it.
     */
    private JalrovikMeetingActivity activity;

    /**
     * Matches each record against the remote ids of the current layouts and sets the in-calling
     * flag. Records that turn out to be in a call and were checked are dropped from the selection,
     * and then the updated selection is handed to the view model. When nothing selected is
     * affected, the adapter is refreshed instead.
     */
    private void markInCalling(List<SDKLayoutInfo> allLayouts) {
        // No records loaded yet means nothing to mark.
        if(callRecords.isEmpty()){
            return ;
        }
        AppExecutors.getInstance().getSingleExecutor().execute(()-> {
            List<CallRecord> selectedRecords = new ArrayList<>();
            for (CallRecord record : callRecords) {
                // Cleared first, so a record whose call ended loses the flag when no layout
                // matches it any more.
                record.setIncalling(false);
                String numberId;
                // The match key depends on the record: for call type 2 it is the device id,
                // otherwise the dial number, with "**" and the room password appended when one is
                // set. For example, dial number 1234 with password 99 gives "1234**99".
                if (record.getCallType() == 2) {
                    numberId = String.valueOf(record.getDeviceId());
                } else if(record.getRoompwd()==null) {
                    numberId = record.getDailNumber();
                } else {
                    numberId = record.getDailNumber()+"**"+record.getRoompwd();
                }

                // Second key: if the main key does not match a layout, the record can still match
                // by device id alone.
                String deviceId = String.valueOf(record.getDeviceId());
                for (SDKLayoutInfo info : allLayouts) {
                    // The comparison ignores case, and the first matching layout ends the inner
                    // loop.
                    if (numberId != null && numberId.equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                        record.setIncalling(true);
                        if(record.isCheckstatus()) {
                            selectedRecords.add(record);
                        }
                        break;
                    }else if(deviceId.equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))){
                        record.setIncalling(true);
                        if(record.isCheckstatus()) {
                            selectedRecords.add(record);
                        }
                        break;
                    }
                }
            }
            if(!selectedRecords.isEmpty()) {
                // Removing while looping is allowed because a CopyOnWriteArrayList iterator walks
                // a snapshot. The break removes at most one matching model per record.
                CopyOnWriteArrayList<AddMoreDataModel> checkedModels = addMoreViewModel.getAddMoreData();
                for(CallRecord record : selectedRecords) {
                    for(AddMoreDataModel model : checkedModels) {
                        if(model.isSelectAsModel(record)) {   //calling status has changed, try remove it.
                            checkedModels.remove(model);
                            break;
                        }
                    }
                }
                // The selection is written back on the main executor; the adapter is not refreshed
                // in this branch.
                AppExecutors.getInstance().getMainExecutor().execute(()->{
                    addMoreViewModel.setAddMoreData(checkedModels);
                });
            } else {
                AppExecutors.getInstance().getMainExecutor().execute(()->{
                    adapter.setRecords(callRecords);
                });
            }
        });
    }

    /**
     * Sets each record's checked flag from the given selection, then refreshes the adapter. The
     * synchronized lock covers only queuing the task, not the work done later on the executor
     * thread.
     */
    private synchronized void updateCheckStatus(final List<AddMoreDataModel> checkedModels) {
        if(callRecords.isEmpty()){
            return ;
        }

        AppExecutors.getInstance().getSingleExecutor().execute(()-> {

            for(CallRecord record : callRecords) {
                // Reset first, so records removed from the selection become unchecked.
                record.setCheckstatus(false);
                // A record counts as checked if any model in the selection matches it.
                for(AddMoreDataModel model : checkedModels) {
                    if(model.isSelectAsModel(record)) {
                        record.setCheckstatus(true);
                    }
                }
            }

            AppExecutors.getInstance().getMainExecutor().execute(()->{
                adapter.setRecords(callRecords);
            });
        });
    }

    /**
     * Shared by the main thread (reload, adapter) and the executor tasks. Copy-on-write lets the
     * executor iterate while the main thread clears and refills it without
     * ConcurrentModificationException. The adapter holds this same instance.
     */
    private CopyOnWriteArrayList<CallRecord> callRecords = new CopyOnWriteArrayList<>();


    /**
     * Sets the in-meeting flag from the roster. As in markInCalling, checked records that are now
     * in the meeting are removed from the selection, otherwise the adapter is refreshed.
     */
    private void updateInMeeting(List<RosterElement> newRoster) {
        if(callRecords.isEmpty()){
            return ;
        }
        AppExecutors.getInstance().getSingleExecutor().execute(()-> {
            List<CallRecord> selectedRecords = new ArrayList<>();
            for (CallRecord record : callRecords) {
                record.setInMeeting(false);
                for (RosterElement roster : newRoster) {
                    // Only the part of the roster device id before the first '@' is compared, so
                    // "1001@host" matches a record whose device id is 1001.
                    String[] tokens = roster.getDeviceId().split("@");
                    if (tokens.length > 0 && tokens[0].equals(String.valueOf(record.getDeviceId()))) {
                        record.setInMeeting(true);
                        if(record.isCheckstatus()) {
                            selectedRecords.add(record);
                        }
                    }
                }
                // The logged-in user's own record is marked in the meeting whatever the roster
                // says.
                if (loginResponse.getUserProfile().getId() == record.getDeviceId()) {
                    record.setInMeeting(true);
                    if(record.isCheckstatus()) {
                        selectedRecords.add(record);
                    }
                }
            }
            if(!selectedRecords.isEmpty()) {
                CopyOnWriteArrayList<AddMoreDataModel> checkedModels = addMoreViewModel.getAddMoreData();
                for(CallRecord record : selectedRecords) {
                    for(AddMoreDataModel model : checkedModels) {
                        if(model.isSelectAsModel(record)) {   //inmeeting status has changed and probably selected, try remove it.
                            checkedModels.remove(model);
                            break;
                        }
                    }
                }
                AppExecutors.getInstance().getMainExecutor().execute(()->{
                    addMoreViewModel.setAddMoreData(checkedModels);
                });
            } else {
                AppExecutors.getInstance().getMainExecutor().execute(()->{
                    adapter.setRecords(callRecords);
                });
            }
        });
    }

    public ImageLoader imageLoader;

    private void loadSelectedModels() {
        // Each new selection is copied into a fresh list, with null treated as empty, so
        // updateCheckStatus never works on the LiveData's own list.
        addMoreViewModel.getAddMoreDataLiveData().observe(this, addMoreDataModels -> {
            List<AddMoreDataModel> checkedModels = new ArrayList<>();
            if(addMoreDataModels != null && !addMoreDataModels.isEmpty()) {
                checkedModels.addAll(addMoreDataModels);
            }
            updateCheckStatus(checkedModels);
        });
    }

    /**
     * Records are copied and reversed on the single executor, then refilled on the main thread.
     * The other three streams are registered only after records arrive, because their handlers
     * return early on an empty list.
     */
    private void loadCallRecords() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        callRecordViewModel.getCallRecords().observe(getViewLifecycleOwner(), callRecordList -> {
            // A copy is reversed, leaving the view model's list order untouched.
            List<CallRecord> records = new ArrayList<>();
            if(callRecordList != null) {
                records.addAll(callRecordList);
            }
            // reverse the collection in a separate thread
            AppExecutors.getInstance().getSingleExecutor().execute(()-> {
                Collections.reverse(records);
                AppExecutors.getInstance().getMainExecutor().execute(()-> {
                    // Refilled in place rather than replaced, so the adapter keeps pointing at the
                    // same list.
                    callRecords.clear();
                    callRecords.addAll(records);
                    adapter.setRecords(callRecords);
                    loadSelectedModels();
                    loadLayoutInfos();
                    loadRosterElements();
                });
            });
        });
    }

    private void loadRosterElements() {
        // A null pair or a null or empty roster becomes an empty list, which clears every
        // in-meeting flag except the user's own.
        callRecordViewModel.getRosterInfoLive().observe(this, sdkLayoutInfoConfStatisticInfoPair -> {
            List<RosterElement> allRoster = new ArrayList<>();
            if(sdkLayoutInfoConfStatisticInfoPair != null) {
                List<RosterElement> elements = sdkLayoutInfoConfStatisticInfoPair.getRosterElements();
                if(elements != null && !elements.isEmpty()) {
                    allRoster.addAll(elements);
                }
            }
            updateInMeeting(allRoster);
        });
    }

    private void loadLayoutInfos() {
        // Null or empty layouts become an empty list, so markInCalling clears every in-calling
        // flag.
        callRecordViewModel.getLayoutInfosLive().observe(this, sdkLayoutInfos -> {
            List<SDKLayoutInfo> allLayoutInfos = new ArrayList<>();
            if(sdkLayoutInfos != null && !sdkLayoutInfos.isEmpty()) {
                allLayoutInfos.addAll(sdkLayoutInfos);
            }
            markInCalling(allLayoutInfos);
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter gets the shared callRecords list itself, not a copy.
        adapter = new RecentCallAdapter(getActivity(), callRecords);
        // Pull-to-load and pull-to-refresh are both disabled, which is why onRefresh and
        // onLoadMore do nothing.
        binding.listView.setPullLoadEnable(false);
        binding.listView.setXListViewListener(this);
        binding.listView.setPullRefreshEnable(false);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener((parent, view1, position, id)->{
            // The click position counts header views, so they are subtracted to get the adapter
            // index. With one header, position 3 is record 2; a tap on a header gives a negative
            // index and is ignored.
            int headerSize = binding.listView.getHeaderViewsCount();
            int realPos = position - headerSize;
            if(realPos < 0) {
                return;
            }
            toggleRecord((CallRecord)adapter.getItem(realPos));
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before loadCallRecords, because the roster handler it starts reads
        // loginResponse.
        loginResponse = callRecordViewModel.getLoginResponse();
        loadCallRecords();
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // The host must be a JalrovikMeetingActivity, or this cast throws ClassCastException.
        this.activity = (JalrovikMeetingActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Both view models come from the host activity's store, so other fragments of that
        // activity get the same instances and the same selection list.
        this.callRecordViewModel = new ViewModelProvider(this.activity , ViewModelProvider.AndroidViewModelFactory.getInstance(this.activity.getApplication()))
                .get(CallViewModel.class);
        this.addMoreViewModel = new ViewModelProvider(this.activity, ViewModelProvider.AndroidViewModelFactory.getInstance(this.activity.getApplication())).get(DepartmentSelectionViewModel.class);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment returned view is added by the fragment
        // system.
        this.binding =  DataBindingUtil.inflate(inflater, R.layout.call_addmore_recent_fragment, container, false) ;
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Context overload takes the host from getActivity, with the same cast as the Activity
        // overload.
        this.activity = (JalrovikMeetingActivity) this.getActivity();
    }

    /**
     * Runs on the main thread from a row tap. A checked record has its first matching model
     * removed; an unchecked one gets a new model built from it. The same list instance is then
     * passed back to the view model.
     */
    private void toggleRecord(CallRecord record) {
        CopyOnWriteArrayList<AddMoreDataModel> checkedModels = addMoreViewModel.getAddMoreData();
        if(record.isCheckstatus()) {
            // remove from the list
            for(AddMoreDataModel model : checkedModels) {
                if(model.isSelectAsModel(record)) {
                    checkedModels.remove(model);
                    break;
                }
            }
        } else {
            // add it
            AddMoreDataModel newModel = AddMoreDataModel.buildByCallRecord(record);
            checkedModels.add(newModel);
        }
        addMoreViewModel.setAddMoreData(checkedModels);
    }
}
