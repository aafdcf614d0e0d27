/*
 * Generic RecyclerView adapter base that keeps a list of items and binds them into
 * MessageViewHolder rows. Subclasses supply the view type, holder creation and extra per-row
 * binding. onBindViewHolder first gives the holder its item and the two stored click listeners
 * with the row position, then calls onBindItem. The list is shared with subclasses through the
 * protected field and returned as is by getItems. None of the methods that change it call notify,
 * so callers must refresh the adapter themselves.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.chat.holder.MessageViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends
        RecyclerView.Adapter<MessageViewHolder<T>> {

    private MessageViewHolder.OnItemClickListener onItemClickListener;
    private MessageViewHolder.OnItemLongClickListener onChildClickListener;
    private Context context;
    protected List<T> items;

    public BaseRecyclerAdapter(Context context) {
        // Starts with an empty ArrayList, so replaceAll and addAll can grow it.
        init(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        init(context, items);
    }

    public BaseRecyclerAdapter(Context context, T[] items) {
        init(context, Arrays.asList(items));
    }


    private void init(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This method declares its own T, separate from the class's T, so the result is cast to
     * whatever type the caller assigns it to.
     */
    public <T> T getItem(int position) {
        return (T) items.get(position);
    }

    public <T> T getItemAt(int position) {
        return getItem(position);
    }

    public int getSize() {
        return items.size();
    }

    /**
     * The list is cleared before the null check, so passing null leaves the adapter empty rather
     * than unchanged. Entries are copied into the current list instead of replacing it.
     */
    public void replaceAll(List<T> items) {
        this.items.clear();
        if(items ==null){
            return;
        }
        this.items.addAll(items);
    }

    public void clear(){
        items.clear();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public void removeItem(T item) {
        this.items.remove(item);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a row that fails stays partly
        // bound and the list keeps running.
        try {
            holder.setData((Object) getItem(position));
            // Listeners get the position from this bind, so a row reports that position until it
            // is bound again.
            holder.setOnItemClickListener(onItemClickListener, position);
            holder.setOnItemLongClickListener(onChildClickListener, position);
            onBindItem(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
    }

    public abstract int getItemType(int position);

    public abstract void onBindItem(MessageViewHolder holder, int position);


    public void setOnItemClickListener(MessageViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChildClickListener(MessageViewHolder.OnItemLongClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createItemViewHolder(parent, type);
    }

    public abstract MessageViewHolder createItemViewHolder(ViewGroup parent, int type);

}
