/*
 * Shows a panel for choosing more people or devices to add to an ongoing call, with two tabbed
 * lists above a horizontal strip of the current picks. The constructor inflates the binding, wires
 * the tabs, strip and confirm button in setupViews, then links the strip to the shared
 * DepartmentSelectionViewModel in getAddMoreData; that order is needed because the observer uses
 * the adapter that setupViews creates. On confirm, picks with no remote URL or an H323 URL are
 * first resolved through CallViewModel, and then sendInvites hands the rest to the activity. The
 * panel is revealed by show(), while hide() fades it out and resets the selection and the
 * department and group stacks.
 */
package com.dalralia.call.widget.call.addmore;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.utils.PixelUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallListener;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.AddMoreBinding;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.IpcFormListData;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.IpcFormListManager;
import com.dalralia.call.widget.call.addmore.adapter.ContactSelectAdapter;
import com.dalralia.call.widget.call.addmore.adapter.TabPagerAdapter;
import com.dalralia.call.widget.call.addmore.fragment.CopyLinkFragment;
import com.dalralia.call.widget.call.addmore.fragment.EnterpriseContactFragment;
import com.dalralia.call.widget.call.addmore.fragment.RecentCallFragment;

import app.meeting.viewmodel.CallViewModel;

import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.util.StringUtils;
import com.valvirex.android.extension.AppExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 添加更多列表页面
 *
 */
public class AddMore extends RelativeLayout implements ViewPager.OnPageChangeListener, IpcFormListManager.ChangeListener {

    /** 文本内容的对齐方式 */
    public ObservableField<Integer> contentGravity = new ObservableField<>(19);

    /** 是否为竖屏模式 */
    public ObservableField<Boolean> portrait = new ObservableField<>(true);

    /** 当前页不是 CopyLinkFragment 时为 true */
    public ObservableField<Boolean> notDepartmentPage = new ObservableField<Boolean>(true);

    /**
     * True while the selection holds at least one item; the selection observer in getAddMoreData
     * keeps it current.
     */
    public ObservableField<Boolean> hasItems = new ObservableField<Boolean>(false);

    /**
     * Both fade animations are loaded once in the constructor and reused on every show and hide.
     */
    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;


    /**
     * tab viewPager适配器
     */
    private TabPagerAdapter fragmentAdapter;

    /**
     * 已选择项的RecyclerAdapter
     */
    private ContactSelectAdapter recyclerAdapter;

    /**
     * 已选择的列表
     */
    private CopyOnWriteArrayList<AddMoreDataModel> selectedModels = new CopyOnWriteArrayList<AddMoreDataModel>();

    /**
     * The hosting activity, used as the lifecycle owner for observers, the fragment manager and
     * the view model scope.
     */
    private JalrovikMeetingActivity activity;

    /**
     * Supplies the busy flag checked by the confirm button and resolves remote call URLs in
     * resolveRemoteUrls.
     */
    private CallViewModel urlViewModel;

    /**
     * Activity-scoped store for the selected items, the department and group navigation stacks and
     * the loading and saving flags.
     */
    private DepartmentSelectionViewModel addMoreViewModel;

    private AddMoreBinding binding;

    private CallListener callEventHandler;

    /**
     * Set when the toolbar back arrow sends its close event, so handleBackPressed stops consuming
     * presses; hide() clears it.
     */
    private boolean closing = false;

    public AddMore(Context context) {
        this(context, null);
    }

    public AddMore(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be an JalrovikMeetingActivity; any other context fails here with a
        // ClassCastException.
        activity = (JalrovikMeetingActivity) context;
        callEventHandler = activity.asCallListener();

        // The layout is attached to this view, and the binding gets this view as its handler so it
        // can read the observable fields above.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.conversation_add_more, this, true);
        binding.setHandler(this);

        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        urlViewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(CallViewModel.class);
        addMoreViewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(DepartmentSelectionViewModel.class);

        setupViews();

        getAddMoreData();

        // The panel starts hidden and only appears through show().
        setVisibility(GONE);
    }

