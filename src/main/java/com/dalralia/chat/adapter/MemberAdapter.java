/*
 * Single-choice member list built on BaseRecyclerAdapter. replaceAll keeps a reference to the
 * given list and resets the selection to the first row. Tapping a row or its check box clears the
 * check flag on the previously selected member, sets it on the tapped one, reports it through
 * OnItemCheckListener with needNotify true, and rebinds every row. Binding then sets each check
 * box from the member's own flag.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.holder.MessageViewHolder;
import com.dalralia.chat.holder.SearchMemberViewHolder;
import com.dalralia.chat.manager.ItemTypeList;

import java.util.List;

public class MemberAdapter extends BaseRecyclerAdapter<ImMessage.BodyBean.DataBean> {

    public static final String TAG = "JalrovikChatAdapter";
    private List<ImMessage.BodyBean.DataBean> members;
    private OnItemCheckListener listener;
    /**
     * Index of the member last checked through a tap. It starts at 0, so the first tap clears
     * member 0's flag even if that flag was never set.
     */
    private int selectedPosition = 0;

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceAll(List<ImMessage.BodyBean.DataBean> items) {
        super.replaceAll(items);
        // The base class copies entries into its own list, but both lists hold the same objects,
        // so flags set through members show in binding.
        members = items;
        selectedPosition = 0;
    }

    @Override
    public MessageViewHolder createItemViewHolder(ViewGroup parent, final int type) {
        return new SearchMemberViewHolder(parent,
                ItemTypeList.layoutIds[3]);
    }

    @Override
    public void onBindItem(final MessageViewHolder holder, final int position) {
        if (holder instanceof SearchMemberViewHolder) {
            SearchMemberViewHolder memberHolder = (SearchMemberViewHolder) holder;

            // Both handlers repeat the same steps. notifyDataSetChanged rebinds every row, so the
            // old row's box unchecks and the new row's box checks.
            memberHolder.itemView.setOnClickListener(v -> {
                members.get(selectedPosition).setCheck(false);
                selectedPosition = position;
                members.get(position).setCheck(true);
                if (listener != null) {
                    listener.onItemChecked(true, position, members.get(position));
                }
                notifyDataSetChanged();
            });

            memberHolder.getCheckBox().setOnClickListener(v -> {
                members.get(selectedPosition).setCheck(false);
                selectedPosition = position;
                members.get(position).setCheck(true);
                if (listener != null) {
                    listener.onItemChecked(true, position, members.get(position));
                }
                notifyDataSetChanged();
            });

            // The box is set in both branches because a reused holder may still show its previous
            // state.
            if (members.get(position).isCheck()) {
                memberHolder.getCheckBox().setChecked(true);
            }else {
                memberHolder.getCheckBox().setChecked(false);
            }

        }
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position. createItemViewHolder ignores the type and always builds the same
        // holder and layout.
        return position;
    }

    public interface OnItemCheckListener {
        void onItemChecked(boolean needNotify, int position, ImMessage.BodyBean.DataBean millParticipant);
    }

}
