/*
 * Shows a dismissible chat notification bubble with an avatar, a title and a parsed message
 * preview inside an inflated layout. Every constructor inflates the same layout and wires the
 * close button. A click on close records the dismissal in the shared ChatStateStore, notifies an
 * optional listener and shows a toast. setMessageBubbleVisible remembers what the caller asked
 * for, but it hides the bubble whenever the store says it was closed, so a close persists across
 * later show requests. updateLayoutParams resizes the container for the current screen
 * orientation.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.storage.ChatStateStore;
import com.dalralia.chat.util.EmojiHelper;
import com.dalralia.chat.util.MessageTextParser;
import com.jalrovik.common.widget.toast.ToastUtil;

public class MessageBubbleView extends RelativeLayout {


    private RoundedImageView avatarView;
    private TextView titleView;
    private TextView describeView;
    private ImageView closeButton;
    private CloseListener closeListener;
    /**
     * Used later for Glide loads, emoji parsing and the close toast.
     */
    private Context context;

    /**
     * Root of the inflated layout. Its layout params are what updateLayoutParams rewrites.
     */
    private RelativeLayout bubbleContainer;
    /**
     * 记录外部设置的可见状态
     */
    private boolean bubbleVisible;

    /**
     * 是否被im状态隐藏
     */
    private boolean hiddenByIm;

    public MessageBubbleView(Context context) {
        super(context);
        initView(context);
    }

    public TextView getTvDescribe() {
        return describeView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public RoundedImageView getUserAvatar() {
        return avatarView;
    }

    /**
     * Reads the orientation from the current Configuration. Landscape gives a fixed 345 by 72 dp
     * card with 9 dp left and 6 dp bottom margins. Portrait fills the width at 72 dp high with 15
     * dp side and bottom margins. Any other orientation value leaves the params as they were but
     * still reapplies them.
     */
    public void updateLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)  {
            params.width = DensityUtils.dip2px(getContext(), 345);
            params.height = DensityUtils.dip2px(getContext(),72);

            params.leftMargin = DensityUtils.dip2px(getContext(), 9);
            params.bottomMargin = DensityUtils.dip2px(getContext(), 6);
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dip2px(getContext(),72);

            params.leftMargin = DensityUtils.dip2px(getContext(), 15);
            params.rightMargin = DensityUtils.dip2px(getContext(), 15);
            params.bottomMargin = DensityUtils.dip2px(getContext(), 15);
        }
        // Setting the params again is what requests a new layout pass with the edited values.
        bubbleContainer.setLayoutParams(params);
    }

    public void setMessageBubbleVisible(boolean visible) {
        // Stored even when the bubble ends up hidden, so isBubbleVisible reports what the caller
        // asked for, not the actual visibility.
        bubbleVisible = visible;
        // Re-read on every call, so a close made through the button since the last call takes
        // effect here.
        hiddenByIm = ChatStateStore.getInstance().isCloseMessageBubble();

        if(hiddenByIm){
            setVisibility(GONE);
        } else {
            setVisibility(visible ? VISIBLE : GONE);
        }

    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Only one listener is held. A new call replaces the previous one, and null turns
     * notifications off.
     */
    public void setOnCloseBubbleListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void initView(Context context) {
        this.context = context;

        View.inflate(context, R.layout.item_message_bubble, this);
        bubbleContainer = findViewById(R.id.chat_message_bubble);
        avatarView = findViewById(R.id.image_user_avatar);
        titleView = findViewById(R.id.tv_title);
        describeView = findViewById(R.id.tv_describe);
        closeButton = findViewById(R.id.image_close);
        // The click does not change this view's visibility. It only sets the store flag, so the
        // bubble disappears through whoever handles onClose or through the next
        // setMessageBubbleVisible call.
        closeButton.setOnClickListener(v -> {
            ChatStateStore.getInstance().setCloseMessageBubble(true);
            if(closeListener != null) {
                closeListener.onClose();
            }

            ToastUtil.show(context, R.string.string_close_im_bubble_tip, Toast.LENGTH_SHORT);
        });
    }



    public MessageBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTitle(SpannableString title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDescribe(String describe) {
        if(describeView != null){
            // The raw text first goes through MessageTextParser. EmojiHelper then converts that
            // output, with mode 1, for display in describeView.
            describe = MessageTextParser.parse(describe);
            describeView.setText(EmojiHelper.parseEmoji(1, context, describeView, describe));
        }
    }

    public void loadAvatar(String avatar) {
        try {
            // A null or empty URL cancels any pending Glide load on the view before the default
            // avatar is set. This keeps a late response for an earlier URL from overwriting the
            // default.
            if (TextUtils.isEmpty(avatar)) {
                if (avatarView != null) {
                    Glide.with(context).clear(avatarView);
                    avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                }
            } else {
                avatarView.setOval(true);
                Glide.with(context).load(avatar)
                        .listener(new RequestListener<Drawable>() {
                            // Returning true from both callbacks tells Glide the listener has
                            // handled the result, so Glide does not update the target itself. The
                            // drawable or the fallback image is set here instead.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                avatarView.setImageDrawable(resource);
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                                return true;
                            }
                        })
                        .into(avatarView);
            }
        } catch (Exception e) {
            // Any exception during loading is printed and swallowed, leaving whatever image was
            // already shown.
            e.printStackTrace();
        }
    }

    /**
     * Returns the last value passed to setMessageBubbleVisible, which can be true while the view
     * is GONE.
     */
    public boolean isBubbleVisible() {
        return bubbleVisible;
    }
}
