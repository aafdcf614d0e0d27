/*
 * Adapts a list of CallRecord entries to rows of the add-more recent-call list, each showing an
 * avatar, a name, a call time or an in-call prompt, and a check mark. getView reuses rows through
 * a ViewHolder kept in the view's tag. It then derives the time text from the start time, and the
 * avatar from the device type or, for negative device types, from the call type. The check mark
 * and the enabled state come from the in-calling and in-meeting flags. setRecords swaps the
 * backing list and redraws, and isEnabled marks rows of records that are in a call as disabled
 * list items.
 */
package com.dalralia.call.widget.call.addmore.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.utils.imagecache.AvatarImageCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.IconType;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.net.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * recentcall adapter
 */
public class RecentCallAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, read by position in every callback. It must be non-null by the time the list
     * asks for a count, because getCount calls size() on it.
     */
    private List<CallRecord> records = null;
    /**
     * Loads round user pictures from a URL. The avatar cache below handles the other URL cases,
     * and each avatar branch cancels a pending request on one of the two.
     */
    public ImageLoader imageLoader = null;
    private AvatarImageCache imageHelper = null;

    public RecentCallAdapter(Context context, List<CallRecord> records) {
        super();
        this.context = context;
        this.records = records;
        imageLoader = ImageLoader.getInstance();
        imageHelper = AvatarImageCache.getInstance();
    }


    /**
     * Keeps the given list itself as the new backing list, then redraws the visible rows.
     */
    public void setRecords(List<CallRecord> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int index) {
        return records.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row id is just the position, so an id names a different record after setRecords
        // changes the order.
        return index;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its child views; a recycled row gets
        // them back from its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.call_addmore_recent_adapter, viewGroup, false);
            viewHolder.checkView = (ImageView) view.findViewById(R.id.action_button);
            viewHolder.avatarView = (RoundedImageView) view.findViewById(R.id.head_img);
            viewHolder.nameView = (TextView) view.findViewById(com.king.zxing.R.id.title);
            viewHolder.timeView = (TextView) view.findViewById(R.id.call_time);
            viewHolder.promptView = (TextView) view.findViewById(R.id.prompt_in_calling);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CallRecord record = records.get(position);
        // Today and yesterday are calendar days in the device's default time zone.
        long now = System.currentTimeMillis();

        String timeStr = "";

        // A call on the same day shows a time formatted with recentcall_time_format, and a call on
        // the day before shows the localized yesterday text. Anything older shows a date formatted
        // with recentcall_date_format. Locale.US fixes the digits and any month or day names in
        // the output.
        if (DateUtils.isSampleDay(now, record.getStartTime())) {
            timeStr += new SimpleDateFormat(context.getResources().getString(R.string.recentcall_time_format), Locale.US).format(new Date(record.getStartTime()));
        } else {
            if (DateUtils.isYesToDaySchedule(now, record.getStartTime())) {
                timeStr += context.getResources().getString(R.string.keyevent_yesterday);
            } else {
                timeStr += new SimpleDateFormat(context.getResources().getString(R.string.recentcall_date_format), Locale.US).format(new Date(record.getStartTime()));
            }
        }

        // A negative device type lets the call type choose the avatar. Call type 2 loads a round
        // URL picture with ic_contact_big, and types 5, 6 and 7 set fixed square icons. Any other
        // call type goes through the avatar cache with ic_nemo_circle_nemo.
        if (record.getDeviceType() < 0) {
            if (record.getCallType() == 2) {
                imageHelper.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(true);
                imageLoader.displayImage(record.getUserPictureUrl(), viewHolder.avatarView, R.drawable.ic_contact_big);
            } else if (record.getCallType() == 6) {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                viewHolder.avatarView.setImageResource(R.drawable.ic_me_small);
            } else if (record.getCallType() == 5) {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                viewHolder.avatarView.setImageResource(R.drawable.ic_h323_small);
            } else if (record.getCallType() == 7) {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                viewHolder.avatarView.setImageResource(R.drawable.ic_ce_small);
            } else {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                imageHelper.displayImage(context, record.getUserPictureUrl(), viewHolder.avatarView, R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);
            }
        } else {
            // Non-negative types are sorted through IconType. User devices get a round URL
            // picture, and Bruce, H.323 and TV box devices get a fixed icon. All other types go
            // through the avatar cache, and every case uses src as the default drawable.
            int src = IconType.getIcon(record.getDeviceType());
            if (IconType.isUser(record.getDeviceType())) {
                imageHelper.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(true);
                imageLoader.displayImage(record.getUserPictureUrl(), viewHolder.avatarView, src);
            } else if (IconType.isBruce(record.getDeviceType())) {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                viewHolder.avatarView.setImageResource(src);
            } else if (IconType.isH323(record.getDeviceType())) {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                viewHolder.avatarView.setImageResource(src);
            } else if (IconType.isTVBox(record.getDeviceType())) {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                viewHolder.avatarView.setImageResource(src);
            } else {
                imageLoader.cancelDisplay(viewHolder.avatarView);
                viewHolder.avatarView.setOval(false);
                imageHelper.displayImage(context, record.getUserPictureUrl(), viewHolder.avatarView, src, src);

            }
        }

        // A record that is in a call shows the prompt instead of the time, with the avatar dimmed
        // to alpha 150 out of 255.
        if (record.isIncalling()) {
            viewHolder.promptView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setVisibility(View.GONE);
            viewHolder.avatarView.setAlpha(150);
            float s = 0.5F;
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(s);

        } else {
            viewHolder.promptView.setVisibility(View.GONE);
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.avatarView.setAlpha(255);
            view.setEnabled(true);
        }


        // Rows that show the prompt are checked here. The not-in-meeting branch below sets the
        // selection again from isCheckstatus, so a record that is in a call but not in the meeting
        // ends up showing its own check status.
        if (viewHolder.promptView.getVisibility() == View.VISIBLE) {
            viewHolder.checkView.setSelected(true);
        } else {
            viewHolder.checkView.setSelected(record.isCheckstatus());
        }

        // The in-meeting flag decides the final enabled and clickable state, overriding the
        // setEnabled(true) above. In-meeting rows get the gray unchecked image and stay enabled
        // and clickable. Other rows get the checkbox drawable showing their check status and are
        // made disabled and not clickable.
        if (record.isInMeeting()) {
            viewHolder.checkView.setImageResource(R.drawable.image_uncheck_gray);
            view.setEnabled(true);
            view.setClickable(true);
        } else {
            viewHolder.checkView.setImageResource(R.drawable.add_more_record_checkbox_style);
            viewHolder.checkView.setSelected(record.isCheckstatus());
            view.setEnabled(false);
            view.setClickable(false);
        }
        // The name falls back to the dialed number when the display name is empty.
        viewHolder.nameView.setText(StringUtils.isEmpty(record.getDisplayName()) ? record.getDailNumber() : record.getDisplayName());

        viewHolder.timeView.setText(timeStr);

        return view;
    }

    /**
     * ListView treats rows of records that are in a call as disabled, so taps on them do not reach
     * the list's item click listener.
     */
    @Override
    public boolean isEnabled(int position) {
        CallRecord record = records.get(position);
        return !record.isIncalling();
    }

    /**
     * Child views of one row, looked up once and stored as that row's tag.
     */
    private static final class ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView promptView;
        RoundedImageView avatarView;
        ImageView checkView;
    }
}
