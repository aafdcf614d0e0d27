/*
 * Layers annotation strokes over content in two stacked DrawView children: the stroke under the
 * finger is drawn on the front layer, and stored and received strokes on the back. In local mode a
 * finished stroke is stored by owner id, reported to the draw listener and moved to the back
 * layer. Ids the receiver confirms, and strokes the timed check finds older than ten seconds, are
 * dropped, and the back layer is redrawn from the rest. In remote mode each incoming stroke
 * becomes a one-shot path drawn on the next onDraw, and transparent strokes erase. Pen setting
 * changes first cancel any gesture in progress.
 */
package com.dalralia.call.widget.annotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import unnamed.CollectionUtil;
import com.dalralia.call.manager.annotation.Stroke;
import com.dalralia.call.widget.whiteBoard.DrawView;
import com.jalrovik.common.util.IdUtils;
import com.jalrovik.net.util.StringUtils;

import unnamed.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaletteView extends ViewGroup {

    private static final String TAG = "AnnotationView";

    public static final int MODE_LOCAL = 0;
    public static final int MODE_REMOTE = 1;

    public static final String COLOR_BLUE = "#2081bf";
    public static final String COLOR_YELLOW = "#ffc766";
    public static final String COLOR_BLACK = "#181818";
    public static final String COLOR_RED = "#ff6666";

    public final static float DEFAULT_SCALE = 0.5f;

    /**
     * buildLinePath gives strokes of exactly this width full alpha (255).
     */
    public static final int WIDTH_SMALL = 3;

    public static final int ERASER_WIDTH = 30;

    /**
     * buildLinePath gives strokes of exactly this width half alpha (127); it is also the starting
     * pen width.
     */
    public final static int WIDTH_LARGE = 18;

    /**
     * Interval between expiry checks while local mode has stored strokes.
     */
    private final static long CHECK_DELAY_MS = 5 * 1000;

    /**
     * A stroke finished 2 s before a check is 2 s old there, 7 s at the next check and 12 s at the
     * one after, where it is dropped.
     */
    private final static long EXPIRE_MS = 10 * 1000;


    //遮罩层
    private DrawView backView;

    //正常层
    private DrawView frontView;

    /**
     * When false, touches are only tested for taps; remote strokes still draw, as the setter's
     * comment says.
     */
    private boolean enableDraw = true;

    private int mode = MODE_LOCAL;

    /**
     * Shared by redrawn local strokes and by incoming remote strokes; buildLinePath rewrites its
     * width, color, alpha and xfermode for each remote stroke.
     */
    private Paint localPaint;

    /**
     * One-shot path: onDraw draws it on the back layer and then resets it, so each build is drawn
     * once.
     */
    private Path localPath;

    /**
     * Its width is always penWidth times lineWidthRate, so penWidth 18 at rate 0.5 draws 9 px
     * wide.
     */
    private Paint penPaint;

    private Path penPath;

    private int penColor = Color.parseColor(COLOR_BLUE);

    private int penWidth = WIDTH_LARGE;

    private float touchDownRawX;

    private float touchDownRawY;

    private boolean eraserMode = false;

    /**
     * Mirrors penPath only while eraserMode is on; onDraw clears it from the back layer so that
     * erasing affects both layers.
     */
    private Path clearModePath;

    private PaletteView.OnDrawListener onDrawListener;

    private OnContentClickListener onContentClickListener;

    /**
     * Finished strokes keyed by ownerId in insertion order; a stroke with a repeated id replaces
     * the earlier one.
     */
    private Map<String, Stroke> localLines;

    /**
     * Confirmed ids waiting to be removed from localLines; an id whose stroke is not stored yet
     * stays here until it appears.
     */
    private Set<String> receiptLineIds;

    /**
     * Remote strokes kept for clearAndRedrawAll; a stroke without an owner id gets a generated
     * key.
     */
    private Map<String, Stroke> remoteLines;

    private Paint eraserPaint;

    /**
     * One-shot path drawn on the front layer with the clear mode and then reset, used for
     * transparent remote strokes.
     */
    private Path eraserPath;

    /**
     * Updated during drawing moves and on a non-drawing up; sendCancelEvent replays this position.
     */
    private float lastRawX;

    private float lastRawY;

    private float lineWidthRate = 1;

    /**
     * Non-null only from a drawing touch-down until its up; move and up ignore the gesture while
     * it is null.
     */
    private Stroke currentLine;


    private PorterDuffXfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    // 检查定时任务的handler
    public CheckHandler handler;

    /**
     * Set on the first DOWN and cleared on UP or CANCEL, so an extra DOWN inside a gesture is
     * ignored.
     */
    private boolean isTouching = false;

    /**
     * Template that is never queued itself; setMode posts copies made with Message.obtain.
     */
    private Message checkMessage;

    /**
     * Only stored and returned in this class.
     */
    private int contentWidth;

    private int contentHeight;

    private int originalWidth;

    private int originalHeight;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * initPaints also creates the handler, so it must run before setMode can be called.
     */
    private void init(final Context context) {
        initViews(context);
        initPaints();
        initLineMaps();
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        // Keeps every pointer's events in this view instead of splitting them among the two
        // children.
        setMotionEventSplittingEnabled(false);

        LayoutParams params =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        backView = new DrawView(context);
        backView.setBackgroundColor(Color.TRANSPARENT);
        addView(backView, params);

        frontView = new DrawView(context);
        frontView.setBackgroundColor(Color.TRANSPARENT);
        addView(frontView, params);
    }

    /**
     * The timer runs only while in local mode with stored strokes: if either test fails nothing is
     * rescheduled, and only setMode starts it again.
     */
    private void checkClearLocalLines() {
        L.i(TAG, "checkNeedClearLocalLine");
        if (mode == MODE_LOCAL && localLines.size() > 0) {
            final Iterator<Map.Entry<String, Stroke>> iterator = localLines.entrySet().iterator();
            Set<String> lines = new HashSet<>();
            while (iterator.hasNext()) {
                Map.Entry<String, Stroke> entry = iterator.next();
                final Stroke stroke = entry.getValue();
                // Expired strokes go through the same path as receiver confirmations, by adding
                // their owner ids to the confirmed set.
                if (System.currentTimeMillis() - stroke.timestamp > EXPIRE_MS) {
                    lines.add(stroke.ownerId);
                }
            }
            if (lines.size() > 0) {
                clearReceiptLines(lines);
            }
            // Posts the next check CHECK_DELAY_MS later, whether or not anything expired.
            Message msg = new Message();
            msg.what = CheckHandler.MSG_CHECK_LOCAL;
            handler.sendMessageDelayed(msg, CHECK_DELAY_MS);
        } else {
            L.i(TAG, "mode is not send only or local lines is empty!");
        }
    }

    public void clearBackView() {
        backView.clearCanvas();
    }

    public void clearFrontView() {
        frontView.clearCanvas();
    }

    /**
     * Drops every stored stroke whose id was confirmed, then rebuilds the whole back layer from
     * what is left.
     */
    private void redrawLocalLines() {
        synchronized (this) {
            L.i(TAG, "drawLocalDrewLines");
            synchronized (this) {
                if (receiptLineIds.size() > 0) {
                    final Iterator<String> iterator = receiptLineIds.iterator();

                    while (iterator.hasNext()) {
                        final String ownerId = iterator.next();
                        // Only ids that are found are removed from the set; the others wait for a
                        // later redraw.
                        if (localLines.containsKey(ownerId)) {
                            localLines.remove(ownerId);
                            iterator.remove();
                        }
                    }
                }
                // The canvas is cleared first, so removed strokes do not stay visible beneath the
                // redraw.
                backView.clearCanvas();
                backView.drawStrokes(localPaint, lineWidthRate, localLines);
            }
        }
    }

    public boolean isEnableDraw() {
        return enableDraw;
    }


    private void initLineMaps() {
        localLines = new LinkedHashMap<>(16);
        receiptLineIds = new HashSet<>(16);
        remoteLines = new LinkedHashMap<>(16);

    }

    private void initPaints() {
        penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        penPaint.setColor(penColor);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeWidth(penWidth * lineWidthRate);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setXfermode(srcXfermode);
        penPath = new Path();


        localPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        localPaint.setStrokeJoin(Paint.Join.ROUND);
        localPaint.setStrokeCap(Paint.Cap.ROUND);
        localPaint.setStyle(Paint.Style.STROKE);
        localPath = new Path();

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(ERASER_WIDTH);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setXfermode(clearXfermode);
        eraserPaint.setColor(Color.TRANSPARENT);
        eraserPaint.setAlpha(0);
        eraserPath = new Path();

        clearModePath = new Path();
        handler = new CheckHandler(this);
        checkMessage = new Message();
        checkMessage.what = CheckHandler.MSG_CHECK_LOCAL;
    }

    private void notifyLinesDrawn() {
        if (onDrawListener != null) {
            for (Stroke line : localLines.values()) {
                onDrawListener.onLineDrawn(line);
            }
        }
    }

    public float getLineWidthRate() {
        return lineWidthRate;
    }

    public int getFrontPenWidth() {
        return penWidth;
    }

    /**
     * Counts a gesture as a tap when the finger moved no more than the system touch slop on either
     * axis between down and the last recorded position.
     */
    private boolean isTapWithinSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        int touchSlop = configuration.getScaledTouchSlop();

        return Math.abs(touchDownRawX - lastRawX) <= touchSlop && Math.abs(touchDownRawY - lastRawY) <= touchSlop;
    }

    private void sendCancelEvent() {
        Log.d(TAG, "sendCancelEvent, isTouching " + isTouching + ", xInScreen : " + lastRawX + ", yInScreen : " + lastRawY);
        if (isTouching) {
            // Routes a synthetic CANCEL at the last position through onTouchEvent, so a gesture in
            // progress is ended through onTouchUp before a setting changes.
            MotionEvent motionEvent = MotionEvent.obtain(1, 1, MotionEvent.ACTION_CANCEL,
                    lastRawX, lastRawY, 0);
            onTouchEvent(motionEvent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In eraser mode the live eraser path also clears the back layer, so stored strokes under
        // it disappear.
        if (eraserMode && !clearModePath.isEmpty()) {
            backView.drawPath(eraserPaint, clearModePath);
        }
        // penPath holds the whole current stroke and is drawn on every frame until touch-up resets
        // it.
        if (!penPath.isEmpty()) {
            frontView.drawPath(penPaint, penPath);
        }

        if (!localPath.isEmpty()) {
            backView.drawPath(localPaint, localPath);
            localPath.reset();
        }
        if (!eraserPath.isEmpty()) {
            frontView.drawPath(eraserPaint, eraserPath);
            eraserPath.reset();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children fill this view; frontView was added last, so it draws above backView.
        frontView.layout(0, 0, r - l, b - t);
        backView.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        frontView.measure(widthMeasureSpec, heightMeasureSpec);
        backView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent, event : " + event.getAction()
                + ", rawX : " + event.getRawX()
                + ", rawY ; " + event.getRawX()
                + ", isTouching : " + isTouching
                + ", x : " + event.getX()
                + ", y : " + event.getY());
        // ACTION_MASK strips the pointer index, so secondary pointer events fall to default and
        // are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if(!isTouching){
                    onTouchDown(event);

                    isTouching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isTouching){
                    onTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isTouching) {
                    onTouchUp(event);
                    isTouching = false;
                }
                break;
            default:
                break;
        }
        // Always consumes the event so that later MOVE and UP events of the gesture reach this
        // view.
        return true;
    }


    /**
     * 远端批注的时候，只是限制用户的本地绘制功能，并不影响远端绘制时的画笔。
     */
    public void setEnableDraw(boolean enableDraw) {
        L.i(TAG, "setEnableDraw:" + enableDraw);
        // Cancels only on a real change. Because the flag is set first, disabling ends the gesture
        // through onTouchUp's non-drawing branch, which drops the unfinished stroke and can report
        // it as a click.
        if(this.enableDraw != enableDraw) {
            this.enableDraw = enableDraw;
            sendCancelEvent();
        }
    }

    public void setFrontPenWidth(int width) {
        L.i(TAG, "setFrontPenWidth, width:" + width + ", rate:" + lineWidthRate);
        // The gesture is finished at the old width before the new width takes effect.
        sendCancelEvent();
        this.penWidth = width;
        penPaint.setStrokeWidth(penWidth * lineWidthRate);
        penPath.reset();
    }

    public void setLineWidthRate(float rate) {
        L.i(TAG, "setLineWidthRate:" + rate);
        if (this.lineWidthRate != rate) {
            this.lineWidthRate = rate;
            sendCancelEvent();
            penPaint.setStrokeWidth(penWidth * lineWidthRate);
        }
    }

    /**
     * 设置绘制模式
     *
     * @param mode 本地模式 {@link #MODE_LOCAL} ,远程模式 {@link #MODE_REMOTE}
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Each call posts one more expiry check after CHECK_DELAY_MS.
        handler.sendMessageDelayed(Message.obtain(checkMessage), CHECK_DELAY_MS);
    }

    // 创建检查定时任务的handler
    static class CheckHandler extends Handler {

        static final int MSG_CHECK_LOCAL = 1000;

        //防止内存泄露
        private WeakReference<PaletteView> viewRef;


        /**
         * A weak reference lets the view be collected while checks are still queued; after that,
         * messages do nothing.
         */
        CheckHandler(PaletteView paletteView) {
            viewRef = new WeakReference<>(paletteView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.i(TAG, "checkNeedClearLocalLine ");
            if (viewRef.get() != null) {
                viewRef.get().checkClearLocalLines();
            }
        }

    }

    /**
     * 设置画笔
     *
     * @param alpha    透明度
     */
    public void setPenColorAndAlpha(int penColor, int alpha) {
        // The width and the rest of penPaint stay unchanged; only a new color or alpha finishes
        // the gesture in progress.
        if (this.penColor != penColor || penPaint.getAlpha() != alpha) {
            sendCancelEvent();
            this.penColor = penColor;
            penPaint.setColor(penColor);
            penPaint.setAlpha(alpha);
            // A transparent color switches the pen to clear mode and turns on eraserMode, so touch
            // strokes erase instead of painting.
            if (penColor == Color.TRANSPARENT) {
                penPaint.setXfermode(clearXfermode);
                eraserMode = true;
            } else {
                penPaint.setXfermode(srcXfermode);
                eraserMode = false;
            }
        }
    }


    /**
     * 设置点击监听
     */
    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * 设置画图监听
     */
    public void setOnDrawListener(PaletteView.OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }


    private void onTouchMove(MotionEvent event) {
        if (!enableDraw) {
            return;
        }
        float xInView = event.getX();
        float yInView = event.getY();

        L.i(TAG, "touchMove, xInView:" + xInView + ", yInView:" + yInView);
        if (currentLine != null) {
            Point point = new Point();
            point.x = (int) xInView;
            point.y = (int) yInView;
            // Points are truncated to int view coordinates, while the path keeps the float values.
            currentLine.addPoint(point);

            penPath.lineTo(xInView, yInView);

            if (eraserMode) {
                clearModePath.lineTo(xInView, yInView);
            }
            invalidate();

            // The last position is kept only while drawing; the tap test on up uses the up event's
            // own position.
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (enableDraw && currentLine != null) {
            float xInView = event.getX();
            float yInView = event.getY();
            L.i(TAG, "touchUp, xInView:" + xInView + ", yInView:" + yInView);

            Point point = new Point((int) xInView, (int) yInView);
            currentLine.addPoint(point);
            penPath.lineTo(xInView, yInView);
            if (eraserMode) {
                clearModePath.lineTo(xInView, yInView);
            }
            invalidate();

            // The timestamp is set at finish, and the expiry check measures age from here.
            currentLine.timestamp = System.currentTimeMillis();
            Stroke line = currentLine.copy();
            currentLine = null;
            // The copy is stored, so currentLine can be cleared without touching the stored
            // stroke.
            localLines.put(line.ownerId, line);
            if (onDrawListener != null) {
                onDrawListener.onLineDrawn(line);
            }

            if (eraserMode) {
                clearModePath.reset();
            }
            penPath.reset();

            // In local mode the finished stroke moves to the back layer: redrawLocalLines draws
            // stored strokes there and the front layer is cleared.
            if (mode == MODE_LOCAL) {
                L.i(TAG, "send only mode need clear line !");
                redrawLocalLines();
                L.i(TAG, "draw back view!");
                frontView.clearCanvas();
                L.i(TAG, "clear front view!");
            }
        } else {
            // Reached when drawing is disabled or no stroke was started; the click is reported
            // with the current enableDraw value.
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            // 未绘制时，手指未移出触摸范围视为点击
            if (isTapWithinSlop()) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentClick(enableDraw);
                }
            }
        }
    }

    /**
     * 清空所有
     */
    public void clearAll() {
        L.i(TAG, "clearAll");
        // Ends the gesture first, so no stroke is stored after the maps are emptied.
        sendCancelEvent();
        frontView.clearCanvas();
        frontView.recycleBitmap();
        backView.clearCanvas();
        backView.recycleBitmap();
        localLines.clear();
        receiptLineIds.clear();
        remoteLines.clear();
    }


    /**
     * 接收端的打点成功
     */
    public void clearReceiptLine(String cid) {
        L.i(TAG, "clearReceiptLine:" + cid);
        if (mode != MODE_LOCAL) {
            L.i(TAG, "current mode is not local!");
            return;
        }
        receiptLineIds.add(cid);
        redrawLocalLines();
    }

    /**
     * 清除并重新绘制
     */
    public void clearAndRedrawAll() {
        // Does nothing when both maps are empty, so the layers and their bitmaps are left as they
        // are.
        if (localLines.size() > 0 || remoteLines.size() > 0) {
            L.i(TAG, "clearAndRedrawAllLines remoteLines.size(): " + remoteLines.size());
            frontView.clearCanvas();
            frontView.recycleBitmap();
            backView.clearCanvas();
            backView.recycleBitmap();
            // In remote mode localLines holds transparent remote strokes and local ones; they are
            // drawn on the front layer with penPaint, under its current settings.
            if (mode == MODE_LOCAL) {
                backView.drawStrokes(localPaint, lineWidthRate, localLines);
            } else {
                frontView.drawStrokes(penPaint, lineWidthRate, localLines);
                backView.drawStrokes(localPaint, lineWidthRate, remoteLines);
            }
        }
    }

    /**
     * 接收端的打点成功
     */
    public void clearReceiptLines(Set<String> cids) {
        L.i(TAG, "clearReceiptLines:" + JsonUtils.toJson(cids));
        if (mode != MODE_LOCAL) {
            L.i(TAG, "current mode is not local!");
            return;
        }
        // Ids are merged into the set, so a duplicate id has no further effect.
        receiptLineIds.addAll(cids);
        redrawLocalLines();
    }

    private void onTouchDown(MotionEvent event) {
        // The down position is recorded before the enable check, so taps are detected even when
        // drawing is off.
        touchDownRawX = event.getRawX();
        touchDownRawY = event.getRawY();
        if (!enableDraw) {
            return;
        }

        L.i(TAG, "touchDown, xDownInScreen:" + touchDownRawX + ", yDownInScreen:" + touchDownRawY);

        // The stroke stores the unscaled pen width; only penPaint applies lineWidthRate.
        currentLine = new Stroke(penWidth, penColor, IdUtils.generateId());

        float xInView = event.getX();
        float yInView = event.getY();
        L.i(TAG, "touchDown, xInView:" + xInView + ", yInView:" + yInView);

        Point point = new Point((int) xInView, (int) yInView);

        currentLine.addPoint(point);
        penPath.reset();
        penPath.moveTo(xInView, yInView);
        // Reset even outside eraser mode, so a path from an earlier eraser stroke cannot be drawn
        // again.
        clearModePath.reset();
        if (eraserMode) {
            clearModePath.moveTo(xInView, yInView);
        }
    }


    /**
     * 设置内容尺寸和原始尺寸
     */
    public void setSizes(int width, int height, int originalWidth, int originalHeight) {

        this.contentWidth = width;
        this.contentHeight = height;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    /**
     * Returns false for a null stroke, fewer than two points, or a non-positive width. line.points
     * is left as it is, so the same stroke can be built again.
     */
    private boolean buildLinePath(Stroke line, Paint strokePaint, Path strokePath) {
        if (line == null) {
            L.i(TAG, "param line is null!");
            return false;
        }

        if (CollectionUtil.isEmpty(line.points) || line.points.size() <= 1 || line.width <= 0) {
            L.i(TAG, "line message is not include points or id is null:" + line.toJson());
            return false;
        }

        // Reset so that the path holds only this stroke.
        strokePath.reset();

        Point point = line.points.get(0);
        strokePath.moveTo(point.x, point.y);
        for (Point p : line.points.subList(1, line.points.size())) {
            strokePath.lineTo(p.x, p.y);
        }


        // The stroke's own width is used as is, without lineWidthRate.
        strokePaint.setStrokeWidth(line.width);
        strokePaint.setColor(line.color);

        // setColor also sets alpha from the color, so widths other than the two named ones keep
        // the color's own alpha; a width of 18 gives alpha 127 whatever the color.
        if (line.color == Color.TRANSPARENT) {
            strokePaint.setXfermode(clearXfermode);
            strokePaint.setAlpha(0);
        } else {
            strokePaint.setXfermode(srcXfermode);
            if (line.width == WIDTH_SMALL) {
                strokePaint.setAlpha(255);
            }
            if (line.width == WIDTH_LARGE) {
                strokePaint.setAlpha(127);
            }
        }
        // Schedules the onDraw that draws the built path.
        invalidate();
        return true;
    }

    /**
     * 画笔的监听事件
     */
    public interface OnDrawListener {
        /**
         * 画线后回调
         */
        void onLineDrawn(Stroke dreamLineMessage);
    }

    public void drawRemoteLine(Stroke line) {

        if (mode == MODE_REMOTE) {

            // Only strokes that build are stored; a rejected stroke is not kept in remoteLines.
            if (buildLinePath(line, localPaint, localPath)) {
                L.i(TAG, "drawLine line.cid: " + line.ownerId + ",line：" + line);
                if (line != null && StringUtils.isNotEmpty(line.ownerId)) {
                    remoteLines.put(line.ownerId, line);
                } else {
                    remoteLines.put(IdUtils.generateId(), line);
                }
            }

            // A transparent remote stroke also erases the front layer and is recorded in
            // localLines. This second build sets eraserPaint's width to the stroke's width.
            if (line != null && line.color == Color.TRANSPARENT) {
                buildLinePath(line, eraserPaint, eraserPath);
                localLines.put(line.ownerId, line);
            }

            L.i(TAG, "drawLine remoteLines.size(): " + remoteLines.size());
        } else {
            L.i(TAG, "current mode is not remote mode!");
        }

    }

    public void drawRemoteLines(List<Stroke> lines) {

        // A null or empty list does nothing; each stroke goes through drawRemoteLine on its own.
        if (mode == MODE_REMOTE) {
            if (!CollectionUtil.isEmpty(lines)) {
                for (Stroke line : lines) {
                    drawRemoteLine(line);
                }
            }
        } else {
            L.i(TAG, "current mode is not remote mode!");
        }

    }

    /**
     * 触屏监听
     */
    public interface OnContentClickListener {
        /**
         * 触屏后回调
         */
        void onContentClick(boolean enableDraw);
    }
}
