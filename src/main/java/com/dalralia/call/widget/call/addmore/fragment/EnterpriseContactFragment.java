/*
 * Hosts the enterprise-contact picker of the add-more screen as a stack of child fragments, driven
 * by a DepartmentSelectionViewModel shared with the host activity. onActivityCreated seeds the
 * view model with a root department and a root group, adds a ContactSelectFragment, and observes
 * four LiveData streams. The department and group paths add or remove list fragments as they grow
 * or shrink, while the loading and saving flags add or remove the search and monitor fragments.
 * Messages 4701 and 5019 trim both paths back to their first entry.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.ContactGroupFragment;
import com.valvirex.android.contact.ContactListFragment;
import com.valvirex.android.contact.ContactSearchFragment;
import com.valvirex.android.contact.ContactSelectFragment;
import com.valvirex.android.contact.GroupMemberFragment;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.FragmentCallAddmoreEnterpriseContactBinding;
import com.valvirex.android.rest.model.UserProfile;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class EnterpriseContactFragment extends BasePresenterFragment {
    public static final String TAG = EnterpriseContactFragment.class.getSimpleName();//存储标签的简单名称

    private FragmentCallAddmoreEnterpriseContactBinding binding;//存储企业联系人的碎片绑定

    private DepartmentSelectionViewModel viewModel;//存储所选部门的模型视图
    /**
     * Host activity, set by both onAttach overloads. onCreate uses it to scope the view model, and
     * onActivityCreated uses it for strings.
     */
    private JalrovikMeetingActivity activity;
    /**
     * Department path already turned into child fragments. Each observer delivery is compared with
     * it by size, and afterwards it is replaced by the delivered list.
     */
    private List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();
    /**
     * Group path already turned into child fragments, kept the same way as departments. After the
     * first change it holds at most three entries.
     */
    private List<AllDepartments.GroupsBean> groups = new ArrayList<>();

    @Override
    protected Messenger createMessenger() {
        // Messages sent to this Messenger go to MessageHandler, which acts on this fragment.
        return new Messenger(new MessageHandler(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be JalrovikMeetingActivity, or this cast throws ClassCastException. onCreate
        // needs this field to be set already.
        activity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so any fragment of that activity that asks the same
        // provider for DepartmentSelectionViewModel gets this instance.
        viewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(DepartmentSelectionViewModel.class);
    }

    /**
     * 所选部门和组只保留第一个
     */
    private void trimToFirstSelection() {
        // A path of three departments becomes one holding only the root entry. subList returns a
        // view of the old list, and that view is stored as the new selection. The groups below are
        // trimmed the same way.
        List<AllDepartments.DepartmentsBean> selectedDepartments = viewModel.getDepartments();
        if (selectedDepartments.size() > 1) {
            selectedDepartments = selectedDepartments.subList(0, 1);
            viewModel.setDepartments(selectedDepartments);
        }

        List<AllDepartments.GroupsBean> selectedGroups = viewModel.getGroups();
        if (selectedGroups.size() > 1) {
            selectedGroups = selectedGroups.subList(0, 1);
            viewModel.setGroups(selectedGroups);
        }

        // Clears the two flags whose LiveData the observers in onActivityCreated turn into the
        // search and monitor fragments.
        viewModel.setLoading(false);
        viewModel.setSaving(false);

    }

    @Override
    public View onCreateView(@org.jetbrains.annotations.NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's bindings call back into this fragment as their presenter.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_addmore_enterprise_contact, container, false);
        binding.setPresenter(this);
        return binding.getRoot();//获取根布局
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A temporary user sees only the title layout. Returning here skips the seeding, the child
        // fragments and every observer.
        UserProfile loginUser = new DatabaseAccessor().getLoginUser();
        if (loginUser != null && loginUser.isTempUser()) {
            binding.titleLayout.setVisibility(View.VISIBLE);
            return;
        }

        // The first path entry is a root department named after the organization, with no id. The
        // department observer never builds a fragment for index 0, because ContactSelectFragment
        // shows that level.
        if (viewModel.getDepartments() == null) {
            AllDepartments.DepartmentsBean fakeRoot = new AllDepartments.DepartmentsBean();
            fakeRoot.setName(activity.getString(R.string.jalrovik_text_organization));
            List<AllDepartments.DepartmentsBean> departmentList = new ArrayList<>();
            departmentList.add(fakeRoot);
            viewModel.setDepartments(departmentList);
        }
        // The mirror starts equal to the view model, so a first delivery of the same list changes
        // no fragments.
        departments.addAll(viewModel.getDepartments());

        if (viewModel.getGroups() == null) {
            List<AllDepartments.GroupsBean> groupsList = new ArrayList<>();
            AllDepartments.GroupsBean fakeRootGroup = new AllDepartments.GroupsBean();
            // The root group gets a fixed id and the same organization name.
            fakeRootGroup.setId("fake-root");
            fakeRootGroup.setName(activity.getString(R.string.jalrovik_text_organization));
            groupsList.add(fakeRootGroup);
            viewModel.setGroups(groupsList);
        }
        groups.addAll(viewModel.getGroups());

        // Tapping the search box sets loading, which the loading observer turns into a
        // ContactSearchFragment.
        binding.searchInput.setOnClickListener(v -> viewModel.setLoading(true));

        final FragmentManager fragmentManager = getChildFragmentManager();
        // The fragment is found by tag when the child fragments survived a recreation, so it is
        // not added twice.
        ContactSelectFragment fragment = (ContactSelectFragment) fragmentManager.findFragmentByTag(ContactSelectFragment.TAG);
        if (fragment == null) {
            fragment = new ContactSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("contact_intent_select_mode", true);
            fragment.setArguments(bundle);
            // commitNow after the state is saved throws IllegalStateException, so in that case the
            // root fragment is not added.
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction().add(R.id.frame_content, fragment, ContactSelectFragment.TAG).commitNow();
            }
        }

        // Each path index from the mirror's size upward gets a ContactListFragment for that
        // department, tagged by its union key and stacked in frame_content. A shorter path removes
        // the fragments of the dropped indexes. For example, a mirror of 1 and a delivery of 3 add
        // fragments for indexes 1 and 2, and a later delivery of 2 removes the one for index 2.
        viewModel.getDepartmentsLiveData().observe(this, allDepartmentsBeans -> {
            if (allDepartmentsBeans == null || allDepartmentsBeans.size() == 0) {
                return;
            }

            // An equal size counts as no change, even if an entry differs, and the mirror is left
            // as it was.
            if (departments.size() == allDepartmentsBeans.size()) {
                return;
            }

            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (departments.size() < allDepartmentsBeans.size()) {
                for (int i = departments.size(); i < allDepartmentsBeans.size(); i++) {
                    AllDepartments.DepartmentsBean selectDepartment = allDepartmentsBeans.get(i);
                    if (fragmentManager.findFragmentByTag(selectDepartment.buildUnionKey()) == null) {
                        ContactListFragment departmentFragment = new ContactListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contact_intent_department", selectDepartment);
                        bundle.putBoolean("contact_intent_select_mode", true);
                        departmentFragment.setArguments(bundle);
                        transaction.add(R.id.frame_content, departmentFragment, selectDepartment.buildUnionKey());
                    }
                }
            } else {
                for (int i = allDepartmentsBeans.size(); i < departments.size(); i++) {
                    Fragment hideFragment = fragmentManager.findFragmentByTag(departments.get(i).buildUnionKey());
                    if (hideFragment != null) {
                        transaction.remove(hideFragment);
                    }
                }
            }
            // commitNow runs the transaction before the mirror is updated, so the next delivery
            // can find the added fragments by tag.
            transaction.commitNow();
            departments.clear();
            departments.addAll(allDepartmentsBeans);
        });

        viewModel.getGroupsLiveData().observe(this, allGroupsBeans -> {
            if (allGroupsBeans == null || allGroupsBeans.size() == 0) {
                return;
            }
            if (groups.size() == allGroupsBeans.size()) {
                return;
            }

            // Group paths are cut to three levels. Index 0 is the root, index 1 gets a
            // ContactGroupFragment, and index 2 gets a GroupMemberFragment for that group's id and
            // name. For example, a mirror of 3 and a delivery of 4 pass the size check and are cut
            // to 3; nothing is added or removed, and the mirror is reset.
            if (allGroupsBeans.size() > 3) {
                allGroupsBeans = allGroupsBeans.subList(0, 3);
            }
            final FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (groups.size() < allGroupsBeans.size()) {
                for (int i = groups.size(); i < allGroupsBeans.size(); i++) {
                    AllDepartments.GroupsBean selectGroup = allGroupsBeans.get(i);
                    if (i == 1) {
                        if (fragmentManager.findFragmentByTag(selectGroup.buildUnionKey()) == null) {
                            ContactGroupFragment groupFragment = new ContactGroupFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("contact_intent_select_mode", true);
                            groupFragment.setArguments(bundle);
                            transaction.add(R.id.frame_content, groupFragment, selectGroup.buildUnionKey());
                        }
                    } else if (i == 2) {
                        if (fragmentManager.findFragmentByTag(selectGroup.buildUnionKey()) == null) {
                            GroupMemberFragment memberFragment = new GroupMemberFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("contact_intent_group_id", selectGroup.getId());
                            bundle.putString("contact_intent_group_name", selectGroup.getName());
                            bundle.putBoolean("contact_intent_select_mode", true);
                            memberFragment.setArguments(bundle);
                            transaction.add(R.id.frame_content, memberFragment, selectGroup.buildUnionKey());
                        }
                    }
                }
            } else if (groups.size() > allGroupsBeans.size()) {
                for (int i = allGroupsBeans.size(); i < groups.size(); i++) {
                    Fragment hideFragment = fragmentManager.findFragmentByTag(groups.get(i).buildUnionKey());
                    if (hideFragment != null) {
                        transaction.remove(hideFragment);
                    }
                }
            }
            transaction.commitNow();
            groups.clear();
            groups.addAll(allGroupsBeans);
        });

        // Adds ContactSearchFragment to fl_search_container while loading is true and removes it
        // when loading is false. A repeated value changes nothing, because the fragment is looked
        // up by tag first.
        viewModel.getLoadingLiveData().observe(this, loading -> {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment searchFragment = fragmentManager.findFragmentByTag(ContactSearchFragment.TAG);
            if (loading) {
                if (searchFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("contact_intent_select_mode", true);
                    searchFragment = new ContactSearchFragment();
                    searchFragment.setArguments(bundle);
                    transaction.add(R.id.fl_search_container, searchFragment, ContactSearchFragment.TAG);
                }
            } else {
                if (searchFragment != null) {
                    transaction.remove(searchFragment);
                }
            }
            transaction.commitNow();
        });

        // Follows the same pattern for the AddMoreMonitorFragment overlay in the same container.
        // commit is asynchronous, so the add or remove happens after this observer returns.
        viewModel.getSavingLiveData().observe(this, saving -> {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment monitorFragment = fragmentManager.findFragmentByTag("AddMoreMonitorView");
            if (saving) {
                if (monitorFragment == null) {
                    monitorFragment = new AddMoreMonitorFragment();
                    transaction.add(R.id.fl_search_container, monitorFragment, "AddMoreMonitorView");
                }
            } else {
                if (monitorFragment != null) {
                    transaction.remove(monitorFragment);
                }
            }
            transaction.commit();
        });
    }

    /**
     * Supplies no presenter, view or base view model; the fragment's state lives in
     * DepartmentSelectionViewModel.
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

    /**
     * Holds the fragment through SafeHandler and passes it to handleMessage. Codes 4701 and 5019
     * trim the selection, and every other code is only logged.
     */
    private static final class MessageHandler extends SafeHandler<EnterpriseContactFragment> {

        private MessageHandler(EnterpriseContactFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(EnterpriseContactFragment owner, Message msg) {
            L.i(TAG, "on sync CallEnterpriseContactFragment handleMessage : msg.what:" + msg.what);
            switch (msg.what) {
                case 4701:
                case 5019:
                    owner.trimToFirstSelection();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Older onAttach overload, doing the same cast, so whichever callback runs, activity is set
     * before onCreate.
     */
    @Override
    public void onAttach(@org.jetbrains.annotations.NotNull Activity activity) {
        super.onAttach(activity);
        this.activity = (JalrovikMeetingActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

}
