/*
 * Searches CMR entries as the user types. Every text change pushes the full field text into
 * CmrKeyViewModel as the key. refreshList observes the matching list from getAvailableCmrsByKey
 * and shows it through the same adapter and row-click path as AvailableCMRActivity. listState
 * tracks whether each result is empty.
 */
package com.valvirex.android.contact.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.databinding.ActivityCmrSearchBinding;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.feature.adapter.AvailableCmrAdapter;
import com.valvirex.android.department.viewmodel.CmrKeyViewModel;
import com.jalrovik.common.widget.recycler.ItemClickSupport;

import java.util.List;

public class CMRSearchActivity extends BaseMobileActivity {

    private ActivityCmrSearchBinding binding;
    private AvailableCmrAdapter adapter;
    private CmrKeyViewModel keyViewModel;

    /**
     * Same convention as AvailableCMRActivity: starts at 19, set to 18 for an empty result and
     * back to 19 when rows arrive.
     */
    public ObservableField<Integer> listState = new ObservableField<>(19);


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // No window feature is requested here, so super.onCreate can run first; the action bar is
        // hidden below instead.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cmr_search);

        binding.setActivity(this);
        keyViewModel = new ViewModelProvider(this).get(CmrKeyViewModel.class);
        binding.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AvailableCmrAdapter(this);
        // The listener calls adapter.getItem only when a row is tapped, so attaching it before
        // setAdapter is fine.
        ItemClickSupport.of(binding.resultRecyclerView).setOnItemClickListener(((recyclerView, position, v) -> {
            DbAvailableCMR cmr = adapter.getItem(position);
            Intent intent = new Intent(this, AvailableCMRDetailActivity.class);
            intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NUMBER, cmr.getMeetingNumber());
            intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NAME, cmr.getDisplayName());
            startActivity(intent);
        }));
        binding.resultRecyclerView.setAdapter(adapter);
        // Clearing the field fires onTextChanged, which sets the key to the empty string.
        binding.clearSearchButton.setOnClickListener(v -> binding.cmrSearchEditText.setText(""));
        binding.cancelText.setOnClickListener(v -> finish());

        binding.cmrSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text, not just the changed range, on every keystroke.
                String key = s.toString();
                keyViewModel.setKey(key);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called once; the observer then receives each result the view model emits as the key
        // changes.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only click support is detached here; the LiveData observer is bound to this activity's
        // lifecycle and is dropped on its own.
        ItemClickSupport.detachFrom(binding.resultRecyclerView);
    }

    private void refreshList() {
        keyViewModel.getAvailableCmrsByKey().observe(this, new Observer<List<DbAvailableCMR>>() {
            @Override
            public void onChanged(List<DbAvailableCMR> dbAvailableCMRS) {
                // An empty result leaves the adapter's previous rows in place and only changes
                // listState.
                if (dbAvailableCMRS.isEmpty()) {
                    listState.set(18);
                } else {
                    adapter.setData(dbAvailableCMRS);
                    if (listState.get().intValue() != 19) {
                        listState.set(19);
                    }
                }
            }
        });
    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {
        super.onServiceConnected(service);
    }
}
