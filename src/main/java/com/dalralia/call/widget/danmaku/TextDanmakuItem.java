/*
 * Turns a DanmakuCommand's text fields into one styled text line and draws it on a background
 * band. setCommand parses the command, builds a filled and a black-stroke StaticLayout, and places
 * the line at the top, middle or bottom of the view. doDraw then either moves it left by
 * scrollSpeed pixels per frame, wrapping back to the right edge, or draws it centred and
 * ellipsized to the view width. sizeChanged replays the last command, so the layout follows size
 * changes, and the ready flag keeps doDraw from drawing while a rebuild is in progress.
 */
package com.dalralia.call.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dalralia.call.bean.DanmakuCommand;

public class TextDanmakuItem implements DanmakuItem {

    private int scrollSpeed;

    private int viewHeight;

    private int viewWidth;

    private String content;

    private boolean scroll = false;

    private boolean outlined = false;

    private float height;

    private float width;

    private int location;

    private Paint backgroundPaint = new Paint();

    private Rect backgroundRect = new Rect();

    private TextPaint textPaint = new TextPaint();

    private TextPaint outlinePaint = new TextPaint();

    private StaticLayout textLayout;

    private StaticLayout outlineLayout;

    private Context context;

    private int backgroundColor;

    private float offsetX;

    private float offsetY;

    private int fontSize;

    private int fontColor;

    private boolean ready = false;

    private DanmakuCommand command;

    private String action;

    /**
     * Overwritten by parseFontSize on every command.
     */
    private int paddingY = 21;

    TextDanmakuItem(Context context){
        this.context = context;
    }

