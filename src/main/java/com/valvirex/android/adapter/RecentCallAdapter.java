/*
 * Lists recent calls, each row showing a name or number and a start time, and reports taps and
 * long presses to separate listeners. setData stores the list without redrawing, so the caller
 * notifies afterwards. getData returns the same list the adapter reads. Both listeners use one
 * interface and get the row view and its position at the moment of the tap.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.business.CallRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The recent calls of the home screen and the join-meeting screen: name (or number) and time of
 * each call, newest first as given.
 */
public class RecentCallAdapter extends RecyclerView.Adapter<RecentCallAdapter.Holder> {

    /** Told of a tap or long press on a row. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Never null: setData turns null into a new empty list.
     */
    private List<CallRecord> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Uses the same interface as the tap listener but is called on long press.
     */
    private OnItemClickListener onItemLongClickListener;

    public RecentCallAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CallRecord> records) {
        data = records == null ? new ArrayList<>() : records;
    }

    public List<CallRecord> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemClickListener listener) {
        onItemLongClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.call_addmore_recent_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CallRecord record = data.get(position);
        // An empty or null display name falls back to the dialled number.
        holder.name.setText(TextUtils.isEmpty(record.getDisplayName()) ? record.getDailNumber() : record.getDisplayName());
        // The pattern comes from a string resource and the locale is fixed to US, so the digits
        // and any month names do not change with the device language. A new formatter is built on
        // each bind.
        holder.time.setText(new SimpleDateFormat(context.getString(R.string.recentcall_date_format), Locale.US)
                .format(new Date(record.getStartTime())));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemClick(v, holder.getAdapterPosition());
            }
            // The long press is consumed only when a listener is set. Otherwise it goes on as
            // unhandled.
            return onItemLongClickListener != null;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.title);
            time = view.findViewById(R.id.call_time);
            // the row is shared with the invite panel's recent calls, whose check and picture it has none of
            view.findViewById(R.id.action_button).setVisibility(View.GONE);
            view.findViewById(R.id.head_img).setVisibility(View.GONE);
        }
    }
}
