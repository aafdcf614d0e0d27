/*
 * Reads the device from the intent in onCreate, fills the header views and wires the
 * change-manager button with the device id. Once the base class reports the views and the remote
 * service ready, it fetches the device's key events through the service and lists them; each row
 * opens KeyNemoEventActivity with the device id, that event's file id, the current user id and,
 * when the device has a config, its auto-record flag. Both steps read the device field set in
 * onCreate.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.imagecache.ImageLoader;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.ChangeManagerActivity;
import com.valvirex.android.adapter.KeyEventAdapter;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.UserDevice;

import java.util.List;

import app.remote.IServiceAidl;

/**
 * One of the user's devices, as DeviceListActivity hands it in under "m_device", with the key
 * events it recorded; a tap on one plays it in KeyNemoEventActivity. Its manager hands it to a member
 * of its circle in ChangeManagerActivity.
 */
public class DeviceDetailActivity extends BaseMobileActivity {

    private UserDevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        device = (UserDevice) getIntent().getSerializableExtra("m_device");
        // Without a device nothing can be shown or requested, so the screen closes instead of
        // showing empty fields.
        if (device == null) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(device.getAvatar(), (ImageView) findViewById(R.id.device_avatar), R.drawable.ic_nemo_avatar2);
        ((TextView) findViewById(R.id.device_name)).setText(device.getDisplayName());
        ((TextView) findViewById(R.id.device_number)).setText(device.getNemoNumber());
        ((TextView) findViewById(R.id.device_sn)).setText(device.getDeviceSN());
        findViewById(R.id.device_change_manager).setOnClickListener(v -> startActivity(
                new Intent(this, ChangeManagerActivity.class).putExtra("key_device_id", device.getId())));
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        try {
            // A cross-process call; on RemoteException it is only printed, and the list is left
            // without an adapter.
            List<KeyNemoEvent> events = service.getKeyNemoEvents(device.getId());
            ListView eventList = findViewById(R.id.device_key_events);
            eventList.setAdapter(new KeyEventAdapter(this, events));
            // The click looks up events by position, so it relies on the adapter showing this same
            // list in the same order.
            eventList.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(this, KeyNemoEventActivity.class);
                intent.putExtra(KeyNemoEventActivity.NEMOEVENT_DEVICEID_KEY, device.getId());
                intent.putExtra(KeyNemoEventActivity.NEMOEVENT_FILE_ID, events.get(position).getFileId());
                intent.putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, UrlManager.getCurrentUserId());
                // The auto-record extra is put only when a config exists; otherwise the started
                // screen gets no value for it.
                if (device.getConfig() != null) {
                    intent.putExtra(KeyNemoEventActivity.NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD, device.getConfig().getEnableAutoRecord());
                }
                startActivity(intent);
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
