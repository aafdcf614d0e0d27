/*
 * A LinearLayout that inflates the popup menu item layout into itself and exposes only its inner
 * text view's text and click listener; XYPopupMenu builds one of these per menu entry.
 */
package com.jalrovik.common.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrovik.common.R;

/**
 * description: single item of the popup menu
 */

public class XYPopupMenuItem extends LinearLayout {

    private TextView textView;

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_popup_window_menu_item, this);
        textView = view.findViewById(R.id.popup_menu_tv);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextViewOnClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once and
     * textView is set before any setter can be called.
     */
    public XYPopupMenuItem(Context context) {
        this(context, null);
    }

    public XYPopupMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYPopupMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
