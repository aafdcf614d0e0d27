/*
 * Runs a keyword search over contacts, shows the paged results in an XListView, and then looks up
 * online presence for the rows on screen. Two Rx streams on the search box feed
 * ContactOnlineViewModel. Text edits, after a 200 ms pause, start an online-only search. An editor
 * action, after 1000 ms, starts a full search. Each sets page 0, and results come back through the
 * getContacts() observer, which replaces or appends to the shared members list. In select mode,
 * refreshMemberStates marks each member checked from the activity-wide selection list and
 * in-meeting from the call roster and layouts, and drops selections for members already in the
 * call. Setup depends on order: onAttach sets the activity, onCreate builds the view models, and
 * onCreateView creates the binding, all before onActivityCreated starts the observers.
 */
package com.valvirex.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.utils.PixelUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.FragmentContactSearchBinding;
import com.valvirex.android.contact.adapter.ContactListAdapter;
import com.valvirex.android.department.viewmodel.ContactOnlineViewModel;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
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

import app.meeting.viewmodel.CallViewModel;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 联系人搜索
 */

public class ContactSearchFragment extends BasePresenterFragment implements View.OnClickListener, XListView.IXListViewListener {

    public final static String TAG = ContactSearchFragment.class.getSimpleName();

    /**
     * Set by either onAttach overload. onCreate uses it for both activity-scoped view model
     * providers and the input method service, so it must be set before onCreate runs.
     */
    private Activity activity;

    /**
     * Created in onCreateView, and every list and search-box access goes through it.
     */
    private FragmentContactSearchBinding binding;

    /**
     * Built in initView with the current select mode. Every refresh hands it the members list
     * through setData(null, members).
     */
    private ContactListAdapter adapter;

    //监听ListView的滚动
    private int scrollState,firstVisibleIndex,visibleItemCount;

    /**
     * Scoped to the activity, so every fragment of that activity that asks for
     * DepartmentSelectionViewModel gets this same instance and its selection list.
     */
    private DepartmentSelectionViewModel selectedViewModel;

    // 17: 加载中, 18: 无结果, 19: 正常
    public ObservableField<Integer> listState = new ObservableField<>(19);

    private InputMethodManager inputMethodManager;

    /**
     * Editor-action stream built in initView and disposed in onDestroy.
     */
    private io.reactivex.rxjava3.disposables.Disposable searchTextDisposable;

    /**
     * Text-change stream built in initView and disposed in onDestroy.
     */
    private io.reactivex.rxjava3.disposables.Disposable textChangeDisposable;

    /**
     * Current results. A first page fills it on the single executor, and later pages fill it on
     * the main thread. The field is reassigned to whatever PixelUtils.sort returns, so the
     * presence paths copy it into a new ArrayList before slicing.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();

    //会议中成员
    private CallViewModel callViewModel;

    //是否进入选择模式
    private boolean selectMode = false;

    /**
     * Its profile id lets refreshMemberStates mark the signed-in user as in the meeting.
     */
    private LoginResponse loginResponse;

    /**
     * Scoped to this fragment, so its keyword, page number and results belong to this fragment
     * instance alone.
     */
    private ContactOnlineViewModel searchViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read before the observers are registered, so refreshMemberStates has it whenever one of
        // them fires.
        loginResponse = callViewModel.getLoginResponse();

