/*
 * Shows picture albums in the folder list and passes taps to three optional listeners: open, retry
 * upload and delete. setData only stores the list. Call refresh, or setServiceInfo, afterwards to
 * redraw. Each bind reads the album's items, date and upload state, and attaches new click
 * handlers that keep the album from that bind.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.rest.model.UserProfile;

import java.util.List;

/**
 * The picture albums of a terminal's folder, as uploaded or still uploading (state 0), failed
 * (state 1, tap to upload again) or done (state 2). Delete shows on the user's own albums.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    private final Context context;
    /**
     * Stored by reference and may be null; getItemCount then gives 0.
     */
    private List<XyPictureBean> data;
    /**
     * The logged-in user. While it is null, the delete control shows on every album.
     */
    private UserProfile loginUser;
    private OnItemClickListener onItemClickListener;
    private OnDeleteListener onDeleteListener;
    private OnRetryUploadListener onRetryUploadListener;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * There is no notify here, so the list on screen stays as it was until refresh is called.
     */
    public void setData(List<XyPictureBean> data) {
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

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public void setOnRetryUploadListener(OnRetryUploadListener listener) {
        this.onRetryUploadListener = listener;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        XyPictureBean bean = data.get(position);
        List<XyPictureBean.ItemsBean> items = bean.getItems();
        // A null item list counts as 0, so an empty album shows no thumbnail and its tap does
        // nothing.
        int count = items != null ? items.size() : 0;
        if (count > 0) {
            XyPictureBean.ItemsBean first = items.get(0);
            // The first picture stands for the album, and its thumbnail is used when there is one,
            // otherwise its full URL.
            Glide.with(context).load(first.getThumbnail() != null ? first.getThumbnail() : first.getUrl()).into(holder.thumbView);
        } else {
            // The Glide request is cleared, not just skipped, so a recycled view does not finish
            // loading or keep the picture of an earlier album.
            Glide.with(context).clear(holder.thumbView);
            holder.thumbView.setImageDrawable(null);
        }
        // A timestamp of 0 or less shows no date. A positive one shows, for example, as
        // "2021-03-05 14:07".
        holder.nameView.setText(bean.getTimestamp() > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", bean.getTimestamp()) : "");
        // State 0 gives the upload label followed by "…", state 1 gives the re-upload prompt, and
        // any other state gives nothing. For example, 3 pictures in state 2 show as "3 ".
        String state = bean.getState() == 0 ? context.getString(R.string.action_upload) + "…"
                : bean.getState() == 1 ? context.getString(R.string.reupload_promot) : "";
        holder.infoView.setText(count + " " + state);
        // The delete control shows when no user is set or when the user's id matches the album's
        // operator.
        holder.moreView.setVisibility(loginUser == null || loginUser.getId() == bean.getOperator() ? View.VISIBLE : View.GONE);
        holder.thumbView.setOnClickListener(v -> {
            // The index passed is always 0, the first picture, and the handler is quiet while the
            // album has no items.
            if (onItemClickListener != null && count > 0) {
                onItemClickListener.onItemClick(0, bean, holder.getAdapterPosition());
            }
        });
        holder.infoView.setOnClickListener(v -> {
            // The state is read again at tap time, so a retry fires only while the album is still
            // in the failed state 1.
            if (onRetryUploadListener != null && bean.getState() == 1) {
                onRetryUploadListener.onRetryUpload(bean, holder.getAdapterPosition());
            }
        });
        holder.moreView.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                // The position is taken at tap time, so it follows moves made after the bind. It
                // can be RecyclerView.NO_POSITION if the row has already been removed.
                onDeleteListener.onDelete(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, XyPictureBean pictureBean, int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position, XyPictureBean pictureBean);
    }

    public interface OnRetryUploadListener {
        void onRetryUpload(XyPictureBean pictureBean, int position);
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView nameView;
        final TextView infoView;
        final View moreView;

        PictureViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_folder_thumb);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            infoView = itemView.findViewById(R.id.tv_folder_info);
            moreView = itemView.findViewById(R.id.iv_folder_more);
        }
    }
}
