/*
 * Browses an organisation tree one department at a time, starting from the department in the
 * contact_intent_department extra. The navigation path lives in DepartmentSelectionViewModel as a
 * list whose first entry is a synthetic root, and the activity keeps its own copy in departments.
 * The LiveData observer compares the two: it adds a ContactListFragment for each new level or
 * removes the fragments of dropped levels, tagging each fragment by buildUnionKey. Back pops the
 * last entry until only the root and the start department remain.
 */
package com.valvirex.android.contact.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.ActivityContactListBinding;
import com.valvirex.android.contact.ContactListFragment;
import com.valvirex.android.department.viewmodel.DepartmentSelectionViewModel;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String TAG = ContactListActivity.class.getSimpleName();
    /**
     * Local copy of the last path the observer applied; comparing its size with the new path's
     * size decides whether fragments are added or removed.
     */
    private List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private DepartmentSelectionViewModel viewModel;
    private ImageView backButton;
    private TextView titleView;

    /**
     * The handler built here has only a default case, so every message it receives is ignored.
     */
    @Override
    protected Messenger getMessenger() {
        return new Messenger(new ContactListHandler(this));
    }


    @Override
    public void onBackPressed() {
        // Entries 0 and 1 are the root and the starting department; popping stops at two so the
        // screen's own department is never removed, and plain back then closes the activity.
        List<AllDepartments.DepartmentsBean> departmentsBeans = viewModel.getDepartments();
        if (departmentsBeans.size() > 2) {
            departmentsBeans.remove(departmentsBeans.size() - 1);
            viewModel.setDepartments(departmentsBeans);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_search_keyword) {
            startActivity(new Intent(this, ContactSearchActivity.class));
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        ActivityContactListBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_contact_list);
        binding.setActivity(this);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(DepartmentSelectionViewModel.class);
        AllDepartments.DepartmentsBean department =
                getIntent().getParcelableExtra("contact_intent_department");
        // Without a department there is nothing to show; the return also skips all view setup
        // below.
        if (department == null) {
            finish();
            return;
        }
        backButton = findViewById(R.id.image_back_close);
        backButton.setOnClickListener(view -> finish());
        titleView = findViewById(R.id.tv_centet_title);
        binding.textSearchKeyword.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // A null path means a fresh start rather than a recreation where the view model survived.
        // Example: the mirror holds [root] while the path is [root, dept], so the first observer
        // call adds one fragment, for dept; the root never gets a fragment.
        if (viewModel.getDepartments() == null) {
            AllDepartments.DepartmentsBean rootDepartment = new AllDepartments.DepartmentsBean();
            rootDepartment.setName(getResources().getString(R.string.jalrovik_text_organization));
            departments.add(0, rootDepartment);
            List<AllDepartments.DepartmentsBean> path = new ArrayList<>();
            path.add(rootDepartment);
            path.add(department);
            viewModel.setDepartments(path);
        } else {
            // After recreation the mirror is copied from the surviving path, so the first observer
            // call finds equal sizes and only updates the title, leaving the restored fragments in
            // place.
            departments.addAll(viewModel.getDepartments());
        }
        viewModel.getDepartmentsLiveData().observe(this, departmentsBeans -> {
            // A path that is absent or reduced to the root alone closes the screen.
            if(departmentsBeans==null || departmentsBeans.size() == 1){
                finish();
                return;
            }
            titleView.setText(departmentsBeans.get(departmentsBeans.size() - 1).getName());
            if (departments.size() == departmentsBeans.size()) {
                //do nothing
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (departments.size() < departmentsBeans.size()) {
                for (int i = departments.size(); i < departmentsBeans.size(); i++) {
                    AllDepartments.DepartmentsBean sub = departmentsBeans.get(i);
                    // The tag lookup keeps a second fragment from being stacked for a level that
                    // is already present.
                    Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                    if (existing == null) {
                        Fragment fragment = new ContactListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contact_intent_department", sub);
                        fragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fl_container, fragment, sub.buildUnionKey());
                    }
                }
            } else {
                // Example: going from [root, A, B] to [root, A] removes the fragment tagged with
                // B's key; B is read from the old mirror because the new path no longer holds it.
                for (int i = departmentsBeans.size(); i < departments.size(); i++) {
                    AllDepartments.DepartmentsBean sub = departments.get(i);
                    Fragment existing = fragmentManager.findFragmentByTag(sub.buildUnionKey());
                    if (existing != null) {
                        fragmentTransaction.remove(existing);
                    }
                }
            }
            fragmentTransaction.commit();
            // The mirror is replaced only after the commit, so the next comparison starts from
            // this path.
            departments.clear();
            departments.addAll(departmentsBeans);
        });
    }


    public static final class ContactListHandler extends SafeHandler<ContactListActivity> {

        public ContactListHandler(ContactListActivity target) {
            super(target);
        }

        @Override
        public void handleMessage(ContactListActivity target, Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
}
