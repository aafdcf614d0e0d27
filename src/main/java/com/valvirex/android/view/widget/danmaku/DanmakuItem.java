/*
 * Turns one DanmakuCommand into a single line of styled text and draws it on a canvas, either
 * scrolling right to left or centered in place. updateDanmaku parses the command's strings into
 * pixel sizes, colors and a speed, rebuilds the paints and text layouts, then places the text
 * vertically inside a full-width background band. doDraw paints the band, an optional black
 * outline and the text, and for scrolling items moves the x position on each call. sizeChanged
 * stores the canvas size and replays the last command, so layout and position follow the current
 * canvas.
 */
package com.valvirex.android.view.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.valvirex.android.rest.model.DanmakuCommand;

public class DanmakuItem implements IDanmakuItem {

    /**
     * The last command applied; sizeChanged replays it so sizes and layouts are rebuilt for a new
     * canvas. While it is null, sizeChanged only records the size.
     */
    private DanmakuCommand cachedCommand;

    /** 动作，默认为 push */
    private String action;

    /** 需显示的文字内容 */
    private String content;

    /**
     * 位置属性：top：顶部；middle：居中；bottom：底部。
     * <ul>
     *     <li>0: 顶部</li>
     *     <li>1: 居中</li>
     *     <li>2: 底部</li>
     * </ul>
     */
    private int location;

    /**
     * 文字尺寸（单位：pixel），由以下取值换算
     * <ul>
     *     <li>小：small</li>
     *     <li>中：middle</li>
     *     <li>大：big</li>
     * </ul>
     */
    private int fontSize;

    /**
     * 文字颜色
     * <ul>
     *     <li>格式：#xxxxxx</li>
     *     <li>默认：#FFFFFF</li>
     * </ul>
     */
    private int fontRGB;

    /**
     * 背景填充色
     * <ul>
     *     <li>格式：#xxxxxx</li>
     * </ul>
     */
    private int backgroundRGBWithAlpha;

    /**
     * True when the command gives no background color; doDraw then draws the black stroke layout
     * under the text, giving it an outline.
     */
    private boolean emptyBackground;

    /**
     * true：滚动；false：非滚动。
     */
    private boolean scrollable;

    /**
     * 滚动速度（每帧移动的像素）
     * <ul>
     *     <li>快：5</li>
     *     <li>中：3</li>
     *     <li>慢：1</li>
     * </ul>
     */
    private int scrollSpeed;

    /**
     * Vertical gap in pixels above and below the text band; parseFontSize replaces this starting
     * value on every parse.
     */
    private int mTextVerticalMargin = 21;

    /** 当前x坐标，左上角为原点 */
    private float mCurrX;

    /** 当前y坐标，左上角为原点 */
    private float mCurrY;

    /** 文字内容宽度 */
    private float mContentWidth;

    /** 文字内容高度 */
    private float mContentHeight;

    private Paint mBackgroundPaint = new Paint();
    private Rect mBackgroundRect = new Rect();
    private TextPaint mTextPaint = new TextPaint();
    /**
     * Fill-text layout; its width becomes mContentWidth.
     */
    private StaticLayout staticLayout;
    private TextPaint mSlideTextPaint = new TextPaint();
    /**
     * The same text laid out with the black stroke paint, drawn beneath staticLayout only when
     * emptyBackground is set.
     */
    private StaticLayout storkeStaticLayout;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Stays false while updateDanmaku rebuilds fields, so doDraw skips an item whose layouts and
     * position are not all set.
     */
    private boolean initialized = false;
    private Context mContext;

    DanmakuItem(Context context) {
        this.mContext = context;
    }

    /**
     * Must run after resetArgs, since it reads mContentHeight. x starts at canvasWidth, just past
     * the right edge. Example for middle: canvasHeight 1080 and mContentHeight 60 give mCurrY 510,
     * and the band spans y from 510 minus the margin to 570 plus the margin across the whole
     * width.
     */
    private void calculateDanmakuPosition() {
        mCurrX = canvasWidth;
        if (location == 0) {
            mCurrY = mTextVerticalMargin;
        } else if (location == 1) {
            mCurrY = (canvasHeight - mContentHeight) / 2;
        } else {
            mCurrY = canvasHeight - mTextVerticalMargin - mContentHeight;
        }
        mBackgroundRect.left = 0;
        mBackgroundRect.right = canvasWidth;
        mBackgroundRect.top = (int)(mCurrY - mTextVerticalMargin);
        mBackgroundRect.bottom = (int)(mCurrY + mContentHeight + mTextVerticalMargin);
    }

