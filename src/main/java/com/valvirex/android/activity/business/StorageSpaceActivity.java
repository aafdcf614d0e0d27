/*
 * Shows the remaining and total storage of a VodStorageSpace passed in the launching intent under
 * M_STORAGE. Its amounts are treated as milliseconds and shown as minutes through the duration
 * string. Without that extra the activity finishes at once. The get-more button goes to goVipWeb.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.VodStorageSpace;

/**
 * Show storage space details
 */
public class StorageSpaceActivity extends BaseMobileActivity{

    /**
     * Intent extra key under which callers pass the VodStorageSpace parcel.
     */
    public static final String M_STORAGE = "m_storage";

    private Button mGetMoreStorageButton;
    private VodStorageSpace mStorage;
    private TextView textAvailableStorage;
    private boolean isVip = false;
    private TextView textTotalStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storagespace_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mGetMoreStorageButton = findViewById(R.id.get_more_storage_bt);
        textAvailableStorage = findViewById(R.id.text_available_storage);
        textTotalStorage = findViewById(R.id.text_total_storage);
        mStorage = getIntent().getParcelableExtra(M_STORAGE);
        // The return skips the view setup below, which would otherwise use the null storage
        // object.
        if(mStorage == null) {
            finish();
            return;
        }

        // Available is total minus used, divided by 60 and then by 1000. For example, total
        // 3,600,000 and used 1,500,000 leave 2,100,000, shown as 35.
        textAvailableStorage.setText(getResources().getString(R.string.vod_duration_unit,(mStorage.getTotal()-mStorage.getUsed())/60/1000));
        textTotalStorage.setText(getResources().getString(R.string.vod_duration_unit,(mStorage.getTotal())/60/1000));

        mGetMoreStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goVipWeb();
            }
        });

        setTitle(R.string.vod_duration_storage);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl aidl) {
        super.onViewAndServiceReady(aidl);
    }

    private void goVipWeb() {
    }
}
