package com.jalrovik.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list that it keeps, not copies: subclasses give the row layout,
 * make the holder and bind one item. A tap on a row hands the row's item to the remove listener;
 * the owner removes it from its data and calls refresh().
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> dataList;
    private OnItemRemoveListener onItemRemoveListener;

    public interface OnItemRemoveListener {
        void onItemRemove(View selectView, Object data, int position);
    }

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View baseItemView);

    protected abstract void bindViewHolder(VH holder, T model, int position);

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The last row, or 0 for an empty list, so that scrolling to it stays valid.
     */
    public int getLastPosition() {
        return Math.max(0, getItemCount() - 1);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindViewHolder(holder, dataList.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (onItemRemoveListener != null && index != RecyclerView.NO_POSITION && index < dataList.size()) {
                onItemRemoveListener.onItemRemove(v, dataList.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
