/*
 * buildRows flattens the circles into row models when the adapter is constructed and again
 * whenever setMyUserId runs. A row's check mark lives on its model, so setAddModels and taps
 * change the models themselves, and getView only mirrors them. updateLayoutInfos keeps a separate
 * list of in-call ids as strings, and getView compares each row's numeric id against that list.
 * Because a rebuild creates new models, setAddModels has to be called after setMyUserId, or the
 * marks it set are lost.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserNemoCircle;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the given nemo circles (each circle's nemo, its devices, its manager and its users)
 * as checkable rows. The signed-in user is left out, and members already in the call (their id is
 * the part of a layout's remote id before '@') can't be picked. A tap flips the row's
 * add-other mark and hands the model to the click listener.
 */
public class AddOtherListViewAdapter extends BaseAdapter {

    /**
     * The listener is called after the mark has been flipped, so isActionAddOtherMode() already
     * gives the new state.
     */
    public interface ActionClickListener {
        void onItemClick(NemoCircleCollModel model);
    }

    private final Context context;
    private final List<NemoCircle> circles;
    private final List<NemoCircleCollModel> rows = new ArrayList<>();
    private final List<String> inCallIds = new ArrayList<>();
    private ActionClickListener actionClickListener;
    /**
     * Until setMyUserId is called, only a manager or user whose id is -1 would be left out.
     */
    private long myUserId = -1;

    public AddOtherListViewAdapter(Context context, List<NemoCircle> circles) {
        this.context = context;
        this.circles = circles;
        // The circles list is held by reference, so changes to it only show after the next
        // buildRows.
        buildRows();
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setMyUserId(long userId) {
        this.myUserId = userId;
        // Rebuilding creates fresh models, so any earlier check marks are dropped.
        buildRows();
        notifyDataSetChanged();
    }

    public void updateLayoutInfos(List<SDKLayoutInfo> layoutInfos) {
        inCallIds.clear();
        if (layoutInfos != null) {
            for (SDKLayoutInfo info : layoutInfos) {
                String remoteId = info.getRemoteID();
                if (remoteId != null) {
                    // A remote id of "1234@x" is stored as "1234", and an id without '@' is kept
                    // whole.
                    int at = remoteId.indexOf('@');
                    inCallIds.add(at < 0 ? remoteId : remoteId.substring(0, at));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The selection: rows whose model matches one of these (same type and id) show checked.
     */
    public void setAddModels(List<NemoCircleCollModel> selected) {
        for (NemoCircleCollModel row : rows) {
            boolean checked = false;
            if (selected != null) {
                for (NemoCircleCollModel s : selected) {
                    // Both type and id must match, so a device and a user that share a number stay
                    // distinct. Null entries are skipped, and a null list unchecks every row.
                    if (s != null && s.getType() == row.getType() && idOf(s) == idOf(row)) {
                        checked = true;
                        break;
                    }
                }
            }
            row.setActionAddOtherMode(checked);
        }
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        if (circles == null) {
            return;
        }
        for (NemoCircle circle : circles) {
            // Rows follow this order in each circle: the circle's nemo, its devices, its manager,
            // then its users. Only the manager and users are filtered by myUserId.
            if (circle.getNemo() != null) {
                rows.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, circle.getNemo(), null));
            }
            if (circle.getNemos() != null) {
                for (DeviceNemoCircle d : circle.getNemos()) {
                    if (d.getDevice() != null) {
                        rows.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, d.getDevice(), null));
                    }
                }
            }
            if (circle.getManager() != null && circle.getManager().getId() != myUserId) {
                rows.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, null, circle.getManager()));
            }
            if (circle.getUsers() != null) {
                for (UserNemoCircle u : circle.getUsers()) {
                    if (u.getUser() != null && u.getUser().getId() != myUserId) {
                        rows.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, null, u.getUser()));
                    }
                }
            }
        }
    }

    private static long idOf(NemoCircleCollModel model) {
        // buildRows fills the device for NEMO rows and the profile for USER rows, and this lookup
        // relies on that.
        return model.getType() == NemoCircleCollModel.Type.NEMO ? model.getUserDevice().getId()
                : model.getUserProfile().getId();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public NemoCircleCollModel getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the device or user id, so the same person listed in two circles gives two
        // rows with one id.
        return idOf(rows.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view comes from the same multiple-choice layout, so it is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        NemoCircleCollModel model = rows.get(position);
        row.setText(model.getType() == NemoCircleCollModel.Type.NEMO ? model.getUserDevice().getDisplayName()
                : model.getUserProfile().getDisplayName());
        row.setChecked(model.isActionAddOtherMode());
        // For example, the row for id 1234 is disabled while any layout's remote id begins "1234@"
        // or equals "1234".
        boolean inCall = inCallIds.contains(String.valueOf(idOf(model)));
        row.setEnabled(!inCall);
        // The click listener is cleared explicitly so a recycled view does not keep the handler of
        // the row it showed before.
        row.setOnClickListener(inCall ? null : v -> {
            // No notifyDataSetChanged follows, so the row's shown check follows the model only at
            // its next getView.
            model.setActionAddOtherMode(!model.isActionAddOtherMode());
            if (actionClickListener != null) {
                actionClickListener.onItemClick(model);
            }
        });
        return row;
    }
}