    private void buildLayouts() {
        textPaint.setAntiAlias(true);
        textPaint.setColor(fontColor);
        textPaint.setTextSize(fontSize);

        height = measureLineHeight(textPaint);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setTextSize(fontSize);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroked copy, drawn under the fill, gives the text a black outline.
        outlinePaint.setStrokeWidth(3);

        // Scrolling text is laid out at its full desired width plus one pixel, so the whole line
        // can pass across the view. Static text is ellipsized at the end to viewWidth.
        if(this.scroll && this.scrollSpeed > 0) {
            textLayout = new StaticLayout(this.content, textPaint, (int) Layout.getDesiredWidth(this.content, 0, this.content.length(),
                    textPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

            outlineLayout = new StaticLayout(this.content, outlinePaint, (int) Layout.getDesiredWidth(this.content, 0, this.content.length(),
                    outlinePaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        } else {
            textLayout = new StaticLayout(this.content, 0, this.content.length(), textPaint, (int) Layout.getDesiredWidth(this.content, 0, this.content.length(),
                    textPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, viewWidth);

            outlineLayout = new StaticLayout(this.content, 0, this.content.length(), outlinePaint, (int) Layout.getDesiredWidth(this.content, 0,
                    this.content.length(), outlinePaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, viewWidth);
        }

        // This width drives both the scroll wrap point and the centring in doDraw.
        width = textLayout.getWidth();

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(this.backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Also sets paddingY as a side effect. Unknown sizes fall back to middle, for example "small"
     * gives 17sp text with 10dp padding, which is 20px at density 2.
     */
    private int parseFontSize(String fontSize) {
        switch(fontSize) {
            case "small":
                paddingY = dpToPx(context, 10);
                return spToPx(context, 17);
            case "middle":
                paddingY = dpToPx(context, 11);
                return spToPx(context, 21);
            case "big":
                paddingY = dpToPx(context, 12);
                return spToPx(context, 25);
            default:
                paddingY = dpToPx(context, 11);
                return spToPx(context, 21);
        }
    }

    /**
     * Maps top, middle and bottom to 0, 1 and 2; any other value maps to top.
     */
    private int parseLocation(String location) {
        switch(location) {
            case "top":
                return 0;
            case "middle":
                return 1;
            case "bottom":
                return 2;
        }
        return 0;
    }

    private int parseColor(String fontColor) {
        int color;
        try {
            // Color.parseColor throws on a malformed string, so such input falls back to black.
            color = Color.parseColor(fontColor);
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.rgb(0, 0, 0);
        }
        return color;
    }

    /**
     * Returns the pixels moved per frame; unknown values fall back to 3.
     */
    private int parseSpeed(String scrollSpeed) {
        switch(scrollSpeed) {
            case "high" :
                return 5;
            case "middle":
                return 3;
            case "low":
                return 1;
        }
        return 3;
    }

    @Override
    public void setCommand(DanmakuCommand command) {
        if(command == null){
            return ;
        }
        // Cleared during the rebuild so doDraw skips a half-built item. The order matters: layouts
        // need the parsed content and font, and positioning needs the height and paddingY that
        // buildLayouts and parseFontSize set.
        ready = false;
        this.command = command;
        applyCommand(command);
        buildLayouts();
        layoutPosition();
        ready = true;
    }

    @Override
    public void doDraw(Canvas canvas) {
        if(!ready){
            return ;
        }
        // The band is drawn across the full view width in both modes.
        canvas.drawRect(backgroundRect, backgroundPaint);
        if(scroll && scrollSpeed > 0) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            if(this.outlined) {
                outlineLayout.draw(canvas);
            }
            textLayout.draw(canvas);
            canvas.restore();

            // With viewWidth 1000, width 300 and speed 3, the text starts at 1000 and after 434
            // frames reaches -302. That is below -300, so it wraps back to 1000.
            this.offsetX -= this.scrollSpeed;

            if(this.offsetX < -this.width) {
                this.offsetX = this.viewWidth;
            }
        } else {
            canvas.save();
            // Centred when it fits: viewWidth 1000 and width 300 give 350; wider text starts at 0.
            offsetX = width > viewWidth ? 0 : ((viewWidth - width) / 2);
            canvas.translate(offsetX, offsetY);
            if(this.outlined) {
                outlineLayout.draw(canvas);
            }
            textLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public boolean isOut() {
        // True once the whole line has left the left edge, e.g. width 300 and offsetX -301.
        return offsetX < 0 && Math.abs(offsetX) > width;
    }

    @Override
    public void sizeChanged(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // Replays the stored command at the new size; before any command exists, setCommand
        // returns at once on null.
        setCommand(command);
    }

    @Override
    public void release() {

    }

    private static int measureLineHeight(TextPaint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Line height is descent minus top, rounded up, plus 2 pixels.
        return ((int) Math.ceil(fontMetrics.descent - fontMetrics.top)) + 2;
    }

    private void layoutPosition() {
        // Scrolling starts at the right edge, so text enters from the right.
        offsetX = viewWidth;
        if(location == 0) {
            offsetY = this.paddingY;
        } else if(location == 1) {

            // Vertically centred: viewHeight 600 and height 40 give 280.
            offsetY = ((viewHeight - height) / 2);

        } else {
            offsetY = viewHeight - this.paddingY - height;
        }
        backgroundRect.left = 0;
        backgroundRect.right = viewWidth;
        // The band reaches paddingY above and below the text line.
        backgroundRect.top = (int) (offsetY - this.paddingY);
        backgroundRect.bottom = (int) (offsetY + height + this.paddingY);
    }

    private int parseAlpha(String alpha) {
        int result;
        try {
            // Converts a percentage to 0 to 255: "50" gives 127.5, truncated to 127. Non-numeric
            // input gives 255, fully opaque.
            result = (int)((Integer.valueOf(alpha) * 1.0f / 100) * 255);
        } catch (Exception e) {
            e.printStackTrace();
            result = 255;
        }
        return result;
    }

    private int dpToPx(Context context, float dp) {
        if(context == null) {
            return (int)dp * 2;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int)(dp * density + 0.5f);
    }

    /**
     * 解析明文格式的弹幕命令
     * @param command 需要被推送的弹幕命令
     */
    private void applyCommand(DanmakuCommand command) {
        this.action = TextUtils.isEmpty(command.getAction()) ? "push" : command.getAction();
        this.content = this.sanitizeContent(command.getContent());
        this.location = this.parseLocation(TextUtils.isEmpty(command.getLocation()) ? "top" : command.getLocation());
        int scroll = command.getScroll();
        this.scroll = scroll == 1;
        this.fontSize = this.parseFontSize(TextUtils.isEmpty(command.getFontSize()) ? "middle" : command.getFontSize());
        this.fontColor = this.parseColor(TextUtils.isEmpty(command.getFontRGB()) ? "#FFFFFF" : command.getFontRGB());
        this.scrollSpeed = this.parseSpeed(TextUtils.isEmpty(command.getScrollSpeed()) ? "middle" : command.getScrollSpeed());

        int backgroundAlpha = this.parseAlpha(TextUtils.isEmpty(command.getBackgroundAlpha()) ? "0" : command.getBackgroundAlpha());
        // The outline is drawn only when no background colour is given.
        this.outlined = TextUtils.isEmpty(command.getBackgroundRGB());
        // Alpha goes in the top byte and RGB in the low 24 bits. With the default alpha "0", the
        // band is fully transparent; alpha "50" with "#000000" gives 0x7F000000.
        this.backgroundColor = backgroundAlpha << 24 | (0xFFFFFF & parseColor(TextUtils.isEmpty(command.getBackgroundRGB()) ? "#FFFFFF" : command.getBackgroundRGB()));
    }

    private String sanitizeContent(String content) {
        // Newlines become spaces, keeping the danmaku on a single line.
        return TextUtils.isEmpty(content) ? "" : content.replaceAll("\\n", " ");
    }

    /**
     * 将sp转换成px
     */
    public static int spToPx(Context context, float spValue) {
        if(context == null) {
            return (int) spValue * 2;
        }
        // scaledDensity includes the user's font scale, so sp sizes follow the system font
        // setting.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
