/*
 * Shows the members of a circle in the shared contact row, with only the name, avatar and check
 * box in use. setData replaces the list by reference and redraws. Each bind sets text, picture,
 * check and every visibility from the member, so a recycled row keeps nothing from the row it
 * showed before.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.model.WrappedUserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;

import java.util.List;

/** The members of a device's circle, each row checked while it is the selected one. */
public class MemberListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so a member's selected flag changed elsewhere shows once the list is
     * redrawn.
     */
    private List<WrappedUserNemoCircle> members;

    public MemberListAdapter(Context context, List<WrappedUserNemoCircle> members) {
        this.context = context;
        this.members = members;
    }

    public void setData(List<WrappedUserNemoCircle> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when members are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
        WrappedUserNemoCircle member = members.get(position);
        UserProfile user = member.getUserNemoCircle().getUser();
        ((TextView) view.findViewById(R.id.contact_item_name)).setText(user == null ? "" : user.getDisplayName());
        // With no user the URL passed is null, and R.drawable.ic_nemo_avatar2 is given as the
        // default picture.
        ImageLoader.getInstance().displayImage(user == null ? null : user.getProfilePicture(),
                (ImageView) view.findViewById(R.id.contact_item_avatar), R.drawable.ic_nemo_avatar2);
        CheckBox check = view.findViewById(R.id.contact_item_check);
        // The check box is made visible and the state and arrow views are hidden on every bind,
        // because the row layout has them all.
        check.setVisibility(View.VISIBLE);
        check.setChecked(member.isSelected());
        view.findViewById(R.id.contact_item_state).setVisibility(View.GONE);
        view.findViewById(R.id.contact_item_state_text).setVisibility(View.GONE);
        view.findViewById(R.id.contact_item_arrow).setVisibility(View.GONE);
        return view;
    }
}
