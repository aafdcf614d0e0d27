package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.UserDevice;

/** One of the user's devices, as DeviceListActivity hands it in under "m_device". */
public class DeviceDetailActivity extends BaseMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        UserDevice device = (UserDevice) getIntent().getSerializableExtra("m_device");
        if (device == null) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(device.getAvatar(), (ImageView) findViewById(R.id.device_avatar), R.drawable.ic_nemo_avatar2);
        ((TextView) findViewById(R.id.device_name)).setText(device.getDisplayName());
        ((TextView) findViewById(R.id.device_number)).setText(device.getNemoNumber());
        ((TextView) findViewById(R.id.device_sn)).setText(device.getDeviceSN());
    }
}
