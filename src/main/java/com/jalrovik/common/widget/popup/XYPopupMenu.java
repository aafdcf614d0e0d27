package com.jalrovik.common.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

import com.jalrovik.common.R;

/**
 * description: popup menu shown at the bottom of the window
 */

public class XYPopupMenu {

    private PopupWindow popupWindow;

    /**
     * use default view layout, support setting items through xml
     * <item name="menu_items" type="array">
     * <item> </item>
     * </item>
     * 使用默认布局，仅支持xml中配置字符串资源
     *
     * @param at       context
     * @param menuId   menu items array resource  菜单文字资源
     * @param listener menu item select action lister  菜单项点击事件
     */
    public XYPopupMenu(Activity at, @ArrayRes int menuId, OnMenuActionListener listener) {
        // Throws if menuId names no string array.
        String[] data = at.getResources().getStringArray(menuId);
        setupMenu(at, data, listener);
    }


    /**
     * use default view layout
     * 默认菜单布局
     *
     * @param at       Activity context
     * @param menus    menu items strings 菜单项的文字
     * @param listener menu item select action lister 菜单项点击事件
     */
    public XYPopupMenu(Activity at, String[] menus, OnMenuActionListener listener) {
        setupMenu(at, menus, listener);
    }

    private void setupMenu(Activity at, String[] menus, final OnMenuActionListener listener) {
        // Inflated without a parent, so the popup size comes from the PopupWindow arguments below.
        View view = LayoutInflater.from(at).inflate(R.layout.layout_popup_window_menu, null);
        LinearLayout group = view.findViewById(R.id.popup_menu_group_ll);
        TextView tv = view.findViewById(R.id.popup_menu_item_cancel);
        if (menus != null) {
            for (int i = 0; i < menus.length; i++) {
                XYPopupMenuItem item = new XYPopupMenuItem(at);
                item.setText(menus[i]);
                if (listener != null) {
                    final int index = i;
                    // A per-iteration copy of i, because the lambda needs an effectively final
                    // value.
                    item.setTextViewOnClickListener(v -> listener.onItemClick(index));
                }
                group.addView(item);
            }
            // the cancel item reports the index after the last menu item
            tv.setOnClickListener(v -> {
                // With three items, cancel reports 3.
                if (listener != null) listener.onItemClick(menus.length);
            });
        } else {
            tv.setOnClickListener(v -> {
                // With no items, cancel reports 0.
                if (listener != null) listener.onItemClick(0);
            });
        }
        // The last argument makes the popup focusable, so it takes input focus while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.XYPopupMenu_anim_style);
        // Clicking an item does not dismiss the popup. Call dismiss() for that; onDismiss then
        // fires for any dismissal.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

    }

    /**
     * Dims the whole activity window. Nothing here undoes it on dismiss, so pair it with
     * undimWindow, for example in onDismiss.
     */
    public void dimWindow(Activity at) {
        WindowManager.LayoutParams lp = at.getWindow().getAttributes();
        lp.alpha = 0.5f;
        at.getWindow().setAttributes(lp);
    }

    public void undimWindow(Activity at) {
        WindowManager.LayoutParams lp = at.getWindow().getAttributes();
        lp.alpha = 1f;
        at.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        if (popupWindow != null) {
            // Anchored to the bottom centre of the window; parent only supplies the window.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnMenuActionListener {

        void onItemClick(int position);

        void onDismiss();

    }

}
