/*
 * Shows a terminal folder's recordings, each with a thumbnail, name and duration. It passes taps
 * on the row and on the menu control to optional listeners. setData only stores the list. Call
 * refresh, or setServiceInfo, afterwards to redraw. formatDuration is static and can be used by
 * other code as well.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.rest.model.UserProfile;

import java.util.List;
import java.util.Locale;

/**
 * The recordings of a terminal's folder. The menu (rename, delete) shows on the recordings of the
 * logged-in user.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private final Context context;
    /**
     * Stored by reference and may be null; getItemCount then gives 0.
     */
    private List<XyTerminalBean.DataBeanX.DataBean> data;
    /**
     * While this is null, the menu control shows on every recording.
     */
    private UserProfile loginUser;
    private OnItemClickListener onItemClickListener;
    private OnItemMenuListener onItemMenuListener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        // Integer division drops part seconds, so 999 ms shows as "0:00".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // For example, 3,725,000 ms is 3725 s: 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes
            // and 3725 % 60 = 5 seconds, giving "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour, 125,000 ms is 125 s and gives "2:05". The minutes are not padded.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * There is no notify here, so the list on screen stays as it was until refresh is called.
     */
    public void setData(List<XyTerminalBean.DataBeanX.DataBean> data) {
        this.data = data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setServiceInfo(UserProfile loginUser) {
        this.loginUser = loginUser;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemMenuListener(OnItemMenuListener listener) {
        this.onItemMenuListener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        XyTerminalBean.DataBeanX.DataBean bean = data.get(position);
        // A new load starts on every bind, so a recycled view gets this recording's thumbnail in
        // place of the old one.
        Glide.with(context).load(bean.getThumbnailUrl()).into(holder.thumbView);
        holder.nameView.setText(bean.getDisplayName());
        holder.infoView.setText(formatDuration(bean.getDuration()));
        // The menu shows when no user is set or when the user's id matches the recording's
        // operator.
        holder.moreView.setVisibility(loginUser == null || loginUser.getId() == bean.getOperator() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it follows moves. It can be
                // RecyclerView.NO_POSITION if the row is gone. The bean is the one from this bind.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
            }
        });
        holder.moreView.setOnClickListener(v -> {
            if (onItemMenuListener != null) {
                onItemMenuListener.onItemMenu(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XyTerminalBean.DataBeanX.DataBean bean);
    }

    public interface OnItemMenuListener {
        void onItemMenu(int position, XyTerminalBean.DataBeanX.DataBean bean);
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView nameView;
        final TextView infoView;
        final View moreView;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_folder_thumb);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            infoView = itemView.findViewById(R.id.tv_folder_info);
            moreView = itemView.findViewById(R.id.iv_folder_more);
        }
    }
}
