/*
 * Shows the list of available CMR entries from AvailableCmrViewModel in a RecyclerView and keeps
 * it current. onCreate styles the status bar, wires the binding, adapter and click handlers,
 * registers AmrChangeReceiver and calls refreshList once. Each later broadcast on the
 * package-scoped action calls refreshList again. Tapping a row opens AvailableCMRDetailActivity
 * with that row's meeting number and display name, and the search entry opens CMRSearchActivity.
 */
package com.valvirex.android.contact.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.databinding.ActivityAvailableCmrBinding;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.feature.adapter.AvailableCmrAdapter;
import com.valvirex.android.department.viewmodel.AvailableCmrViewModel;
import com.jalrovik.common.widget.recycler.ItemClickSupport;

import java.util.List;

public class AvailableCMRActivity extends BaseMobileActivity {

    private static final String TAG = AvailableCMRActivity.class.getSimpleName();

    /**
     * Appended to the package name to form the broadcast action, so for a package named pkg the
     * receiver listens for pkg.ACTION_AMR_CHANGED; senders must build the action the same way.
     */
    public static final String ACTION_AMR_CHANGED_SUFFIX = ".ACTION_AMR_CHANGED";

    private ActivityAvailableCmrBinding binding;
    /**
     * Starts at 19, is set to 18 when the observed list is empty, and is set back to 19 when rows
     * arrive; it is public and observable, and the activity is handed to the binding in onCreate.
     */
    public ObservableField<Integer> listState = new ObservableField<>(19);
    private AvailableCmrViewModel viewModel;
    private AvailableCmrAdapter adapter;

    private AmrChangeReceiver receiver;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView; a later request would throw.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 23 and up the light-status-bar flag gives dark icons on the white bar; below that
        // only the colour is set, which needs translucency cleared and system-bar backgrounds
        // drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_available_cmr);
        binding.setActivity(this);

        viewModel = new ViewModelProvider(this).get(AvailableCmrViewModel.class);

        ImageView backImage = findViewById(R.id.image_back_close);
        TextView title = findViewById(R.id.tv_centet_title);
        title.setText(getString(R.string.string_cmr));
        backImage.setOnClickListener(v -> finish());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AvailableCmrAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // The row is looked up at click time, so the adapter's current data decides which entry
        // opens.
        ItemClickSupport.of(binding.recyclerView).setOnItemClickListener((parent, position, v) -> {
            DbAvailableCMR cmr = adapter.getItem(position);
            Intent intent = new Intent(this, AvailableCMRDetailActivity.class);
            intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NUMBER, cmr.getMeetingNumber());
            intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NAME, cmr.getDisplayName());
            startActivity(intent);
        });
        binding.searchEntry.setOnClickListener(v -> startActivity(new Intent(this, CMRSearchActivity.class)));

        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        receiver = new AmrChangeReceiver();
        receiver.register();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ItemClickSupport.detachFrom(binding.recyclerView);
        receiver.unregister();
    }

    private void refreshList() {
        // Each call adds a new observer tied to this activity's lifecycle, so it is dropped
        // automatically when the activity is destroyed.
        viewModel.getAvailableCmrs().observe(this, new androidx.lifecycle.Observer<List<DbAvailableCMR>>() {

            @Override
            public void onChanged(List<DbAvailableCMR> cmrs) {
                // On an empty list only the state flag changes; the adapter is not given the empty
                // list and keeps whatever rows it had.
                if (cmrs.size() == 0) {
                    listState.set(18);

                } else {
                    adapter.setData(cmrs);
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

    /**
     * Inner rather than static so it can call the activity's getPackageName, registerReceiver and
     * refreshList.
     */
    class AmrChangeReceiver extends BroadcastReceiver {
        public void register() {
            IntentFilter filter = new IntentFilter();
            String action = getPackageName() + ACTION_AMR_CHANGED_SUFFIX;
            filter.addAction(action);
            registerReceiver(this, filter);
        }

        public void unregister() {
            unregisterReceiver(this);
        }


        @Override
        public void onReceive(final Context context, Intent intent) {
            L.i(TAG, "receive update broadcast");
            // Each broadcast triggers a full re-observe; the intent's extras are not read.
            refreshList();
        }
    }
}
