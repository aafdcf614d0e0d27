/*
 * Shows one department level of an enterprise directory: its child departments and then its
 * members in a paged XListView, with a breadcrumb of the path above. onCreate takes the department
 * and select mode from the arguments and gets the view models. onActivityCreated starts the
 * observers. A successful child-department result starts the member query. Each member page is
 * appended to memberList on a worker thread, then the members on screen get a presence query whose
 * answer is written back into them. In select mode each redraw first rebuilds checked and
 * in-meeting flags from the shared selection and the current call roster and layouts.
 */
package com.valvirex.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.FragmentContactListBinding;
import com.valvirex.android.contact.adapter.ContactListAdapter;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.department.viewmodel.DepartmentViewModel;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;
import com.valvirex.android.view.xlistview.XListView;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.net.manager.UrlManager;

import app.meeting.viewmodel.CallViewModel;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: Department and enterprise contacts list pages
 */
public class ContactListFragment extends BasePresenterFragment implements XListView.IXListViewListener, View.OnClickListener {

    private static final String TAG = ContactListFragment.class.getSimpleName();

    private FragmentContactListBinding binding;

    /**
     * Login of the current user; refreshMembers uses its profile id to mark that member as already
     * in the meeting.
     */
    private LoginResponse loginInfo;
    /**
     * Taken from the activity's store, so it is shared beyond this fragment; it holds the
     * breadcrumb path and the list of selected contacts.
     */
    private DepartmentSelectionViewModel departmentViewModel;
    /**
     * Taken from the activity's store; supplies the call roster and video layouts used to flag
     * members already in the call.
     */
    private CallViewModel rosterViewModel;
    /**
     * Taken from this fragment's store, so each department level keeps its own page number and
     * queries.
     */
    private DepartmentViewModel contactViewModel;
    /**
     * The member pages being observed. getDepartmentContacts builds a new LiveData on each call, so
     * the one observed last is kept to be let go before the next.
     */
    private LiveData<Resource<List<DepartmentsMumber>>> departmentContacts;
    /**
     * The department this page shows, read from the arguments; the breadcrumb is cut off after it.
     */
    private AllDepartments.DepartmentsBean parentDepartment;

    /**
     * Handed to the adapter ahead of the members, so list positions past childDepartments.size()
     * are member indexes.
     */
    private LinkedList<AllDepartments.DepartmentsBean> childDepartments = new LinkedList<>();
    /**
     * Appended on the single executor while the main thread iterates it; a copy-on-write list lets
     * those readers work on a snapshot instead of failing on a concurrent change.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> memberList = new CopyOnWriteArrayList<>();
    // 17 loading, 18 empty, 19 loaded, 20 failed
    public ObservableField<Integer> emptyState = new ObservableField<>(17);

    /**
     * True when taps pick contacts to add rather than opening their details.
     */
    private boolean selectMode;
    private ContactListAdapter adapter;
    private Activity hostActivity;


    public ContactListFragment() {

    }

    /**
     * Child departments come first, and the member query starts only after they succeed. LOADING
     * empties both lists so a reload does not stack onto old rows. A null or empty department list
     * still leads on to the member query.
     */
    private void observeDepartments() {
        contactViewModel.getChildDepartments().observe(this, resource -> {
            if (resource.status == ApiStatus.LOADING) {
                emptyState.set(17);
                childDepartments.clear();
                memberList.clear();
            }
            if (resource.status == ApiStatus.SUCCESS) {
                AllDepartments dp = resource.data;
                if (dp != null) {
                    List<AllDepartments.DepartmentsBean> departmentList = dp.getDepartments();
                    if (departmentList != null && departmentList.size() > 0) {
                        childDepartments.addAll(departmentList);
                    }
                }
                // Reset before searchMembers so that its observer treats the coming page as the
                // first one, setting the empty state instead of ending a load-more.
                contactViewModel.setPageNumber(0);
                searchMembers();
            }
            if (resource.status == ApiStatus.ERROR) {
                emptyState.set(20);
            }
        });
    }

