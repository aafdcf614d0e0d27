/*
 * Binds one FolderTypeInfo per tile into the shared item_folder_file layout, filling icon, name,
 * count and the unseen-content dot, and hiding that layout's "more" button because these tiles
 * have no menu. A tap is forwarded to the listener with the tile's position read at tap time and
 * the item captured when the tile was bound. setDataList only stores the list, so callers must
 * notify the adapter themselves after changing it.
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

import com.valvirex.android.R;
import com.valvirex.android.bean.FolderTypeInfo;

import java.util.List;

/**
 * The tiles of the folder tab: one per folder (mine, share centre, guide, extension, each
 * terminal), with its icon, name, file count and a dot while it holds something not seen yet.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private final LayoutInflater inflater;
    private List<FolderTypeInfo> dataList;
    private OnFolderClickListener onFolderClickListener;

    public FolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<FolderTypeInfo> dataList) {
        // Keeps the reference without notifying; a null list shows zero tiles.
        this.dataList = dataList;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.onFolderClickListener = listener;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.item_folder_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        FolderTypeInfo info = dataList.get(position);
        holder.iconView.setImageResource(info.getIcon());
        holder.nameView.setText(info.getFolderName());
        // The count is converted to text, because setText with a plain int would look the number
        // up as a string resource id.
        holder.countView.setText(String.valueOf(info.getCount()));
        // GONE rather than INVISIBLE, so the dot takes no space on tiles that have nothing new;
        // both branches are set so a recycled tile never keeps the previous tile's dot.
        holder.badgeView.setVisibility(info.isChanged() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onFolderClickListener != null) {
                // The position is read when the tile is tapped and can be RecyclerView.NO_POSITION
                // (-1) if the tile has just been removed, while info is the item that was bound.
                onFolderClickListener.onFolderClick(holder.getAdapterPosition(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDataList is given a list.
        return dataList != null ? dataList.size() : 0;
    }

    public interface OnFolderClickListener {
        void onFolderClick(int position, FolderTypeInfo folderTypeInfo);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final View badgeView;
        final TextView nameView;
        final TextView countView;

        FolderViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_folder_thumb);
            badgeView = itemView.findViewById(R.id.v_folder_badge);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            countView = itemView.findViewById(R.id.tv_folder_info);
            // Hidden once, when the holder is created, because no bind step ever shows it again.
            itemView.findViewById(R.id.iv_folder_more).setVisibility(View.GONE);
        }
    }
}
