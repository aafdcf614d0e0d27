/*
 * Supplies the rows of a list-style menu from HeaderModel items, building each row in code as a
 * single TextView with the item's icon on the left and its title beside it. setData swaps the list
 * and refreshes at once, so callers need no further notify call.
 */
package com.valvirex.android.activity.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.rest.model.HeaderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the main screen's "more" menu: the meeting shortcuts that don't fit on the page, each
 * with its icon and title.
 */
public class MoreMenuAdapter extends BaseAdapter {

    private final Context context;
    private List<HeaderModel> data = new ArrayList<>();

    public MoreMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HeaderModel> data) {
        // A null list becomes an empty one so getCount never dereferences null; a non-null list is
        // kept by reference rather than copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HeaderModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; any other view is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HeaderModel header = getItem(position);
        // 12dp in pixels; at density 2.0 that is 24 px, and the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        // Zero for the top, right and bottom slots means no drawable there.
        row.setCompoundDrawablesWithIntrinsicBounds(header.getExpandImageId(), 0, 0, 0);
        row.setText(header.getTitleId());
        return row;
    }
}
