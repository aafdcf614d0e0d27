/*
 * Shows name and meeting number rows from a list the adapter owns. setData replaces that list's
 * contents and redraws every row, and getItem gives the entry behind a position.
 */
package com.valvirex.android.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.db.po.DbAvailableCMR;

import java.util.ArrayList;
import java.util.List;

/** The cloud meeting rooms the user may use: name and meeting number per row. */
public class AvailableCmrAdapter extends RecyclerView.Adapter<AvailableCmrAdapter.Holder> {
    private final Context context;
    /**
     * Final and owned by the adapter. setData copies entries in, so later changes to the caller's
     * list don't reach the rows.
     */
    private final List<DbAvailableCMR> data = new ArrayList<>();

    public AvailableCmrAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DbAvailableCMR> cmrs) {
        // Clearing first means a null argument empties the list rather than keeping the old rooms.
        data.clear();
        if (cmrs != null) {
            data.addAll(cmrs);
        }
        // Every row is redrawn, since no diff between the old and new lists is worked out.
        notifyDataSetChanged();
    }

    public DbAvailableCMR getItem(int position) {
        // An out-of-range position, including -1, throws IndexOutOfBoundsException.
        return data.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.name_number_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DbAvailableCMR cmr = data.get(position);
        holder.name.setText(cmr.getDisplayName());
        holder.number.setText(cmr.getMeetingNumber());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            number = itemView.findViewById(R.id.item_number);
        }
    }
}
