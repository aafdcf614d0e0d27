/*
 * Shows an enterprise contact list: a header row with shortcut entries, then the current
 * department's sub-departments, then its members, all paged into an XListView. refreshContacts is
 * the entry point; it checks enterprise membership and the temp-user flag, then observes the view
 * model's department loader and device list. A successful department result runs
 * refreshDepartments on a background executor, which rebuilds the departments list and then, on
 * the main thread, starts paging members through loadDepartmentMembers. Member pages, presence
 * updates and the department rebuild all change the shared departments and members lists on that
 * same executor and hand them to the adapter on the main thread. viewState is exposed to the
 * layout binding and also starts or stops the spinning image.
 */
package com.valvirex.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.viewmodel.MainViewModel;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.activity.business.actions.DeviceListActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.valvirex.android.contact.activity.ContactListActivity;
import com.valvirex.android.contact.activity.ContactSearchActivity;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupActivity;
import com.valvirex.android.contact.adapter.ContactListAdapter;
import com.valvirex.android.department.viewmodel.ContactsViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.ContactFrameHeaderBinding;
import com.valvirex.android.databinding.FragmentEnterpriseContactBinding;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.xlistview.XListView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import custom.app.analytics.EventTracker;

/**
 * Description: 企业通讯录
 */
public class EnterpriseContactFragment extends BasePresenterFragment implements View.OnClickListener, XListView.IXListViewListener {

    private static final String TAG = EnterpriseContactFragment.class.getSimpleName();
    /**
     * viewState value used when the current user is not in an enterprise, set from
     * refreshContacts, observeAllDepartments and refreshDepartments.
     */
    public static final int STATE_LOGIN_REQUIRED = 5;
    /**
     * viewState value used when the logged-in profile reports a temporary user.
     */
    public static final int STATE_TEMP_USER = 6;
    /**
     * Compared with the adapter's getItemViewType result; department rows come before member rows
     * in the list.
     */
    private static final int TYPE_DEPARTMENT = 0;
    private static final int TYPE_MEMBER = 1;
    /**
     * Members requested per page; when the server sends no page info, a page with exactly this
     * many entries is taken as a sign that more may follow.
     */
    private static final int PAGE_SIZE = 100;

    private Activity activity;
    private ContactListAdapter adapter;
    /**
     * Next member page to request; reset to 0 by refreshDepartments and advanced on the main
     * thread only after a page that may have successors.
     */
    private int pageIndex = 0;

    /**
     * Sub-departments of currentDepartment, cleared and refilled on the background executor and
     * read on the main thread to turn list positions into member indexes.
     */
    private LinkedList<AllDepartments.DepartmentsBean> departments = new LinkedList<>();
    /**
     * A copy-on-write list, so the main thread can take snapshots while the background executor
     * clears and appends pages.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();
    /**
     * Scroll values recorded by the list's scroll listener; firstVisibleItem counts header rows as
     * well.
     */
    private int scrollState;
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Loaded in onCreate and played on moreImage while viewState is 17.
     */
    private Animation rotateAnimation;
    /**
     * Built lazily by showInviteDialog, reused on later taps, and dropped in onDestroyView so the
     * next one is built for the current activity.
     */
    private BottomSheetDialog inviteDialog;
    private ContactsViewModel viewModel;
    private FragmentEnterpriseContactBinding binding;
    private ContactFrameHeaderBinding headerBinding;
    // 17 loading, 19 list shown, 20 request failed, STATE_LOGIN_REQUIRED, STATE_TEMP_USER
    public ObservableField<Integer> viewState = new ObservableField<>(17);

    /**
     * Used only to read the logged-in profile in refreshContacts.
     */
    private final DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Registered on viewState in initView and removed in onDestroyView.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback;
    private MainViewModel activityViewModel;
    /**
     * Set when the fragment becomes visible so the next LOADING status does not switch to the
     * loading state; cleared at the first LOADING status seen.
     */
    private boolean userVisibleRefreshPending = false;

