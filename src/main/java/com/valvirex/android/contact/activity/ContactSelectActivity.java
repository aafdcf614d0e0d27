/*
 * Lets the user pick contacts and return them to the caller, browsing either a department path or
 * a group path, with a search overlay. The incoming selected_contact_result list seeds a selection
 * shared through DepartmentSelectionViewModel. Fragments add to it, the count label tracks it, and
 * confirm returns it under the same key. Three LiveData observers turn view-model state into
 * fragment transactions: the department and group paths are each compared by size against a local
 * mirror list, and the loading flag shows or removes the search fragment. Back steps out of
 * departments first, then groups, then search.
 */
package com.valvirex.android.contact.activity;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.SearchBindingBase;
import com.valvirex.android.contact.ContactGroupFragment;
import com.valvirex.android.contact.ContactListFragment;
import com.valvirex.android.contact.ContactSearchFragment;
import com.valvirex.android.contact.ContactSelectFragment;
import com.valvirex.android.contact.GroupMemberFragment;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.rest.model.AddMoreDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactSelectActivity extends BaseMobileActivity {
    private static final String TAG = ContactSelectActivity.class.getSimpleName();

    private SearchBindingBase binding;

    private DepartmentSelectionViewModel viewModel;
    /**
     * Mirror of the last department path applied to fragments; it is compared by size with each
     * new path.
     */
    private List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();
    /**
     * Mirror of the group entries last applied, capped at the three that the group observer
     * displays.
     */
    private List<AllDepartments.GroupsBean> groups = new ArrayList<>();


    @Override
    protected Messenger getMessenger() {
        return new Messenger(new SelectActivityHandler(this));
    }

    /**
     * Returns the screen to its starting state when the handler receives one of its two reset
     * codes.
     */
    private void resetSelection() {
        CopyOnWriteArrayList<AddMoreDataModel> addMoreData = viewModel.getAddMoreData();
        // Clearing in place empties the same list that the fragments and the confirm button read;
        // it is then set again through setAddMoreData.
        addMoreData.clear();
        viewModel.setAddMoreData(addMoreData);
        List<AllDepartments.DepartmentsBean> departmentsBeans =
                viewModel.getDepartments();
        if (departmentsBeans.size() <= 1) {
            //do nothing
        } else {
            // subList(0, 1) keeps only the root, so the department observer removes every
            // department fragment above it; the result is a view backed by the old list.
            List<AllDepartments.DepartmentsBean> resetDepartment =
                    departmentsBeans.subList(0, 1);
            viewModel.setDepartments(resetDepartment);
        }

        List<AllDepartments.GroupsBean> groupsBeans = viewModel.getGroups();
        if (groupsBeans.size() <= 1) {
            //do nothing
        } else {
            List<AllDepartments.GroupsBean> resetGroups = groupsBeans.subList(0, 1);
            viewModel.setGroups(resetGroups);
        }
        // Turning loading off makes the loading observer remove the search fragment.
        viewModel.setLoading(false);
        viewModel.setSaving(false);
    }

    /**
     * Order matters: a deeper department level is popped first, then a group level, then an open
     * search is closed, and only then does the activity leave. Example: with departments [root, A]
     * and search open, the first back pops A and the second closes search.
     */
    @Override
    public void onBackPressed() {
        List<AllDepartments.DepartmentsBean> departmentsBeans =
                viewModel.getDepartments();
        if (departmentsBeans.size() > 1) {
            departmentsBeans.remove(departmentsBeans.size() - 1);
            viewModel.setDepartments(departmentsBeans);
            return;
        }
        List<AllDepartments.GroupsBean> groupsBeans = viewModel.getGroups();
        if (groupsBeans.size() > 1) {
            groupsBeans.remove(groupsBeans.size() - 1);
            viewModel.setGroups(groupsBeans);
            return;
        }
        if (viewModel.isLoading()) {
            viewModel.setLoading(false);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but still before setContentView, which is the point after
        // which a feature request would throw.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_select_enterprise_contact);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(DepartmentSelectionViewModel.class);

        Intent intent = getIntent();
        ArrayList<AddMoreDataModel> selectData =
                intent.getParcelableArrayListExtra("selected_contact_result");
        // Copies the caller's list into a CopyOnWriteArrayList; the extra must be present, since a
        // null list makes this constructor throw NullPointerException.
        CopyOnWriteArrayList<AddMoreDataModel> cowList = new CopyOnWriteArrayList<>(selectData);
        String selectedFrom = intent.getStringExtra("selected_contact_from");


        viewModel.setAddMoreData(cowList);

        // On a fresh start both paths begin with a single root and their mirrors match, so neither
        // observer adds a fragment until a level is pushed; ContactSelectFragment below is the
        // base view.
        if (viewModel.getDepartments() == null) {
            AllDepartments.DepartmentsBean rootDepartment = new AllDepartments.DepartmentsBean();
            rootDepartment.setName(getResources().getString(R.string.jalrovik_text_organization));
            departments.add(rootDepartment);
            List<AllDepartments.DepartmentsBean> path = new ArrayList<>();
            path.add(rootDepartment);
            viewModel.setDepartments(path);
        } else {
            departments.addAll(viewModel.getDepartments());
        }
        if (viewModel.getGroups() != null) {
            groups.addAll(viewModel.getGroups());
        } else {
            List<AllDepartments.GroupsBean> path = new ArrayList<>();
            AllDepartments.GroupsBean rootGroup = new AllDepartments.GroupsBean();
            // The root group gets a fixed id and the same organisation label as the department
            // root; it never gets a fragment of its own.
            rootGroup.setId("fake-root");
            rootGroup.setName(getString(R.string.jalrovik_text_organization));
            path.add(rootGroup);
            groups.add(rootGroup);
            viewModel.setGroups(path);
        }


        binding.cancelButton.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // Copies the current selection, marks every entry selected and returns it with RESULT_OK
        // under the key it arrived with.
        binding.confirmButton.setOnClickListener(view -> {
            Intent result = new Intent();
            ArrayList<AddMoreDataModel> selectedResult = new ArrayList<>(viewModel.getAddMoreData());
            if (selectedResult.size() > 0) {
                for (AddMoreDataModel addMoreDataModel : selectedResult) {
                    addMoreDataModel.setSelected(true);
                }
            }
            result.putParcelableArrayListExtra("selected_contact_result",
                    selectedResult);
            setResult(RESULT_OK, result);
            finish();
        });

        // Only sets the loading flag; the loading observer then opens the search fragment.
        binding.searchButton.setOnClickListener(view -> {
            viewModel.setLoading(true);
        });
        FragmentManager fragmentManager = getSupportFragmentManager();


        // The tag lookup keeps a recreated activity from adding a second base fragment on top of
        // the restored one.
        ContactSelectFragment selectFragment =
                (ContactSelectFragment) fragmentManager.findFragmentByTag(ContactSelectFragment.TAG);
        if (selectFragment == null) {
            selectFragment = new ContactSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("selected_contact_from", selectedFrom);
            bundle.putBoolean("contact_intent_select_mode", true);
            selectFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.frame_content, selectFragment,
                    ContactSelectFragment.TAG).commit();
        }
        // Shows the selection size each time the view model publishes the list.
        viewModel.getAddMoreDataLiveData().observe(this, observable -> {
            binding.selectedCountText.setText(String.valueOf(observable.size()));
        });
        viewModel.getDepartmentsLiveData().observe(this, departmentsBeans -> {
            // Unlike ContactListActivity, an empty path is ignored rather than closing the screen,
            // and back may shrink the path to the root alone.
            if (departmentsBeans == null || departmentsBeans.size() == 0) {
                return;
            }
            if (departments.size() == departmentsBeans.size()) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (departments.size() < departmentsBeans.size()) {
                for (int i = departments.size(); i < departmentsBeans.size(); i++) {
                    AllDepartments.DepartmentsBean sub = departmentsBeans.get(i);
                    Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                    if (existing == null) {
                        // Same add and remove logic as ContactListActivity, but each department
                        // fragment is told it runs in select mode.
                        Fragment fragment = new ContactListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contact_intent_department", sub);
                        bundle.putBoolean("contact_intent_select_mode", true);
                        fragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.frame_content, fragment, sub.buildUnionKey());
                    }
                }
            } else {
                for (int i = departmentsBeans.size(); i < departments.size(); i++) {
                    AllDepartments.DepartmentsBean sub = departments.get(i);
                    Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                    if (existing != null) {
                        fragmentTransaction.remove(existing);
                    }
                }
            }
            fragmentTransaction.commit();
            departments.clear();
            departments.addAll(departmentsBeans);
        });

        // The lambda parameter shadows the field, so this.groups is the mirror and groups is the
        // new path.
        viewModel.getGroupsLiveData().observe(this, groups -> {
            if(groups == null || groups.size() == 0){
                return;
            }
            if(this.groups.size() == groups.size()){
                return;
            }
            List<AllDepartments.GroupsBean> display;
            // Only the first three entries are applied. Index 0 is the root and gets no fragment,
            // index 1 opens a ContactGroupFragment, and index 2 opens a GroupMemberFragment for
            // that group's id and name. Example: going from [root] to [root, g, m] adds both
            // fragments in one transaction.
            if (groups.size() > 3) {
                display = groups.subList(0, 3);
            } else {
                display = groups;
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // If the mirror already holds three entries and the new path is longer, neither branch
            // runs and the commit is empty.
            if (this.groups.size() < display.size()) {
                for (int i = this.groups.size(); i < display.size(); i++) {
                    AllDepartments.GroupsBean sub = display.get(i);
                    if (i == 1) {
                        Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                        if (existing == null) {
                            Fragment fragment = new ContactGroupFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("contact_intent_select_mode", true);
                            fragment.setArguments(bundle);
                            fragmentTransaction.add(R.id.frame_content, fragment, sub.buildUnionKey());
                        }
                    } else if (i == 2) {
                        Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                        if (existing == null) {
                            Fragment fragment = new GroupMemberFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("contact_intent_group_id", sub.getId());
                            bundle.putString("contact_intent_group_name",
                                    sub.getName());
                            bundle.putBoolean("contact_intent_select_mode", true);
                            fragment.setArguments(bundle);
                            fragmentTransaction.add(R.id.frame_content, fragment, sub.buildUnionKey());
                        }
                    }
                }
            } else if (this.groups.size() > display.size()) {
                // Removals read the mirror's entries, since the shorter path no longer holds the
                // dropped groups.
                for (int i = display.size(); i < this.groups.size(); i++) {
                    AllDepartments.GroupsBean sub = this.groups.get(i);
                    Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                    if (existing != null) {
                        fragmentTransaction.remove(existing);
                    }
                }
            }
            fragmentTransaction.commit();
            this.groups.clear();;
            // The mirror stores the capped display list, not the full path.
            this.groups.addAll(display);
        });
        // The search fragment lives in its own container apart from the browsing fragments; a
        // transaction is committed on every emission, even when nothing changes.
        viewModel.getLoadingLiveData().observe(this, loading -> {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment searchFragment = fragmentManager.findFragmentByTag(ContactSearchFragment.TAG);
            if (loading) {
                if (searchFragment == null) {
                    searchFragment = new ContactSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("contact_intent_select_mode", true);
                    searchFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_search_container, searchFragment,
                            ContactSearchFragment.TAG);
                }
            } else {
                if (searchFragment != null) {
                    fragmentTransaction.remove(searchFragment);
                }
            }
            fragmentTransaction.commit();

        });

    }

    /**
     * Static nested class; it reaches the activity only through the target that SafeHandler passes
     * in.
     */
    private static final class SelectActivityHandler extends SafeHandler<ContactSelectActivity> {
        private SelectActivityHandler(ContactSelectActivity target) {
            super(target);
        }

        @Override
        public void handleMessage(ContactSelectActivity target, Message msg) {
            L.i(TAG, "on sync CallEnterpriseContactFragment handleMessage : msg.what:" +
                    msg.what);

            // Codes 4701 and 5019 both reset the selection; every other code is only logged.
            switch (msg.what) {
                case 4701:
                case 5019:
                    target.resetSelection();
                    break;
                default:
                    break;
            }
        }
    }

}
