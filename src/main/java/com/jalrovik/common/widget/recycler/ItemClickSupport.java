/*
 * Adds item click and long-click handling to a RecyclerView without touching its adapter: one
 * instance per RecyclerView is kept in the view's tag, and each child view gets the shared
 * listeners as it attaches to the window. The listeners resolve the child's ViewHolder and report
 * its adapter position to the registered callbacks. Callbacks should be set before children
 * attach, since children already on screen only pick them up the next time they are attached.
 */
package com.jalrovik.common.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.common.R;

/**
 * description: click and long-click support for RecyclerView items
 */

public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the holder's data
                // is pending an update, and that value is passed on unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return onItemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            // Returning false leaves the long click unconsumed when no callback is registered.
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A listener is installed only if its callback exists at attach time; clearing a
            // callback later leaves the listener installed, and it then does nothing.
            if (onItemClickListener != null) view.setOnClickListener(clickListener);

            if (onItemLongClickListener != null) view.setOnLongClickListener(longClickListener);
        }
    };


    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static ItemClickSupport of(RecyclerView recyclerView) {
        // The tag keyed by item_click_support makes of() idempotent: repeated calls on the same
        // RecyclerView return the instance created first.
        ItemClickSupport exists = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (exists == null) {
            return new ItemClickSupport(recyclerView);
        }
        return exists;
    }

    private void unbindFrom(RecyclerView recyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        recyclerView.setTag(R.id.item_click_support, null);
    }

    /**
     * Removes the attach listener and the tag and returns the old instance, or null if none was
     * bound; children already attached keep the click listeners set on them.
     */
    public static ItemClickSupport detachFrom(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            support.unbindFrom(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, int position, View v);
    }
}
