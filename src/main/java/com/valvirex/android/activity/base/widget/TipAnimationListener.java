/*
 * Callback contract reporting a tip animation's float progress and its end.
 */
package com.valvirex.android.activity.base.widget;

public interface TipAnimationListener {
    void onAnimationEnd();
    void onAnimationProgress(float progress);
}
