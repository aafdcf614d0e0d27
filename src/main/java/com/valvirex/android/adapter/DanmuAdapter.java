/*
 * Keeps an in-memory list of DanmuInfo lines that only grows, through addDanmu and addDanmus,
 * until clear empties it. Each addition first tells the RecyclerView which positions were
 * inserted, then tells the listener how many lines were added and the new total. Rows are built in
 * code as white 13sp TextViews showing the title and description joined by a space.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.bean.DanmuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of join/leave reminders, one line each ("name desc"); the listener hears of each
 * addition and of the count.
 */
public class DanmuAdapter extends RecyclerView.Adapter<DanmuAdapter.DanmuHolder> {

    public interface DanmuListener {
        void onDanmuCountChanged(int count);

        void onDanmuAdded(int danmuNumber);

        void onExpandedChanged(boolean expanded);
    }

    static class DanmuHolder extends RecyclerView.ViewHolder {
        final TextView text;

        DanmuHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final Context context;
    private final List<DanmuInfo> danmus = new ArrayList<>();
    private DanmuListener listener;

    public DanmuAdapter(Context context) {
        this.context = context;
    }

    public void setDanmuListener(DanmuListener listener) {
        this.listener = listener;
    }

    public void addDanmus(List<DanmuInfo> list) {
        // A null or empty list changes nothing and triggers no listener calls.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is the first new position; with 5 lines already held and 3 added, this
        // notifies range (5, 3), then onDanmuAdded(3) and onDanmuCountChanged(8).
        int start = danmus.size();
        danmus.addAll(list);
        notifyItemRangeInserted(start, list.size());
        notifyChanged(list.size());
    }

    public void addDanmu(DanmuInfo danmu) {
        danmus.add(danmu);
        // The new line sits at the last index, size minus one.
        notifyItemInserted(danmus.size() - 1);
        notifyChanged(1);
    }

    public void clear() {
        danmus.clear();
        // Clearing reports only a count of 0 to the listener, never onDanmuAdded.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDanmuCountChanged(0);
        }
    }

    public boolean hasDanmu() {
        return !danmus.isEmpty();
    }

    /**
     * Called only after the list has grown, so the count passed on already includes the added
     * lines; onDanmuAdded always comes before onDanmuCountChanged.
     */
    private void notifyChanged(int added) {
        if (listener != null) {
            listener.onDanmuAdded(added);
            listener.onDanmuCountChanged(danmus.size());
        }
    }

    @NonNull
    @Override
    public DanmuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 6dp on the sides and half of that on top and bottom; at density 3.0 that is 18 px and 9
        // px.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        return new DanmuHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull DanmuHolder holder, int position) {
        DanmuInfo info = danmus.get(position);
        // A null title or description shows as empty text, so title "A" with a null description
        // gives "A " with a trailing space.
        holder.text.setText((info.title == null ? "" : info.title) + " " + (info.desc == null ? "" : info.desc));
    }

    @Override
    public int getItemCount() {
        return danmus.size();
    }
}
