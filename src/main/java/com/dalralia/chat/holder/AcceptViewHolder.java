/*
 * Binds a received chat message into its row: a time header, the sender's avatar, a sent-to-me or
 * sent-to-everyone label with the sender name highlighted, a private-chat tag and the message text
 * with emoji. Only the "text_accept" category fills the row, and other categories leave the views
 * as they were from the previous bind. Views are looked up once in the layout constructor, so
 * setData needs a holder built that way, because the single-view constructor leaves every view
 * field null.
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
import com.dalralia.chat.util.MessageTextParser;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.util.StringUtils;

/**
 * 本类主要是接受到的消息布局
 *
 */
public class AcceptViewHolder extends MessageViewHolder<MessageInfo> {

    public static final String TAG = "ChatAcceptViewHolder";
    private TextView timeText;

    private RoundedImageView avatar;
    private TextView typeText;
    private TextView messageText;
    private TextView targetText;
    private TextView userNameText;
    private RelativeLayout rootLayout;
    private FrameLayout acceptLayout;
    private FrameLayout messageFrame;
    private MessageInfo message;
    /**
     * Taken from the parent in the layout constructor and used for Glide, strings, broadcasts and
     * spans.
     */
    private Context context;
    private RelativeLayout textLayout;

    /**
     * Supplies the color and size spans applied to the sender name.
     */
    private ChatSpanStyles spanHelper;

    public FrameLayout getMessageFrame() {
        return this.messageFrame;
    }

    public FrameLayout getAcceptLayout() {
        return acceptLayout;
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
    public AcceptViewHolder(View itemView) {
        // Only the base class is set up here; the view fields and context stay null.
        super(itemView);
    }

    /**
     * The base class inflates layoutId, and the child views are then found once and kept.
     */
    public AcceptViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        context = parent.getContext();
        //获取id
         rootLayout = itemView.findViewById(R.id.root_item_accept);
         acceptLayout =  itemView.findViewById(R.id.layout_accept);
         timeText =  itemView.findViewById(R.id.tv_time);
        textLayout = itemView.findViewById(R.id.layout_accept_text);
         avatar = itemView.findViewById(R.id.user_profile_picture);
         userNameText = itemView.findViewById(com.jalrovik.net.R.id.tv_user_name);
         targetText = itemView.findViewById(R.id.tv_chat_target);
         typeText = itemView.findViewById(R.id.tv_chat_type);
         messageText = itemView.findViewById(R.id.tv_message);
         messageFrame =  itemView.findViewById(R.id.frame_message);
        spanHelper = new ChatSpanStyles(context);
    }

    @Override
    public void setData(MessageInfo data) {
        super.setData(data);
        // Each bind replaces the touch listener; every touch on the row sends an "item_touch"
        // broadcast, and returning false lets the touch go on to child views and click handling.
        rootLayout.setOnTouchListener((v,event)->{
            context.sendBroadcast(new Intent("item_touch"));
            return false;
        });
        if (data != null) {
            //消息类型
            String messageCategory = data.getMsgCategory();
            // A switch on a null String throws, so a non-null message must carry a category.
            switch (messageCategory) {
                case "text_accept":
                    textLayout.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) textLayout.getLayoutParams();
                    // Received text gets a fixed 59dp right margin; SendViewHolder sets the same
                    // value on the left.
                    layoutParams.rightMargin = DensityUtils.dpToPx(59.0F);
                    textLayout.setLayoutParams(layoutParams);
                    //聊天内容的时间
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
                        // view, so it cannot overwrite the default image.
                        Glide.with(context).clear(avatar);
                        avatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
                    }else {
                        avatar.setOval(true);
                        // On failure the listener sets the default image and returns true, so
                        // Glide does not apply its own error handling; on success it returns
                        // false, so Glide places the image.
                        Glide.with(context).load(data.getUserProfilePicture()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                avatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(avatar);
                    }
                    String sendUserName = "";
                    if(StringUtils.isNotEmpty(data.getUserName())){
                        // Names longer than 12 characters are cut to their first 11 plus an
                        // ellipsis; a 15-character name becomes 11 + "…", and a 12-character name
                        // stays whole.
                        if(data.getUserName().length()>12){
                            sendUserName=data.getUserName().substring(0,11)+"\u2026";
                        }else {
                            sendUserName=data.getUserName();
                        }
                    }
                    SpannableString targetSs;
                    if(data.isPrivateChat()) {
                        // The spans below run from 0 to the name's length, so they only cover the
                        // name when the resource text begins with it.
                        targetSs = new SpannableString(context.getString(R.string.string_send_to_me,sendUserName ));
                    }else {
                        targetSs = new SpannableString(context.getString(R.string.string_who_send_to_every,sendUserName));
                    }

                    // An empty name gets no spans.
                    if(StringUtils.isNotEmpty(sendUserName)) {
                        // The color span is exclusive at the end and the size span inclusive at
                        // both ends, so text inserted right after the name takes the size but not
                        // the color.
                        targetSs.setSpan(spanHelper.getDarkColor(), 0, sendUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        targetSs.setSpan(spanHelper.getSizeSpan(), 0, sendUserName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    targetText.setText(targetSs);
                    if (data.isPrivateChat()) {
                        typeText.setVisibility(View.VISIBLE);
                        typeText.setText(context.getString(R.string.string_private_chat_tip));
                    } else {
                        typeText.setVisibility(View.GONE);
                    }
                    //文本消息
                    if(data.getTextMessage()!=null){
                        // The text goes through MessageTextParser and then EmojiHelper for emoji;
                        // a null text leaves the previous bind's text in place.
                        String msg = MessageTextParser.parse(data.getTextMessage());
                        messageText.setText(EmojiHelper.parseEmoji(1, context, messageText, msg));
                    }

                    break;
            }
        }
    }
}
