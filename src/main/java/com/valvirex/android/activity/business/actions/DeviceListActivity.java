/*
 * Lists the user's devices, fetched over the AIDL service, and opens DeviceDetailActivity for the
 * tapped one. The adapter starts empty in onCreate and is filled in onViewAndServiceReady. A toast
 * tells the user when there are no devices.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.DeviceDetailActivity;
import com.valvirex.android.adapter.UserDeviceAdapter;
import com.valvirex.android.rest.model.UserDevice;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.remote.IServiceAidl;

public class DeviceListActivity extends BaseMobileActivity {

    private ListView deviceListView;
    private UserDeviceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        List<UserDevice> users = new ArrayList<>();
        adapter = new UserDeviceAdapter(this, users);
        deviceListView = findViewById(R.id.device_list);
        deviceListView.setOnItemClickListener(itemClickListener);
        deviceListView.setAdapter(adapter);
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl serviceAidl) {
        // A null service leaves the list empty from onCreate. A RemoteException is logged and also
        // leaves the list as it was.
        if (serviceAidl != null) {
            try {
                List<UserDevice> devices = serviceAidl.getUserDevices();
                // An empty result still reaches setData, so the list is shown empty along with the
                // toast.
                if (devices.size() == 0) {
                    ToastUtil.showToast(this, R.string.prompt_have_no_nemo);
                }
                adapter.setData(devices);
            } catch (RemoteException e) {
                Log.e("DeviceListActivity", "Failed to load user devices", e);
            }
        }
    }


    /**
     * Ignores negative positions and rows whose adapter item is null. Otherwise the device object
     * itself is handed to the detail screen.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < 0) {
                return;
            }
            final UserDevice userDevice = (UserDevice) adapter.getItem(position);
            if (userDevice != null) {
                Intent intent = new Intent(DeviceListActivity.this, DeviceDetailActivity.class);
                // The device is passed as a Serializable under "m_device".
                intent.putExtra("m_device", userDevice);
                startActivity(intent);
            }

        }
    };

}
