/*
 * Holds the spans used to style chat text: gray, dark and blue foreground colours read from app
 * colour resources, and a relative size span. Each span is created once in the constructor, where
 * the context's resources are read. Each can be replaced through its setter.
 */
package com.dalralia.chat.manager;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.valvirex.android.R;

public class ChatSpanStyles {

    private ForegroundColorSpan grayColor;
    private ForegroundColorSpan darkColor;
    private RelativeSizeSpan sizeSpan;
    private ForegroundColorSpan blueColor;

    public ChatSpanStyles(Context context) {
        // Colours are resolved once, at construction, through Resources.getColor without a theme.
        grayColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_chat_99393946));
        darkColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_chat_e6393946));
        blueColor = new ForegroundColorSpan(context.getResources().getColor(R.color.jalrovik_blue));
        // A factor of 1.0f leaves text at its normal size until setSizeSpan replaces the span.
        sizeSpan = new RelativeSizeSpan(1.0f);
    }

    public void setSizeSpan(RelativeSizeSpan sizeSpan) {
        this.sizeSpan = sizeSpan;
    }

    public ForegroundColorSpan getGrayColor() {
        return grayColor;
    }

    public void setDarkColor(ForegroundColorSpan darkColor) {
        this.darkColor = darkColor;
    }

    public ForegroundColorSpan getDarkColor() {
        return darkColor;
    }

    public ForegroundColorSpan getBlueColor() {
        return blueColor;
    }

    public void setGrayColor(ForegroundColorSpan grayColor) {
        this.grayColor = grayColor;
    }

    public RelativeSizeSpan getSizeSpan() {
        return sizeSpan;
    }

    public void setBlueColor(ForegroundColorSpan blueColor) {
        this.blueColor = blueColor;
    }
}
