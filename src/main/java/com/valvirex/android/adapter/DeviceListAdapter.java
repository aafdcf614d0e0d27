/*
 * Feeds a list view from WrappedDevice entries, each shown either as a cloud meeting room row or
 * as a user device row inside one shared item layout. getView inflates that layout only for a
 * fresh view and caches its children in a DeviceViewHolder. For each position it shows one
 * container, hides the other, fills it in and rebinds click handlers that forward to the
 * DeviceActionListener. The device list and keyword are shared state: setDevices, setKeyword and
 * removeDeviceById change them and call notifyDataSetChanged so the visible rows are bound again.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.PixelUtils;
import android.utils.imagecache.AvatarImageCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.utils.UITools;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<WrappedDevice> devices = null;
    /**
     * The keyword is passed as the image URL for every room row's head image and, when
     * PixelUtils.isValidUrl accepts it, for the blurred background too.
     */
    private String keyword;
    public ImageLoader imageLoader;
    public AvatarImageCache avatarLoader;

    /**
     * Every click handler calls this without a null check, so setActionListener must run before
     * any row can be tapped.
     */
    private DeviceActionListener listener;


    /**
     * Room rows report enter, setting, invite and live taps; device rows report a row tap and the
     * watch-or-call button, which also passes whether watching is allowed.
     */
    public interface DeviceActionListener {
        void onEnterMeeting(CloudMeetingRoom cmr);

        void onUserDeviceClick(UserDevice cmr);

        void onWatchOrCall(boolean canWatch, UserDevice cmr);

        void onCmrSettingClick(CloudMeetingRoom cmr);

        void onCmrInviteClick(CloudMeetingRoom cmr);

        void onCmrLiveClick(CloudMeetingRoom cmr);
    }

    public DeviceListAdapter(Context context, List<WrappedDevice> devices, String keyword) {
        this.context = context;
        this.devices = devices;
        this.keyword = keyword;
        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarImageCache.getInstance();
    }

    /**
     * Replaces both the list and the keyword together and redraws, so room rows pick up the new
     * image URL as well as the new entries.
     */
    public void setDevices(List<WrappedDevice> devices, String keyword) {
        this.devices = devices;
        this.keyword = keyword;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because getCount reads its size directly.
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // Only a fresh view is inflated and given a holder; a recycled view brings its holder back
        // through the tag, so the findViewById lookups run once per view.
        if (convertView == null) {
            holder = new DeviceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.nemo_item_adapter, parent, false);
            //the top view
            holder.topView = convertView.findViewById(R.id.top_view);
            //the cmr list item
            holder.cmrContainer = convertView.findViewById(R.id.cmrView);
            holder.cmrHeadImage = convertView.findViewById(R.id.cmr_head_img);
            holder.backgroundImage = convertView.findViewById(R.id.bg_Operation_background);
            holder.backgroundBlack = convertView.findViewById(R.id.bg_Operation_background_black);
            holder.cmrDisplayName = convertView.findViewById(R.id.cmr_display_name);
            holder.cmrNumber = convertView.findViewById(R.id.cmr_number);
            holder.inviteView = convertView.findViewById(R.id.invite_view);
            holder.enterMeetingView = convertView.findViewById(R.id.enter_meeting_view);
            holder.liveView = convertView.findViewById(R.id.live_view);
            holder.cmrSettingIcon = convertView.findViewById(R.id.cmr_item_setting);
            holder.liveRedTip = convertView.findViewById(R.id.xiaoyu_live_redtip);
            // the device list item
            holder.deviceContainer = convertView.findViewById(R.id.deviceView);
            holder.nemoDisplayName = convertView.findViewById(R.id.nemo_display_name);
            holder.nemoNumber = convertView.findViewById(R.id.nemo_number);
            holder.nemoAvatar = convertView.findViewById(R.id.nemo_avatar);
            holder.actionItemSetting = convertView.findViewById(R.id.action_item_setting);
            holder.makeCallButton = convertView.findViewById(R.id.make_call);
            holder.nettoolAdvice=convertView.findViewById(R.id.nemo_nettool_advice);
            holder.goNemoSetting=convertView.findViewById(R.id.goNemoSetting);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // The top view is hidden on every bind, whichever kind of row this is.
        holder.topView.setVisibility(View.GONE);
        WrappedDevice device = devices.get(position);
        // A non-null room makes this a room row; otherwise the entry is treated as a user device,
        // and getUserDevice must then be non-null.
        if (device.getCmr() != null) {
            // the cmr list item
            CloudMeetingRoom cmr = device.getCmr();
            holder.deviceContainer.setVisibility(View.GONE);
            holder.cmrContainer.setVisibility(View.VISIBLE);
            // Every visibility and text is set on each bind, because a recycled view still holds
            // the state of whatever row it showed before.
            holder.liveRedTip.setVisibility(device.isXiaoyuLiveRedtipVisibility() ? View.VISIBLE : View.GONE);
            holder.cmrNumber.setText(context.getString(R.string.cmr_default_number_text, cmr.getMeetingNumber()));
            imageLoader.displayUrlWithPlaceholder(keyword, holder.cmrHeadImage, R.drawable.ic_contact_detail_user_capture);
            // A keyword that is a valid URL gets a blurred copy of that image with the black
            // overlay shown; any other value falls back to the fixed room background with no
            // overlay.
            if (PixelUtils.isValidUrl(keyword)) {
                holder.backgroundBlack.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayUrlResourceBlur(keyword, holder.backgroundImage, R.drawable.bg_contact_top_gray, true);
            } else {
                holder.backgroundBlack.setVisibility(View.GONE);
                holder.backgroundImage.setImageResource(R.drawable.bg_cmr_first_tab);
            }
            // listener
            holder.cmrSettingIcon.setOnClickListener(v -> listener.onCmrSettingClick(cmr));
            // Handlers are set again on each bind so they capture this row's room rather than the
            // one the recycled view last showed; a quick second tap on invite is dropped.
            holder.inviteView.setOnClickListener(v -> {
                if (UITools.isFastDoubleClick()) return;
                listener.onCmrInviteClick(cmr);
            });
            holder.enterMeetingView.setOnClickListener(v -> listener.onEnterMeeting(cmr));
            holder.liveView.setOnClickListener(v -> listener.onCmrLiveClick(cmr));

        } else {
            // The device row's avatar uses the same image as placeholder and error image.
            UserDevice userDevice = device.getUserDevice();
            holder.cmrContainer.setVisibility(View.GONE);
            holder.deviceContainer.setVisibility(View.VISIBLE);
            holder.nemoDisplayName.setText(userDevice.getDisplayName());
            holder.nemoNumber.setText(context.getString(R.string.prompt_nemo_number_show, device.getUserDevice().getNemoNumber()));
            avatarLoader.loadAvatar2(context, userDevice.getAvatar(), holder.nemoAvatar, R.drawable.ic_nemo_avatar2, R.drawable.ic_nemo_avatar2);
            holder.nettoolAdvice.setVisibility(device.isHaveNettooleAdvice()?View.VISIBLE:View.GONE);
            // Privacy devices get the circle setting icon; all others get the right-arrow icon.
            holder.goNemoSetting.setImageResource(device.isPrivacy()? R.drawable.ic_nemo_circle_setting:R.drawable.ic_editor_right);
            // listener
            holder.actionItemSetting.setOnClickListener(v -> listener.onUserDeviceClick(userDevice));
            // A missing config counts as no observer permission. For example, config null or
            // permission false shows the call text and passes false to onWatchOrCall, while
            // permission true shows the watch text and passes true.
            if (userDevice.getConfig()!=null&&userDevice.getConfig().isHasObserverPermission()) {
                holder.makeCallButton.setText(context.getString(R.string.cmr_action_watch_text));
            } else {
                holder.makeCallButton.setText(context.getString(R.string.make_call_text));
            }
            holder.makeCallButton.setOnClickListener(v ->
                    listener.onWatchOrCall(userDevice.getConfig()!=null?userDevice.getConfig().isHasObserverPermission():false,userDevice));
        }
        return convertView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Only entries that carry a user device can match, and only the first match is removed. The
     * loop breaks right after the remove, so the iterator is not advanced over the changed list.
     */
    public void removeDeviceById(long id) {
        for (WrappedDevice device : devices) {
            if (device.getUserDevice() != null && device.getUserDevice().getId() == id) {
                devices.remove(device);
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setActionListener(DeviceActionListener listener) {
        this.listener = listener;
    }

    private static final class DeviceViewHolder {
        RelativeLayout topView;
        LinearLayout cmrContainer;
        ImageView cmrHeadImage;
        ImageView backgroundImage;
        ImageView backgroundBlack;
        TextView cmrDisplayName;
        TextView cmrNumber;
        RelativeLayout inviteView;
        ImageView cmrSettingIcon;
        RelativeLayout enterMeetingView;
        RelativeLayout liveView;
        ImageView liveRedTip;
        LinearLayout deviceContainer;
        TextView nemoDisplayName;
        TextView nemoNumber;
        ImageView nemoAvatar;
        RelativeLayout actionItemSetting;
        TextView makeCallButton;
        ImageView nettoolAdvice;
        ImageView goNemoSetting;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so an id follows its position and not its device after a removal.
        return i;
    }
}
