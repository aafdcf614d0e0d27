/*
 * Shows the entries of one media-library folder, binding each VodFileListBean into the shared
 * item_folder_file layout. A directory gets the fixed folder icon and an empty info line; a file
 * gets its thumbnail loaded by Glide and its duration formatted by VideoAdapter.formatDuration.
 * The whole row and its "more" button report to two separate listeners, each receiving the
 * position read at tap time and the bean captured at bind. setDataList only stores the list, so
 * callers follow it with notifyDataChanged.
 */
package com.valvirex.android.activity.video.adapter;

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
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.adapter.VideoAdapter;

import java.util.List;

/**
 * The enterprise media library: sub-folders and videos, each with a "more" button for rename,
 * delete and share.
 */
public class MyFolderAdapter extends RecyclerView.Adapter<MyFolderAdapter.FileViewHolder> {

    private final Context context;
    private List<MyFolderEntity.DataBean.VodFileListBean> dataList;
    private ItemClickListener itemClickListener;
    private MoreClickListener moreClickListener;

    public MyFolderAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<MyFolderEntity.DataBean.VodFileListBean> dataList) {
        // Keeps the caller's reference without notifying; a null list yields zero rows.
        this.dataList = dataList;
    }

    /**
     * Public wrapper that redraws every row; call it after setDataList or after changing the list
     * in place.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        MyFolderEntity.DataBean.VodFileListBean bean = dataList.get(position);
        holder.nameView.setText(bean.getDisplayName());
        // Both branches set the thumbnail and the info text, so a recycled holder does not keep
        // the previous row's content.
        if (bean.isDir()) {
            holder.thumbView.setImageResource(R.drawable.ic_folder_mine);
            // Empty text clears any duration left behind by a file row that used this holder
            // before.
            holder.infoView.setText("");
        } else {
            Glide.with(context).load(bean.getThumbnailUrl()).into(holder.thumbView);
            // The info line holds whatever formatDuration returns for this bean's duration.
            holder.infoView.setText(VideoAdapter.formatDuration(bean.getDuration()));
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the row was removed before
                // the tap arrived; the bean is still the one that was bound.
                itemClickListener.onItemClick(holder.getAdapterPosition(), bean);
            }
        });
        holder.moreView.setOnClickListener(v -> {
            if (moreClickListener != null) {
                // Goes to the more-button listener, separate from the row click, and carries the
                // same position and bean.
                moreClickListener.onMoreClick(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDataList is given a non-null list.
        return dataList != null ? dataList.size() : 0;
    }

    public interface ItemClickListener {
        void onItemClick(int pos, MyFolderEntity.DataBean.VodFileListBean dataBean);
    }

    public interface MoreClickListener {
        void onMoreClick(int pos, MyFolderEntity.DataBean.VodFileListBean bean);
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView nameView;
        final TextView infoView;
        final View moreView;

        FileViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_folder_thumb);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            infoView = itemView.findViewById(R.id.tv_folder_info);
            moreView = itemView.findViewById(R.id.iv_folder_more);
        }
    }
}
