/*
 * Draws a repeated text watermark as a background: each string is rotated on the canvas and drawn
 * twice, first as a translucent outline with strokePaint and then filled with fillPaint on top.
 * setContent supplies the text, base rotation, text size in dp and the multiline flag, and reads
 * the current orientation; setPortrait later updates the orientation and redraws. In the
 * single-line modes draw cuts the text into up to three shorter lines measured against the bounds
 * and overwrites the stored rotation. Bounds are read as right and bottom, so they act as width
 * and height only when they start at zero.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WatermarkDrawable extends Drawable {

    private Context context;
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private String text;
    /**
     * Degrees passed to canvas.rotate. setContent sets it, and single-line draws replace it with
     * -26, -65 or -25, values that stay for later draws.
     */
    private int rotation;
    private int textSize;
    private boolean multiline;
    /**
     * True until setContent reads the configuration; only portrait and not-portrait are told
     * apart.
     */
    private boolean portrait = true;

    public WatermarkDrawable(Context context) {
        this.context = context;
    }

    public void setContent(String waterMarkText, int otherSize, int textSize, boolean rotated) {
        this.text = waterMarkText;
        this.rotation = otherSize;
        this.textSize = textSize;
        this.multiline = rotated;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int width = getBounds().right;
        int height = getBounds().bottom;

        canvas.drawColor(Color.parseColor("#00ffffff"));

        strokePaint.setColor(Color.parseColor("#26000000"));//设置阴影的颜色
        strokePaint.setStyle(Paint.Style.STROKE);//设置画笔
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);//防锯齿
        strokePaint.setTextSize(dpToPx(textSize));

        fillPaint.setColor(Color.parseColor("#33ffffff"));
        fillPaint.setStrokeWidth(0);
        fillPaint.setAntiAlias(true);//防锯齿
        fillPaint.setTextSize(dpToPx(textSize));
        float lineCenter;
        float lineCenter2;
        float ConnotShowMore;
        float textWidth;
        String line1 = null;
        String line2 = null;
        String line3 = null;
        // This save pairs with the final restore. Each drawRotatedText call with preRestore
        // restores and saves again, so every string starts from the unrotated, untranslated
        // canvas.
        canvas.save();

        if (portrait) {
            // Multiline portrait draws the full text at 20% and 80% of the height, rotated about
            // the left edge at that height, plus a third copy shifted right by 70% of the width
            // and drawn 10 px above the bottom.
            if (multiline) {
                lineCenter = (float) (height * 0.2);
                lineCenter2 = (float) (height * 0.8);
                ConnotShowMore = (float) (width * 0.7);

                //描边
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, lineCenter, 0, lineCenter, true, false, text);
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, lineCenter2, 0, lineCenter2, true, false, text);
                drawRotatedText(canvas, strokePaint, rotation, ConnotShowMore, 0, 0, height, 0, height - 10, true, true, text);

                //填充
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, lineCenter, 0, lineCenter, true, false, text);
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, lineCenter2, 0, lineCenter2, true, false, text);
                drawRotatedText(canvas, fillPaint, rotation, ConnotShowMore, 0, 0, height, 0, height - 10, true, true, text);
            } else {
                if (this.text != null && text.length() > 0) {
                    textWidth = fillPaint.measureText(text);
                    // Wider than tall: if the text overflows the width, line2 takes the characters
                    // that fit in half the height, line1 takes two more behind two leading spaces,
                    // and line3 takes what fits in the full width. For example, bounds of 1000 by
                    // 600 and text 1500 px wide cut line2 at 300 px. Each cut falls back to the
                    // whole text when it would reach the text's end.
                    if (getBounds().right > getBounds().bottom) {
                        if (textWidth > getBounds().right) {
                            int length1 = fillPaint.breakText(text, 0, text.length(), true, getBounds().bottom / 2, null);
                            line1 = "  " + (text.length() > length1 + 2 && -2 <= length1 ? text.substring(0, length1 + 2) : text);
                            line2 = text.length() > length1 && length1 >= 0 ? text.substring(0, length1) : text;
                            int length2 = fillPaint.breakText(text, 0, text.length(), true, getBounds().right, null);
                            line3 = text.length() > length2 && length2 >= 0 ? text.substring(0, length2) : text;
                        } else {
                            line1 = line2 = line3 = text;
                        }
                        rotation = -26;
                    } else {
                        // Taller than wide: the same cuts use half the width and the full height,
                        // line1 gets six leading spaces, and the rotation becomes -65.
                        if (textWidth > getBounds().bottom) {
                            int length1 = fillPaint.breakText(text, 0, text.length(), true, getBounds().right / 2, null);
                            line1 = "      " + (text.length() > length1 + 1 && -1 <= length1 ? text.substring(0, length1 + 1) : text);
                            line2 = text.length() > length1 + 2 && -2 <= length1 ? text.substring(0, length1 + 2) : text;
                            int length2 = fillPaint.breakText(text, 0, text.length(), true, getBounds().bottom, null);
                            line3 = text.length() > length2 - 1 && 1 <= length2 ? text.substring(0, length2 - 1) : text;
                        } else {
                            line1 = line2 = line3 = text;
                        }
                        rotation = -65;
                    }
                } else {
                    // Empty or missing text is drawn as an empty string, which draws nothing.
                    line1 = text != null ? text : "";
                    line2 = line1;
                    line3 = line1;
                }

                //描边
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, (float) (height * 0.5), 0, (float) (height * 0.5), true, false, line1);
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, (float) (height * 0.8), 0, height * 1, true, false, line3);
                drawRotatedText(canvas, strokePaint, rotation, (float) (width * 0.7), 0, 0, height, 0, height - 10, true, true, line2);

                //填充
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, (float) (height * 0.5), 0, (float) (height * 0.5), true, false, line1);
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, (float) (height * 0.8), 0, height * 1, true, false, line3);
                drawRotatedText(canvas, fillPaint, rotation, (float) (width * 0.7), 0, 0, height, 0, height - 10, true, true, line2);
            }
        } else {
            // Multiline landscape draws one copy centred vertically and two along the bottom,
            // shifted right by 20% and 70% of the width.
            if (multiline) {
                //描边
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, (float) (height * 0.5), 0, (float) (height * 0.5), true, false, text);
                drawRotatedText(canvas, strokePaint, rotation, (float) (width * 0.2), 0, 0, height, 0, height - 10, true, true, text);
                drawRotatedText(canvas, strokePaint, rotation, (float) (width * 0.7), 0, 0, height, 0, height - 10, true, true, text);

                //填充
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, (float) (height * 0.5), 0, (float) (height * 0.5), true, false, text);
                drawRotatedText(canvas, fillPaint, rotation, (float) (width * 0.2), 0, 0, height, 0, height - 10, true, true, text);
                drawRotatedText(canvas, fillPaint, rotation, (float) (width * 0.7), 0, 0, height, 0, height - 10, true, true, text);
            } else {
                rotation = -25;
                // Only text wider than the bounds is cut: line1 is what fits in half the width
                // behind one space, line2 is four characters shorter, and line3 is what fits in
                // the full width.
                if (text != null && text.length() > 0 && fillPaint.measureText(text) > getBounds().right) {
                    int length = fillPaint.breakText(text, 0, text.length(), true, getBounds().right / 2, null);
                    line1 = " " + (text.length() > length && length >= 0 ? text.substring(0, length) : text);
                    line2 = text.length() > length - 4 && 4 <= length ? text.substring(0, length - 4) : text;
                    int length2 = fillPaint.breakText(text, 0, text.length(), true, getBounds().right, null);
                    line3 = text.length() > length2 ? text.substring(0, length2) : text;
                } else {
                    line1 = line2 = line3 = text;
                }

                //描边
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, (float) (height * 0.5), 0, (float) (height * 0.5), true, false, line1);
                drawRotatedText(canvas, strokePaint, rotation, 0, 0, 0, (float) (height * 0.8), 0, height * 1, true, false, line3);
                drawRotatedText(canvas, strokePaint, rotation, (float) (width * 0.7), 0, 0, height, 0, height - 10, true, true, line2);

                //填充
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, (float) (height * 0.5), 0, (float) (height * 0.5), true, false, line1);
                drawRotatedText(canvas, fillPaint, rotation, 0, 0, 0, (float) (height * 0.8), 0, height * 1, true, false, line3);
                drawRotatedText(canvas, fillPaint, rotation, (float) (width * 0.7), 0, 0, height, 0, height - 10, true, true, line2);
            }
        }
        canvas.restore();

    }

    /**
     * Rotates by rotation degrees about (rotationX, rotationY), after an optional translate, then
     * draws line at (textX, textY). With preRestore the transform is undone and the saved state is
     * pushed again for the next call.
     */
    private void drawRotatedText(Canvas canvas, Paint paint, int rotation, float translateX, float translateY, float rotationX, float rotationY, float textX, float textY, boolean preRestore, boolean preTranslate, String line) {
        if (preTranslate)
            canvas.translate(translateX, translateY);
        canvas.rotate(rotation, rotationX, rotationY);
        canvas.drawText(line, textX, textY, paint);
        if (preRestore) {
            canvas.restore();
            canvas.save();
        }
    }

    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 11 dp at density
        // 2.75 gives 30.25 + 0.5, which truncates to 30 px.
        return (int) (dp * density + 0.5f);
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        // invalidateSelf asks the host to redraw so the new orientation takes effect.
        this.invalidateSelf();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
