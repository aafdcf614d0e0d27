/*
 * Binds a message the user sent into its row: a time header, the user's avatar, a sent-to-whom or
 * sent-to-everyone label with gray and highlight spans, a private-chat tag and the emoji-rendered
 * text. Only the "text_send" category fills the row. Every view field is looked up in the layout
 * constructor, so setData needs a holder built that way.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.manager.ChatSpanStyles;
import com.dalralia.chat.util.EmojiHelper;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.StringUtils;

/**
 * 本类主要是发送的消息布局
 *
 */
public class SendViewHolder extends MessageViewHolder<MessageInfo> {

    public static final String TAG = "ChatSendViewHolder";
    private TextView timeText;
    private ChatSpanStyles spanHelper;
    private RoundedImageView avatar;
    private TextView typeText;
    private TextView messageText;
    private TextView targetText;
    private TextView userNameText;
    private RelativeLayout rootLayout;
    private FrameLayout sendLayout;
    private FrameLayout messageFrame;
    private RelativeLayout textLayout;
    private MessageInfo message;
    /**
     * Taken from the parent in the layout constructor and used for Glide, strings, broadcasts and
     * spans.
     */
    private Context context;

    public FrameLayout getMessageFrame() {
        return this.messageFrame;
    }

    public FrameLayout getSendLayout() {
        return sendLayout;
    }


    public TextView getMessageText() {
        return messageText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    /**
     * 创建一个 viewholder
     *
     * @param itemView
     */
    public SendViewHolder(View itemView) {
        // Only the base class is set up here; the view fields and context stay null.
        super(itemView);
    }

    public SendViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        context = parent.getContext();
         rootLayout = itemView.findViewById(R.id.root_item_send);
        sendLayout = itemView.findViewById(R.id.layout_send);
        timeText = itemView.findViewById(R.id.tv_time);
        textLayout = itemView.findViewById(R.id.layout_send_text);
        avatar = itemView.findViewById(R.id.user_profile_picture);
        userNameText = itemView.findViewById(com.jalrovik.net.R.id.tv_user_name);
        targetText = itemView.findViewById(R.id.tv_chat_target);
        typeText = itemView.findViewById(R.id.tv_chat_type);
        messageText = itemView.findViewById(R.id.tv_text_message);
        messageFrame = itemView.findViewById(R.id.frame_message);
        spanHelper = new ChatSpanStyles(context);
    }

    @Override
    public void setData(MessageInfo data) {
        super.setData(data);
        // Each bind replaces the touch listener; every touch sends an "item_touch" broadcast, and
        // returning false lets the touch continue to child views.
        rootLayout.setOnTouchListener((v,event)->{
            context.sendBroadcast(new Intent("item_touch"));

            return false;
        });
        if (data != null) {
            //消息类型
            String messageCategory = data.getMsgCategory();
            // A switch on a null String throws, so a non-null message must carry a category.
            switch (messageCategory) {
                case "text_send":
                    //设置文本左边距
                    FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) textLayout.getLayoutParams();
                    // Sent text gets a 59dp left margin, the mirror of the right margin used for
                    // received text.
                    layoutParams.leftMargin = DensityUtils.dpToPx(59.0F);
                    textLayout.setLayoutParams(layoutParams);
                    //设置聊天内容时间
                    if (data.isMergeMessage()) {
                        // A merged message shows no time; otherwise the time is formatted by
                        // DateUtils.getChatTime.
                        timeText.setVisibility(View.GONE);
                    } else {
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText(DateUtils.getChatTime(data.getTime()));
                    }
                    //头像姓名
                    L.i(TAG,"userProfilePicture: "+data.getUserProfilePicture()+"userName: "+data.getUserName());
                    if (StringUtils.isEmpty(data.getUserProfilePicture())){
                        // Clearing first cancels any Glide load still pending for this recycled
                        // view, so it cannot replace the default image.
                        Glide.with(context).clear(avatar);
                        avatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
                    }else {
                        avatar.setOval(true);
                        // Both callbacks return true, so the listener itself sets either the
                        // loaded drawable or the default image, and Glide leaves the target alone.
                        Glide.with(context).load(data.getUserProfilePicture()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                avatar.setImageDrawable(resource);
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                avatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
                                return true;
                            }
                        }).into(avatar);
                    }
                   String  sendUserName = "";
                    if(StringUtils.isNotEmpty(data.getUserName())) {
                        // Names longer than 12 characters become their first 11 plus an ellipsis;
                        // for example a 20-character name is shown as 11 characters + "…".
                        if (data.getUserName().length() > 12) {

                            sendUserName=data.getUserName().substring(0,11)+"\u2026";
                        }else {
                            sendUserName= data.getUserName();
                        }
                    }
                    SpannableString targetSs;
                    if(data.isPrivateChat()) {
                        targetSs = new SpannableString(context.getString(R.string.string_send_to_who,sendUserName ));
                        // The first two characters of the formatted label are grayed, and the name
                        // is assumed to start at index 2; a 5-character name is highlighted over
                        // 2..7.
                        targetSs.setSpan(spanHelper.getGrayColor(), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if(StringUtils.isNotEmpty(sendUserName)) {
                            // The color and size spans are both inclusive at each end, unlike the
                            // received row, where the color is exclusive at the end.
                            targetSs.setSpan(spanHelper.getDarkColor(), 2, sendUserName.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            targetSs.setSpan(spanHelper.getSizeSpan(), 2, sendUserName.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }else {
                        targetSs = new SpannableString(context.getString(R.string.string_send_to_every));
                        // The first six characters of the everyone label are grayed; if the
                        // resource text is shorter than six, setSpan throws.
                        targetSs.setSpan(spanHelper.getGrayColor(), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    targetText.setText(targetSs);
                    if (data.isPrivateChat()) {
                        typeText.setVisibility(View.VISIBLE);
                        typeText.setText(context.getString(R.string.string_private_chat_tip));
                    } else {
                        typeText.setVisibility(View.GONE);
                    }
                    //文本消息
                    messageText.setText(EmojiHelper.parseEmoji(1,context,messageText,data.getTextMessage()));
                    break;
            }
        }
    }
}
