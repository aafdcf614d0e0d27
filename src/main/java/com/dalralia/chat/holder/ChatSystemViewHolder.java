/*
 * Binds one system-message row of the chat list. The constructor looks up the time and text views
 * once, and setData fills them for the text_system_message category. The time is hidden when the
 * message merges with the one before it. Any touch on the row broadcasts an "item_touch" intent.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.utils.DateUtils;
import com.dalralia.chat.enity.MessageInfo;

public class ChatSystemViewHolder extends MessageViewHolder<MessageInfo> {

    public static final String TAG = "ChatSystemViewHolder";
    private RelativeLayout rootLayout;

    private MessageInfo message;
    private TextView timeView;
    private TextView messageView;
    private Context context;

    public TextView getTimeView() {
        return timeView;
    }

    /**
     * Looks up the views once, so setData can reuse them each time the holder is rebound to
     * another item.
     */
    public ChatSystemViewHolder(ViewGroup parentView, int layoutId) {
        super(parentView, layoutId);
        context = parentView.getContext();
        rootLayout =   itemView.findViewById(R.id.root_item_system);
        timeView = itemView.findViewById(R.id.tv_time);
        messageView = itemView.findViewById(R.id.tv_system_message);
    }

    public ChatSystemViewHolder(View inflate) {
        super(inflate);
    }

    @Override
    public void setData(MessageInfo message) {
        super.setData(message);
        // Returning false leaves the touch unconsumed, so the row's normal touch handling still
        // runs after the broadcast is sent.
        rootLayout.setOnTouchListener((v, event) -> {
            Intent intent = new Intent("item_touch");
            context.sendBroadcast(intent);
            return false;
        });

        if (message != null) {
            // Only text_system_message is filled in; for any other category the views keep
            // whatever the previously bound item put there.
            switch (message.getMsgCategory()) {
                case "text_system_message":

                    // A merged message follows the previous one within the 30 seconds that
                    // ChatManager.shouldMerge allows, so its time is not shown again. The visible
                    // branch sets VISIBLE explicitly because a recycled holder may have hidden it.
                    if (message.isMergeMessage()) {
                        timeView.setVisibility(View.GONE);
                    } else {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(DateUtils.getChatTime(message.getTime()));
                    }
                    messageView.setText(message.getTextMessage());
                    break;
                default:
                    break;
            }
        }
    }
}
