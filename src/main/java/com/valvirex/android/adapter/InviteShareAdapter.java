/*
 * Lists invitation share options, with each row showing an InvitationItem's title and icon. Row
 * views are reused through an InviteViewHolder kept in the view tag, and every bind sets both
 * fields from the item at that position.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog.InvitationItem;

import java.util.List;

public class InviteShareAdapter extends BaseAdapter {

    private Context context;
    private List<InvitationItem> invitations;

    public InviteShareAdapter(Context context, List<InvitationItem> invitations) {
        this.context = context;
        this.invitations = invitations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView never reads it.
        return invitations == null ? 0 : invitations.size();
    }

    @Override
    public InvitationItem getItem(int position) {
        return invitations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteViewHolder holder;
        // Only a fresh view is inflated; a recycled view brings back its holder, so the lookups
        // run once per view.
        if (convertView == null) {
            holder = new InviteViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invitation_share, null);
            holder.icon = convertView.findViewById(R.id.iv_invite_icon);
            holder.title = convertView.findViewById(R.id.tv_invite_name);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }
        holder.title.setText(invitations.get(position).getTitle());
        // The icon is applied as a background resource, so getIcon must return a drawable resource
        // id.
        holder.icon.setBackgroundResource(invitations.get(position).getIcon());
        return convertView;
    }

    static class InviteViewHolder {
        private ImageView icon;
        private TextView title;
    }
}
