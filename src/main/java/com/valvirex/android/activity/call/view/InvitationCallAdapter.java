/*
 * Shows the calls waiting on an invitation as list rows, each with an avatar, a name and a hang-up
 * button. addOtherCalls appends calls and removeOneCall drops them, and both refresh the list.
 * getView builds a row once and reuses it through the ViewHolder stored in its tag. Each hang-up
 * button carries its row position as its tag and uses the InvitationCallView as its click
 * listener, so that view's handler receives the row position.
 */
package com.valvirex.android.activity.call.view;

import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.InvitationCallView;

import io.jalrovik.rtc.model.meeting.RemoteInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class InvitationCallAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private InvitationCallView callView;
    private LayoutInflater layoutInflater;
    /**
     * Created lazily by addOtherCalls, so until the first add getCount reports 0 and getItem
     * returns null.
     */
    private List<VideoInfo> infoList;

    public InvitationCallAdapter(InvitationCallView callView) {
        this.callView = callView;
        layoutInflater = LayoutInflater.from(callView.getContext());

        imageLoader=ImageLoader.getInstance();
    }

    public void addOtherCalls(List<VideoInfo> otherCalls) {
        if (infoList == null)
            infoList = new ArrayList<>();

        // Calls are appended with no de-duplication, so adding the same remoteUri twice gives two
        // rows.
        infoList.addAll(otherCalls);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public VideoInfo getItem(int i) {
        return infoList != null ? infoList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void removeOneCall(VideoInfo call) {
        if (infoList != null && call != null) {
            // Only the first entry whose remoteUri matches, ignoring case, is removed. The break
            // right after remove stops the for-each from advancing over a list it has just
            // changed, which could throw ConcurrentModificationException.
            for (RemoteInfo item : infoList) {
                if (item.remoteUri.equalsIgnoreCase(call.remoteUri)) {
                    infoList.remove(item);
                    break;
                }
            }
        }

        // Refreshes even when nothing matched or an argument was null.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        RemoteInfo info = getItem(i);
        if (view == null) {
            holder = new InvitationCallAdapter.ViewHolder();
            view = layoutInflater.inflate(R.layout.item_invite_call, null);
            holder.imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            holder.txtHangup = (TextView) view.findViewById(R.id.txtHangup);
            view.setTag(holder);
        } else {
            holder = (InvitationCallAdapter.ViewHolder) view.getTag();
        }

        // getRemoteType must be non-null, because a switch on a null string throws
        // NullPointerException. SOFT and CONFNO load remoteAvatar with a placeholder, the listed
        // device types show fixed drawables, and any other type loads remoteAvatar with no
        // placeholder.
        switch (info.getRemoteType()) {
            case "SOFT":
                imageLoader.displayUrlWithPlaceholder(info.remoteAvatar, holder.imgAvatar, R.drawable.ic_contact_detail_user_capture);
                break;
            case "HARD":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.ic_me_small);
                break;
            case "PSTNGW":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.icon_pstngw_outgoing);
                break;
            case "BRUCE":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.ic_me_small);
                break;
            case "TVBOX":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.ic_me_small);
                break;
            case "H323":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.ic_h323_small);
                break;
            case "GROUP":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.ic_nemo_group);
                break;
            case "CONFNO":
                imageLoader.displayUrlWithPlaceholder(info.remoteAvatar, holder.imgAvatar, R.drawable.ic_conference_pic);
                break;
            case "NEMONO":
                imageLoader.displayResource(holder.imgAvatar, R.drawable.ic_nemo_circle_nemo);
                break;
            default:
                imageLoader.displayUrl(info.remoteAvatar, holder.imgAvatar);
        }


        holder.txtName.setText(info.getRemoteName());

        // The row position is what the click listener receives to tell which row's button was
        // pressed.
        holder.txtHangup.setTag(i);
        holder.txtHangup.setOnClickListener(callView);

        return view;
    }

    /**
     * Caches a row's child views in the row tag, so reused rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public ImageView imgAvatar;
        public TextView txtName;
        public TextView txtStatus;
        public TextView txtHangup;
    }
}
