/*
 * Feeds a ListView with one flat list made of two blocks: all departments first, then all members.
 * Positions below departments.size() are departments; the rest map to members at position minus
 * that size. setData, setSelectMode and setShowHeader each store their input and call
 * notifyDataSetChanged. getView then rebuilds every part of the recycled row from that state.
 * Member rows take their check box and presence look from the member's checked, inMeeting and
 * state values.
 */
package com.valvirex.android.contact.adapter;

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
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the contact lists: the departments first (type 0), then the members (type 1) with
 * their presence, and in select mode a check box that follows the member's checked flag.
 */
public class ContactListAdapter extends BaseAdapter {
    /**
     * The two values returned by getItemViewType; they match the split described in getItem.
     */
    public static final int TYPE_DEPARTMENT = 0;
    public static final int TYPE_MEMBER = 1;

    private final Context context;
    private final List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();
    private final List<DepartmentsMumber> members = new ArrayList<>();
    private boolean selectMode;
    private boolean showHeader;

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /** Shows a "Departments" / "Members" header above the first row of each kind. */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own lists, so later changes to the caller's
     * lists are not seen. A null argument leaves that block empty.
     */
    public void setData(List<AllDepartments.DepartmentsBean> departments, List<DepartmentsMumber> members) {
        this.departments.clear();
        this.members.clear();
        if (departments != null) {
            this.departments.addAll(departments);
        }
        if (members != null) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setData; it replaces both blocks entirely.
     */
    public void updateData(List<AllDepartments.DepartmentsBean> departments, List<DepartmentsMumber> members) {
        setData(departments, members);
    }

    @Override
    public int getCount() {
        // Example: 2 departments and 3 members give 5 rows.
        return departments.size() + members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside 0 to getCount minus 1, instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        // With 2 departments, position 1 is departments.get(1) and position 3 is members.get(1).
        return position < departments.size() ? departments.get(position) : members.get(position - departments.size());
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids change whenever the data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Both kinds use the same layout. Declaring two types still keeps a recycled view with the
        // same kind of row as the position it is reused for.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < departments.size() ? TYPE_DEPARTMENT : TYPE_MEMBER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the visibility, text and check state of its previous row. That is
        // why every branch below sets each child again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
        TextView header = view.findViewById(R.id.contact_item_header);
        CheckBox check = view.findViewById(R.id.contact_item_check);
        ImageView avatar = view.findViewById(R.id.contact_item_avatar);
        TextView name = view.findViewById(R.id.contact_item_name);
        ImageView state = view.findViewById(R.id.contact_item_state);
        TextView stateText = view.findViewById(R.id.contact_item_state_text);
        View arrow = view.findViewById(R.id.contact_item_arrow);

        // With 2 departments, rows 0 and 2 get a header. With no departments both tests match row
        // 0, which then gets the members header.
        boolean firstOfKind = position == 0 || position == departments.size();
        header.setVisibility(showHeader && firstOfKind ? View.VISIBLE : View.GONE);
        if (getItemViewType(position) == TYPE_DEPARTMENT) {
            // Department rows hide the check box and presence views and always show the arrow,
            // whatever the select mode.
            AllDepartments.DepartmentsBean department = departments.get(position);
            header.setText(R.string.contact_header_departments);
            name.setText(department.getName());
            avatar.setImageResource(R.drawable.ic_contact_big);
            check.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
            return view;
        }
        // The member index skips the department block, e.g. position 4 with 2 departments gives
        // members.get(2).
        DepartmentsMumber member = members.get(position - departments.size());
        header.setText(R.string.contact_header_members);
        name.setText(member.getName());
        // Shows ic_nemo_avatar2 when the member's avatar is not loaded.
        ImageLoader.getInstance().displayImage(member.getAvatar(), avatar, R.drawable.ic_nemo_avatar2);
        arrow.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // members already in the meeting stay checked and can't be picked again
        check.setChecked(member.isChecked() || member.isInMeeting());
        // Disabled only for members already in the meeting, so their forced check can't be
        // cleared.
        check.setEnabled(!member.isInMeeting());
        state.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        // The checks run in order: in meeting wins over the state string, then INCALL, then
        // ONLINE. Any other state, including null, shows as offline.
        if (member.isInMeeting()) {
            state.setImageResource(R.drawable.circle_state_red);
            stateText.setText(R.string.user_in_meeting);
        } else if (ContactUtils.INCALL.equals(member.getState())) {
            state.setImageResource(R.drawable.circle_state_red);
            stateText.setText(R.string.incall);
        } else if (ContactUtils.ONLINE.equals(member.getState())) {
            state.setImageResource(R.drawable.circle_state_green);
            stateText.setText(R.string.online);
        } else {
            state.setImageResource(R.drawable.circle_state_gray);
            stateText.setText(R.string.offline);
        }
        return view;
    }
}
