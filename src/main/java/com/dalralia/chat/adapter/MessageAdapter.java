/*
 * Chat message list built on BaseRecyclerAdapter<MessageInfo>. Each message's getSendOrAccept
 * value is used as its view type and picks a received, sent or system holder. onBindItem runs
 * after the base class has set the data and adjusts the time label's top margin. For sent and
 * received rows it also wires a long press on the message frame to a popup menu, anchored at the
 * frame's screen position, whose copy action puts the shown text on the clipboard.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovik.common.utils.DensityUtils;
import android.utils.PixelUtils;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.utils.MessageMenu;
import com.dalralia.chat.holder.AcceptViewHolder;
import com.dalralia.chat.holder.ChatSystemViewHolder;
import com.dalralia.chat.holder.MessageViewHolder;
import com.dalralia.chat.holder.SendViewHolder;
import com.dalralia.chat.manager.ItemTypeList;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageInfo> {
    public static final String TAG = "JalrovikChatAdapter";
    private List<MessageInfo> messages;
    private MessageMenu menuHelper;
    private Context context;

    public MessageAdapter(Context context) {
        super(context);
        this.context = context;
        menuHelper = new MessageMenu(context);
    }

    @Override
    public MessageViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        MessageViewHolder mHolder = null;
        // View types other than 1, 2 and 3 leave the holder null.
        switch (viewType) {
            case 2:
                // 发送者

                mHolder = new SendViewHolder(parent, ItemTypeList.layoutIds[1]);
                break;
            case 1:
                // 接受者
                mHolder = new AcceptViewHolder(parent, ItemTypeList.layoutIds[0]);
                break;
            case 3:
                mHolder = new ChatSystemViewHolder(parent, ItemTypeList.layoutIds[4]);
                break;
        }

        return mHolder;
    }

    @Override
    public int getItemType(int position) {
        return getItems().get(position).getSendOrAccept();
    }

    @Override
    public void replaceAll(List<MessageInfo> items) {
        super.replaceAll(items);
        messages = items;
    }

    @Override
    public void onBindItem(final MessageViewHolder holder, final int position) {
        if (holder instanceof AcceptViewHolder) {
            final AcceptViewHolder mHolder = (AcceptViewHolder) holder;
            // The margin is set again on every bind because a recycled holder may still carry the
            // margin from another position.
            applyTopMargin(position, mHolder.getTimeText());

            mHolder.getMessageFrame().setOnLongClickListener(v -> {
                // getLocationOnScreen writes x into location[0] and y into location[1], which the
                // menu uses to place itself.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The copied text is read from the message view at press time, not from the
                // MessageInfo.
                showMenu(v, position, location, mHolder.getMessageText().getText().toString());
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }else if (holder instanceof SendViewHolder) {
            final SendViewHolder mHolder = (SendViewHolder) holder;
            applyTopMargin(position, mHolder.getTimeText());
            mHolder.getMessageFrame().setOnLongClickListener(v -> {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                showMenu(v, position, location, mHolder.getMessageText().getText().toString());
                return true;
            });
        }else if (holder instanceof ChatSystemViewHolder) {
            ChatSystemViewHolder mHolder = (ChatSystemViewHolder) holder;
            applyTopMargin(position, mHolder.getTimeView());
        }
    }

    private void applyTopMargin(int position, TextView timeView) {
        // The cast requires the time label's parent in all three layouts to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView
                .getLayoutParams();
        // Only the first row gets a 24 dp gap above its time label; every other row gets 3 dp.
        // Both are converted to pixels for the current screen density.
        if (position == 0) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 24.0F);
        }else {
            layoutParams.topMargin = DensityUtils.dip2px(context, 3.0F);
        }
        timeView.setLayoutParams(layoutParams);
    }

    private void showMenu(View anchor, int position, int[] location, String text) {
        // A new callback is created for each menu, capturing the text of the pressed message.
        menuHelper.show(anchor, position, location, new MessageMenu.MenuCallback() {

            @Override
            public void onCopy() {
                PixelUtils.copyToClipboard(text, context);
            }
        });
    }

}
