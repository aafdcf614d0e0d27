/*
 * Base RecyclerView holder for chat rows. It keeps the bound item, an id-to-view cache used by
 * findView, and helpers that attach click and long-click callbacks carrying a position fixed at
 * bind time. Subclasses call super.setData first so that getData returns the current item.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 本类主要是RecyclerView item 的viewholder基类
 *
 */

public abstract class MessageViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Filled lazily by findView; an id that is not found is stored as null and looked up again on
     * the next call.
     */
    private SparseArray<View> viewCache;
    private View rootView;

    private T data;

    /**
     * Stored for callers through getListener; nothing in this class invokes it.
     */
    private ItemActionListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int pos);
    }


    public MessageViewHolder(View itemView) {
        super(itemView);
        this.viewCache = new SparseArray<>();
        this.rootView = itemView;
    }

    public void setData(T t) {
        this.data = t;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) this.data;
    }

    public ItemActionListener getListener() {
        return listener;
    }

    /**
     * 通过资源 id 缓存获取控件
     *
     * @param viewId 控件资源id
     * @param <M>    控件
     * @return 返回获取到的控件
     */
    @SuppressWarnings("unchecked")
    protected <M extends View> M findView(@IdRes int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (M) view;
    }

    public MessageViewHolder(ViewGroup parent, int layoutId) {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    protected Context getContext() {
        return this.itemView.getContext();
    }

    /**
     * The position is captured when the listener is set, so it must be set again after items move;
     * null removes the click listener.
     */
    public void setOnItemClickListener(final OnItemClickListener listener, final int position) {
        if (listener == null) {
            this.itemView.setOnClickListener(null);
        } else {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener, final int position) {
        if (listener == null) {
            this.itemView.setOnLongClickListener(null);
        } else {
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The callback's return value decides whether the long press is consumed.
                    return listener.onItemLongClick(v, position);
                }
            });
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onItemAction(View v, int pos);
    }
}
