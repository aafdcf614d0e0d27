/*
 * Shows a list of guide videos in which each row embeds a JZVideoPlayerStandard: the row gets the
 * item's title, a Glide-loaded preview bitmap on the player's cover, and a player set up with the
 * item's URL, duration and name. The caller supplies the items through setDataList and registers
 * the two listeners. Row taps go to ItemClickListener with the position and item. Share taps go to
 * VideoActionListener as a "normal" action.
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
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.player.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for guide videos where each row holds its own player. Full-screen requests from those
 * players are forwarded as "fullScreen" actions for their row's item.
 */
public class GuideVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Starts empty so getItemCount returns 0 until setDataList is called.
     */
    private List<GuideVideoBean.PageBean.DataBean> dataList = new ArrayList<>();

    private static final String TAG = "OperateGuideVideoAdapter";
    private ItemClickListener itemClickListener;
    private VideoActionListener videoActionListener;


    /**
     * The context is kept for Glide requests and drawable lookups in bindItem, and the inflater is
     * derived from it once.
     */
    public GuideVideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.list_meeting_guide_item, parent, false);
        return new GuideVideoViewHolder(v, context);
    }

    /**
     * Looks up the player, title, share icon and divider once so that each bind reuses those
     * references.
     */
    class GuideVideoViewHolder extends RecyclerView.ViewHolder {

        private JZVideoPlayerStandard videoPlayer;
        private TextView titleView;
        private ImageView shareButton;
        private View dividerView;
        private Context context;

        public GuideVideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            videoPlayer = itemView.findViewById(R.id.jzv_video);
            titleView = itemView.findViewById(R.id.tv_video_title);
            shareButton = itemView.findViewById(R.id.iv_video_share);
            dividerView = itemView.findViewById(R.id.divider_bottom);
        }
    }

    /**
     * Stores the caller's list reference without copying it and without calling any notify method.
     */
    public void setDataList(List<GuideVideoBean.PageBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    private void bindItem(final GuideVideoViewHolder holder, final int position) {
        // Each row's full-screen listener below keeps its own item.
        final GuideVideoBean.PageBean.DataBean selectedBean = dataList.get(position);
        holder.titleView.setText(selectedBean.getDataName());
        // Shows the player's cover before the preview arrives, so the player's default image is
        // what appears until Glide delivers.
        holder.videoPlayer.coverLayout.setVisibility(View.VISIBLE);
        // When the bitmap is ready, the callback swaps the thumbnail background, hides the default
        // image, sets the bitmap and reveals the start button, always writing to the holder
        // captured for this bind.
        Glide.with(context).asBitmap()
                .load(selectedBean.getPreviewUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                holder.videoPlayer.thumbImageView.setBackground(context.getDrawable(
                        R.drawable.bg_folder_video_load_after_style));
                holder.videoPlayer.defaultImageView.setVisibility(View.GONE);
                holder.videoPlayer.thumbImageView.setImageBitmap(resource);
                holder.videoPlayer.startButton.setVisibility(View.VISIBLE);
            }
        });
        // The player receives the item's URL, duration and display name together with fixed
        // arguments.
        holder.videoPlayer.setUp(selectedBean.getDataUrl(), selectedBean.getDuration(),
                1, false, true, selectedBean.getDataName());
        //分享操作
        holder.shareButton.setOnClickListener(v -> {
            if (videoActionListener != null) {
                // Reads the list again at click time, so a list replaced after binding yields
                // whatever item now sits at this position.
                GuideVideoBean.PageBean.DataBean dataBean = dataList.get(position);
                videoActionListener.onVideoAction(dataBean, "normal");
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Like share, this looks up the item at click time rather than using selectedBean.
                itemClickListener.onItemClick(position, dataList.get(position));
            }
        });
        //手机横屏设置
        holder.videoPlayer.setOnUserFullScreenListener(new JZVideoPlayerStandard.OnUserFullScreenListener() {
            @Override
            public void onFullScreen() {
                if (videoActionListener != null) {
                    videoActionListener.onVideoAction(selectedBean, "fullScreen");
                }
            }
        });
        // Hides the divider only under the last row: with 3 items, position 2 hides it while
        // positions 0 and 1 show it.
        if (dataList != null && dataList.size() > 0 && position == (dataList.size() - 1)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders of this adapter's own type are bound; any other holder is left untouched.
        if (holder instanceof GuideVideoViewHolder) {
            bindItem((GuideVideoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList != null ? dataList.size() : 0;
    }

    public interface ItemClickListener {
        void onItemClick(int postion, GuideVideoBean.PageBean.DataBean dataBean);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface VideoActionListener {
        void onVideoAction(GuideVideoBean.PageBean.DataBean dataBean, String action);
    }

    public void setVideoActionListener(VideoActionListener videoActionListener) {
        this.videoActionListener = videoActionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView therefore reuses a holder only for
        // the same position, and onCreateViewHolder ignores the value.
        return position;
    }
}