    private int dip2px(Context context, float dpValue) {
        if (context == null) {
            // The cast binds before the multiply, so the value is truncated and then doubled: 12.7
            // dp gives 24.
            return (int)dpValue * 2;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 12 dp at density 3.0 gives 36.5, cast to
        // 36.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int getFontHeight(TextPaint mTextPaint) {
        // Height from the font's top to its descent, rounded up, plus 2 px; this becomes
        // mContentHeight and drives vertical placement.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return (int)Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Each missing field gets a default before parsing: push, top, middle size, white text, middle
     * speed, alpha 0, white background. Only getScroll() == 1 makes the item scroll.
     */
    private void parse(DanmakuCommand command) {
        action = TextUtils.isEmpty(command.getAction()) ? "push" : command.getAction();
        content = parseContent(command.getContent());
        location = parseLocation(TextUtils.isEmpty(command.getLocation()) ? "top" : command.getLocation());
        scrollable = command.getScroll() == 1;
        fontSize = parseFontSize(TextUtils.isEmpty(command.getFontSize()) ? "middle" : command.getFontSize());
        fontRGB = parseRgb(TextUtils.isEmpty(command.getFontRGB()) ? "#FFFFFF" : command.getFontRGB());
        scrollSpeed = parseScrollSpeed(TextUtils.isEmpty(command.getScrollSpeed()) ? "middle" : command.getScrollSpeed());
        // The default alpha "0" makes the band fully transparent unless the command sets an alpha.
        int backgroundAlpha = parseAlpha(TextUtils.isEmpty(command.getBackgroundAlpha()) ? "0" : command.getBackgroundAlpha());
        emptyBackground = TextUtils.isEmpty(command.getBackgroundRGB());
        int backgroundRgb  = parseRgb(TextUtils.isEmpty(command.getBackgroundRGB()) ? "#FFFFFF" : command.getBackgroundRGB());
        // The alpha goes into the top byte and replaces any alpha from the parsed color; for
        // example, alpha 127 with #000000 gives 0x7F000000.
        backgroundRGBWithAlpha = (backgroundAlpha << 24) + (backgroundRgb & 0x00FFFFFF);
    }

    private int parseAlpha(String s) {
        // Returned as fully opaque when s is not an integer.
        int backgroundAlpha = 255;
        try {
            // s is read as a percentage: "50" gives 50 / 100 * 255 = 127.5, cast to 127; "100"
            // gives 255.
            backgroundAlpha = (int)(Integer.valueOf(s) * 1f / 100 * 255);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgroundAlpha;
    }

    private String parseContent(String content) {
        //Regulate the string format
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // The regex \n turns each newline into a space, so the text lays out on one line.
        return content.replaceAll("\\n", " ");
    }

    /**
     * Besides returning the text size, this also sets mTextVerticalMargin; unknown values fall to
     * middle, which gives an 11 dp margin and 21 sp text.
     */
    private int parseFontSize(String s) {
        switch (s) {
            case "big":
                mTextVerticalMargin = dip2px(mContext, 12);
                return sp2px(mContext, 25);
            case "small":
                mTextVerticalMargin = dip2px(mContext, 10);
                return sp2px(mContext, 17);
            case "middle":
            default:
                mTextVerticalMargin = dip2px(mContext, 11);
                return sp2px(mContext, 21);
        }
    }

    private int parseLocation(String s) {
        //0:top, 1:middle, 2:bottom
        switch (s) {
            case "top":
            default:
                return 0;
            case "middle":
                return 1;
            case "bottom":
                return 2;
        }
    }

    public static int sp2px(Context context, float spValue) {
        if (context == null) {
            // Without a Context the value is truncated and then doubled: 21 sp gives 42 px.
            return (int)spValue * 2;
        }
        // scaledDensity includes the user's font scale, so text sizes follow the system font
        // setting while margins from dip2px do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private int parseRgb(String s) {
        // Color.parseColor throws on formats it does not know, which leaves this opaque black.
        int fontRgb = Color.rgb(0, 0, 0);
        try {
            fontRgb = Color.parseColor(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fontRgb;
    }

    private int parseScrollSpeed(String s) {
        //快：5，中：3，慢：1
        switch (s) {
            case "high":
                return 5;
            case "low":
                return 1;
            case "middle":
            default:
                return 3;
        }
    }

    @Override
    public void updateDanmaku(DanmakuCommand command) {
        if (command == null) {
            return;
        }
        // Order matters: parse fills the values resetArgs reads, and calculateDanmakuPosition
        // needs the height resetArgs measures. Each call also moves x back to canvasWidth, which
        // restarts a scroll.
        initialized = false;
        cachedCommand = command;
        parse(command);
        resetArgs();
        calculateDanmakuPosition();
        initialized = true;
    }

    private void resetArgs() {
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(fontRGB);
        mTextPaint.setTextSize(fontSize);
        mContentHeight = getFontHeight(mTextPaint);

        mSlideTextPaint.setAntiAlias(true);
        mSlideTextPaint.setColor(Color.BLACK);
        mSlideTextPaint.setTextSize(fontSize);
        mSlideTextPaint.setStyle(Paint.Style.STROKE);
        mSlideTextPaint.setStrokeWidth(3);
        // After parse, scrollSpeed is 1, 3 or 5, so scrollable alone decides this branch.
        // Scrolling layouts are exactly as wide as the text plus 1 px, so they hold one unbroken
        // line that may extend past the canvas.
        if (scrollable && scrollSpeed > 0) {
            staticLayout = new StaticLayout(content, mTextPaint, (int)Layout.getDesiredWidth(content, 0, content.length(), mTextPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            storkeStaticLayout = new StaticLayout(content, mSlideTextPaint, (int)Layout.getDesiredWidth(content, 0, content.length(), mSlideTextPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        } else {
            // Static text additionally requests end ellipsizing at canvasWidth.
            staticLayout = new StaticLayout(content, 0, content.length(), mTextPaint, (int)Layout.getDesiredWidth(content, 0, content.length(), mTextPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, TextUtils.TruncateAt.END, canvasWidth);
            storkeStaticLayout = new StaticLayout(content, 0, content.length(), mSlideTextPaint, (int)Layout.getDesiredWidth(content, 0, content.length(), mSlideTextPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, TextUtils.TruncateAt.END, canvasWidth);
        }
        // The layout width is the measured text width plus 1 px.
        mContentWidth = staticLayout.getWidth();

        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(backgroundRGBWithAlpha);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void doDraw(Canvas canvas) {
        if (!initialized) {
            return;
        }
        // The band is drawn on every call, even when its alpha is 0.
        canvas.drawRect(mBackgroundRect, mBackgroundPaint);
        if (scrollable && scrollSpeed > 0) {
            canvas.save();
            // Layouts draw from (0,0), so translating moves the whole text; save and restore keep
            // the translation from affecting later drawing.
            canvas.translate(mCurrX, mCurrY);
            if (emptyBackground) {
                storkeStaticLayout.draw(canvas);
            }
            staticLayout.draw(canvas);
            canvas.restore();
            // Moves left by scrollSpeed on each draw; once the text's right end passes x 0, it
            // restarts at the right edge. Example: with canvasWidth 1080, width 300 and speed 3,
            // one pass takes (1080 + 300) / 3 = 460 draws.
            mCurrX -= scrollSpeed;
            if (mCurrX < -mContentWidth) {
                mCurrX = canvasWidth;
            }
        } else {
            canvas.save();
            // Recomputed on every draw: canvasWidth 1080 and width 400 give x 340, while text
            // wider than the canvas starts at 0.
            mCurrX = mContentWidth > canvasWidth ? 0 : (canvasWidth - mContentWidth) / 2;
            canvas.translate(mCurrX, mCurrY);
            if (emptyBackground) {
                storkeStaticLayout.draw(canvas);
            }
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean isOut() {
        // Same test as the wrap in doDraw (mCurrX < -mContentWidth), which resets x, so this is
        // false after any scrolling doDraw returns.
        return mCurrX < 0 && Math.abs(mCurrX) > mContentWidth;
    }

    @Override
    public void sizeChanged(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        // Rebuilds from the cached command at the new size; if no command has arrived yet, only
        // the size is kept.
        updateDanmaku(cachedCommand);
    }

    @Override
    public float getHeight() {
        return mContentHeight;
    }

    @Override
    public float getWidth() {
        return mContentWidth;
    }

    @Override
    public void release() {

    }
}
