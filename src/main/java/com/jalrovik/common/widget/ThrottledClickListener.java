/*
 * Drops any click that comes less than 300 ms after the last accepted one and passes the others to
 * onSingleClick. Each listener instance keeps its own last-click time.
 */
package com.jalrovik.common.widget;

import android.view.View;

/**
 * 统一防止多次点击的监听类（点击间隔控制在 300 ms 之内）
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final long TIME_DIVIDER_IN_MS = 300;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) < TIME_DIVIDER_IN_MS) {
            return;
        }
        lastClickTime = nowTime;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View view);
}