        observeSearchResults();
        observeSelections();
        observeLayouts();
        observeRoster();
    }

    /**
     * Roster updates and layout updates both lead to a full recompute of member states, tied to
     * the view lifecycle.
     */
    private void observeRoster(){
        callViewModel.getRosterInfoLive().observe(getViewLifecycleOwner(), rosterInfo -> refreshMemberStates());
    }

    private void observeLayouts(){
        callViewModel.getLayoutInfosLive().observe(getViewLifecycleOwner(), sdkLayoutInfos -> refreshMemberStates());
    }

    private void observeSelections() {

        // Observed with the fragment itself as owner, unlike the roster and layout observers,
        // which use the view lifecycle owner.
        selectedViewModel.getAddMoreDataLiveData().observe(this, addMoreDataModels -> refreshMemberStates());
    }

    private void observeSearchResults() {
        //观测联系人搜索结果
        searchViewModel.getContacts().observe(this, resource -> {
            // The loading state shows only for page 0. Later pages rely on the list's load-more
            // footer, which stopLoadMore ends below.
            if (resource.status == ApiStatus.LOADING && searchViewModel.getPageNumber() == 0) {
                listState.set(17);
            }

            if (resource.status == ApiStatus.SUCCESS) {
                List<DepartmentsMumber> data = resource.data;
                PageResult pageResult = resource.pageResult;

                // A success with no data shows the no-result state and leaves members unchanged.
                if (data == null) {
                    listState.set(18);
                } else {
                    L.i(TAG, "queryContactDataBySearchKey count: " + data.size() + " page: " +
                            searchViewModel.getPageNumber());

                    if (pageResult != null) {
                        L.i(TAG, "pageResult: " + pageResult);
                    }

                    if (searchViewModel.getPageNumber() == 0) {
                        if (data.size() == 0) {
                            listState.set(18);
                        } else {
                            // A first page replaces the whole list. Clearing, refilling, sorting
                            // and the state recompute all run in order on the single executor, and
                            // only the view updates go back to the main thread.
                            AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                                this.members.clear();
                                this.members.addAll(data);
                                this.members = PixelUtils.sort(this.members);
                                refreshMemberStates();

                                AppExecutors.getInstance().getMainExecutor().execute(() -> {
                                    listState.set(19);
                                    // The test parses as (pageResult present and more pages left)
                                    // or a full page of 100. For example, pageIndex 0 of totalPage
                                    // 3 gives 0 < 2, so load-more stays on. pageIndex 2 of 3 gives
                                    // 2 < 2, so it turns off, unless the page held exactly 100
                                    // rows.
                                    if (pageResult != null && pageResult.getPageIndex() < pageResult.getTotalPage() - 1 || data.size() == 100) {
                                        //再加载
                                        binding.listView.setPullLoadEnable(true);
                                    } else {
                                        //关闭
                                        binding.listView.setPullLoadEnable(false);
                                    }

                                    List<DepartmentsMumber> shown = new ArrayList<>(members);
                                    // Presence is fetched from the current scroll position to the
                                    // end of the new list. If the list is now shorter than that
                                    // position, for example scrolled to 40 with 12 new results,
                                    // start drops to 0 and rows 0 to 12 are fetched.
                                    int start = firstVisibleIndex;
                                    int end = shown.size();
                                    if (start >= end) {
                                        start = 0;
                                    }

                                    if (!shown.isEmpty()) {
                                        List<DepartmentsMumber> fragmentLIst =
                                                new ArrayList<>(shown.subList(start, end));
                                        fetchPresence(fragmentLIst);
                                    }
                                });
                            });
                        }
                    } else {
                        // An empty later page means nothing more to load. Otherwise the page is
                        // appended and the whole list is re-sorted. In both cases the footer's
                        // loading state is ended.
                        if (data.size() == 0) {
                            //关闭
                            binding.listView.setPullLoadEnable(false);
                        } else {
                            members.addAll(data);
                            members = PixelUtils.sort(members);
                            adapter.setData(null, members);
                        }
                        binding.listView.stopLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Empties results and turns load-more off. The state is set back to normal, not to no-result,
     * so an empty search box shows no empty-state message.
     */
    private void clearResults() {
        members.clear();
        adapter.setData(null, members);
        listState.set(19);
        binding.listView.setPullLoadEnable(false);
    }

    /**
     * Outside select mode, the only work is pushing members to the adapter. In select mode, every
     * member's checked and in-meeting flags are rebuilt from scratch on the single executor.
     */
    private void refreshMemberStates() {

        if (!selectMode) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                adapter.setData(null, this.members);
            });
            return;
        }

        try {
            AppExecutors.getInstance().getSingleExecutor().execute(() -> {
                // The roster and layouts are copied into local lists so the member loop works on a
                // fixed snapshot.
                List<RosterElement> rosters = new ArrayList<>();
                List<SDKLayoutInfo> layouts = new ArrayList<>();

                RosterInfo rosterInfo = callViewModel.getRosterInfo();
                if (rosterInfo != null) {
                    List<RosterElement> rosterElements = rosterInfo.getRosterElements();
                    if (rosterElements != null && !rosterElements.isEmpty()) {
                        rosters.addAll(rosterElements);
                    }
                }

                List<SDKLayoutInfo> layoutInfos = callViewModel.getLayoutInfos();
                if (layoutInfos != null && !layoutInfos.isEmpty()) {
                    layouts.addAll(layoutInfos);
                }


                List<AddMoreDataModel> addMoreDataModels =
                        new ArrayList<>(selectedViewModel.getAddMoreData());
                List<DepartmentsMumber> newInCallMembers = new ArrayList<>();

                for (DepartmentsMumber member : members) {

                    // Flags are cleared first, so a member that left the selection or the call
                    // loses its mark.
                    member.setChecked(false);
                    member.setInCall(false);
                    member.setInMeeting(false);

                    for (AddMoreDataModel model : addMoreDataModels) {
                        if (model.isSelectAsModel(member)) {
                            member.setChecked(true);
                        }
                    }

                    // The signed-in user is always marked in the meeting.
                    if (String.valueOf(loginResponse.getUserProfile().getId()).equals(member.getId())) {
                        //在会议中
                        member.setInMeeting(true);
                        if (member.isChecked()) {
                            newInCallMembers.add(member);
                        }
                    }

                    if (!rosters.isEmpty()) {
                        for (RosterElement element : rosters) {
                            // Only the part of the device id before '@' is compared. For example,
                            // "1234@host" matches a member whose id is "1234". A member can match
                            // several roster or layout entries and be added to newInCallMembers
                            // more than once.
                            String[] uris = element.getDeviceId().split("@");
                            if (uris.length > 0) {
                                if (uris[0].equals(String.valueOf(member.getId()))) {
                                    member.setInMeeting(true);
                                    if (member.isChecked()) {
                                        newInCallMembers.add(member);
                                    }
                                }
                            }
                        }
                    }

                    if (!layouts.isEmpty()) {
                        for (SDKLayoutInfo layoutInfo : layouts) {
                            String[] uris = layoutInfo.getRemoteID().split("@");
                            if (uris.length > 0) {
                                if (uris[0].equals(member.getId())) {
                                    member.setInMeeting(true);
                                    if (member.isChecked()) {
                                        newInCallMembers.add(member);
                                    }
                                }
                            }
                        }
                    }

                }

                // Selections for checked members already in the meeting are removed from the live
                // selection list, one per added entry. A repeated entry finds nothing left to
                // remove. In this branch the adapter isn't refreshed here; the trimmed list is
                // handed back through setAddMoreData on the main thread instead.
                if (newInCallMembers.size() > 0) {
                    // 已在会议中的成员从选择列表中移除
                    CopyOnWriteArrayList<AddMoreDataModel> newAddMoreDataModels = selectedViewModel.getAddMoreData();
                    for (DepartmentsMumber member : newInCallMembers) {
                        for (AddMoreDataModel model : newAddMoreDataModels) {
                            if (model.isSelectAsModel(member)) {
                                newAddMoreDataModels.remove(model);
                                break;
                            }
                        }
                    }

                    //重新设置列表
                    AppExecutors.getInstance().getMainExecutor().execute(() -> {
                        selectedViewModel.setAddMoreData(newAddMoreDataModels);
                    });

                } else {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> {
                        adapter.setData(null, this.members);
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pull-refresh is off for good. Load-more starts off until a first page reports more data.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        binding.clearSearchButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);

        adapter = new ContactListAdapter(activity);
        adapter.setSelectMode(selectMode);

        binding.listView.setAdapter(adapter);
        binding.listView.setDividerHeight(0);
        binding.listView.setOnItemClickListener(itemClickListener);
        binding.listView.setOnScrollListener(scrollListener);
        binding.listView.setPullLoadEnable(false);
        binding.listView.setPullRefreshEnable(false);
        binding.listView.setXListViewListener(this);

        searchTextDisposable = io.reactivex.rxjava3.core.Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // The editor action hides the keyboard and emits the whole box text. Returning true
            // consumes the action.
            binding.searchInput.setOnEditorActionListener((textView, i, keyEvent) -> {
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                String keyword = binding.searchInput.getText().toString();
                emitter.onNext(keyword);
                return true;
            });
        }).debounce(1000, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                (Consumer<String>) keyword -> {    //如果当前搜索框没有任何输出信息，则返回
                    // Results are cleared even for an empty keyword. A non-empty keyword starts a
                    // full search that is not limited to online contacts, from page 0.
                    clearResults();
                    if (!StringUtils.isEmpty(keyword)) {
                        searchViewModel.setOnlyOnline(false);
                        searchViewModel.setKeyword(keyword);
                        searchViewModel.setPageNumber(0);
                    }
                });

        textChangeDisposable = io.reactivex.rxjava3.core.Observable.create((ObservableOnSubscribe<String>) emitter ->
            binding.searchInput.addTextChangedListener(new SearchTextWatcher(this, emitter))
        ).debounce(200, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) keyword -> {
                    // An emptied box only clears results. Any other text starts an online-only
                    // search from page 0, so typing and pressing the action key run different
                    // searches on the same keyword.
                    if (StringUtils.isEmpty(keyword)) {
                        clearResults();
                    }

                    if (!StringUtils.isEmpty(keyword)) {
                        searchViewModel.setOnlyOnline(true);
                        searchViewModel.setKeyword(keyword);
                        searchViewModel.setPageNumber(0);
                    }

                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancel:
                // The keyboard hide request is made first. The leave step then runs 50 ms later:
                // select mode only resets the selection view model's loading flag, while normal
                // mode closes the activity.
                inputMethodManager.hideSoftInputFromWindow(binding.searchInput.getWindowToken(), 0);

                AppExecutors.getInstance().getMainExecutor().executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectMode) {
                            selectedViewModel.setLoading(false);
                        } else {
                            activity.finish();
                        }
                    }
                }, 50);
                break;
            case R.id.clear_search_text:
                // clearResults is called directly as well, so the list empties at once instead of
                // after the text stream's 200 ms debounce.
                binding.searchInput.setText("");
                clearResults();
                break;
        }
    }

    /**
     * Left empty because pull-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks for the next page. Its results arrive in the getContacts() observer's later-page
        // branch, which appends them.
        searchViewModel.setPageNumber(searchViewModel.getPageNumber() + 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            //是否处于选择状态
            selectMode = bundle.getBoolean("contact_intent_select_mode", false);
        }

        // The cast assumes the host activity is a ViewModelStoreOwner. The call and selection
        // models are activity-scoped, while the search model is fragment-scoped.
        callViewModel =
                new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                        .get(CallViewModel.class);

        searchViewModel =
                new ViewModelProvider(this)
                        .get(ContactOnlineViewModel.class);

        selectedViewModel =
                new ViewModelProvider((ViewModelStoreOwner) activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                        .get(DepartmentSelectionViewModel.class);

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_search, container, false);
        // Gives the layout access to this fragment, for example to listState.
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both streams are created in initView. Disposing them stops any further searches from the
        // search box after destruction.
        searchTextDisposable.dispose();
        textChangeDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume puts focus back in the search box and asks for the keyboard.
        binding.searchInput.requestFocus();
        inputMethodManager.showSoftInput(binding.searchInput, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Results are applied on the single executor. devices is emptied after use, and the whole
     * current list is then redrawn on the main thread.
     */
    private void applyOnlineStates(List<ContactOnlineDevice> devices, List<DepartmentsMumber> queried) {
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            // The states go to the queried members themselves, so the list being replaced,
            // shortened or re-sorted since the presence request was made shifts none of them.
            ContactUtils.applyPresence(queried, devices);
            devices.clear();

            AppExecutors.getInstance().getMainExecutor().execute(() -> adapter.setData(null, members));

        });

    }

    /**
     * The fetched states are applied to the same member objects in meList, not to positions in
     * members.
     */
    private void fetchPresence(List<DepartmentsMumber> meList) {
        searchViewModel
                .getContactsOnline(meList)
                .observe(this,
            data -> {
                if (data != null) {
                    applyOnlineStates(data.getPresenceInfoList(), meList);
                }
        });
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisible, int visibleCount, int total) {
            // Only recorded here. Lookups wait for the scroll to settle.
            firstVisibleIndex = firstVisible;
            visibleItemCount = visibleCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollStateChanged) {
            scrollState = scrollStateChanged;

            // When scrolling stops, presence is fetched for the visible window only. For example,
            // first 10 with 8 visible in 15 rows gives rows 10 to 15. First 20 with 8 visible in
            // 15 rows gives end 15 and start 20, so start resets to 0 and rows 0 to 15 are
            // fetched.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                List<DepartmentsMumber> shown = new ArrayList<>(members);
                int start = firstVisibleIndex;
                int end = Math.min(start + visibleItemCount, shown.size());

                if (start >= end) {
                    start = 0;
                }

                if (!shown.isEmpty()) {
                    List<DepartmentsMumber> fragmentLIst = new ArrayList<>(shown.subList(start, end));
                    fetchPresence(fragmentLIst);
                }
            }

        }
    };

    /**
     * In select mode a tap flips the member's selection. A checked member loses the first matching
     * selection, an unchecked one gets a new model, and the same list is passed back to the view
     * model. Outside select mode the tap opens the contact's detail screen.
     */
    private void toggleMember(DepartmentsMumber member) {

        if (selectMode) {

            CopyOnWriteArrayList<AddMoreDataModel> models = selectedViewModel.getAddMoreData();

            if (member.isChecked()) {

                for (AddMoreDataModel addMoreData : models) {
                    if (addMoreData.isSelectAsModel(member)) {
                        models.remove(addMoreData);
                        break;
                    }
                }

            } else {
                //添加成员
                AddMoreDataModel model = AddMoreDataModel.buildByDepartmentMember(member);
                models.add(model);
            }

            selectedViewModel.setAddMoreData(models);
        } else {

            Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
            intent.putExtra("m_enterprise_contact", member);
            startActivity(intent);

        }

    }

    /**
     * No base presenter, view or view model is supplied. The fragment works only through the three
     * ViewModelProvider models.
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

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

            // Positions count header views, so they are shifted to adapter positions. A tap on a
            // header gives a negative index and is ignored.
            index = index - binding.listView.getHeaderViewsCount();

            if (index < 0) {
                return;
            }

            // Only member rows react. Any other view type the adapter reports is skipped.
            int type = adapter.getItemViewType(index);

            // 只处理成员条目
            if (type == ContactListAdapter.TYPE_MEMBER) {
                DepartmentsMumber member = (DepartmentsMumber) adapter.getItem(index);

                toggleMember(member);
            }

        }
    };
}
