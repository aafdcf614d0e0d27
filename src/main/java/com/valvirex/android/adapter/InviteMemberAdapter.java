/*
 * Shows friend requests as a multiple-choice list. The check mark comes from each user's state,
 * not from the list's own selection, so it is set again on every bind. setData swaps in a new list
 * and redraws.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valvirex.android.rest.model.UserProfile;

import java.util.List;

/**
 * The people who asked to be friends, each checked while its request is to be accepted (state 4).
 */
public class InviteMemberAdapter extends BaseAdapter {

    private static final int STATE_ACCEPT = 4;

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so later changes to the caller's list show on the next
     * redraw.
     */
    private List<UserProfile> users;

    public InviteMemberAdapter(Context context, List<UserProfile> users) {
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }

    public void setData(List<UserProfile> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are user ids, so they stay with a user when the list is reordered.
        return users.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast straight back, because the framework's multiple-choice row
        // is itself a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        UserProfile user = users.get(position);
        view.setText(user.getDisplayName());
        // This runs on every bind, so a recycled row never keeps the check mark of the user it
        // showed before.
        view.setChecked(user.getState() == STATE_ACCEPT);
        return view;
    }
}
