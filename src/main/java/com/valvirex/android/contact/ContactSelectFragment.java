/*
 * A fragment for picking colleagues to add to a call. It loads the enterprise's department tree
 * and then pages its members through ContactsViewModel, showing them with ContactListAdapter. It
 * queries online presence for the visible members and marks each member as checked or already in
 * the meeting, using the shared selection ViewModel and the call's roster and layout.
 * departmentList is changed on the main thread, while memberList is appended, sorted, cleared and
 * flagged on a single background executor; the adapter is always redrawn on the main executor. The
 * lifecycle order matters: onAttach stores the host, onCreate builds the ViewModels from it,
 * onCreateView inflates the bindings that initContactView uses, and onActivityCreated reads the
 * login response before the first refresh.
 */
package com.valvirex.android.contact;

import android.app.Activity;
import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.contact.adapter.ContactListAdapter;
import com.valvirex.android.department.viewmodel.ContactsViewModel;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.ContactFrameHeaderBinding;
import com.valvirex.android.databinding.FragmentContactSelectBinding;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;
import com.valvirex.android.view.xlistview.XListView;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import app.meeting.viewmodel.CallViewModel;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is for show all departments and users
 */
public class ContactSelectFragment extends BasePresenterFragment
        implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Used as the log tag for member page counts.
     */
    public static final String TAG = ContactSelectFragment.class.getSimpleName();

    /**
     * Compared with contactAdapter.getItemViewType in the click handler, so these values must
     * match the adapter's row types.
     */
    private static final int ITEM_TYPE_DEPARTMENT = 0; //部门
    private static final int ITEM_TYPE_MEMBER = 1; // 成员

    /**
     * Requested per member page; when the response has no pageResult, a page of exactly this many
     * members is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 100;

    private FragmentContactSelectBinding fragmentBinding;

    private ContactFrameHeaderBinding headerBinding;

    /**
     * Public so the layout can read it through setViewModel(this). It starts at 17 and refresh
     * resets it to 17, 18 is set when the user has no company, 19 after the first member page, and
     * 20 on load errors.
     */
    public ObservableField<Integer> emptyState = new ObservableField<>(17);

    private ContactListAdapter contactAdapter;

    /**
     * Read from the "selected_contact_from" argument in onCreate; the value "webBusiness" hides
     * the video monitor entry.
     */
    private String selectedContactFrom;

    private boolean showGroupEntry;

    private int scrollState;
    /**
     * firstVisibleItem and visibleItemCount come from the scroll listener and choose which members
     * fetchPresenceFromFirstVisible queries.
     */
    private int firstVisibleItem;
    private int visibleItemCount;

    /**
     * Zero-based page of members to request next; refresh sets it to 0 and the main-thread part of
     * a page result increments it when more pages remain. While it is 0, load results set
     * emptyState, otherwise they stop the load-more footer.
     */
    private int pageIndex = 0;

    /**
     * loadMembers captures this value when it starts, and refresh increments it, so page callbacks
     * from a load begun before a refresh see a different value and are dropped.
     */
    private int memberLoadGeneration = 0;

    /**
     * Filled on the main thread by bindDepartment and cleared by refresh; its size is also
     * subtracted when turning a list position into a member index.
     */
    private LinkedList<AllDepartments.DepartmentsBean> departmentList = new LinkedList<>();

    /**
     * Written only from tasks on the single executor, while the main thread snapshots it and hands
     * it to the adapter; copy-on-write lets those reads iterate while writes happen.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> memberList =
            new CopyOnWriteArrayList<>();

    /**
     * 当前会议室用户信息
     */
    private LoginResponse loginResponse;

    /**
     * Set in both onAttach overloads and used to scope the shared ViewModels and to read strings.
     */
    private Activity hostActivity;

    /**
     * Scoped to this fragment, while selectViewModel and rosterViewModel are scoped to the host
     * activity and so are shared with it.
     */
    private ContactsViewModel departmentViewModel;
    private DepartmentSelectionViewModel selectViewModel;
    private CallViewModel rosterViewModel;

    /**
     * The first entry of allDepartments' departments; its name is stored as the enterprise name
     * and its id, parsed as an int, scopes the department and member queries.
     */
    private AllDepartments.DepartmentsBean currentDepartment;
    // 云端公司下所有部门
    private AllDepartments allDepartments;

    /**
     * Routes messages from the Messenger: both 5019 and 5020 reload the whole list through
     * refresh, and any other what value is ignored.
     */
    public static final class ContactSelectHandler
            extends SafeHandler<ContactSelectFragment> {

        public ContactSelectHandler(ContactSelectFragment use) {
            super(use);
        }

        @Override
        public void handleMessage(ContactSelectFragment use, Message msg) {
            switch (msg.what) {
                case 5019:
                case 5020:
                    use.refresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected Messenger createMessenger() {
        // Wraps a new handler bound to this fragment, so messages sent to the returned Messenger
        // reach handleMessage.
        return new Messenger(new ContactSelectHandler(this));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // initContactView dereferences the bindings, so onCreateView must have run first.
        initContactView();
    }

    /**
     * 初始化联系人list
     */
    private void initContactView() {

        headerBinding.btJumpToInvite.setOnClickListener(this);
        headerBinding.selfGroup.setOnClickListener(this);
        headerBinding.availableCmrLayout.setOnClickListener(this);

        fragmentBinding.refreshButton.setOnClickListener(this);
        fragmentBinding.nullContactLayout.setOnClickListener(this);

        headerBinding.relaVideoMonitor.setOnClickListener(this);

        // The monitor entry shows only when monitoring is enabled in UiConfigPreferences and the
        // fragment was not opened from "webBusiness".
        headerBinding.relaVideoMonitor
                .setVisibility(showGroupEntry && !"webBusiness".equals(selectedContactFrom) ? View.VISIBLE : View.GONE);
        headerBinding.relaSelfNemo.setVisibility(View.GONE);

        headerBinding.availableCmrLayout.setVisibility(View.GONE);

        // The header is added before setAdapter below; on older Android versions ListView refuses
        // headers added after an adapter is set.
        fragmentBinding.contactList.addHeaderView(headerBinding.getRoot());

        headerBinding.relaInvite.setVisibility(View.GONE);

        fragmentBinding.contactList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Positions include header rows, so they are shifted to adapter indices; with one
            // header, position 3 becomes index 2, and a tap on the header gives a negative index
            // and is ignored.
            int index = position - fragmentBinding.contactList.getHeaderViewsCount();
            if (index < 0) {
                return;
            }
            // Only department and member rows react; any other row type falls through the switch.
            int itemType = contactAdapter.getItemViewType(index);
            switch (itemType) {
                case ITEM_TYPE_DEPARTMENT:
                    AllDepartments.DepartmentsBean department = (AllDepartments.DepartmentsBean) contactAdapter
                            .getItem(index);
                    addDepartment(department);
                    break;
                case ITEM_TYPE_MEMBER:
                    DepartmentsMumber member = (DepartmentsMumber) contactAdapter.getItem(index);
                    toggleMember(member);
                    break;
            }
        });

        fragmentBinding.contactList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Only recorded here; presence is queried once scrolling settles.
                ContactSelectFragment.this.firstVisibleItem = firstVisibleItem;
                ContactSelectFragment.this.visibleItemCount = visibleItemCount;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ContactSelectFragment.this.scrollState = scrollState;
                // When the list comes to rest, presence is queried for visibleItemCount members
                // starting at the first visible one.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //滚动停止后启动presence查询
                    fetchPresenceFromFirstVisible(visibleItemCount);
                }
            }
        });
        fragmentBinding.contactList.setDividerHeight(0);
        contactAdapter = new ContactListAdapter(getActivity());
        contactAdapter.setShowHeader(true);
        fragmentBinding.contactList.setAdapter(contactAdapter);
        // Load-more stays off until a member page reports more pages, and pull-to-refresh stays
        // off.
        fragmentBinding.contactList.setPullLoadEnable(false);
        fragmentBinding.contactList.setPullRefreshEnable(false);
        // Routes onLoadMore and onRefresh to this fragment.
        fragmentBinding.contactList.setXListViewListener(this);
    }

    /**
     * 根据presence信息更新界面
     *
     * @param presenceList
     */
    private void updatePresence(List<ContactOnlineDevice> presenceList, List<DepartmentsMumber> queried) {

        // Presence results are applied on the same single executor that appends and re-flags
        // members. They go to the queried members themselves, so a list cleared, extended or
        // re-sorted while the query was in flight shifts none of them.
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // applyPresence receives the exact members that were queried, so their state is
            // updated in place.
            ContactUtils.applyPresence(queried, presenceList);
            // Empties the presence list taken from the response once it has been applied.
            presenceList.clear();

            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                // The adapter is refreshed on the main thread with the shared lists, picking up
                // the new presence.
                contactAdapter.updateData(departmentList, memberList);
            });
        });

    }

    /**
     * 订阅会议成员信息
     */
    private void observeRosterInfo() {
        // Each roster change recomputes every member's flags; the observer follows the fragment's
        // lifecycle.
        rosterViewModel.getRosterInfoLive().observe(this, rosterInfo -> {
            updateMemberStates();
        });
    }

    /**
     * 订阅会议画面布局信息
     */
    private void observeRosterLayout() {
        // Layout changes also mark members as in the meeting, so they trigger the same
        // recomputation.
        rosterViewModel.getLayoutInfosLive().observe(this, sdkLayoutInfos -> {
            updateMemberStates();
        });
    }

    /**
     * 订阅选中的成员列表
     */
    private void observeSelectedList() {
        // A change to the selection re-evaluates each member's checked flag.
        selectViewModel.getAddMoreDataLiveData().observe(this, list -> {
            updateMemberStates();
        });
    }

    /**
     * 数据绑定
     */
    private void bindDepartment() {
        // The first top-level department is used; with no departments the user is treated as
        // having no company.
        currentDepartment = (allDepartments.getDepartments() != null && !allDepartments
                .getDepartments().isEmpty()) ? allDepartments
                .getDepartments().get(0) : null;

        if (currentDepartment != null) {
            // The same name is written to both preference stores under the current user id.
            EnterprisePreferences.getInstance()
                    .setEnterpriseName(UrlManager.getCurrentUserId(), currentDepartment.getName());
            ContactStatePreference.getInstance()
                    .setEnterpriseName(UrlManager.getCurrentUserId(), currentDepartment.getName());
            AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                // The department query runs on the background executor. Its results are appended
                // on the main thread to whatever departmentList already holds; refresh is what
                // empties it.
                List<AllDepartments.DepartmentsBean> departments =
                        departmentViewModel.queryDepartments(1, Integer.parseInt(currentDepartment.getId()), false).getDepartments();
                // Two or more departments mark the user as having company colleagues; this path
                // only ever sets the flag to true.
                if (departments != null && departments.size() >= 2) {
                    if (!UserPreferences.getInstance().isHasCompanyUser()) {
                        UserPreferences.getInstance()
                                .setHasCompanyUser(UrlManager.getCurrentUserId(), true);
                    }
                }

                // This second query, with (0, 0, true), only decides whether any groups exist;
                // hasGroup is true when its groups list is non-empty.
                AllDepartments allGroups = departmentViewModel.queryDepartments(0, 0, true);

                boolean hasGroup = !(allGroups == null || allGroups
                        .getGroups() == null || allGroups
                                .getGroups().size() <= 0);

                AppExecutors.getInstance().getMainExecutor().execute(() -> {
                    // Results are appended to departmentList on the main thread, where it is also
                    // read and cleared.
                    departmentList.addAll(departments);
                    if (!StringUtils.isEmpty(currentDepartment.getName())) {
                        headerBinding.entNameView.setVisibility(View.VISIBLE);
                        headerBinding.entName.setText(currentDepartment.getName());
                    } else {
                        headerBinding.entNameView.setVisibility(View.GONE);
                    }
                    // The self group entry shows only when the group query returned at least one
                    // group.
                    headerBinding.selfGroup
                            .setVisibility(!hasGroup ? View.GONE : View.VISIBLE);

                });
            });

            // Member loading starts without waiting for the department task posted above, so the
            // first page may arrive before departmentList is filled.
            loadMembers();
        } else {
            //没有公司
            emptyState.set(18);
        }

    }

    /**
     * 加一个小鱼群组的item
     */
    private void addSelfGroup() {
        // Appends a placeholder group with id "fake-group" and a localized name to the selected
        // groups and publishes the list again.
        List<AllDepartments.GroupsBean> groups = selectViewModel.getGroups();
        AllDepartments.GroupsBean fakeGroup = new AllDepartments.GroupsBean();
        fakeGroup.setId("fake-group");
        fakeGroup.setName(hostActivity.getString(R.string.enterprise_xiaoyu_group));
        groups.add(fakeGroup);
        selectViewModel.setGroups(groups);
    }

    private void loadMembers() {
        // Captured here and compared in the callback; see memberLoadGeneration.
        final int generation = memberLoadGeneration;
        // Requests the page at the current pageIndex of PAGE_SIZE members for the current
        // department.
        departmentViewModel.createPagedLoader(Integer.parseInt(currentDepartment.getId()), pageIndex, PAGE_SIZE)
                .observe(this, resource -> {
                    if (generation != memberLoadGeneration) {
                        return;
                    }
                    if (resource.status == ApiStatus.SUCCESS && resource.data != null) {
                        List<DepartmentsMumber> members = resource.data;
                        PageResult pageResult = resource.pageResult;
                        L.i(TAG, "getAllDepartmentMembers" + " count: " + members.size() + " page: " + pageIndex);

                        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                            // Appending on the single executor keeps it ordered after any clear
                            // queued by refresh and before the flag pass that updateMemberStates
                            // posts.
                            memberList.addAll(members);
                            String sortRule = EnterprisePreferences.getInstance()
                                    .getContactSortRule(UrlManager.getCurrentUserId());
                            // Only the "DEP_USER_DEVICE" and "USER_DEVICE_DEP" rules sort by
                            // client type; with any other rule members keep their arrival order.
                            if ("DEP_USER_DEVICE".equals(sortRule)
                                    || "USER_DEVICE_DEP".equals(sortRule)) {
                                ContactManager.getInstance().sortByClientType(memberList);

                            }
                            //获取到成员列表之后判断当前用户是否有同公司同事
                            if (departmentList != null && departmentList.size() >= 2
                                    || memberList != null && memberList.size() >= 2) {
                                UserPreferences.getInstance().setHasCompanyUser(UrlManager.getCurrentUserId(), true);
                            } else {
                                UserPreferences.getInstance().setHasCompanyUser(UrlManager.getCurrentUserId(), false);
                            }
                            // updateMemberStates posts its work to this same executor, so it runs
                            // after this task, including the main-thread post below, has been
                            // queued.
                            updateMemberStates();
                            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                                // pageIndex is read on the main thread, where it is also
                                // incremented.
                                if (pageIndex == 0) {
                                    // all submodel operation on mainthread
                                    emptyState.set(19);
                                } else {
                                    fragmentBinding.contactList.stopLoadMore();
                                }
                                // With no pageResult, a full page of 100 means more may follow;
                                // otherwise there is more while pageIndex < totalPage - 1, so with
                                // 3 pages index 1 continues (1 < 2) and index 2 stops.
                                if (pageResult == null && members
                                        .size() == PAGE_SIZE || pageResult != null && pageResult
                                                .getPageIndex() < pageResult.getTotalPage() -
                                                        1) {
                                    fragmentBinding.contactList.setPullLoadEnable(true);
                                    pageIndex++;
                                } else {
                                    fragmentBinding.contactList.setPullLoadEnable(false);
                                }

                                // Like the scroll path, this range starts at the first visible
                                // member, and it runs to the end of the member list.
                                fetchPresenceFromFirstVisible(Integer.MAX_VALUE);

                            });

                        });

                    } else if (resource.data == null && resource.status == ApiStatus.SUCCESS) {
                        // A successful response with no data ends the load as an empty result.
                        if (pageIndex == 0) {
                            emptyState.set(19);
                        } else {
                            fragmentBinding.contactList.stopLoadMore();
                        }
                    }
                    // Errors are also subject to the generation check above, so a failed load
                    // started before a refresh changes nothing.
                    if (resource.status == ApiStatus.ERROR) {
                        if (pageIndex == 0) {
                            emptyState.set(20);
                        } else {
                            fragmentBinding.contactList.stopLoadMore();
                        }
                    }

                });
    }

    /**
     * 获取本用户下面的所有部门和用户信息
     */
    private void loadAllDepartments() {
        // On error or on success without data emptyState becomes 20; each successful emission with
        // data replaces allDepartments and runs bindDepartment.
        departmentViewModel.getPendingLoader().observe(this, resource -> {
            if (resource.status == ApiStatus.ERROR) {
                emptyState.set(20);
            }
            if (resource.status == ApiStatus.SUCCESS && resource.data != null) {
                allDepartments = resource.data;

                bindDepartment();

            } else if (resource.status == ApiStatus.SUCCESS && resource.data == null) {
                emptyState.set(20);
            }
        });
    }

    private void refresh() {
        // Resets the state and the paging before anything reloads.
        emptyState.set(17);

        pageIndex = 0;

        if (EnterprisePreferences.getInstance()
                .isUserInEnterprise(UrlManager.getCurrentUserId())) {
            // The generation is bumped first so callbacks from the previous load stop writing once
            // the lists are cleared.
            memberLoadGeneration++;
            // memberList is cleared through the executor, behind any queued append, while
            // departmentList, which lives on the main thread, is cleared directly.
            AppExecutors.getInstance().getSingleExecutor().execute(memberList::clear);
            departmentList.clear();
            loadAllDepartments();
        } else {
            //没有公司
            emptyState.set(18);
        }
    }

    /**
     * 更新成员的状态
     */
    private synchronized void updateMemberStates() {
        // The synchronized block only covers posting the task; the flag pass itself runs on the
        // single executor, in order with member appends and clears.
        try {
            AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                // Roster and layout entries are copied into local lists, and a null or empty
                // source leaves them empty.
                List<RosterElement> rosterList = new ArrayList<>();
                List<SDKLayoutInfo> layoutList = new ArrayList<>();
                RosterInfo rosterInfo = rosterViewModel.getRosterInfo();
                if (rosterInfo != null) {
                    List<RosterElement> tempRosterList = rosterInfo.getRosterElements();
                    if (tempRosterList != null && !tempRosterList.isEmpty()) {
                        rosterList.addAll(tempRosterList);
                    }
                }

                List<SDKLayoutInfo> tempLayoutList = rosterViewModel.getLayoutInfos();
                if (tempLayoutList != null && !tempLayoutList.isEmpty()) {
                    layoutList.addAll(tempLayoutList);
                }
                // A copy of the selection is iterated so that changes to the shared list during
                // the pass don't affect it.
                List<AddMoreDataModel> selectedList = new ArrayList<>(selectViewModel.getAddMoreData());

                List<DepartmentsMumber> needDeselect = new ArrayList<>();

                // Every flag is cleared and then recomputed, so a member that left the call or the
                // selection loses its mark.
                for (int i = 0; i < memberList.size(); ++i) {
                    DepartmentsMumber member = memberList.get(i);
                    member.setInCall(false);
                    member.setInMeeting(false);
                    member.setChecked(false);

                    for (AddMoreDataModel selected : selectedList) {
                        // A member is checked when some selected entry's device id, as a string,
                        // equals the member id.
                        if (member.getId().equals(String.valueOf(selected.getDeviceId()))) {
                            member.setChecked(true);
                        }
                    }
                    // The logged-in user is always marked as in the meeting, and if it was
                    // selected it is queued for removal from the selection.
                    if (String.valueOf(loginResponse.getUserProfile().getId()).equals(member.getId())) {
                        member.setInMeeting(true);
                        if (member.isChecked()) {
                            needDeselect.add(member);
                        }
                    }

                    if (!rosterList.isEmpty()) {
                        for (RosterElement rosterElement : rosterList) {
                            // Roster device ids are compared by the part before the first '@', so
                            // "abc@x" matches member id "abc".
                            String[] peerArray = rosterElement.getDeviceId().split("@");
                            if (peerArray.length > 0 && (peerArray[0].equals(String.valueOf(member.getId())))) {
                                member.setInMeeting(true);
                                if (member.isChecked()) {
                                    needDeselect.add(member);
                                }
                            }
                        }
                    }

                    if (!layoutList.isEmpty()) {
                        for (SDKLayoutInfo layoutInfo : layoutList) {
                            String[] peerArray = layoutInfo.getRemoteID().split("@");
                            // Layout remote ids are matched the same way, so members shown in the
                            // layout also count as in the meeting.
                            if (peerArray.length > 0 && peerArray[0].equals((member.getId()))) {
                                member.setInMeeting(true);
                                if (member.isChecked()) {
                                    needDeselect.add(member);
                                }
                            }

                        }
                    }
                }

                // Members that are in the meeting but selected are removed from the shared
                // selection, which is then published again; otherwise the adapter is redrawn
                // directly.
                if (needDeselect.size() > 0) {
                    CopyOnWriteArrayList<AddMoreDataModel> selectedItems = selectViewModel.getAddMoreData();
                    for (DepartmentsMumber deselect : needDeselect) {
                        for (AddMoreDataModel data : selectedItems) {
                            if (data.isSelectAsModel(deselect)) {
                                // Removing during a CopyOnWriteArrayList iteration is allowed
                                // because the iterator walks a snapshot; only the first matching
                                // entry is removed.
                                selectedItems.remove(data);
                                break;
                            }
                        }
                    }
                    AppExecutors.getInstance().getMainExecutor().execute(() -> {
                        selectViewModel.setAddMoreData(selectedItems);
                    });
                } else {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> {
                        contactAdapter.updateData(departmentList, memberList);
                    });
                }
            });
        } catch (Exception e) {
            // Only the submission is guarded; exceptions thrown inside the task are not caught
            // here.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loginResponse has to be set before refresh, because updateMemberStates reads its user
        // profile for every member.
        loginResponse = rosterViewModel.getLoginResponse();
        refresh();

        observeSelectedList();
        observeRosterLayout();
        observeRosterInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bt_refresh_contact:
            // The refresh button reloads departments and members from scratch.
            refresh();
            break;
        case R.id.rela_video_monitor:
            // The monitor entry records "fromMeeting" as the IPC way and sets the saving flag on
            // the shared selection ViewModel.
            UserPreferences.getInstance().setIpcWay("fromMeeting");
            selectViewModel.setSaving(true);
            break;
        case R.id.self_group:
            // The self group entry adds the placeholder group to the selection.
            addSelfGroup();
            break;
        default:
            break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads set hostActivity. onCreate needs it to build the ViewModels, and
        // the host must be a ViewModelStoreOwner for the casts to succeed.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments selectedContactFrom stays null, which keeps the monitor entry
            // subject only to showGroupEntry.
            selectedContactFrom = args.getString("selected_contact_from");
        }

        showGroupEntry = UiConfigPreferences.getInstance()
                .isEnableMonitor();

        // The two shared ViewModels are taken from the activity's store, so they are the same
        // instances other screens of that activity see.
        rosterViewModel = new ViewModelProvider((ViewModelStoreOwner) hostActivity, ViewModelProvider.AndroidViewModelFactory
                .getInstance(hostActivity.getApplication()))
                        .get(CallViewModel.class);
        selectViewModel = new ViewModelProvider((ViewModelStoreOwner) hostActivity, ViewModelProvider.AndroidViewModelFactory
                .getInstance(hostActivity.getApplication()))
                        .get(DepartmentSelectionViewModel.class);
        // departmentViewModel uses this fragment as its owner, so it lasts only as long as the
        // fragment.
        departmentViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(
                hostActivity.getApplication())).get(ContactsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_select, container, false);
        fragmentBinding.setHandler(this);
        // the layout shows the list, the empty or the loading state from this fragment's emptyState
        fragmentBinding.setViewModel(this);
        // The header is inflated without a parent because initContactView adds it to the list as a
        // header view.
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.contact_frame_header, null, false);
        return fragmentBinding.getRoot();
    }

    @Override
    public void onLoadMore() {
        // Requests the page at pageIndex, which the previous page result moved forward when it
        // reported more pages.
        loadMembers();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is turned off in initContactView, so this runs only if the list invokes
        // it some other way.
        refresh();
    }

    /**
     * These factory hooks return null; the fragment keeps its state in the ViewModels built in
     * onCreate.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Older platforms call this overload, so hostActivity is set whichever one runs.
        hostActivity = activity;
    }

    /**
     * Queries presence for up to count members, starting at the first visible one (the list's
     * header rows and the departments above the members are skipped). The range is taken from a
     * snapshot because a CopyOnWriteArrayList subList view fails once the backing list changes,
     * and memberList keeps changing on the background executor. An empty range, such as a start
     * past the last member, falls back to starting at 0, so presence is then queried for the
     * first members instead of nothing.
     */
    private void fetchPresenceFromFirstVisible(int count) {
        // With one header row, three departments and firstVisibleItem 6, fromIndex is 6 - 1 - 3 =
        // 2; a negative result clamps to 0.
        int fromIndex = Math.max(firstVisibleItem
                - fragmentBinding.contactList.getHeaderViewsCount() - departmentList.size(), 0);
        List<DepartmentsMumber> snapshot = new ArrayList<>(memberList);
        // The long arithmetic keeps fromIndex + Integer.MAX_VALUE from overflowing; the end is
        // capped at the snapshot size.
        int toIndex = (int) Math.min((long) fromIndex + count, snapshot.size());
        if (fromIndex >= toIndex) {
            fromIndex = 0;
        }
        if (!snapshot.isEmpty()) {
            // The sub-range is copied again so the queried list is independent of the snapshot.
            fetchPresence(new ArrayList<>(snapshot.subList(fromIndex, toIndex)));
        }
    }

    /**
     * The parameter hides the memberList field; updatePresence writes the results into the
     * members it holds.
     */
    private void fetchPresence(List<DepartmentsMumber> memberList) {
        // A null response is ignored; otherwise the presence results go to exactly the members
        // passed in.
        departmentViewModel.getContactsOnline(memberList)
                .observe(this, contactOnlineResponse -> {
                    if (contactOnlineResponse != null) {
                        updatePresence(contactOnlineResponse.getPresenceInfoList(), memberList);
                    }
                });
    }

    /**
     * 将部门加入选中部门列表
     * 
     * @param department
     */
    private void addDepartment(AllDepartments.DepartmentsBean department) {
        // The department is appended without checking for an existing entry, so tapping it twice
        // adds it twice; the list is then published again.
        List<AllDepartments.DepartmentsBean> selectedDepartments = selectViewModel.getDepartments();
        selectedDepartments.add(department);
        selectViewModel.setDepartments(selectedDepartments);
    }

    /**
     * 使成员选中或者反选
     * 
     * @param member
     */
    private synchronized void toggleMember(DepartmentsMumber member) {

        // The member's checked flag, set by updateMemberStates, decides the action: a checked
        // member loses its first matching selection entry, and an unchecked one gains a new entry
        // built from it.
        CopyOnWriteArrayList<AddMoreDataModel> selectedList = selectViewModel.getAddMoreData();
        if (member.isChecked()) {
            for (AddMoreDataModel data : selectedList) {
                if (data.isSelectAsModel(member)) {
                    selectedList.remove(data);
                    break;
                }
            }
        } else {
            selectedList.add(AddMoreDataModel.buildByDepartmentMember(member));
        }
        // Publishing the changed list lets observers of the selection react, including this
        // fragment's own flag pass.
        selectViewModel.setAddMoreData(selectedList);
    }

}
