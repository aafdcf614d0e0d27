/*
 * Shows device circles, one row per circle with the name and number of the circle's device.
 * setData copies the given list into the adapter's own list, so edits to the caller's list show
 * only after setData is called again. A circle without a device gets a blank row, not an error.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserDevice;

import java.util.ArrayList;
import java.util.List;

/** Device circles: the circle's device name and number per row. */
public class NemoCircleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Final and never null: setData clears it and refills it, and a null argument leaves it empty.
     */
    private final List<NemoCircle> circles = new ArrayList<>();

    public NemoCircleAdapter(Context context, List<NemoCircle> circles) {
        this.context = context;
        // This goes through setData so that a null list from the constructor also becomes an empty
        // list.
        setData(circles);
    }

    public void setData(List<NemoCircle> circles) {
        this.circles.clear();
        if (circles != null) {
            this.circles.addAll(circles);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the circle, so a row keeps its id when the order changes.
        return circles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.name_number_item, parent, false);
        // The device can be null, so both text views fall back to an empty string.
        UserDevice nemo = circles.get(position).getNemo();
        ((TextView) view.findViewById(R.id.item_name)).setText(nemo == null ? "" : nemo.getDisplayName());
        ((TextView) view.findViewById(R.id.item_number)).setText(nemo == null ? "" : nemo.getNemoNumber());
        return view;
    }
}
