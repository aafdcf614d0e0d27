/*
 * Lists contacts with a check box each; the checked state lives in each AddMoreDataModel's
 * selected flag, not in the view. Binding copies that flag into the check box. A tap flips the
 * flag on the model at the row's current position, updates only that row's check box directly and
 * then tells the listener. setData stores the list without redrawing, so callers follow it with
 * refresh.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.AddMoreDataModel;

import java.util.ArrayList;
import java.util.List;

/** The picked contacts, each with a check box; a tap flips the contact's selected flag. */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {

    public interface OnItemCheckListener {
        void onItemCheck(AddMoreDataModel contact, int position);
    }

    private final Context context;
    private List<AddMoreDataModel> data = new ArrayList<>();
    private OnItemCheckListener listener;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AddMoreDataModel> contacts) {
        // Null becomes an empty list; otherwise the caller's list is kept by reference, so each
        // tap changes the caller's own model objects.
        data = contacts != null ? contacts : new ArrayList<>();
    }

    /**
     * Redraws every row; needed after setData because setData itself does not notify.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AddMoreDataModel contact = data.get(position);
        holder.name.setText(contact.getDisplayName());
        // Set on every bind, so a recycled row never keeps the check mark of the contact it showed
        // before.
        holder.check.setChecked(contact.isSelected());
        ImageLoader.getInstance().displayImage(contact.getPictureUrl(), holder.avatar, R.drawable.ic_nemo_avatar2);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time; NO_POSITION means the row is no longer in the
            // adapter, so the tap is dropped without touching any model.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // Looks the model up by the current position rather than the one captured at bind, so
            // the contact now shown in the row is the one toggled.
            AddMoreDataModel model = data.get(index);
            model.setSelected(!model.isSelected());
            // Updates this row's check box directly instead of calling notifyItemChanged, so the
            // row is not rebound.
            holder.check.setChecked(model.isSelected());
            if (listener != null) {
                // Reached only after the flag has been flipped, so the listener already sees the
                // new state.
                listener.onItemCheck(model, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.contact_item_check);
            avatar = itemView.findViewById(R.id.contact_item_avatar);
            name = itemView.findViewById(R.id.contact_item_name);
            // The shared row layout is configured here once: check box shown, state icon, state
            // text and arrow hidden.
            check.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.contact_item_state).setVisibility(View.GONE);
            itemView.findViewById(R.id.contact_item_state_text).setVisibility(View.GONE);
            itemView.findViewById(R.id.contact_item_arrow).setVisibility(View.GONE);
        }
    }
}
