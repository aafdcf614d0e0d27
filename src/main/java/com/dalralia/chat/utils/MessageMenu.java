package com.dalralia.chat.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The long-press menu of a chat message, shown above the message: one "Copy" item.
 */
public class MessageMenu {

    public interface MenuCallback {
        void onCopy();
    }

    private final Context context;
    private PopupWindow popup;

    public MessageMenu(Context context) {
        this.context = context;
    }

    /** location is the anchor's position on screen, as from View.getLocationOnScreen. */
    public void show(View anchor, int position, int[] location, MenuCallback callback) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        TextView copy = new TextView(context);
        copy.setText(android.R.string.copy);
        copy.setTextColor(Color.WHITE);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        copy.setPadding(pad * 2, pad, pad * 2, pad);
        copy.setBackgroundColor(0xCC333333);
        popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        copy.setOnClickListener(v -> {
            callback.onCopy();
            popup.dismiss();
        });
        copy.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = location[0] + (anchor.getWidth() - copy.getMeasuredWidth()) / 2;
        int y = location[1] - copy.getMeasuredHeight();
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
