/*
 * Shows shared-folder entries, both folders and videos, as rows with title, creation time,
 * optional duration, owner avatar and name, and a thumbnail. The option button appears only when
 * the current user is a share manager and the entry is not a folder. Folders get a fixed icon and
 * background, while videos load their thumbnail through Glide. Row taps go to the click listener
 * and option taps go to the action listener. Both receive the position and entry captured when the
 * row was bound.
 */
package com.valvirex.android.activity.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.Formatter;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareFolderVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Starts empty so the count is 0 before setDataList; setDataList swaps the reference and calls
     * no notify method.
     */
    private List<ShareFolderCenterBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    private static final String TAG = "ShareFolderVideoAdapter";
    private ShareFolderItemClickListener itemClickListener;
    private ShareFolderItemActionListener actionListener;

    /**
     * Computed once in the constructor, so a later change in the user's manager status is not seen
     * by an existing adapter.
     */
    private boolean showOption;

    private DatabaseAccessor databaseAccessor;

    public ShareFolderVideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        databaseAccessor = new DatabaseAccessor();
        // Uses the id of the user current at construction time.
        showOption = EnterprisePreferences.getInstance().isShareManager(UrlManager.getCurrentUserId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.list_video_item, parent, false);
        return new ShareFolderViewHolder(v, context);
    }


    /**
     * Holds the row's views, looked up once, so that binding only sets their contents.
     */
    class ShareFolderViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private ImageView thumbView;
        private TextView titleView;
        private TextView timeView;
        private RoundedImageView ownerIcon;
        private TextView ownerNameView;
        private ImageView optionButton;
        private TextView durationView;
        private ImageView defaultIcon;

        public ShareFolderViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            titleView = itemView.findViewById(R.id.tv_video_title);
            timeView = itemView.findViewById(R.id.tv_video_time);
            ownerIcon = itemView.findViewById(R.id.iv_video_owner_icon);
            ownerNameView = itemView.findViewById(R.id.tv_video_owner_name);
            optionButton = itemView.findViewById(R.id.iv_video_option);
            durationView = itemView.findViewById(R.id.tv_video_duration);
            defaultIcon = itemView.findViewById(R.id.image_default_video);
        }
    }

    public void setDataList(List<ShareFolderCenterBean.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
    }

    private void bindItem(final ShareFolderViewHolder holder, final int position) {
        final ShareFolderCenterBean.DataBeanX.DataBean dataBean = dataList.get(position);

        // Owner icon and name are made visible on every bind regardless of entry type.
        holder.ownerIcon.setVisibility(View.VISIBLE);
        holder.ownerNameView.setVisibility(View.VISIBLE);

        // Example: a manager viewing a video sees the button, while a folder hides it even for a
        // manager, and a non-manager never sees it.
        if (showOption && !dataBean.isDir()) {
            holder.optionButton.setVisibility(View.VISIBLE);
        } else {
            holder.optionButton.setVisibility(View.GONE);
        }
        holder.titleView.setText(dataBean.getDisplayName());
        holder.timeView.setText(DateUtils.lognToStringTime(dataBean.getCreateTime()));
        // Entries with a non-empty third-file uid hide the duration, and the rest show their
        // formatted VOD duration.
        if (StringUtils.isNotEmpty(dataBean.getThirdFileUid())) {
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(Formatter.formatDuration(dataBean.getVodDuration()));
        }
        String imgUrl = dataBean.getProfilePicture();
        // A non-empty avatar URL is shown as an oval through the image loader; otherwise a fixed
        // contact placeholder is used.
        if (StringUtils.isNotEmpty(imgUrl)) {
            holder.ownerIcon.setOval(true);
            imageLoader.displayUrl(imgUrl, holder.ownerIcon);
        } else {
            holder.ownerIcon.setImageResource(R.drawable.ic_contact_detail_user_capture);
        }
        holder.ownerNameView.setText(dataBean.getAuthorName());
        // Runs after the duration step, so a folder always ends with the duration hidden even if
        // the previous branch showed it.
        if (dataBean.isDir()) {
            holder.defaultIcon.setVisibility(View.VISIBLE);
            holder.defaultIcon.setImageResource(R.drawable.icon_normal_folder);
            holder.durationView.setVisibility(View.GONE);
            holder.thumbView.setImageResource(R.drawable.bg_folder_video_style_set);
        } else {
            // For videos, the callback clears the thumbnail background, hides the default icon and
            // sets the bitmap once loaded; until then the row keeps its inflated defaults.
            Glide.with(context)
                    .asBitmap().load(dataBean.getThumbnailUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    holder.thumbView.setBackground(null);
                    holder.defaultIcon.setVisibility(View.GONE);
                    holder.thumbView.setImageBitmap(resource);
                }
            });
        }
        // Position and entry are captured at bind time, so a click reports the entry that was
        // bound even if the list is replaced later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, dataBean);
                }
            }
        });

        // The listener is attached on every row, including rows where the button is hidden.
        holder.optionButton.setOnClickListener(v -> {
            actionListener.onItemAction(position, dataBean);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShareFolderViewHolder) {
            bindItem((ShareFolderViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the entries in the list last given to setDataList.
        return dataList.size();
    }

    public interface ShareFolderItemClickListener {
        void onItemClick(int postion, ShareFolderCenterBean.DataBeanX.DataBean dataBean);
    }

    public interface ShareFolderItemActionListener {

        void onItemAction(int postion, ShareFolderCenterBean.DataBeanX.DataBean dataBean);
    }

    public void setOnItemClickListener(ShareFolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemActionListener(ShareFolderItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so holders are reused only for the same position
        // and onCreateViewHolder ignores the value.
        return position;
    }

    public void release() {

    }
}