    private void setupViews() {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        List<Fragment> fragments = getAddMoreFragments();

        String[] titles = getAddMoreTitles();

        fragmentAdapter = new TabPagerAdapter(fragmentManager, fragments, titles);

        binding.viewPager.setAdapter(fragmentAdapter);

        binding.tabIndicator.setViewPager(binding.viewPager);

        binding.tabIndicator.setOnPageChangeListener(this);

        // The toolbar arrow does not hide the panel itself; it marks closing and sends event 218
        // to the activity.
        binding.toolbar.setNavigationOnClickListener(v -> {
            closing = true;
            callEventHandler.onCallEvent(218, null);
        });

        // The adapter shows the same selectedModels list that getAddMoreData hands to the view
        // model, so both read one list.
        recyclerAdapter = new ContactSelectAdapter(activity, selectedModels);

        binding.recyclerView.setAdapter(recyclerAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // Removing a chip deletes the item from the view model list and republishes it, which
        // makes the observer refresh the strip.
        recyclerAdapter.setOnItemRemoveListener((selectView, data, position) -> {
            if (position < 0) {
                return;
            }

            AddMoreDataModel item = (AddMoreDataModel) data;
            CopyOnWriteArrayList<AddMoreDataModel> addMoreData = addMoreViewModel.getAddMoreData();
            addMoreData.remove(item);
            addMoreViewModel.setAddMoreData(addMoreData);
        });

        binding.confirmButton.setOnClickListener(v -> {

            // While CallViewModel reports loading, the confirm button only shows a toast and sends
            // nothing.
            if (urlViewModel.isLoading()) {
                ToastUtil.show(activity, activity.getString(R.string.str_meeting_locked));
                return;
            }

            List<AddMoreDataModel> selectModels = addMoreViewModel.getAddMoreData();
            if (selectModels.size() > 0) {

                List<AddMoreDataModel> selectedUrl = new ArrayList<>();

                // Picks that are not monitor devices and whose remote URL is empty or contains
                // "H323" need a URL lookup before they can be invited.
                for (AddMoreDataModel model : selectModels) {
                    if (StringUtils.isEmpty(model.getRemoteUrl()) || model.getRemoteUrl().contains("H323")) {

                        if (!model.isMonitorDevice()) {
                            selectedUrl.add(model);
                        }
                    }
                }

                // For example, picks A with a URL, B with none and a monitor device C give a
                // lookup list of [B], so the resolve path is taken; with no such picks the invites
                // go out at once.
                if (selectedUrl.size() > 0) {
                    resolveRemoteUrls(selectModels, selectedUrl);
                } else {
                    sendInvites(selectModels);
                }
            }

        });
    }

    /**
     * Connects the selection list to the view model, registers this view for device callbacks in
     * onDeviceChanged, and observes the selection for the rest of the activity's life.
     */
    private void getAddMoreData() {

        addMoreViewModel.setAddMoreData(selectedModels);

        IpcFormListManager.getInstance().setListener(this);

        addMoreViewModel.getAddMoreDataLiveData().observe(activity, data -> {

            hasItems.set(!data.isEmpty());

            recyclerAdapter.refresh();
            // Each change also scrolls the strip to the adapter's last position, so the newest
            // pick is brought into view.
            binding.recyclerView.smoothScrollToPosition(recyclerAdapter.getLastPosition());
        });
    }

    /**
     * The fragment order here must match the title order in getAddMoreTitles, since the pager
     * adapter pairs them by index.
     */
    private List<Fragment> getAddMoreFragments() {
        List<Fragment> fragments = new ArrayList<>();

        RecentCallFragment recentCallFragment = new RecentCallFragment();

        EnterpriseContactFragment enterpriseContactFragment = new EnterpriseContactFragment();

        fragments.add(recentCallFragment);

        fragments.add(enterpriseContactFragment);

        return fragments;
    }

    private String[] getAddMoreTitles() {
        return new String[]{activity.getResources().getString(R.string.call_recent),
                activity.getResources().getString(R.string.enterprise_contact)};
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isAnimating() {
        Animation animation = getAnimation();
        // An animation counts as running only after it has started and before it has ended.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /**
     * Landscape turns the panel into a 375dp column on the right edge, while portrait makes it
     * fill the parent; any other orientation value, or missing layout params, leaves the layout
     * unchanged.
     */
    public void updateLayoutForOrientation() {
        LayoutParams parent = (LayoutParams) getLayoutParams();

        if (parent == null) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait.set(false);
            parent.width = PixelUtils.dp2px(activity, 375.0F);
            parent.height = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setLayoutParams(parent);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait.set(true);
            parent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.height = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setLayoutParams(parent);
        }
    }

    /**
     * The view is made visible and sized for the current orientation before the fade-in starts.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        updateLayoutForOrientation();
        startAnimation(fadeInAnimation);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The flag is set from the type of the fragment the adapter returns for the selected
        // index.
        notDepartmentPage.set(!(fragmentAdapter.getItem(i) instanceof CopyLinkFragment));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Non-monitor picks that still have no remote URL are removed from models, which is the view
     * model's own list when called from the confirm path, and the trimmed list is republished so
     * the strip drops them. The remaining picks go to the activity as event 200, and the panel
     * then hides; when no picks remain, nothing is sent and the panel stays open.
     */
    private void sendInvites(List<AddMoreDataModel> models) {

        List<AddMoreDataModel> enterprises = new ArrayList<>();
        for (AddMoreDataModel model : models) {
            if (StringUtils.isEmpty(model.getRemoteUrl())) {
                if (!model.isMonitorDevice()) {
                    enterprises.add(model);
                }
            }
        }
        models.removeAll(enterprises);
        if (!enterprises.isEmpty()) {
            addMoreViewModel.setAddMoreData(addMoreViewModel.getAddMoreData());
        }

        if (models.size() > 0) {
            //add more
            Bundle bundle = new Bundle();

            bundle.putParcelableArrayList(JalrovikMeetingActivity.CALL_EVENT_ADDOTHER, new ArrayList<>(models));

            callEventHandler.onCallEvent(200, bundle);

            hide();
        }
    }

    private void resolveRemoteUrls(List<AddMoreDataModel> models, List<AddMoreDataModel> selected) {

        // The content is centred while the lookup runs and goes back to gravity 19 when the result
        // arrives.
        contentGravity.set(Gravity.CENTER);

        urlViewModel.loadCallUrls(selected).observe(activity, data -> {

            contentGravity.set(19);

            // An empty or null result skips matching, but sendInvites still runs, so unresolved
            // picks are dropped and the rest are sent.
            if (data != null && !data.isEmpty()) {
                for (CallUrlInfoRestData urlInfo : data) {

                    // Each result fills at most one model, the first that matches. An H323 result
                    // also matches a model whose remote URL contains "H323". Results match a model
                    // whose dial number is part of the call number.
                    for (AddMoreDataModel model : models) {

                        if (!StringUtils.isEmpty(urlInfo.getCallNumber())) {

                            if ((urlInfo.getDeviceType().equals("H323") && !StringUtils.isEmpty(model.getRemoteUrl())
                                    && model.getRemoteUrl().contains("H323"))
                                    || urlInfo.getCallNumber().contains(model.getDialNumber())) {
                                model.setRemoteUrl(urlInfo.getCallUrl());
                                break;
                            }
                        }
                    }
                }

                // Lookup results are written into the same model objects, so sendInvites sees the
                // new URLs; a model that still has no URL is dropped there.
                sendInvites(models);
            } else {
                sendInvites(models);
            }
        });
    }

    /**
     * Returns true when a back press was used inside the panel. It undoes one step, in this order:
     * the last department level, the last group level, the loading flag, then the saving flag.
     * Returns false once closing is set or when nothing is left to undo.
     */
    public boolean handleBackPressed() {

        if (closing) {
            return false;
        }

        List<AllDepartments.DepartmentsBean> departments = addMoreViewModel.getDepartments();
        // A stack of size one is treated as the root level and is never popped here.
        if (departments != null && departments.size() > 1) {
            departments.remove(departments.size() - 1);
            addMoreViewModel.setDepartments(departments);
            return true;
        }

        List<AllDepartments.GroupsBean> groups = addMoreViewModel.getGroups();
        if (groups != null && groups.size() > 1) {
            groups.remove(groups.size() - 1);
            addMoreViewModel.setGroups(groups);
            return true;
        }

        if (addMoreViewModel.isLoading()) {
            addMoreViewModel.setLoading(false);
            return true;
        }

        if (addMoreViewModel.isSaving()) {
            addMoreViewModel.setSaving(false);
            return true;
        }

        return false;
    }

    public void hide() {
        closing = false;
        // The listener is attached right after the animation starts; the reset runs only when the
        // fade-out ends.
        startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                // Once the fade-out ends, the panel returns to the first tab, clears the
                // selection, trims the department and group stacks to their first entry, and
                // clears both flags, so the next show() starts fresh.
                binding.viewPager.setCurrentItem(0);

                CopyOnWriteArrayList<AddMoreDataModel> models = addMoreViewModel.getAddMoreData();
                if (models != null) {
                    models.clear();
                    addMoreViewModel.setAddMoreData(models);
                }

                List<AllDepartments.DepartmentsBean> departments = addMoreViewModel.getDepartments();
                if (departments != null && departments.size() > 1) {
                    List<AllDepartments.DepartmentsBean> parentDepartment = departments.subList(0, 1);
                    addMoreViewModel.setDepartments(parentDepartment);
                }

                List<AllDepartments.GroupsBean> groups = addMoreViewModel.getGroups();
                if (groups != null && groups.size() > 1) {
                    List<AllDepartments.GroupsBean> parentGroup = groups.subList(0, 1);
                    addMoreViewModel.setGroups(parentGroup);
                }

                addMoreViewModel.setLoading(false);
                addMoreViewModel.setSaving(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Type 1 adds a new monitor-device pick for the given device, and type 2 removes the first
     * pick whose device ID matches. Any other type only republishes the list. Null data is
     * ignored.
     */
    @Override
    public void onDeviceChanged(int type, IpcFormListData data) {
        if (data != null) {
            CopyOnWriteArrayList<AddMoreDataModel> selectData = addMoreViewModel.getAddMoreData();

            if (type == 1) {

                AddMoreDataModel monitorModel = new AddMoreDataModel();

                monitorModel.setMonitorDevice(true);

                monitorModel.setIpcFormData(data);

                selectData.add(monitorModel);

            } else if (type == 2 && selectData != null && selectData.size() > 0) {

                // A CopyOnWriteArrayList iterates over a snapshot, so removing an item inside this
                // loop does not throw.
                for (AddMoreDataModel model : selectData) {
                    if (model.getIpcFormData() != null && model.getIpcFormData().getDeviceID() == data.getDeviceID()) {
                        selectData.remove(model);
                        break;
                    }
                }
            }

            //刷新选择列表
            AppExecutors.getInstance().getMainExecutor().execute(()-> addMoreViewModel.setAddMoreData(selectData));
        }
    }
}
