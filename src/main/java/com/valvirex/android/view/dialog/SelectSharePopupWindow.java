/*
 * A white vertical pair of buttons in a popup sized to its content. Both buttons get the same
 * click listener, which tells them apart by the view ids button_select_friend and
 * button_select_circle.
 */
package com.valvirex.android.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valvirex.android.R;

/**
 * Popup with the two share targets of a picture: WeChat friends (button_select_friend) and WeChat
 * Moments (button_select_circle). Both report to the given click listener.
 */
public class SelectSharePopupWindow extends PopupWindow {

    public SelectSharePopupWindow(Activity activity, android.view.View.OnClickListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(button(activity, R.id.button_select_friend, "WeChat friends", listener));
        content.addView(button(activity, R.id.button_select_circle, "WeChat Moments", listener));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it; setFocusable(true) lets it take key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Builds one labelled button; the id set here is what the shared listener sees through
     * View.getId().
     */
    private static Button button(Activity activity, int id, String text, android.view.View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setOnClickListener(listener);
        return button;
    }
}
