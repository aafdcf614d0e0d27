/*
 * Lists the user's devices, one row per device with its name and number. setData copies the given
 * list into the adapter's own list and redraws. Only a later setData shows changes to the caller's
 * list.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.UserDevice;

import java.util.ArrayList;
import java.util.List;

/** The user's devices: display name and device number per row. */
public class UserDeviceAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Final and never null: setData clears it and refills it, and treats a null argument as empty.
     */
    private final List<UserDevice> devices = new ArrayList<>();

    public UserDeviceAdapter(Context context, List<UserDevice> devices) {
        this.context = context;
        // Going through setData lets a null constructor argument give an empty list.
        setData(devices);
    }

    public void setData(List<UserDevice> devices) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end this returns null and does not throw. getItemId and getView have no such
        // check and need a valid position.
        return position < devices.size() ? devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the device's, so a row keeps its id when the order changes.
        return devices.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.name_number_item, parent, false);
        UserDevice device = devices.get(position);
        ((TextView) view.findViewById(R.id.item_name)).setText(device.getDisplayName());
        ((TextView) view.findViewById(R.id.item_number)).setText(device.getNemoNumber());
        return view;
    }
}
