/*
 * Shows the enterprise's contact groups read from the local contact tables, and acts on a tap.
 * onCreateView binds the layout to this fragment, sets up an ArrayAdapter over a list of names,
 * and queries the groups on a single background executor. The result is copied into groups and
 * names on the main executor, and only then are loading and listState updated. Both lists are
 * rebuilt in the same order, so a tapped position indexes groups directly.
 */
package com.valvirex.android.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.activity.EnterpriseContactGroupItemActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.FragmentContactGroupBinding;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;
import com.valvirex.android.extension.AppExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise's contact groups (fragment_contact_group), in the contact screens and, with
 * argument "contact_intent_select_mode", in the contact picker. Its binding shows the loading
 * layout, the empty header or the list from listState (17, 18 or 19), and the progress from
 * loading. The groups are those the contact tables keep; a tap opens the group's members, or in
 * the picker adds the group to the path, whose next level is the group's member list.
 */
public class ContactGroupFragment extends Fragment {

    /**
     * Starts at 17, so the loading layout shows until the first query has finished.
     */
    public final ObservableField<Integer> listState = new ObservableField<>(17);
    public final ObservableField<Boolean> loading = new ObservableField<>(false);
    /**
     * Same order as the adapter's names; the click handler relies on that to map a position to a
     * group.
     */
    private final List<AllDepartments.GroupsBean> groups = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentContactGroupBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_group,
                container, false);
        binding.setPresenter(this);
        // False when the fragment has no arguments.
        boolean selectMode = getArguments() != null && getArguments().getBoolean("contact_intent_select_mode");
        List<String> names = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.contact_list_item,
                R.id.contact_item_name, names);
        binding.contactList.setAdapter(adapter);
        binding.contactList.setOnItemClickListener((parent, view, position, id) -> {
            AllDepartments.GroupsBean group = groups.get(position);
            if (selectMode) {
                // Scoped to the activity, so the picker's other screens see the same selected
                // path.
                DepartmentSelectionViewModel selection = new ViewModelProvider(requireActivity(),
                        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                        .get(DepartmentSelectionViewModel.class);
                // Copies the current path before appending, so setGroups receives a new list
                // rather than the one getGroups returned.
                List<AllDepartments.GroupsBean> path = new ArrayList<>(selection.getGroups());
                path.add(group);
                selection.setGroups(path);
            } else {
                Intent intent = new Intent(getActivity(), EnterpriseContactGroupItemActivity.class);
                intent.putExtra("contact_intent_group_id", group.getId());
                intent.putExtra("contact_intent_group_name", group.getName());
                startActivity(intent);
            }
        });
        loading.set(true);
        // The database query runs off the main thread; the adapter and the observable fields are
        // only touched in the main-executor block below.
        AppExecutors.getInstance().getSingleExecutor().execute(() -> {
            AllDepartments all = new DatabaseAccessor().queryDepartmentData(0, 0, true);
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                groups.clear();
                // A null group list leaves groups empty, which sets listState to 18.
                if (all.getGroups() != null) {
                    groups.addAll(all.getGroups());
                }
                names.clear();
                for (AllDepartments.GroupsBean group : groups) {
                    names.add(group.getName());
                }
                adapter.notifyDataSetChanged();
                loading.set(false);
                // 18 when no group was found, otherwise 19; loading is cleared first in either
                // case.
                listState.set(groups.isEmpty() ? 18 : 19);
            });
        });
        return binding.getRoot();
    }
}