    @Override
    protected Messenger createMessenger() {
        // Messages sent to this messenger reach EnterpriseContactHandler, which maps what codes
        // 5020 and 5019 to addUserToCompany and deleteUserFromCompany.
        return new Messenger(new EnterpriseContactHandler(this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Kept as the context for intents, the adapter, the animation and the invite dialog;
        // onAttach(Context) sets it too.
        this.activity = activity;
    }

    @Override
    protected void initView(View view) {
        // Relies on onCreateView having inflated both binding and headerBinding first.
        super.initView(view);
        headerBinding.relaSelfNemo.setOnClickListener(this);
        headerBinding.btJumpToInvite.setOnClickListener(this);// 邀请其他人
        headerBinding.selfGroup.setOnClickListener(this);
        headerBinding.availableCmrLayout.setOnClickListener(this);
        binding.searchEdit.setOnClickListener(this);
        binding.styleButton.setOnClickListener(this);
        binding.blueButton.setOnClickListener(this);
        binding.headerLayout.setOnClickListener(this);
        headerBinding.relaVideoMonitor.setOnClickListener(this);
        // The video monitor row is shown only when the UI configuration enables it.
        boolean enableMonitor = UiConfigPreferences.getInstance().isEnableMonitor();
        if (enableMonitor) {
            headerBinding.relaVideoMonitor.setVisibility(View.VISIBLE);
        } else {
            headerBinding.relaVideoMonitor.setVisibility(View.GONE);
        }
        hideProgress();
        // The header is added before setAdapter, since older platform versions do not accept
        // header views added after an adapter is set.
        binding.contactListView.addHeaderView(headerBinding.getRoot());
        binding.contactListView.setOnItemClickListener((parent, viewItem, position, id) -> {
            // List positions include header rows, so subtracting them gives the adapter index; a
            // tap on the header gives a negative index and is ignored. With one header, position 3
            // maps to index 2.
            int index = position - binding.contactListView.getHeaderViewsCount();
            if (index < 0) {
                return;
            }

            // The row type decides which bean the adapter item is cast to.
            int type = adapter.getItemViewType(index);
            switch (type) {
                case TYPE_DEPARTMENT: {
                    AllDepartments.DepartmentsBean departmentsBean = (AllDepartments.DepartmentsBean) adapter
                            .getItem(index);
                    if (departmentsBean != null) {
                        openDepartment(departmentsBean);
                    }
                    break;
                }
                case TYPE_MEMBER: {
                    DepartmentsMumber member = (DepartmentsMumber) adapter.getItem(index);
                    if (member != null) {
                        openMemberDetail(member);
                    }
                    break;
                }
                default: {
                    L.i(TAG, "contactList not handle this type:" + type);
                    break;
                }
            }
        });

        binding.contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only records the window; presence is requested when scrolling stops, not on
                // every frame.
                EnterpriseContactFragment.this.firstVisibleItem = firstVisibleItem;
                EnterpriseContactFragment.this.visibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                EnterpriseContactFragment.this.scrollState = scrollState;

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Positions are turned into member indexes by subtracting the header and the
                    // department rows, since they come before members in the list. For example,
                    // first visible 12, one header, 5 departments, 10 visible and 30 members gives
                    // start 6 and end 16.
                    int start = Math.max(firstVisibleItem
                            - binding.contactListView.getHeaderViewsCount() - departments.size(), 0);
                    // A snapshot, so the background executor can clear or append members without
                    // disturbing the range computed here.
                    List<DepartmentsMumber> shown = new ArrayList<>(members);
                    int end = Math.min(start + visibleItemCount, shown.size());
                    // If the offset runs past the member count, for example first visible 50 with
                    // one header, 5 departments and 30 members (start 44, end 30), start falls
                    // back to 0 so that subList gets a valid range.
                    if (start >= end) {
                        start = 0;
                    }
                    // subList on an empty snapshot is skipped, so nothing is requested when no
                    // members are loaded.
                    if (!shown.isEmpty()) {
                        // Copied out of the sublist view so the request keeps its own list.
                        List<DepartmentsMumber> departmentsMumberList = new ArrayList<>(shown.subList(start, end));
                        loadPresenceInfo(departmentsMumberList);
                    }
                }
            }
        });
        binding.contactListView.setDividerHeight(0);

        // Created after the header is added and before it is set on the list.
        adapter = new ContactListAdapter(activity);
        binding.contactListView.setAdapter(adapter);
        // Paging and pull refresh start disabled; loadDepartmentMembers turns paging on when a
        // page reports more data.
        binding.contactListView.setPullLoadEnable(false);
        binding.contactListView.setPullRefreshEnable(false);
        binding.contactListView.setXListViewListener(this);

        // Runs on every viewState change: state 17 starts the rotation, and any other state clears
        // it if one is running.
        propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewState.get() == 17) {
                    binding.moreImage.startAnimation(rotateAnimation);
                } else {
                    if (binding.moreImage.getAnimation() != null) {
                        binding.moreImage.clearAnimation();
                    }
                }
            }
        };
        viewState.addOnPropertyChangedCallback(propertyChangedCallback);
        // Started directly because viewState begins at 17 and the callback fires only on later
        // changes.
        binding.moreImage.startAnimation(rotateAnimation);
    }

    /**
     * The queried members are passed on so the response is applied to those same members.
     */
    private void loadPresenceInfo(List<DepartmentsMumber> departmentsMumberList) {
        // Each call makes its own request and observer bound to the fragment lifecycle; the
        // response is matched to the members sent, not to the current list.
        viewModel.getContactsOnline(departmentsMumberList).observe(this, contactOnlineResponse -> {
            if (contactOnlineResponse != null) {
                updatePresenceStatus(contactOnlineResponse.getPresenceInfoList(), departmentsMumberList);
            }
        });
    }

    private void openDepartment(AllDepartments.DepartmentsBean departmentsBean) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        // The cast picks the Parcelable overload of putExtra for the department bean.
        intent.putExtra("contact_intent_department", (Parcelable) departmentsBean);
        startActivity(intent);
    }

    private void openMemberDetail(DepartmentsMumber member) {
        Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
        // The member is passed under its own key; the overload is chosen by the declared type of
        // DepartmentsMumber.
        intent.putExtra("m_enterprise_contact", member);
        startActivity(intent);
    }

    private void addUserToCompany() {
        // Reached through handler message 5020 and only reloads contacts.
        L.i(TAG, "addUserToCompany");

        refreshContacts();
    }

    private void deleteUserFromCompany() {
        L.i(TAG, "deleteUserFromCompany:");
        // Both stores are cleared for the current user before the reload, so refreshContacts reads
        // the preferences as they are after removal.
        ContactStatePreference.getInstance().clearContactState(UrlManager.getCurrentUserId());
        EnterprisePreferences.getInstance().clearEnterprise(UrlManager.getCurrentUserId());
        refreshContacts();
    }

    /**
     * Get the members of the current enterprise
     */
    private void loadDepartmentMembers() {
        // Requires currentDepartment, set by refreshDepartments; a non-numeric id makes parseInt
        // throw NumberFormatException. The page requested is pageIndex as it stands when the call
        // is made.
        viewModel.createPagedLoader(Integer.parseInt(currentDepartment.getId()), pageIndex, PAGE_SIZE).observe(this,
                result -> {
                    if (result.status == ApiStatus.SUCCESS && result.data != null) {
                        List<DepartmentsMumber> length = result.data;
                        PageResult pageResult = result.pageResult;
                        // Merging runs on the same executor that refreshDepartments and
                        // updatePresenceStatus use, so list clears and appends are queued in one
                        // place.
                        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                            // Page 0 replaces any earlier members; later pages append.
                            if (pageIndex == 0) {
                                members.clear();
                            }
                            L.i(TAG, "getAllDepartmentMembers count: " + length.size() + " page: " + pageIndex);
                            if (pageResult != null) {
                                L.i(TAG,  "pageResult: " + pageResult);
                            }
                            members.addAll(length);
                            String sortRule = EnterprisePreferences.getInstance().getContactSortRule(UrlManager.getCurrentUserId());
                            // Only these two sort rules reorder members by client type; any other
                            // rule keeps server order.
                            if ("DEP_USER_DEVICE".equals(sortRule) || "USER_DEVICE_DEP".equals(sortRule)) {
                                ContactManager.getInstance().sortByClientType(members);
                            }
                            // 查看企业用户的个数
                            if (departments == null || departments.size() < 2) {
                                if (members == null || members.size() < 2) {
                                    UserPreferences.getInstance().setHasCompanyUser(UrlManager.getCurrentUserId(), false);
                                } else {
                                    UserPreferences.getInstance().setHasCompanyUser(UrlManager.getCurrentUserId(), true);
                                }
                            } else {
                                UserPreferences.getInstance().setHasCompanyUser(UrlManager.getCurrentUserId(), true);
                            }
                            // The adapter and list widgets are only touched on the main executor.
                            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                                // The adapter receives the shared lists themselves, so later
                                // changes show up on the next setData.
                                adapter.setData(departments, members);
                                if (pageIndex == 0) {
                                    // first page loaded, show the list
                                    viewState.set(19);
                                }
                                if (binding.contactListView.isLoadingMore()) {
                                    binding.contactListView.stopLoadMore();
                                }
                                if (binding.contactListView.isRefreshing()) {
                                    binding.contactListView.stopRefresh();
                                }
                                // Without page info, a full page of 100 means more may exist. With
                                // page info, more exist while pageIndex is below totalPage minus
                                // 1: page 1 of 3 gives 1 < 2, so paging stays on and pageIndex
                                // becomes 2; page 2 gives 2 < 2, false, so paging turns off.
                                if ((pageResult == null && length.size() == PAGE_SIZE)
                                        || (pageResult != null && pageResult.getPageIndex() < pageResult.getTotalPage() - 1)) {
                                    binding.contactListView.setPullLoadEnable(true);
                                    pageIndex++;
                                } else {
                                    binding.contactListView.setPullLoadEnable(false);
                                }
                                // After a page, presence is requested from the first visible
                                // member to the end of the list. First visible 12, one header and
                                // 5 departments gives 6, so with 30 members members 6 to 29 are
                                // queried; if the offset reaches past the list, it starts at 0.
                                List<DepartmentsMumber> shown = new ArrayList<>(members);
                                int myStart = 0;
                                int myEnd = shown.size();
                                int firstMember = Math.max(firstVisibleItem
                                        - binding.contactListView.getHeaderViewsCount() - departments.size(), 0);
                                if (firstMember < myEnd) {
                                    myStart = firstMember;
                                }
                                if (!shown.isEmpty()) {
                                    List<DepartmentsMumber> departmentsMumberList = new ArrayList<>(shown.subList(myStart, myEnd));
                                    loadPresenceInfo(departmentsMumberList);
                                }
                            });
                        });
                    } else if (result.status == ApiStatus.SUCCESS) {
                        // A success without data shows the failure state only for the first page;
                        // later pages keep the list and only stop the list's spinners.
                        if (pageIndex == 0) {
                            viewState.set(20);
                        }
                        if (binding.contactListView.isLoadingMore()) {
                            binding.contactListView.stopLoadMore();
                        }
                        if (binding.contactListView.isRefreshing()) {
                            binding.contactListView.stopRefresh();
                        }
                    }


                    // Checked separately from the success branches; an error on a later page also
                    // keeps the list and only stops the spinners.
                    if (result.status == ApiStatus.ERROR) { // 发生错误
                        if (pageIndex == 0) {
                            viewState.set(20);
                        }

                        if (binding.contactListView.isRefreshing()) {
                            binding.contactListView.stopRefresh();
                        }

                        if (binding.contactListView.isLoadingMore()) {
                            binding.contactListView.stopLoadMore();
                        }
                    }
                });
    }

    private void observeAllDepartments() {
        // Status handling: LOADING may show the loading state, ERROR and empty SUCCESS pick
        // between login-required and failure, and SUCCESS with data rebuilds departments.
        viewModel.getPendingLoader().observe(this, result -> {
            if (result.status ==  ApiStatus.LOADING) {
                // The loading state is skipped during a pull refresh and for the first load after
                // the fragment becomes visible, so the list stays on screen.
                if (!(binding.contactListView.isRefreshing()) && !userVisibleRefreshPending)
                {viewState.set(17);}
                userVisibleRefreshPending = false;
            } else if (result.status == ApiStatus.ERROR) {
                // A failed request shows the login-required state if the user is no longer in an
                // enterprise, and the failure state otherwise.
                if (!EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId())) {
                    // make sure the user is removed from enterprise.
                    viewState.set(STATE_LOGIN_REQUIRED);
                } else {
                    viewState.set(20);
                }
            } else if (result.status == ApiStatus.SUCCESS) {
                // The activity's view model is told about every successful result, with or without
                // data.
                activityViewModel.onContactsLoaded();
                if (result.data != null) {
                    // Kept in a field because refreshDepartments reads its departments and meeting
                    // rooms on the background executor.
                    allDepartments = result.data;
                    refreshDepartments();
                    hideProgress();
                } else {
                    if (!EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId())) {
                        // make sure the user is removed from enterprise.
                        viewState.set(STATE_LOGIN_REQUIRED);
                    } else {
                        viewState.set(20);
                    }
                }
            }
        });
    }

    private void refreshDepartments() {
        // Database queries run off the main thread; header visibility and paging are set
        // afterwards on the main executor.
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // This query is only used to decide whether the group row is shown.
            AllDepartments info = viewModel.queryDepartments(0, 0, true);
            boolean hasGroup = false;
            boolean hasAvailableCMR = false;
            if (info != null && info.getGroups() != null && info.getGroups().size() > 0) {
                hasGroup = true;
            }

            // Meeting rooms in the stored result decide whether the available CMR row is shown.
            if (allDepartments.getMeetingRooms() != null && allDepartments.getMeetingRooms().size() > 0) {
                hasAvailableCMR = true;
            }

            L.i(TAG, "allDepartments  hasGroup : " + hasGroup + " hasAvailableCMR : " + hasAvailableCMR);

            // Both lists are emptied before the rebuild; members are refilled by
            // loadDepartmentMembers once paging restarts.
            departments.clear();
            members.clear();
            // The first department of the result becomes the current one; with none it stays null
            // and the list is shown empty.
            currentDepartment = allDepartments.getDepartments() != null && !allDepartments.getDepartments().isEmpty()
                    ? allDepartments.getDepartments().get(0) : null;
            if (currentDepartment != null) {
                // The department name is written to both preference stores for the current user.
                EnterprisePreferences.getInstance().setEnterpriseName(UrlManager.getCurrentUserId(), currentDepartment.getName());
                ContactStatePreference.getInstance().setEnterpriseName(UrlManager.getCurrentUserId(), currentDepartment.getName());
                // Sub-departments of the current department fill the departments list; a null
                // result leaves it empty.
                AllDepartments departmentsList = viewModel.queryDepartments(1, Integer.parseInt(currentDepartment.getId()), false);
                if (departmentsList != null && departmentsList.getDepartments() != null) {
                    departments.addAll(departmentsList.getDepartments());
                }
            }


            // Two or more sub-departments mark the user as having company users; the flag is only
            // written when not already set.
            if (departments != null && departments.size() >= 2) {
                if (!UserPreferences.getInstance().isHasCompanyUser()) {
                    UserPreferences.getInstance().setHasCompanyUser(UrlManager.getCurrentUserId(), true);
                }
            }
            // Copied to final locals so the main-thread lambda can read them.
            final boolean finalHasGroup = hasGroup;
            final boolean finalHasAvailableCMR = hasAvailableCMR;
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                headerBinding.selfGroup.setVisibility(finalHasGroup ? View.VISIBLE : View.GONE);
                headerBinding.availableCmrLayout.setVisibility(finalHasAvailableCMR ? View.VISIBLE : View.GONE);
                // The default title stays only when there is no current department or its name is
                // empty.
                headerBinding.entName.setText(activity.getString(R.string.jalrovik_text_organization));
                if (currentDepartment != null) {
                    if (!StringUtils.isEmpty(currentDepartment.getName())) {
                        headerBinding.entName.setText(currentDepartment.getName());
                    }
                    // Paging restarts from the first page whenever departments are rebuilt.
                    pageIndex = 0;
                    loadDepartmentMembers();
                } else {
                    // With no current department, the empty lists are shown with paging off and
                    // the list state set to shown.
                    adapter.setData(departments, members);
                    binding.contactListView.setPullRefreshEnable(false);
                    binding.contactListView.setPullLoadEnable(false);

                    // The null check comes first because comparing with 19 unboxes the Integer.
                    if (viewState.get() == null || viewState.get() != 19) {
                        viewState.set(19);
                    }
                }

                // Checked last, so a user no longer in an enterprise gets the login-required state
                // even after state 19 was set above.
                if (!EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId())) {
                    viewState.set(STATE_LOGIN_REQUIRED);
                }
            });
        });
    }

    private void hideProgress() {
        // Only hides the header's invite row; called from initView and after departments load.
        headerBinding.relaInvite.setVisibility(View.GONE);
    }

    // 邀请其他人
    private void inviteOthers() {
        // Marks the red point as seen for the current user, shows the invite sheet, then refreshes
        // the red tip and sends message 100 to the main activity's handler.
        EventTracker.trackEvent(activity, "contact_page_invitate_other");
        if (!ContactStatePreference.getInstance().isShowRedPoint(UrlManager.getCurrentUserId())) {
            ContactStatePreference.getInstance().setShowRedPoint(UrlManager.getCurrentUserId(), true);
        }
        showInviteDialog();
        updateRedPoint();
        MainActivity.getInstance().mainHandler.sendEmptyMessage(100);
    }

    private void updateRedPoint() {
        // The red tip is managed only for these two hosts; on any other host its visibility is
        // left as it is.
        if ("meeting-host.example".equals(EnvironmentConfig.getHost()) ||
                "qa-server.example".equals(EnvironmentConfig.getHost())) {
            long userId = NewsMessagePreferences.getInstance().getUserId();
            boolean isClick = ContactStatePreference.getInstance().isShowRedPoint(userId);
            L.i(TAG, "red point is click：" + isClick);
            // A true value means the invite entry was already tapped, so the tip is hidden.
            if (isClick) {
                headerBinding.inviteRedtip.setVisibility(View.GONE);
            } else {
                headerBinding.inviteRedtip.setVisibility(View.VISIBLE);
                MainActivity.getInstance().mainHandler.sendEmptyMessage(100);
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load once the host activity is created.
        refreshContacts();
    }

    /**
     * 登录完成后或者企业或联系人发生变化进行的操作
     */
    private void refreshContacts() {
        // Three outcomes: login-required when outside an enterprise, temp-user state for a
        // temporary profile, otherwise the department and device observers are attached.
        if (!EnterprisePreferences.getInstance().isUserInEnterprise(UrlManager.getCurrentUserId())) {
            viewState.set(STATE_LOGIN_REQUIRED);
        } else {
            UserProfile userProfile = databaseAccessor.getLoginUser();
            if (userProfile != null && userProfile.isTempUser()) {
                viewState.set(STATE_TEMP_USER);
            } else {
                observeAllDepartments();
                observeMemberCount();
            }
        }
    }

    private void observeMemberCount() {
        // The personal device row is shown only when the list holds at least two entries; null or
        // fewer hides it.
        viewModel.getWrappedDevices().observe(this, list -> {
            if (list != null && list.size() >= 2) {
                headerBinding.relaSelfNemo.setVisibility(View.VISIBLE);
            } else {
                headerBinding.relaSelfNemo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, view or base view model is supplied; data comes from the ContactsViewModel
        // obtained in onCreate.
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

    /**
     * 微信邀请
     */
    private void sendWeixinInvitation() {
        LoginResponse loginResponse = viewModel.getLoginResponse();
        // Nothing is shared unless a login response with a profile is available.
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
            String enterpriseName = EnterprisePreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
            String displayName = loginResponse.getUserProfile().getDisplayName();
            long id = loginResponse.getUserProfile().getId();
            // Names longer than five characters are cut to four plus an ellipsis: "abcdef" becomes
            // "abcd…", while "abcde" is kept.
            if (displayName.length() > 5) {
                displayName = displayName.substring(0, 4) + "…";
            }

            String title = getString(R.string.string_invate_click_use, displayName);
            long time = System.currentTimeMillis();
            // The current time is passed with the share, along with the enterprise id and name
            // read for the profile's id.
            InviteShareHelper.shareToMiniProgram(getContext(), title, "", R.drawable.min_app_bg, enterpriseId, enterpriseName, displayName, time, displayName, id);
            // The sheet closes only after a share was started.
            if (inviteDialog != null && inviteDialog.isShowing()) {
                inviteDialog.dismiss();
            }
        }
    }


    private void showInviteDialog() {
        // Built once and reused; a tap outside or on cancel dismisses it.
        if (inviteDialog == null) {
            inviteDialog = new ExpandedBottomSheetDialog(activity, R.style.BottomSheetTransparentDialog);
            inviteDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(activity, R.layout.dialog_invited_weixin, null);
            LinearLayout invatationByWeiXin = view.findViewById(R.id.invitation_by_weixin);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            inviteDialog.setContentView(view);

            // click to invite by weixin
            invatationByWeiXin.setOnClickListener(v -> sendWeixinInvitation());
            cancel.setOnClickListener(v -> {
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
            });
        }
        inviteDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Removing the callback stops viewState changes from touching the destroyed binding; the
        // dialog is dismissed and cleared so it is rebuilt for the next view.
        super.onDestroyView();
        L.i(TAG, "onDestroyView");
        viewState.removeOnPropertyChangedCallback(propertyChangedCallback);
        if (inviteDialog != null) {
            inviteDialog.dismiss();
            inviteDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh runs the full reload from membership checks down to the first member
        // page.
        refreshContacts();
    }

    @Override
    public void onLoadMore() {
        // Requests the page at pageIndex, which was advanced after the last page that reported
        // more data.
        loadDepartmentMembers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.available_cmr_layout://可用的云视会
                startActivity(new Intent(activity, AvailableCMRActivity.class));
                break;

            case R.id.bt_jump_to_invite:
                inviteOthers();
                break;

            case R.id.bt_refresh_contact:
                refreshContacts();
                break;

            case R.id.bt_create_enterprise:
                // Without a stored URL bean the tap does nothing.
                UrlBean bean = UserPreferences.getInstance().getUrlBean();
                if (bean == null) {
                    break;
                }
                Intent webPageActivity = new Intent(activity, WebPageActivity.class);
                webPageActivity.putExtra("webpageactivity.key.url", bean.getCreateEntpIndex());
                startActivity(webPageActivity);
                break;
            case R.id.rela_self_nemo: //个人云视会
                Intent intent = new Intent(activity, DeviceListActivity.class);
                startActivity(intent);
                break;
            case R.id.self_group: //群组
                intent = new Intent(activity, EnterpriseContactGroupActivity.class);
                startActivity(intent);
                break;
            case R.id.rela_video_monitor://视频监控
                // The stored fromAddress value is cleared before the monitor page opens.
                UserPreferences.getInstance().clearValue("fromAddress");
                UrlBean monitorBean = UserPreferences.getInstance().getUrlBean();
                if (monitorBean == null) {
                    break;
                }
                webPageActivity = new Intent(activity, WebPageActivity.class);
                webPageActivity.putExtra("webpageactivity.key.url", monitorBean.getMonitorIndex());
                startActivity(webPageActivity);
                break;
            case R.id.text_search_keyword:
                startActivity(new Intent(activity, ContactSearchActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context, so a non-activity host would throw ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contacts view model is scoped to this fragment and built with the application
        // factory; the main view model is shared with the host activity. onAttach has already run,
        // so activity is set for the animation load.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(MobileApplication.getInstance())).get(ContactsViewModel.class);
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment is bound as both event handler and contact view model, giving the layout
        // access to viewState and onClick.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_enterprise_contact, container, false);
        binding.setEventHandler(this);
        binding.setContactViewModel(this);
        // The header is inflated without a parent because initView adds it to the list as a header
        // view.
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.contact_frame_header, null, false);
        return binding.getRoot();
    }

    /**
     * Turns messenger messages into calls on the fragment held by SafeHandler.
     */
    public static class EnterpriseContactHandler extends SafeHandler<EnterpriseContactFragment> {

        public EnterpriseContactHandler(EnterpriseContactFragment object) {
            super(object);
        }

        @Override
        public void handleMessage(EnterpriseContactFragment object, Message message) {
            // Any other what code is ignored.
            switch (message.what) {
                case 5020: // 添加
                    object.addUserToCompany();
                    break;
                case 5019: // 删除
                    object.deleteUserFromCompany();
                    break;
            }
        }
    }

    /**
     * The last department result with data; read on the background executor by refreshDepartments.
     */
    private AllDepartments allDepartments;
    /**
     * Written on the background executor in refreshDepartments and read on the main thread and by
     * loadDepartmentMembers.
     */
    private AllDepartments.DepartmentsBean currentDepartment;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible starts a reload and sets the flag that keeps the list on screen during
        // its first loading status.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisibleRefreshPending = true;
            refreshContacts();
        }
    }

    /**
     * 获取部门成员状态
     */
    private synchronized void updatePresenceStatus(List<ContactOnlineDevice> contactOnlineDevices, List<DepartmentsMumber> queried) {
        // The synchronized keyword only covers queueing; the work runs on the shared executor
        // behind any pending list changes.
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // The states go to the queried members themselves, because the list may have been
            // cleared, reloaded or re-sorted since the presence request was made.
            ContactUtils.applyPresence(queried, contactOnlineDevices);
            // The response list is emptied after its states are applied to the queried members.
            contactOnlineDevices.clear();
            // 更新所有成员的状态
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                // The shared lists are handed back to the adapter so the updated states are drawn.
                adapter.setData(departments, members);
            });
        });
    }

}
