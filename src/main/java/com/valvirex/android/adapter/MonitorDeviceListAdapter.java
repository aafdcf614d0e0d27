/*
 * Binds a list of monitored devices to rows of an AdapterView, one inflated row per
 * MonitorDeviceListModel, and passes row interactions to a single ItemActionListener. getView
 * reuses rows through the ViewHolder stored in each view's tag. It sets the avatar, name,
 * public-type label and presence, asks the holder to turn a ViewState into view visibilities, and
 * then builds a horizontal strip of auto-recorded event thumbnails with addEventView. The
 * thumbnail strip and the onItemBound callback are built only when a listener is set, so
 * setListener should be called before rows are bound. The device list is held by reference and
 * shared with the caller, who replaces it with setDevices or edits it through removeDevice and
 * updateAvatar.
 */
package com.valvirex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.text.TextUtils;
import android.utils.PixelUtils;
import android.utils.imagecache.ImageLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.view.SliderRelativeLayout;
import io.jalrovik.rtc.internal.opengl.OpenGLTextureView;
import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.Formatter;
import com.bumptech.glide.request.RequestOptions;
import com.jalrovik.net.manager.UrlManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonitorDeviceListAdapter extends BaseAdapter {

    /**
     * Callbacks through which row interactions leave the adapter; every call site checks for a
     * null listener first, so with no listener set these interactions do nothing.
     */
    public interface ItemActionListener {
        /**
         * Fired by a tap on the row's settings area, with the model at the row's position when the
         * tap happens.
         */
        public void onSettingClick(MonitorDeviceListModel item);

        /**
         * Fired by a tap on an event thumbnail, with the event stored in the thumbnail's tag and
         * the Config of the device the thumbnail was built for.
         */
        public void onEventClick(KeyNemoEvent keyNemoEvent, Config config);

        /**
         * Fired by a tap on the auto-record info panel.
         */
        public void onRecordClick(MonitorDeviceListModel monitorDeviceListModel);

        /**
         * Fired when the row's talk slider reports a trigger; the slider itself is passed along
         * with the model.
         */
        public void onTalkTrigger(SliderRelativeLayout view, MonitorDeviceListModel item);

        /**
         * Fired by the connect-failed button; it carries no item or position.
         */
        public void onRetryClick();

        /**
         * Fired by a tap on the action icon.
         */
        public void onActionIconClick(MonitorDeviceListModel item);

        /**
         * Called as the last step of getView, after all visibilities and handlers are set, so
         * changes the listener makes to the holder, such as a new ViewState, are not overwritten
         * by the rest of the bind.
         */
        public void onItemBound(ViewHolder holder, MonitorDeviceListModel item);
    }

    private static final String TAG = "MonitorDeviceListAdapter";

    private Context context;

    /**
     * Held by reference, not copied, so removeDevice and updateAvatar edit the caller's list in
     * place. Null is allowed and counts as an empty list in getCount.
     */
    private List<MonitorDeviceListModel> devices = null;

    /**
     * Compared with each event's author in addEventView to label the user's own recordings; until
     * setCurrentUserId is called, only an author id of -1 matches.
     */
    private long currentUserId = -1;

    /**
     * Shared ImageLoader instance used for both avatars and event thumbnails.
     */
    public ImageLoader imageLoader;

    final static int STATE_NORMAL = 0;

    final static int STATE_ACTIVE = 1;

    /**
     * Shown as the avatar when the device has no avatar URL.
     */
    private final int placeholderRes = R.drawable.bg_cell_state_small;

    SimpleDateFormat timeFormat = null;

    /**
     * Fallback formatter for thumbnail labels when Formatter.formatTimestamp returns null; its
     * pattern comes from a string resource and is applied with Locale.US.
     */
    SimpleDateFormat dateFormat = null;

    private ItemActionListener listener;

    /**
     * Fade animations for the action icon, started by taps on the video view; every row shares the
     * same two objects.
     */
    private AlphaAnimation fadeInAnimation = null;

    private AlphaAnimation fadeOutAnimation = null;

    /**
     * Static, so one Animation object is shared by every holder of every adapter instance; each
     * new adapter reloads it, and ViewHolder.updateState starts it on the loading spinner.
     */
    private static Animation rotateAnimation = null;

    static final int VIEW_TYPE_DEFAULT = 0;
    static final int VIEW_TYPE_ALTERNATE = 1;

    /**
     * Loads the shared rotation with a linear interpolator so the spinner turns at a constant
     * speed, then builds the date formats and the fade animations; the context must resolve these
     * resources at construction time.
     */
    public MonitorDeviceListAdapter(Context context, List<MonitorDeviceListModel> devices) {
        super();
        this.context = context;
        this.devices = devices;
        imageLoader = ImageLoader.getInstance();
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator li = new LinearInterpolator();
        rotateAnimation.setInterpolator(li);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateFormat = new SimpleDateFormat(context.getString(R.string.vod_file_dateonly_format), Locale.US);
        initAnimations();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so an adapter built with null shows an empty list and
        // getView is never asked for a row.
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;
        // A new row is inflated without being attached to parent, because the AdapterView attaches
        // it itself, and each child is looked up once and cached in a ViewHolder kept in the
        // view's tag.
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.monitor_device_list_adapter, parent, false);
            holder.videoViewLayout = (RelativeLayout) v.findViewById(R.id.video_view_layout);
            holder.avatarView = (ImageView) v.findViewById(R.id.img_bg);
            holder.actionIconView = (ImageView) v.findViewById(R.id.img_action_icon);
            holder.loadingView = (ImageView) v.findViewById(R.id.img_loading);
            holder.blackBgView = (ImageView) v.findViewById(R.id.img_black_bg);
            holder.stateView = (ImageView) v.findViewById(R.id.img_state);
            holder.connectFailedButton = (ImageView) v.findViewById(R.id.image_connect_failed_btn);
            holder.observersLayout = (LinearLayout) v.findViewById(R.id.other_observers_layout);
            holder.settingLayout = (RelativeLayout) v.findViewById(R.id.iv_circle_setting_relativeLayout);
            holder.userNameView = (TextView) v.findViewById(R.id.tv_user_name);
            holder.nemoTypeView = (TextView) v.findViewById(R.id.tv_nemo_type);
            holder.stateTextView = (TextView) v.findViewById(R.id.tv_state);
            holder.connectFailedText = (TextView) v.findViewById(R.id.tv_connect_failed);
            holder.videoView = (OpenGLTextureView) v.findViewById(R.id.video_view);
            holder.talkBar = (SliderRelativeLayout) v.findViewById(R.id.scroll_talk_bar);
            holder.eventLayout = (LinearLayout) v.findViewById(R.id.videoEventScrollLayout);
            holder.eventScrollView = (HorizontalScrollView) v.findViewById(R.id.videoEventScrollView);
            holder.autoRecordInfoLayout = (RelativeLayout) v.findViewById(R.id.auto_record_info);
            holder.recordTypeText = (TextView) v.findViewById(R.id.record_type);
            holder.noRecordTitle = (TextView) v.findViewById(R.id.no_record_title);
            holder.noRecordImage = (ImageView) v.findViewById(R.id.no_record_image);
            holder.nettoolAdviceImage = (ImageView) v.findViewById(R.id.nemo_nettool_advice);

            v.setTag(holder);
        } else {
            // A recycled row reuses the cached child views instead of searching the view tree
            // again.
            holder = (ViewHolder) v.getTag();
        }

        MonitorDeviceListModel monitorDeviceListModel = devices.get(position);

        // With an avatar URL, the image is requested twice: first with a gray placeholder, then
        // with Glide RequestOptions whose placeholder and error image are the same drawable, plus
        // createBlurTransformation only above API 17. Without a URL, the fixed placeholder is set
        // directly, which also replaces any image left by a recycled row.
        if (!PixelUtils.isEmpty(monitorDeviceListModel.getUserDevice().getAvatar())) {
            imageLoader.displayUrlWithPlaceholder(monitorDeviceListModel.getUserDevice().getAvatar(), holder.avatarView, R.drawable.bg_contact_top_gray);
            RequestOptions options = new RequestOptions();
            ((RequestOptions) options.placeholder(R.drawable.bg_contact_top_gray)).error(R.drawable.bg_contact_top_gray);
            if (Build.VERSION.SDK_INT > 17) {
                options.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.displayUrlWithOptions(monitorDeviceListModel.getUserDevice().getAvatar(), holder.avatarView, options);

        } else {
            holder.avatarView.setImageResource(placeholderRes);
        }

        // The privacy flag must be stored before updateState, which reads contentVisible to choose
        // the privacy layout, and before the click handlers below copy it.
        holder.setContentVisible(monitorDeviceListModel.getPrivacy());

        // A use mode of "1", compared ignoring case with null read as empty, marks the row
        // selected. The same test later hides the video area and the event strip.
        String newPresenceCode = PixelUtils.orDefault(monitorDeviceListModel.getUserDevice().getConfig().getUseMode(), "");
        holder.setSelected(newPresenceCode.equalsIgnoreCase("1"));

        // resolvePresenceState also sets the state text as a side effect; the state it returns
        // drives all overlay visibilities in updateState.
        ViewState state = holder.resolvePresenceState(monitorDeviceListModel);
        holder.updateState(state);

        // Clears observer views left from a recycled row; nothing is added back in this method.
        holder.observersLayout.removeAllViews();

        holder.nettoolAdviceImage.setVisibility(monitorDeviceListModel.isHaveNettooleAdvice() ? View.VISIBLE : View.GONE);

        // A null nemo type reads as empty and so never matches PUBLIC; the label text is prefixed
        // with two spaces.
        if (PixelUtils.orDefault(monitorDeviceListModel.getUserDevice().getConfig()
                .getNemoType(), "").equals(Config.NemoType.PUBLIC.getType())) {
            holder.nemoTypeView.setText("  " + context.getResources().getString(R.string.public_nemo_prompt));
            holder.nemoTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.nemoTypeView.setVisibility(View.GONE);
        }

        holder.userNameView.setText(monitorDeviceListModel.getUserDevice().getDisplayName());

        // Copied into final locals for the anonymous handlers below; contentVisible is fixed at
        // its value for this bind.
        final ImageView actionIconView = holder.actionIconView;
        final boolean contentVisible = holder.contentVisible;
        // Handlers read devices.get(position) when clicked, not when bound, so they report
        // whatever model sits at that index at click time. They are replaced on every bind, so a
        // recycled row never reports its old position.
        actionIconView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionIconClick(devices.get(position));
                }
            }

        });

        holder.autoRecordInfoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordClick(devices.get(position));
                }
            }

        });

        // Tapping the video toggles the action icon: a visible icon fades out over 300 ms and
        // becomes INVISIBLE, and a hidden one fades in over 150 ms only when the row is not
        // private.
        holder.videoView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionIconView.getVisibility() == View.VISIBLE) {
                    actionIconView.startAnimation(fadeOutAnimation);
                    actionIconView.setVisibility(View.INVISIBLE);
                } else {
                    if (contentVisible) {
                        actionIconView.startAnimation(fadeInAnimation);
                        actionIconView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        holder.connectFailedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick();
                }
            }
        });

        // Rows in use mode "1" hide the whole video area.
        if (PixelUtils.orDefault(monitorDeviceListModel.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
            holder.videoViewLayout.setVisibility(View.GONE);
        } else {
            holder.videoViewLayout.setVisibility(View.VISIBLE);
        }

        // The slider is returned to its start and enabled on each bind, because a recycled row may
        // keep the position and enabled state left by an earlier trigger.
        holder.talkBar.resetPosition();
        holder.talkBar.setEnabled(true);
        holder.talkBar.setOnTriggerListener(new SliderRelativeLayout.OnTriggerListener() {

            @Override
            public void onTrigger(SliderRelativeLayout view) {
                if (listener != null) {
                    listener.onTalkTrigger(view, devices.get(position));
                }
            }
        });

        holder.settingLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettingClick(devices.get(position));
                }
            }

        });

        // Without a listener this whole block is skipped, and eventLayout keeps whatever
        // thumbnails and visibility the recycled row had.
        if (listener != null) {
            List<KeyNemoEvent> events = monitorDeviceListModel.getEventList();

            // Caps how many thumbnails are shown. It is the integer before the first "/" in the
            // config's autoRecord value, so "5/20" gives 5. A missing config or value, or a result
            // of zero or less, falls back to 10. A non-numeric leading part makes Integer.valueOf
            // throw NumberFormatException.
            int autoRecordCount = -1;
            if (monitorDeviceListModel.getUserDevice() != null && monitorDeviceListModel.getUserDevice().getConfig() != null) {
                String autoRecord = monitorDeviceListModel.getUserDevice().getConfig().getAutoRecord();
                if (autoRecord != null) {
                    autoRecordCount = Integer.valueOf(autoRecord.split("/")[0]);
                }
            }

            if (autoRecordCount <= 0) {
                autoRecordCount = 10;
            }
            // Removes the previous bind's thumbnails before addEventView appends new ones.
            holder.eventLayout.removeAllViews();
            // No thumbnails are drawn when there are no events, the row is in use mode "1", or
            // auto-record is unset or OFF.
            if (events == null || events.size() <= 0
                    || PixelUtils.orDefault(monitorDeviceListModel.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")
                    ||
                    monitorDeviceListModel.getUserDevice().getConfig().getEnableAutoRecord() == null || monitorDeviceListModel.getUserDevice().getConfig().getEnableAutoRecord().equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
                // A visible row outside mode "1" shows the info panel explaining why nothing is
                // listed. updateAutoRecordView changes nothing when enableAutoRecord is null or
                // empty, so earlier visibilities stay in place.
                if (contentVisible && !PixelUtils.orDefault(monitorDeviceListModel.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
                    updateAutoRecordView(holder, true, monitorDeviceListModel.getUserDevice().getConfig());
                } else {
                    // Private or mode "1" rows hide the strip. The info panel stays visible only
                    // outside mode "1", and it is hidden again below when the row is private.
                    holder.eventLayout.setVisibility(View.GONE);
                    holder.eventScrollView.setVisibility(View.GONE);
                    if (PixelUtils.orDefault(monitorDeviceListModel.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
                        holder.autoRecordInfoLayout.setVisibility(View.GONE);
                    } else {
                        holder.autoRecordInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Events exist and auto-record is on, so the strip shows only for rows that are
                // not private, and the info panel is hidden.
                if (contentVisible) {
                    holder.eventLayout.setVisibility(View.VISIBLE);
                    holder.eventScrollView.setVisibility(View.VISIBLE);
                } else {
                    holder.eventLayout.setVisibility(View.GONE);
                    holder.eventScrollView.setVisibility(View.GONE);
                }
                holder.autoRecordInfoLayout.setVisibility(View.GONE);
                // i counts the thumbnails added. The loop stops once autoRecordCount thumbnails
                // have been added.
                int i = 0;
                // Only events for this row's device with type 1 are drawn, in list order, and
                // events that don't match do not count toward the cap. Example: autoRecordCount 3
                // and five matching events give three thumbnails, the first with a leading margin.
                for (KeyNemoEvent event : events) {
                    // type 1: auto-recorded event
                    if (event.getDevice() == monitorDeviceListModel.getUserDevice().getId() && event.getType() == 1) {
                        // i == 0 is true only for the first thumbnail added, which gets the
                        // leading margin.
                        addEventView(holder, event, i == 0, monitorDeviceListModel.getUserDevice().getConfig());
                        if (++i >= autoRecordCount) {
                            break;
                        }
                    }
                }
            }

            // Final override: a private row never shows the info panel, whatever branch ran above.
            if (!contentVisible) {
                holder.autoRecordInfoLayout.setVisibility(View.GONE);
            }

        }
        if (listener != null) {
            listener.onItemBound(holder, monitorDeviceListModel);
        }

        return v;
    }

    /**
     * Fade-in runs from transparent to opaque in 150 ms and fade-out back to transparent in 300
     * ms; both are shared by every row's action icon.
     */
    private void initAnimations() {

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(150);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(300);
    }

    /**
     * Replaces the list reference rather than its contents and redraws; later removeDevice and
     * updateAvatar calls act on the new list.
     */
    public void setDevices(List<MonitorDeviceListModel> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so labels already built keep the old comparison until their rows are bound
     * again.
     */
    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Removes only the first model whose device id matches, then redraws. Breaking right after the
     * removal ends the for-each before its iterator advances, which avoids a
     * ConcurrentModificationException. An unknown id changes nothing.
     */
    public void removeDevice(long deviceId) {
        for (MonitorDeviceListModel device : devices) {
            if (device.getUserDevice().getId() == deviceId) {
                devices.remove(device);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Switches a row from thumbnails to the info panel and fills it according to the auto-record
     * mode. OFF shows the off text with no image or type line. ALL shows the no-record title with
     * no image or type line. Any other non-empty mode shows the no-record title with the image and
     * the type line. A null config or an empty mode leaves the row untouched.
     */
    private void updateAutoRecordView(ViewHolder holder, boolean show, Config config) {

        if (config != null && !TextUtils.isEmpty(config.getEnableAutoRecord())) {
            holder.eventLayout.setVisibility(View.GONE);
            holder.eventScrollView.setVisibility(View.GONE);
            if (config.getEnableAutoRecord().equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
                holder.noRecordImage.setVisibility(View.GONE);
                holder.recordTypeText.setVisibility(View.GONE);
                holder.noRecordTitle.setText(R.string.keyevent_auto_record_off_text);
            } else if (config.getEnableAutoRecord().equalsIgnoreCase(Config.EnableAutoRecordType.ALL.getType())) {
                holder.noRecordImage.setVisibility(View.GONE);
                holder.noRecordTitle.setText(R.string.no_record);
                holder.recordTypeText.setVisibility(View.GONE);

            } else {
                holder.noRecordImage.setVisibility(View.VISIBLE);
                holder.noRecordTitle.setText(R.string.no_record);
                holder.recordTypeText.setVisibility(View.VISIBLE);
            }

            holder.autoRecordInfoLayout.setVisibility(View.VISIBLE);
            // The type line is filled from getAutoRecordText in every mode, including the ones
            // where it was just hidden.
            holder.recordTypeText.setText(context.getResources().getString(R.string.record_type, getAutoRecordText(config)));

        }
    }

    /**
     * Maps the mode to its display string, matching ignoring case; a null config, an empty mode or
     * an unrecognised mode give an empty string.
     */
    private String getAutoRecordText(Config config) {
        if (config == null) {
            return "";
        }
        String enableAutoRecord = config.getEnableAutoRecord();
        String showText = "";
        if (!TextUtils.isEmpty(enableAutoRecord)) {
            if (enableAutoRecord.equalsIgnoreCase(Config.EnableAutoRecordType.ALL.getType())) {
                showText = context.getResources().getString(R.string.keyevent_auto_record_all_text);
            } else if (enableAutoRecord.equalsIgnoreCase(Config.EnableAutoRecordType.ONLY_CHILDREN.getType())) {
                showText = context.getResources().getString(R.string.keyevent_auto_record_only_children_text);
            } else if (enableAutoRecord.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
                showText = context.getResources().getString(R.string.keyevent_auto_record_off_text);
            }
        }
        return showText;
    }

    @SuppressLint("ResourceAsColor")
    private void addEventView(ViewHolder holder, final KeyNemoEvent keyNemoEvent, boolean leftMargin, final Config config) {

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int space = screenWidth / 40;
        int width = (screenWidth) * 186 / 640;
        int height = (width) * 116 / 186;

        holder.eventLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        ImageView itemImgView = new ImageView(context);
        // The image is 2 px smaller than the cell and offset 1 px from its top and left, leaving a
        // 1 px edge on each side where the layer added first shows through.
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(width - 2, height - 2);
        itemLayoutParams.setMargins(1, 1, 0, 0);
        itemImgView.setLayoutParams(itemLayoutParams);
        itemImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Without a thumbnail, the placeholder is set as the background rather than as the image.
        if (keyNemoEvent.getThumbnail() != null) {
            String url = UrlManager.getInstance().getDecodedThumbnailUrl(keyNemoEvent.getThumbnail(), keyNemoEvent.getFileId());
            imageLoader.displayUrlWithPlaceholder(url, itemImgView, R.drawable.bg_cell_state_small);
        } else {
            itemImgView.setBackgroundResource(R.drawable.bg_cell_state_small);
        }
        // The event is stored in the tag, so the click handler reads it from the view it was
        // attached to.
        itemImgView.setTag(keyNemoEvent);
        itemImgView.setClickable(true);
        itemImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyNemoEvent event = (KeyNemoEvent) v.getTag();
                if (listener != null) {
                    listener.onEventClick(event, config);
                }
            }
        });

        View transView = new View(context);
        transView.setBackgroundColor(-16777216);
        transView.setAlpha(0.15f);

        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new LinearLayout.LayoutParams(width, height, 1));
        rl.addView(transView);
        rl.addView(itemImgView);
        // State 0 adds a dark overlay and a processing label above the image. The label's 200x100
        // box is placed 55 px left of and 23 px above the cell's centre, so a 313x195 cell gives
        // margins of 101 and 74.
        if (keyNemoEvent.getState() == 0) {
            View darkView = new View(context);
            darkView.setBackgroundColor(context.getResources().getColor(R.color.nemo_black_40));
            rl.addView(darkView);
            TextView pressText = new TextView(context);
            RelativeLayout.LayoutParams pressLayoutParams = new RelativeLayout.LayoutParams(200, 100);
            pressLayoutParams.setMargins(width / 2 - 55, height / 2 - 23, 0, 0);
            pressText.setLayoutParams(pressLayoutParams);
            pressText.setTextColor(Color.WHITE);
            pressText.setText(context.getResources().getString(R.string.vod_list_processing));
            rl.addView(pressText);
        }

        // The info label is added to rl last, so it draws above the image and any overlay. It is
        // 140 px wide, single-line, and has a 6 px right and bottom margin.
        final TextView tv = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(140, -2);
        layoutParams.addRule(11, -1);
        layoutParams.addRule(12, -1);
        layoutParams.setMargins(0, 0, 6, 6);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        tv.setSingleLine();
        tv.setTextColor(context.getResources().getColor(R.color.valvirex_white));
        // Played events get a dark background; unplayed ones get their own colour at alpha 150 out
        // of 255.
        if (keyNemoEvent.isPlayed()) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.nemo_black_60));
        } else {
            tv.setBackgroundColor(context.getResources().getColor(R.color.keyevent_listitem_info_notplay));
            tv.getBackground().setAlpha(150);
        }
        tv.setTextSize(10.0f);

        // Type 0 shows who is recording, and the user's own events use the keyevent_me string. A
        // null name from another author leaves the label empty.
        if (keyNemoEvent.getType() == 0) {
            String authorDisplayName = keyNemoEvent.getAuthor_display_name();
            if (keyNemoEvent.getAuthor() == currentUserId) {
                authorDisplayName = context.getString(R.string.keyevent_me);
            }
            if (authorDisplayName != null) {
                tv.setText(authorDisplayName + context.getString(R.string.keyevent_recording));
            }

        } else if (keyNemoEvent.getType() == 1) {
            // Type 1 and every other type build the same timestamp label and differ only in the
            // log prefix. leftMargin, true only for the strip's first cell, is passed to
            // Formatter.formatTimestamp, and a null result falls back to dateFormat.
            long timestamp = keyNemoEvent.getStartTime();
            String time = Formatter.formatTimestamp(context, timestamp, leftMargin);
            if (time == null) {
                time = dateFormat.format(new Date(timestamp));
            }
            L.i(TAG, "REC_TYPE_AUTO:" + time);
            tv.setText(time);
        } else {
            long timestamp = keyNemoEvent.getStartTime();
            String time = Formatter.formatTimestamp(context, timestamp, leftMargin);
            if (time == null) {
                time = dateFormat.format(new Date(timestamp));
            }
            L.i(TAG, "time:" + time);
            tv.setText(time);
        }

        RelativeLayout wrapper = new RelativeLayout(context);
        LinearLayout.LayoutParams wrapperLayoutParams = new LinearLayout.LayoutParams(-2, -2, 1);
        // The first cell gets space on both sides and later cells only on the right, so
        // neighbouring cells are separated by exactly one space, 27 px on a 1080 px screen.
        if (leftMargin) {
            wrapperLayoutParams.setMargins(space, 0, space, 0);
        } else {
            wrapperLayoutParams.setMargins(0, 0, space, 0);
        }
        wrapper.setLayoutParams(wrapperLayoutParams);

        rl.addView(tv);
        wrapper.addView(rl);

        holder.eventLayout.addView(wrapper);

    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<MonitorDeviceListModel> getDevices() {
        return devices;
    }

    /**
     * Sets the new URL on every model whose device id matches, not just the first. It does not
     * call notifyDataSetChanged, so the avatar changes only when the row is next bound.
     */
    public void updateAvatar(long deviceId, String newAvatarUrl) {
        for (int i = 0; i < devices.size(); i++) {
            UserDevice userDevice = devices.get(i).getUserDevice();
            if (userDevice.getId() == deviceId) {
                userDevice.setAvatar(newAvatarUrl);
            }
        }
    }

    /**
     * Caches one row's child views and the results of its last bind. getView sets contentVisible
     * and selected before updateState runs, and state keeps the last state applied to a
     * non-private row, which isSwipeEnabled reads.
     */
    public static final class ViewHolder {

        public RelativeLayout videoViewLayout;
        public ImageView avatarView;

        public ImageView actionIconView;

        public ImageView loadingView;

        public ImageView blackBgView;

        public ImageView stateView;

        public ImageView connectFailedButton;

        public TextView userNameView;

        public TextView nemoTypeView;

        public RelativeLayout settingLayout;

        public TextView stateTextView;

        public TextView connectFailedText;

        public OpenGLTextureView videoView;

        public SliderRelativeLayout talkBar;

        public LinearLayout eventLayout;

        public HorizontalScrollView eventScrollView;

        public LinearLayout observersLayout;

        public RelativeLayout autoRecordInfoLayout;

        public TextView recordTypeText;

        public TextView noRecordTitle;

        public ImageView noRecordImage;

        public ImageView nettoolAdviceImage;

        /**
         * Written only by updateState for rows that are not private, so a recycled row that turns
         * private keeps the previous row's value.
         */
        public ViewState state = ViewState.DEFAULT;

        /**
         * Copies the model's privacy flag; false makes updateState show the privacy message
         * instead of the state overlays.
         */
        public boolean contentVisible = false;

        /**
         * True when the device's use mode is "1".
         */
        public boolean selected = false;



        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setContentVisible(boolean contentVisible) {
            this.contentVisible = contentVisible;
        }

        /**
         * Turns a ViewState into the visibilities, texts and layout of the row's overlay views.
         */
        public void updateState(ViewState state) {
            // A private row ignores the state. It shows the avatar with a centred privacy message
            // at 14 sp and hides the strip, info panel, spinner, retry button and action icon,
            // then returns without storing the state. blackBgView and videoView keep their
            // previous visibility.
            if (!contentVisible) {
                avatarView.setVisibility(View.VISIBLE);

                connectFailedText.setVisibility(View.VISIBLE);
                connectFailedText.setText(R.string.device_state_privacy);
                connectFailedText.setTextSize(14);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                connectFailedText.setLayoutParams(params);
                eventScrollView.setVisibility(View.GONE);
                autoRecordInfoLayout.setVisibility(View.GONE);

                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
                connectFailedButton.setVisibility(View.GONE);
                actionIconView.setVisibility(View.GONE);
                return;
            }

            this.state = state;
            // The avatar is hidden only for ENTERPRISE_MODE and CONNECTED.
            boolean showAvatar = state == ViewState.DEFAULT
                    || state == ViewState.LOADING
                    || state == ViewState.BUSY
                    || state == ViewState.EXPIRED
                    || state == ViewState.ON_STATE_0FFLINE
                    || state == ViewState.ON_STATE_DND
                    || state == ViewState.CONNECT_FAILED
                    || state == ViewState.PEAR_NOT_FOUND
                    || state == ViewState.CONNECT_MANUAL;
            avatarView.setVisibility(showAvatar ? View.VISIBLE : View.GONE);

            // The action icon starts visible only when connected; the video tap handler can toggle
            // it afterwards.
            boolean showActionIcon = state == ViewState.CONNECTED;
            actionIconView.setVisibility(showActionIcon ? View.VISIBLE : View.GONE);

            boolean showLoading = state == ViewState.LOADING;

            loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);

            // The shared rotation runs only while loading and is cleared in every other state, so
            // a recycled row never keeps spinning.
            if (showLoading) {
                loadingView.startAnimation(MonitorDeviceListAdapter.rotateAnimation);
            } else {
                loadingView.clearAnimation();
            }

            // The black background, retry button and status text use the same seven states.
            // LOADING, ON_STATE_0FFLINE, ENTERPRISE_MODE and CONNECTED hide all three.
            boolean showBlackBg = state == ViewState.DEFAULT
                    || state == ViewState.BUSY
                    || state == ViewState.EXPIRED
                    || state == ViewState.CONNECT_FAILED
                    || state == ViewState.PEAR_NOT_FOUND
                    || state == ViewState.ON_STATE_DND
                    || state == ViewState.CONNECT_MANUAL;
            blackBgView.setVisibility(showBlackBg ? View.VISIBLE : View.GONE);

            boolean showState = state == ViewState.DEFAULT
                    || state == ViewState.BUSY
                    || state == ViewState.EXPIRED
                    || state == ViewState.CONNECT_FAILED
                    || state == ViewState.PEAR_NOT_FOUND
                    || state == ViewState.ON_STATE_DND
                    || state == ViewState.CONNECT_MANUAL;
            connectFailedButton.setVisibility(showState ? View.VISIBLE : View.GONE);

            boolean showConnectFailedText = state == ViewState.DEFAULT
                    || state == ViewState.BUSY
                    || state == ViewState.EXPIRED
                    || state == ViewState.CONNECT_FAILED
                    || state == ViewState.PEAR_NOT_FOUND
                    || state == ViewState.ON_STATE_DND
                    || state == ViewState.CONNECT_MANUAL;
            connectFailedText.setVisibility(showConnectFailedText ? View.VISIBLE : View.GONE);

            // Each branch sets the message and places the text centred, 10 px below the retry
            // button, at 12 sp; these params replace the centred-only ones set by the privacy
            // path. For ON_STATE_0FFLINE and ENTERPRISE_MODE the text is set while the view stays
            // GONE from the step above. DEFAULT uses the same message as CONNECT_MANUAL.
            if (state == ViewState.CONNECT_FAILED) {
                connectFailedText.setText(R.string.device_state_connect_failed);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.ON_STATE_0FFLINE) {
                connectFailedText.setText(R.string.device_state_offline);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.ON_STATE_DND) {
                connectFailedText.setText(R.string.device_state_dnd);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.PEAR_NOT_FOUND) {
                connectFailedText.setText(R.string.device_state_peer_not_found);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.CONNECT_MANUAL) {
                connectFailedText.setText(R.string.device_state_connect_by_manual);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.DEFAULT) {
                connectFailedText.setText(R.string.device_state_connect_by_manual);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.BUSY) {
                connectFailedText.setText(R.string.device_state_busy);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.EXPIRED) {
                connectFailedText.setText(R.string.device_state_expired);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            } else if (state == ViewState.ENTERPRISE_MODE) {
                connectFailedText.setText(R.string.device_state_enterprise_mode);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                params.topMargin = 10;
                connectFailedText.setLayoutParams(params);
                connectFailedText.setTextSize(12);
            }

            // Video shows only when connected; every other state hides it.
            boolean showVideo = state == ViewState.CONNECTED;
            videoView.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        }

        /**
         * Maps the device's presence string to a ViewState by exact, case-sensitive match and sets
         * the matching state text. Anything else, null included, gives DEFAULT and leaves
         * stateTextView as the recycled row had it. Only six of the enum's values can come from
         * here.
         */
        public ViewState resolvePresenceState(MonitorDeviceListModel model) {

            if ("OFFLINE".equals(model.getUserDevice().getPresence())) {
                stateTextView.setText(R.string.device_state_offline);
                return ViewState.ON_STATE_0FFLINE;
            } else if ("DND".equals(model.getUserDevice().getPresence())) {
                stateTextView.setText(R.string.device_state_dnd);
                return ViewState.ON_STATE_DND;
            } else if ("BUSY".equals(model.getUserDevice().getPresence())) {
                stateTextView.setText(R.string.device_state_busy);
                return ViewState.BUSY;
            } else if ("EXPIRED".equals(model.getUserDevice().getPresence())) {
                stateTextView.setText(R.string.device_state_expired);
                return ViewState.EXPIRED;
            } else if ("ENPERTISE_MODE".equals(model.getUserDevice().getPresence())) {
                stateTextView.setText(R.string.device_state_enterprise_mode);
                return ViewState.ENTERPRISE_MODE;
            }

            return ViewState.DEFAULT;
        }



        /**
         * Swipe is allowed only for a row that is not selected, not private, and whose stored
         * state is neither ON_STATE_0FFLINE nor ON_STATE_DND. contentVisible is checked as well
         * because private binds do not update state.
         */
        public boolean isSwipeEnabled() {

            return !selected && contentVisible && state != ViewState.ON_STATE_0FFLINE && state != ViewState.ON_STATE_DND;
        }
    }

    /**
     * Connection and presence states a row can display, each mapped to overlay visibilities by
     * updateState; some have no matching presence string and reach a row only when updateState is
     * called with them directly.
     */
    public enum ViewState {

        DEFAULT,

        LOADING,

        ON_STATE_0FFLINE,

        ON_STATE_DND,

        CONNECT_FAILED,

        PEAR_NOT_FOUND,

        BUSY,

        EXPIRED,

        ENTERPRISE_MODE,

        CONNECT_MANUAL,

        CONNECTED;

    }


}