    /**
     * Watches the member pages of the current department. The previous LiveData is detached first,
     * or each old one would keep appending its pages into memberList.
     */
    private void searchMembers() {
        if (departmentContacts != null) {
            departmentContacts.removeObservers(this);
        }
        departmentContacts = contactViewModel.getDepartmentContacts();
        departmentContacts.observe(this, resource -> {
            // If the first page fails, the whole page shows as failed; if a later page fails, only
            // the load-more footer stops and loaded rows stay.
            if (resource.status == ApiStatus.ERROR) {
                if (contactViewModel.getPageNumber() == 0) {
                    emptyState.set(20);
                } else {
                    binding.sortList.stopLoadMore();
                }
            }
            if (resource.status == ApiStatus.SUCCESS) {
                List<DepartmentsMumber> departmentsMumbers = resource.data;
                PageResult pageResult = resource.pageResult;
                if (departmentsMumbers != null) {
                    L.i(TAG, "queryContactDataBySearchKey count: " + departmentsMumbers.size()
                        + " page: " + contactViewModel.getPageNumber());
                    if (pageResult != null) {
                        L.i(TAG, "pageResult: " + pageResult);
                    }
                    // Appending and sorting run off the main thread; the UI state changes are
                    // posted back to the main executor afterwards.
                    AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                        memberList.addAll(departmentsMumbers);
                        String rule = EnterprisePreferences.getInstance()
                            .getContactSortRule(UrlManager.getCurrentUserId());
                        // Only these two sort rules group members by client type; any other or
                        // missing rule keeps the order in which pages arrived.
                        if ("DEP_USER_DEVICE".equals(rule)
                            || "USER_DEVICE_DEP".equals(rule)) {
                            ContactManager.getInstance().sortByClientType(memberList);
                        }
                        // Redraws with the appended page; in select mode the member flags are
                        // rebuilt first.
                        refreshMembers();

                        AppExecutors.getInstance().getMainExecutor().execute(() -> {
                            if (contactViewModel.getPageNumber() == 0) {
                                // A department that has only child departments counts as loaded,
                                // not empty.
                                if (!childDepartments.isEmpty() || !memberList.isEmpty()) {
                                    emptyState.set(19);
                                } else {
                                    emptyState.set(18);
                                }
                            } else {
                                binding.sortList.stopLoadMore();
                            }
                            // && binds tighter than ||, so more pages are offered when pageResult
                            // reports a later page or when this page holds exactly 100 items.
                            // Example: pageIndex 0 with totalPage 3 gives 0 < 2, so pull-to-load
                            // turns on; pageIndex 2 with totalPage 3 and 40 items turns it off.
                            if (pageResult != null && pageResult.getPageIndex() < (pageResult.getTotalPage() - 1)
                                || departmentsMumbers.size() == 100) {
                                binding.sortList.setPullLoadEnable(true);
                            } else {
                                binding.sortList.setPullLoadEnable(false);
                            }
                            // Presence is requested from the first visible member to the end of
                            // memberList. If that position is past the end, the request starts at
                            // 0.
                            List<DepartmentsMumber> members = new ArrayList<>(memberList);
                            // Example: with 3 child departments and firstVisibleItem 5, start is
                            // 2, so members 2 to the end are queried; with firstVisibleItem 1,
                            // start clamps to 0.
                            int start = Math.max(firstVisibleItem - childDepartments.size(), 0);
                            int end = members.size();
                            if (start >= end) {
                                start = 0;
                            }
                            if (!members.isEmpty()) {
                                List<DepartmentsMumber> visibleItems = new ArrayList<>(members.subList(start, end));
                                loadMemberPage(visibleItems);
                            }
                        });
                    });
                } else {
                    if (contactViewModel.getPageNumber() == 0) {
                        emptyState.set(20);
                    } else {
                        binding.sortList.stopLoadMore();
                    }
                }
            }
        });
    }

    private void observeCallInfo() {
        // The fragment's view lifecycle is passed as the LifecycleOwner for the roster and
        // layout callbacks.
        rosterViewModel.getRosterInfoLive().observe(getViewLifecycleOwner(), rosterInfo -> refreshMembers());
    }

    private void observeSelectedList() {
        rosterViewModel.getLayoutInfosLive().observe(getViewLifecycleOwner(), layoutInfos -> refreshMembers());
    }

    /**
     * Fires when the selection list changes, including through this fragment's own onMemberClick,
     * so the checked marks follow the shared selection.
     */
    private void observeSelectionChanges() {
        departmentViewModel.getAddMoreDataLiveData().observe(this, addMoreDataModels -> refreshMembers());
    }

    /**
     * Rebuilds the breadcrumb from the shared department path, cut just after parentDepartment so
     * deeper levels are not shown on this page. Example: path [Root, Sales, East] with
     * parentDepartment Sales gives [Root, Sales]. If parentDepartment is not in the path, indexOf
     * gives -1, the sublist is empty and no crumbs are drawn.
     */
    private synchronized void refreshBreadcrumb() {
        List<AllDepartments.DepartmentsBean> allRelatedSelectedDepartments = departmentViewModel.getDepartments();
        allRelatedSelectedDepartments = allRelatedSelectedDepartments.subList(0,
                allRelatedSelectedDepartments.indexOf(parentDepartment) + 1);

        binding.layoutNull.removeAllViews();

        for (int index = 0; index < allRelatedSelectedDepartments.size(); index++) {
            View container = View.inflate(getContext(), R.layout.contact_dpment_item, null);
            TextView departmentName = container.findViewById(R.id.txt_dpname);
            ImageView arrow = container.findViewById(R.id.contact_arrow);
            LinearLayout departmentLayout = container.findViewById(R.id.dpment_layout);
            // The last crumb is the current department: it gets its own colour, no arrow and no
            // click listener. Earlier crumbs carry their department in the view tag for onClick.
            if (index == allRelatedSelectedDepartments.size() - 1) {
                departmentName.setTextColor(this.getResources().getColor(R.color.text_color_60393946));
                arrow.setVisibility(View.GONE);
            } else {
                departmentName.setTextColor(this.getResources().getColor(R.color.contact_text_color));
                arrow.setVisibility(View.VISIBLE);
                departmentLayout.setOnClickListener(this);
                departmentLayout.setTag(allRelatedSelectedDepartments.get(index));
            }
            departmentName.setText(allRelatedSelectedDepartments.get(index).getName());
            binding.layoutNull.addView(container);
        }

        // Delayed so the scroll runs after the new crumbs are laid out, keeping the deepest level
        // in view.
        binding.horizontalView.postDelayed(
            () -> binding.horizontalView.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 100);
    }

    /**
     * Pushes childDepartments and memberList to the adapter on the main thread. Outside select
     * mode that is all it does. In select mode the member flags are rebuilt first on the single
     * executor.
     */
    private void refreshMembers() {

        if (!selectMode) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> adapter.setData(childDepartments, memberList));
            return;
        }

        try {
            AppExecutors.getInstance().getSingleExecutor().execute(() -> {

                // Roster and layouts are copied into local lists so the loops below do not depend
                // on the view model's lists staying the same.
                List<RosterElement> callParticipants = new ArrayList<>();
                List<SDKLayoutInfo> videoLayoutInfos = new ArrayList<>();

                RosterInfo currentRosterInfo = rosterViewModel.getRosterInfo();
                if (currentRosterInfo != null) {
                    List<RosterElement> rosterElements = currentRosterInfo.getRosterElements();
                    if (rosterElements != null && !rosterElements.isEmpty()) {
                        callParticipants.addAll(rosterElements);
                    }
                }

                List<SDKLayoutInfo> layoutInfos = rosterViewModel.getLayoutInfos();
                if (layoutInfos != null && !layoutInfos.isEmpty()) {
                    videoLayoutInfos.addAll(layoutInfos);
                }

                CopyOnWriteArrayList<AddMoreDataModel> allRelatedSelectedMembers = departmentViewModel.getAddMoreData();
                List<DepartmentsMumber> selectedInMeetingMembers = new ArrayList<>();
                // Each member's flags are cleared and then rebuilt, so a member who was deselected
                // or is no longer matched loses the mark.
                for (DepartmentsMumber member : memberList) {

                    member.setChecked(false);
                    member.setInMeeting(false);
                    member.setInCall(false);

                    for (AddMoreDataModel selectedMember : allRelatedSelectedMembers) {
                        if (member.getId().equals(String.valueOf(selectedMember.getDeviceId()))) {
                            member.setChecked(true);
                        }
                    }

                    // The signed-in user always counts as in the meeting.
                    if (String.valueOf(loginInfo.getUserProfile().getId()).equals(member.getId())) {
                        member.setInMeeting(true);
                        if (member.isChecked()) {
                            selectedInMeetingMembers.add(member);
                        }
                    }

                    if (!callParticipants.isEmpty()) {
                        for (RosterElement rosterElement : callParticipants) {
                            // Device ids are compared by the part before "@"; for example
                            // "1024@host" matches member id "1024".
                            String[] arr = rosterElement.getDeviceId().split("@");
                            if (arr.length > 0 && arr[0].equals(String.valueOf(member.getId()))) {
                                member.setInMeeting(true);
                                if (member.isChecked()) {
                                    selectedInMeetingMembers.add(member);
                                }
                            }
                        }
                    }

                    if (!videoLayoutInfos.isEmpty()) {
                        for (SDKLayoutInfo videoLayout : videoLayoutInfos) {
                            String[] arr = videoLayout.getRemoteID().split("@");
                            if (arr.length > 0 && arr[0].equals(member.getId())) {
                                member.setInMeeting(true);
                                if (member.isChecked()) {
                                    selectedInMeetingMembers.add(member);
                                }
                            }
                        }
                    }
                }

                // 取消选中已经在会议中的人员
                if (selectedInMeetingMembers.size() > 0) {
                    // A member can land in this list more than once. Each pass removes at most one
                    // matching selection, so a repeat removes nothing further.
                    for (DepartmentsMumber member : selectedInMeetingMembers) {
                        for (AddMoreDataModel addMoreDataModel : allRelatedSelectedMembers) {
                            if (addMoreDataModel.isSelectAsModel(member)) {
                                allRelatedSelectedMembers.remove(addMoreDataModel);
                                break;
                            }
                        }
                    }
                    // In this branch the adapter is not updated here; the pruned selection is
                    // handed back to the view model instead.
                    AppExecutors.getInstance().getMainExecutor()
                        .execute(() -> departmentViewModel.setAddMoreData(allRelatedSelectedMembers));
                } else {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> adapter.setData(childDepartments, memberList));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the view models from onCreate. The department is given to contactViewModel before
     * observeDepartments subscribes. refreshBreadcrumb is called only here, so the breadcrumb is
     * drawn once per fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginInfo = rosterViewModel.getLoginResponse();
        contactViewModel.setDepartment(parentDepartment);
        observeDepartments();
        refreshBreadcrumb();
        observeSelectionChanges();
        observeSelectedList();
        observeCallInfo();
    }

    /**
     * Records the host. onCreate reads hostActivity, and onAttach runs before onCreate in the
     * fragment lifecycle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = getActivity();
    }

    /**
     * A breadcrumb tap cuts the shared path back to the tapped department, keeping it. Example:
     * path [Root, Sales, East] and a tap on Sales give index 1, incremented to 2, so subList(0, 2)
     * is [Root, Sales]. A department not in the path (index -1) is ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dpment_layout) {
            AllDepartments.DepartmentsBean departments = (AllDepartments.DepartmentsBean)v.getTag();
            //touch selected department
            List<AllDepartments.DepartmentsBean> allRelatedSelectedDepartments = departmentViewModel.getDepartments();
            int index = allRelatedSelectedDepartments.indexOf(departments);
            if (index == -1 || ++index > allRelatedSelectedDepartments.size()) {
                return;
            }
            allRelatedSelectedDepartments = allRelatedSelectedDepartments.subList(0, index);
            departmentViewModel.setDepartments(allRelatedSelectedDepartments);
        }
    }

    /**
     * Without a department the fragment removes itself, though the view models below are still
     * obtained. The selection and call view models come from the activity's store so they are
     * shared; the department view model comes from this fragment's store.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            parentDepartment = args.getParcelable("contact_intent_department");
            selectMode = args.getBoolean("contact_intent_select_mode", false);
        }
        if (parentDepartment == null) {
            AppCompatActivity activity = (AppCompatActivity)hostActivity;
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        rosterViewModel = new ViewModelProvider((ViewModelStoreOwner)hostActivity,
            ViewModelProvider.AndroidViewModelFactory.getInstance(hostActivity.getApplication())).get(CallViewModel.class);
        departmentViewModel = new ViewModelProvider((ViewModelStoreOwner)hostActivity,
            ViewModelProvider.AndroidViewModelFactory.getInstance(hostActivity.getApplication()))
            .get(DepartmentSelectionViewModel.class);
        contactViewModel = new ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(hostActivity.getApplication())).get(DepartmentViewModel.class);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // binding is set here and used later by initView and the observers, so they need the view
        // to exist first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_list, container, false);
        binding.setPresenter(this);
        return binding.getRoot();
    }

    /**
     * Only advances the page counter; searchMembers' observer compares it with 0 to tell the first
     * page from later pages.
     */
    @Override
    public void onLoadMore() {
        contactViewModel.setPageNumber(contactViewModel.getPageNumber() + 1);
    }

    /**
     * Pull-to-refresh is disabled in initView, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    /**
     * Load-more starts disabled, and searchMembers turns it on when more pages exist. The adapter
     * gets the select mode read in onCreate.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        binding.sortList.setDividerHeight(0);
        binding.sortList.setOnItemClickListener(itemClickListener);
        binding.sortList.setOnScrollListener(scrollListener);
        binding.sortList.setPullLoadEnable(false);
        binding.sortList.setPullRefreshEnable(false);
        binding.sortList.setXListViewListener(this);

        adapter = new ContactListAdapter(getContext());
        adapter.setSelectMode(selectMode);
        binding.sortList.setAdapter(adapter);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            // List positions count header views, so they are shifted to adapter positions. Taps on
            // headers give a negative position and are ignored.
            int position = i - binding.sortList.getHeaderViewsCount();
            if (position < 0) {
                return;
            }
            // A department row opens a deeper level; a member row toggles its selection or opens
            // its details.
            int itemType = adapter.getItemViewType(position);
            switch (itemType) {
                case ContactListAdapter.TYPE_DEPARTMENT:
                    AllDepartments.DepartmentsBean dp = (AllDepartments.DepartmentsBean)adapter.getItem(position);
                    onDepartmentClick(dp);
                    break;
                case ContactListAdapter.TYPE_MEMBER:
                    DepartmentsMumber member = (DepartmentsMumber)adapter.getItem(position);
                    onMemberClick(member);
                    break;
            }
        }
    };

    /**
     * Kept current by scrollListener and read when choosing which members get a presence query.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int scrollState;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            firstVisibleItem = i;
            visibleItemCount = i1;
        }

        // Presence is queried only when scrolling stops, and only for the members on screen.
        // Example: 2 child departments, firstVisibleItem 4, visibleItemCount 6 and 30 members give
        // start 2 and end min(8, 30) = 8, so members 2 to 7 are queried.
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            scrollState = i;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                List<DepartmentsMumber> members = new ArrayList<>(memberList);
                int start = firstVisibleItem - childDepartments.size();
                start = Math.max(start, 0);
                int end = Math.min(start + visibleItemCount, members.size());
                if (start >= end) {
                    start = 0;
                }
                if (!members.isEmpty()) {
                    List<DepartmentsMumber> visibleItems = new ArrayList<>(members.subList(start, end));
                    loadMemberPage(visibleItems);
                }
            }
        }
    };

    /**
     * Runs on the single executor, the same one that appends pages, then redraws on the main
     * thread.
     */
    private void applyPresence(List<ContactOnlineDevice> pItems, List<DepartmentsMumber> items) {
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // States are applied to the queried members themselves, so memberList being cleared,
            // extended or re-sorted meanwhile does not shift them onto other rows.
            ContactUtils.applyPresence(items, pItems);
            pItems.clear();
            AppExecutors.getInstance().getMainExecutor().execute(() -> adapter.setData(childDepartments, memberList));
        });
    }

    /**
     * Each call observes a new LiveData, and a null response leaves the members as they are. The
     * queried list itself goes to applyPresence so the results land on those members.
     */
    private void loadMemberPage(List<DepartmentsMumber> items) {
        contactViewModel.getContactsOnline(items)
            .observe(this, response -> {
                if (response != null) {
                    applyPresence(response.getPresenceInfoList(), items);
                }
            });
    }

    /**
     * In select mode a tap toggles the member in the shared selection. For a checked member, its
     * entry is found by device id and removed; for an unchecked one, a new entry is added. The
     * member's checked flag is not changed here; refreshMembers sets it from the selection list.
     */
    private void onMemberClick(DepartmentsMumber member) {
        if (selectMode) {
            CopyOnWriteArrayList<AddMoreDataModel> addMoreDataModels = departmentViewModel.getAddMoreData();
            if (member.isChecked()) {
                for (AddMoreDataModel addMoreDataModel : addMoreDataModels) {
                    if (String.valueOf(addMoreDataModel.getDeviceId()).equals(member.getId())) {
                        addMoreDataModels.remove(addMoreDataModel);
                        break;
                    }
                }
            } else {
                addMoreDataModels.add(AddMoreDataModel.buildByDepartmentMember(member));
            }
            departmentViewModel.setAddMoreData(addMoreDataModels);
        } else {
            // Outside select mode the member is passed to the detail screen under the extra
            // "m_enterprise_contact".
            Intent intent = new Intent(getContext(), EnterpriseContactDetailActivity.class);
            intent.putExtra("m_enterprise_contact", member);
            startActivity(intent);
        }
    }

    /**
     * Drilling down appends the department to the shared path. This fragment's breadcrumb is cut
     * at parentDepartment, so the new level does not appear here.
     */
    private void onDepartmentClick(AllDepartments.DepartmentsBean departments) {
        //touch expanded department
        List<AllDepartments.DepartmentsBean> allRelatedSelectedDepartments = departmentViewModel.getDepartments();
        allRelatedSelectedDepartments.add(departments);
        departmentViewModel.setDepartments(allRelatedSelectedDepartments);
    }

    /**
     * These base-class hooks return null; this fragment gets its view models in onCreate instead.
     */
    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
