/*
 * Shows the members of one contact group in a paged list, asks the server for presence of the rows
 * in view, and in select mode marks members who are already chosen or already in the meeting.
 * onCreate reads the group id and mode from the arguments and gets two activity-scoped view models
 * and one fragment-scoped one; onActivityCreated then starts paging and the observers. Each page
 * is appended to members on the single executor, optionally re-sorted, then passed to
 * refreshMemberStates, which every observer also calls to recompute flags and redraw the adapter
 * on the main executor. Scrolling to rest asks for presence of the rows then on screen.
 */
package com.valvirex.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.FragmentContactGroupItemBinding;
import com.valvirex.android.contact.adapter.ContactListAdapter;
import com.valvirex.android.department.viewmodel.DepartmentSearchViewModel;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupMemberFragment extends BasePresenterFragment implements XListView.IXListViewListener, View.OnClickListener {

    private static final String logTag = GroupMemberFragment.class.getSimpleName();
    private FragmentContactGroupItemBinding binding;
    private ContactListAdapter adapter;
    /**
     * Written on the single executor and read on the main thread; CopyOnWriteArrayList lets the
     * main-thread copies below take a consistent snapshot while a page is being appended.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();
    private Activity activity;
    private LoginResponse loginResponse;
    private String groupId;
    /**
     * Only assigned by the scroll listener; the other two fields are the last positions reported
     * by onScroll and drive which members get a presence query.
     */
    private int scrollState;
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Starts at 17, the same value loadMembers sets while the first page loads; the layout reads
     * it through the presenter binding.
     */
    public ObservableField<Integer> emptyState = new ObservableField<>(17);
    public ObservableField<Boolean> selectModeState = new ObservableField<>(false);
    /**
     * Read from the arguments in onCreate; selectModeState mirrors it for the layout, while code
     * paths branch on this plain field.
     */
    private boolean selectMode = false;
    private CallViewModel contactViewModel;
    private DepartmentSelectionViewModel departmentViewModel;
    private DepartmentSearchViewModel groupMembersViewModel;

    private void loadMembers() {
        // Observed with the fragment as owner; the page number decides whether a result belongs to
        // the first page (drives emptyState) or to a load-more (stops the footer).
        groupMembersViewModel.searchContacts(groupId).observe(this, result -> {
            if (result.status == ApiStatus.LOADING) {
                if (groupMembersViewModel.getPageNumber() == 0) {
                    emptyState.set(17);
                }
            }

            if (result.status == ApiStatus.SUCCESS) {
                List<DepartmentsMumber> data = result.data;
                //init error
                if (data == null || data.isEmpty()) {
                    if (groupMembersViewModel.getPageNumber() == 0) {
                        emptyState.set(18);
                    } else {
                        //load more
                        binding.sortList.stopLoadMore();
                    }
                } else {
                    PageResult pageResult = result.pageResult;
                    L.i(logTag, "getGroupMembersByGroupId count: " + data.size() + " page: " + groupMembersViewModel.getPageNumber());
                    if (pageResult != null) {
                        L.i(logTag, "pageResult: " + pageResult);
                    }
                    // Load-more stays on while pages remain or the page held exactly 100 entries.
                    // Example: pageIndex 0 of totalPage 3 gives 0 < 2, so enabled; pageIndex 2 of
                    // 3 with 40 entries disables it.
                    if ((pageResult != null && pageResult.getPageIndex() < pageResult.getTotalPage() - 1) || data.size() == 100) {
                        binding.sortList.setPullLoadEnable(true);
                    } else {
                        binding.sortList.setPullLoadEnable(false);
                    }

                    // Appending, sorting and flag updates run off the main thread; only the
                    // emptyState change, footer stop and presence query hop back to the main
                    // executor.
                    AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                        members.addAll(data);
                        String rule = EnterprisePreferences.getInstance().getContactSortRule(UrlManager.getCurrentUserId());
                        // Either of these two rule strings re-sorts the whole accumulated list,
                        // not just the new page, so earlier rows can move.
                        if ("DEP_USER_DEVICE".equals(rule) || "USER_DEVICE_DEP".equals(rule)) {
                            //按客户端类型分类排序
                            ContactManager.getInstance().sortByClientType(members);
                        }
                        refreshMemberStates();
                        AppExecutors.getInstance().getMainExecutor().execute(() -> {
                            if (groupMembersViewModel.getPageNumber() == 0) {
                                emptyState.set(19);
                            } else {
                                //load more
                                binding.sortList.stopLoadMore();
                            }

                            List<DepartmentsMumber> shown = new ArrayList<>(members);
                            // Presence is requested from the first visible position to the end of
                            // the list, not only the visible window. Example: 120 members with
                            // firstVisibleItem 10 queries rows 10 to 119; if firstVisibleItem is
                            // 130 it falls back to 0 and queries all 120.
                            int firstVisibleItemTmp = firstVisibleItem;
                            int visibleItemCountTmp = shown.size();
                            if (firstVisibleItemTmp >= visibleItemCountTmp) {
                                firstVisibleItemTmp = 0;
                            }
                            if (!shown.isEmpty()) {
                                List<DepartmentsMumber> subList = new ArrayList<>(shown.subList(firstVisibleItemTmp, visibleItemCountTmp));
                                loadPresence(subList);
                            }
                        });
                    });

                }
            }

            if (result.status == ApiStatus.ERROR) {
                if (groupMembersViewModel.getPageNumber() == 0) {
                    emptyState.set(18);
                } else {
                    //load more
                    binding.sortList.stopLoadMore();
                }
            }
        });
    }

    /**
     * 监控连接成功后的数据，来判断人员是否在线.
     */
    private void observeRosterInfo() {
        // This is tied to the fragment's view lifecycle, so updates stop once the fragment's view
        // is gone.
        contactViewModel.getRosterInfoLive().observe(getViewLifecycleOwner(), rosterInfo -> {
            // Roster changes can turn members into in-meeting ones, so flags are recomputed on
            // each emission.
            refreshMemberStates();
        });
    }

    /**
     * 监控去电，接电之后的数据，实时刷去电接电人的状态.
     */
    private void observeLayoutList() {
        contactViewModel.getLayoutInfosLive().observe(getViewLifecycleOwner(), layoutInfos -> {
            // video layout has updated
            refreshMemberStates();
        });
    }


    private void observeDepartments() {
        // Bound to the fragment lifecycle rather than the view lifecycle; every change to the
        // add-more list recomputes checked and in-meeting flags.
        departmentViewModel.getAddMoreDataLiveData().observe(this, addMoreDataModels -> refreshMemberStates());
    }

    /**
     * 处理上下级目录信息.
     */
    private void showDepartmentPath() {
        List<AllDepartments.GroupsBean> groups = departmentViewModel.getGroups();
        // Fewer than three groups leaves the breadcrumb untouched; otherwise only the first three
        // levels are drawn.
        if (groups == null || groups.size() < 3) {
            return;
        }
        List<AllDepartments.GroupsBean> groupsData = groups.subList(0, 3);
        binding.sortLayout.removeAllViews();
        for (int i = 0; i < groupsData.size(); i++) {
            View view = View.inflate(getContext(), R.layout.contact_dpment_item, null);
            TextView textView = view.findViewById(R.id.txt_dpname);
            ImageView imageView = view.findViewById(R.id.contact_arrow);
            LinearLayout linearLayout = view.findViewById(R.id.dpment_layout);
            // The last crumb is the current level: no arrow and no click listener. Earlier crumbs
            // carry their group as the tag that onClick reads back.
            if (i == groupsData.size() - 1) {
                textView.setTextColor(getResources().getColor(R.color.text_color_60393946));
                imageView.setVisibility(View.GONE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.contact_text_color));
                imageView.setVisibility(View.VISIBLE);
                linearLayout.setOnClickListener(this);
                linearLayout.setTag(groupsData.get(i));
            }
            textView.setText(groupsData.get(i).getName());
            binding.sortLayout.addView(view);
        }
        //更新所有目录信息,需要显示
        binding.horizontalView.postDelayed(() -> binding.horizontalView.fullScroll(View.FOCUS_RIGHT), 100);

    }


    /**
     * 线程刷新成员的展示状态.
     */
    private synchronized void refreshMemberStates() {

        // Outside select mode there are no checked or in-meeting flags to compute, so the list is
        // just redrawn with the current members.
        if (!selectMode) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                //presence refresh
                adapter.setData(null, members);
            });
            return;
        }

        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            //选人模式
            List<RosterElement> rosterElements = new ArrayList<>();
            List<SDKLayoutInfo> sdkLayoutInfos = new ArrayList<>();
            RosterInfo rosterInfo = contactViewModel.getRosterInfo();
            if (rosterInfo != null) {
                List<RosterElement> tmp = rosterInfo.getRosterElements();
                if (tmp != null && !tmp.isEmpty()) {
                    rosterElements.addAll(tmp);
                }
            }

            List<SDKLayoutInfo> layoutInfos = contactViewModel.getLayoutInfos();
            if (layoutInfos != null && !layoutInfos.isEmpty()) {
                sdkLayoutInfos.addAll(layoutInfos);
            }

            // 在会议中已选的添加更多 人员
            List<AddMoreDataModel> addMoreDataModels = new ArrayList(departmentViewModel.getAddMoreData());
            List<DepartmentsMumber> inMeetingAndSelected = new ArrayList<>();

            for (int i = 0; i < members.size(); i++) {
                DepartmentsMumber member = members.get(i);
                // Flags are reset first, so a member who left the roster or was unchosen loses the
                // flag on this pass.
                member.setChecked(false);
                member.setInMeeting(false);
                member.setInCall(false);
                //check if already in the MyChoosed members
                for (AddMoreDataModel tmpMember : addMoreDataModels) {
                    // Chosen entries are matched by their device id in string form against the
                    // member id.
                    if (member.getId().equals(String.valueOf(tmpMember.getDeviceId()))) {
                        member.setChecked(true);
                    }
                }

                // in meeting
                if (String.valueOf(loginResponse.getUserProfile().getId()).equals(member.getId())) {
                    member.setInMeeting(true);
                    if (member.isChecked()) {
                        inMeetingAndSelected.add(member);
                    }
                }

                //in roster
                if (!rosterElements.isEmpty()) {
                    for (RosterElement element : rosterElements) {
                        // Roster ids are compared only up to the first "@". Example: a device id
                        // "1234@host" matches member id "1234". A member matching several sources
                        // is added to inMeetingAndSelected once per match.
                        String[] params = element.getDeviceId().split("@");
                        if (params.length > 0 && params[0].equals(String.valueOf(member.getId()))) {
                            member.setInMeeting(true);
                            if (member.isChecked()) {
                                inMeetingAndSelected.add(member);
                            }
                        }
                    }
                }

                //in video Layout List
                if (!sdkLayoutInfos.isEmpty()) {

                    for (SDKLayoutInfo layoutInfo : sdkLayoutInfos) {
                        // Same prefix rule as the roster, applied to the remote ids of the current
                        // video layout.
                        String[] params = layoutInfo.getRemoteID().split("@");
                        if (params.length > 0 && params[0].equals(member.getId())) {
                            member.setInMeeting(true);
                            if (member.isChecked()) {
                                inMeetingAndSelected.add(member);
                            }
                        }
                    }

                }
            }

            // 在会议中 并且被勾选成员，需要剔除
            if (inMeetingAndSelected.size() > 0) {
                // If the checked member is in a conference, remove it from my choose.
                CopyOnWriteArrayList<AddMoreDataModel> choosedMemberList = departmentViewModel.getAddMoreData();
                // 从已选人员中移除在会议中存在的成员
                for (DepartmentsMumber v2Member : inMeetingAndSelected) {
                    // Iteration over a CopyOnWriteArrayList works on a snapshot, so removing
                    // inside the loop does not throw; break removes a single matching entry per
                    // hit.
                    for (AddMoreDataModel addMore : choosedMemberList) {
                        if (addMore.isSelectAsModel(v2Member)) {
                            choosedMemberList.remove(addMore);
                            break;
                        }
                    }
                }
                // This branch does not call adapter.setData itself; observeDepartments calls
                // refreshMemberStates again whenever the add-more LiveData emits.
                AppExecutors.getInstance().getMainExecutor().execute(() -> {
                    departmentViewModel.setAddMoreData(choosedMemberList);
                });
            } else {
                //presence refresh
                AppExecutors.getInstance().getMainExecutor().execute(() -> {
                    adapter.setData(null, members);
                });
            }

        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The login response is read before any refresh because select-mode passes compare each
        // member with the user's own id.
        super.onActivityCreated(savedInstanceState);
        loginResponse = contactViewModel.getLoginResponse();
        // Resetting to 0 makes the first result count as the first page for emptyState and footer
        // handling.
        groupMembersViewModel.setPageNumber(0);
        loadMembers();
        observeDepartments();
        showDepartmentPath();
        // These two observers use getViewLifecycleOwner, which needs the view created in
        // onCreateView.
        observeLayoutList();
        observeRosterInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the host activity, which onCreate casts to build view
        // models and remove the fragment.
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dpment_layout) {
            // The tag is the GroupsBean set in showDepartmentPath; only non-last crumbs have a
            // listener.
            AllDepartments.GroupsBean group = (AllDepartments.GroupsBean) v.getTag();
            List<AllDepartments.GroupsBean> groups = departmentViewModel.getGroups();
            int index = groups.indexOf(group);
            if (index == -1 || index + 1 > groups.size()) {
                return;
            }
            // Truncates the path to the clicked level. Example: groups A, B, C and a click on B
            // (index 1) calls setGroups with A and B. subList is a view backed by the original
            // list.
            List<AllDepartments.GroupsBean> afterModifier = groups.subList(0, index + 1);
            departmentViewModel.setGroups(afterModifier);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // groupId feeds searchContacts; selectMode decides between choosing members and
            // opening details.
            groupId = bundle.getString("contact_intent_group_id");
            selectMode = bundle.getBoolean("contact_intent_select_mode");
        }

        this.selectModeState.set(selectMode);

        // An empty or missing group id removes this fragment from the host activity's fragment
        // manager.
        if (TextUtils.isEmpty(groupId)) {
            ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().remove(this).commit();
        }

        // The call and selection view models are activity-scoped and so shared with other
        // fragments of the host; the search view model below is per fragment, keeping page numbers
        // separate per group.
        contactViewModel = new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(CallViewModel.class);

        departmentViewModel = new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(DepartmentSelectionViewModel.class);

        groupMembersViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(DepartmentSearchViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_group_item, container, false);
        // Hands this fragment to the layout, which can then reach the public emptyState and
        // selectModeState fields.
        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Only advances the page number; loadMembers uses that number to tell a load-more result
        // from the first page.
        groupMembersViewModel.setPageNumber(groupMembersViewModel.getPageNumber()+1);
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
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // we use binding in the fragment config the listview
        binding.sortList.setDividerHeight(0);
        binding.sortList.setPullLoadEnable(false);
        binding.sortList.setPullRefreshEnable(false);
        binding.sortList.setXListViewListener(this);
        // member adapter
        adapter = new ContactListAdapter(activity);
        adapter.setSelectMode(selectMode);
        binding.sortList.setAdapter(adapter);
        binding.sortList.setOnScrollListener(scrollListener);
        // item normal click
        binding.sortList.setOnItemClickListener((parent, v, position, id) -> {
            // List positions include header views, so they are shifted to adapter indices; a
            // negative index is a header tap.
            int index = position - binding.sortList.getHeaderViewsCount();
            if (index < 0) {
                return;
            }
            int type = adapter.getItemViewType(index);
            // Only member rows are cast to a member and toggled.
            if (type == ContactListAdapter.TYPE_MEMBER) {
                DepartmentsMumber member = (DepartmentsMumber) adapter.getItem(index);
                toggleMember(member);
            }
        });
    }

    private void updatePresenceStates(List<ContactOnlineDevice> presenceInfos, List<DepartmentsMumber> queried) {
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // States are applied to the queried members themselves, so a later re-sort of the list
            // does not shift them onto other rows. Each one is reset to "offline" first, then set
            // from the last presence entry whose id matches the member number.
            ContactUtils.applyPresence(queried, presenceInfos);
            // The response list is emptied once its states have been applied to the queried
            // members.
            presenceInfos.clear();
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                //presence refresh
                adapter.setData(null, members);
            });
        });
    }


    /**
     * 点击选中成员.
     */
    private void toggleMember(DepartmentsMumber member) {
        // In select mode the member's checked flag is not changed here; refreshMemberStates
        // derives it from the add-more list after it changes.
        if (selectMode) {
            // selectAddMember
            CopyOnWriteArrayList<AddMoreDataModel> choosedMemberList = departmentViewModel.getAddMoreData();
            boolean checked = member.isChecked();
            if (checked) {
                // A checked member removes its first matching chosen entry; an unchecked one
                // appends a new entry built from the member.
                for (AddMoreDataModel tmpMember : choosedMemberList) {
                    if (tmpMember.isSelectAsModel(member)) {
                        choosedMemberList.remove(tmpMember);
                        break;
                    }
                }
            } else {
                choosedMemberList.add(AddMoreDataModel.buildByDepartmentMember(member));
            }
            departmentViewModel.setAddMoreData(choosedMemberList);
        } else {
            //go to detail page
            Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
            // Outside select mode a tap opens the detail screen with the whole member as the
            // extra.
            intent.putExtra("m_enterprise_contact", member);
            startActivity(intent);
        }
    }

    private void loadPresence(List<DepartmentsMumber> subList) {
        // presence maintain
        groupMembersViewModel.getContactsOnline(subList).observe(this, response -> {
            if (response != null) {
                updatePresenceStates(response.getPresenceInfoList(), subList);
            }
        });
    }


    /**
     * Presence is only requested when scrolling stops, using the positions last reported by
     * onScroll.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState1) {
            scrollState = scrollState1;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                //load Presence,
                List<DepartmentsMumber> shown = new ArrayList<>(members);
                int fromIndex = firstVisibleItem;
                // The window is clamped to the list size. Example: 50 members, first 45, visible
                // 10 gives rows 45 to 49; first 60 gives toIndex 50, fromIndex resets to 0, so all
                // 50 rows are queried.
                int toIndex = Math.min(fromIndex + visibleItemCount, shown.size());
                if (fromIndex >= toIndex) {
                    fromIndex = 0;
                }
                if (!shown.isEmpty()) {
                    List<DepartmentsMumber> subList = new ArrayList<>(shown.subList(fromIndex, toIndex));
                    loadPresence(subList);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem1, int visibleItemCount1, int totalItemCount) {
            // Only stored here; the presence query waits for the idle state in
            // onScrollStateChanged.
            firstVisibleItem = firstVisibleItem1;
            visibleItemCount = visibleItemCount1;
        }
    };
}
