/*
 * Lists the participants who asked to speak, as plain text rows built in code with no layout. Each
 * row shows "name  HH:mm". setData stores the list, or an empty one for null, without redrawing,
 * so the caller notifies afterwards.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.jalrovik.rtc.model.meeting.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's list of participants asking to speak: one line per request with the name and the
 * time it was made.
 */
public class RequestSpeakAdapter extends RecyclerView.Adapter<RequestSpeakAdapter.RequestHolder> {

    static class RequestHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RequestHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final Context context;
    /**
     * Never null: setData replaces null with an empty list.
     */
    private List<Information> data = new ArrayList<>();

    public RequestSpeakAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Information> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    @NonNull
    @Override
    public RequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp in pixels, cut down to an int. For example, density 2.0 gives 24 px and 1.5 gives
        // 18 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return new RequestHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestHolder holder, int position) {
        Information info = data.get(position);
        // A start time of 0 or less shows no time. Otherwise only the hour and minute are shown.
        String time = info.startTime > 0 ? DateFormat.format("HH:mm", info.startTime).toString() : "";
        // A null name shows as empty, so the row can read just "  09:30", with two spaces between
        // name and time.
        holder.text.setText((info.name == null ? "" : info.name) + "  " + time);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
