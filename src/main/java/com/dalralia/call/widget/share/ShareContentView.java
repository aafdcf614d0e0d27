/*
 * Hosts the shared-image pages, an annotation palette drawn over them and a floating mark toolbar,
 * and routes touches among the three. A gesture whose down lands inside the toolbar goes to the
 * toolbar. Every other event goes to the palette while its draw flag is on, or else to the image
 * flipper for swipes and taps. Locally drawn strokes become line messages through a
 * PalettePresenter and are sent by the RTC engine, while remote lines come in through
 * receiveAnnotationLines and go back through the same presenter. Each page the flipper reports is
 * captured from the mark container and pushed to ShareImageManager.
 */
package com.dalralia.call.widget.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.log.L;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;
import com.valvirex.android.adapter.IndicatorAdapter;
import com.dalralia.call.bean.ImageParams;
import com.dalralia.call.manager.annotation.PalettePresenter;
import com.dalralia.call.manager.annotation.PaletteViewHelper;
import com.dalralia.call.manager.annotation.ToolbarTouchHelper;
import com.dalralia.call.manager.sharecontent.ShareCallback;
import com.dalralia.call.manager.sharecontent.ShareImageManager;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.whiteBoard.WhiteBoardTextureView;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.util.image.BitmapUtil;

import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

import unnamed.JsonUtils;
import app.base.rx.task.TaskTimer;

/**
 * Share content in white board
 * this View is designed special for drawing by Palette or Drawing by
 * Remote Annotation Lines
 *
 */
public class ShareContentView extends RelativeLayout implements View.OnClickListener,
        ShareImageView.ImageDisplayListener {

    private static final String logTag = "ShareContentView";
    private ShareCallback shareListener;
    private ShareImageView imageView;
    private PalettePresenter annotationSync;

    private RelativeLayout markContainer;
    private GridView indicatorGrid;
    private IndicatorAdapter indicatorAdapter;
    private ToolbarTouchHelper touchHelper;
    private MarkToolbar markToolbar; //共享画笔控件
    private PaletteView palette; //画笔

    /**
     * Set on each ACTION_DOWN from isTouchInsideMark and kept for the rest of that gesture, so a
     * drag that leaves the toolbar's bounds still reaches the toolbar.
     */
    private boolean touchingImage = false;
    private Activity activity;

    public ShareContentView(Context context) {
        this(context, null);
    }

    public void resetMarkToolbar() {
        markToolbar.stopMarkClick();
    }

    /**
     * Turns off the view's input flags and the palette's own draw flag; touch routing in
     * dispatchTouchEvent reads only the draw flag, through isPaletteDrawing.
     */
    public void disablePalette() {
        palette.setEnabled(false);
        palette.setFocusable(false);
        palette.setClickable(false);
        palette.setEnableDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(logTag, "dispatchTouchEvent : " + ev.getAction());

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInsideMark(ev)) {
                touchingImage = true;
            } else {
                touchingImage = false;
            }
        }

        // Events outside the toolbar skip child dispatch entirely and always report as consumed;
        // palette or flipper is chosen per event, so turning drawing on mid-gesture switches the
        // target at once.
        if (touchingImage) {
            markToolbar.onTouchEvent(ev);
        } else {
            if (isPaletteDrawing()) {
                palette.onTouchEvent(ev);
            } else {
                imageView.onTouchEvent(ev);
            }
            return true;
        }

        // Reached only for toolbar gestures; clearing the flag at the end makes the next gesture
        // start from a fresh hit test.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touchingImage = false;
        }

        // Regular child dispatch still runs for gestures routed to the toolbar.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While paused, flings on the flipper are ignored, but single taps still reach its click
     * listener.
     */
    public void pauseImageFlip() {
        imageView.disableFlip();
    }

    public void enablePalette() {
        palette.setEnabled(true);
        palette.setFocusable(true);
        palette.setClickable(true);
        palette.setEnableDraw(true);
    }

    public void resumeImageFlip() {
        imageView.enableFlip();
    }

    public PaletteView getPaletteView() {
        return palette;
    }

    /**
     * Besides reporting state, this decides whether outside-toolbar touches go to the palette or
     * the flipper.
     */
    public boolean isPaletteDrawing() {
        return palette.isEnableDraw();
    }

    public boolean isMarkToolbarChecked() {
        return markToolbar.isOpenState();
    }

    /**
     * Strokes and toolbar are reset first, then the flipper removes its pages and recycles their
     * bitmaps.
     */
    public void release() {
        clearAll();
        imageView.release();
        imageView.destroyDrawingCache();
    }

    /**
     * Unlike clearPalette, this also returns the toolbar to the default pen and stops marking.
     */
    public void clearAll() {
        palette.clearAll();
        markToolbar.selectPenDefault();
        markToolbar.stopMarkClick();
    }

    public void hideMarkPopup() {
        if (markToolbar != null) {
            markToolbar.collapse();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void removeMarkTouchListener() {
        markToolbar.setOnTouchListener(null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(logTag, "onConfigurationChanged, orientation " + newConfig.orientation);

        if (palette != null) {
            palette.clearAndRedrawAll();
        }
    }

    /**
     * Changes only the draw flag and leaves the enabled, focusable and clickable flags as they
     * were; the draw flag alone decides whether touches reach the palette.
     */
    public void setEnableAnnotation(boolean enable) {
        palette.setEnableDraw(enable);
    }

    public void setMarkbarVisiable(int visiable) {
        markToolbar.setVisibility(visiable);
    }

    public void setWhiteBoardCellListener(WhiteBoardTextureView.WhiteBoardCellListener whiteBoardCellListener) {
        palette.setOnDrawListener(drawTimeStamp -> {
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendAnnotationMsg(annotationSync.toLineMessage(drawTimeStamp).toJson());
        });
    }

    public void setFragmentManager(FragmentManager manager) {

    }

    @Override
    public void onClick(View v) {

    }

    public void onMessage(String s) {

    }

    public ShareContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_call_share_content, this);

        imageView = findViewById(R.id.share_content_civ);
        imageView.setLayerType(LAYER_TYPE_SOFTWARE, null);
        imageView.setOnClickListener(this);
        imageView.setShareImageEventListener(this);

        markContainer = findViewById(R.id.share_image_mark_rl);
        indicatorGrid = findViewById(R.id.share_list_indicate);
        // Starts with a single dot selected at index 0; setIndicatorCount rebuilds the dots once
        // the image list is known.
        indicatorAdapter = new IndicatorAdapter(context, new int[]{1});
        indicatorGrid.setAdapter(indicatorAdapter);
        indicatorAdapter.setSelectedIndex(0);
        // The flipper reports each finished slide with its wrapped page index, and the selected
        // dot follows it.
        imageView.setCircleIndicatorListener(index -> indicatorAdapter.setSelectedIndex(index));

        markToolbar = findViewById(R.id.share_content_mt);
        markToolbar.setToolbarType(1);

        palette = findViewById(R.id.share_palette_view);//画笔
        palette.setMode(PaletteView.MODE_REMOTE);
        // A line drawn on the shared images goes to the meeting through the engine.
        palette.setOnDrawListener(drawTimeStamp -> {
            ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendAnnotationMsg(annotationSync.toLineMessage(drawTimeStamp).toJson());
        });
        palette.setOnContentClickListener(clicked -> {

        });

        // Replaces the earlier setOnClickListener(this), because ShareImageView keeps only one
        // click listener; a tap on a page reports whether the toolbar is open.
        imageView.setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.onSharingChanged(markToolbar.isOpenState());
            }
        });

        // The draw listener above reads this field only when a stroke is reported, so creating it
        // after setting the listener is enough.
        annotationSync = new PalettePresenter(palette);

        disablePalette(); // disabled by default
    }

    /**
     * Width is 12 dp per image turned into pixels, e.g. three images give 36 dp, and height is a
     * raw 50 pixels; an empty list gives no dots and zero width.
     */
    public void setIndicatorCount(List<ImageParams> imageParams) {
        indicatorAdapter.setIndicators(new int[imageParams.size()]);
        indicatorAdapter.setSelectedIndex(0);
//        根据分类的数量重新调整宽度
        indicatorGrid.setLayoutParams(new LinearLayout.LayoutParams(
                imageParams.size() * DensityUtils.dpToPx(12.0F), 50));
    }

    /**
     * Every constructor chains here, so initViews runs once for each instance.
     */
    public ShareContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only a message that parses and has type 2 clears the strokes; anything else, including JSON
     * that yields null, is ignored.
     */
    public void clearAnnotation(String message) {
        BaseMessage baseMessage = JsonUtils.fromJson(message, BaseMessage.class);//clear the whiteboard
        if (baseMessage != null && baseMessage.getType() == 2) {
            palette.clearAll();
        }
    }

    public void clearPalette() {
        palette.clearAll();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the mark toolbar's drag handling once, to the activity given by setActivity, and
     * starts from the default pen.
     */
    public void initPalette() {
        // Both conditions keep the drag helper to one binding, and it needs setActivity to have
        // been called before this.
        if (touchHelper == null && activity != null) {
            initTouchHelper(activity);
        }
        markToolbar.selectPenDefault();
    }

    public void showPalette() {
        palette.setVisibility(VISIBLE);
        enablePalette();
    }

    /**
     * The palette stays visible so existing strokes remain on screen; only input and drawing stop.
     */
    public void hidePalette() {
        disablePalette();
    }

    public void hideMarkbar() {
        // Collapsing the toolbar closes the palette, whose close callback hides the bar again.
        if (markToolbar.getVisibility() == GONE) {
            return;
        }
        setMarkbarVisiable(GONE);
        hideMarkPopup();
    }

    /**
     * Returns the toolbar to the default pen with marking stopped; the strokes stay.
     */
    public void resetPalette() {
        markToolbar.selectPenDefault();
        resetMarkToolbar();
    }

    /**
     * Annotation was turned off: drawing stops and the toolbar closes.
     */
    public void closeAnnotation() {
        disablePalette();
        resetMarkToolbar();
        hideMarkPopup();
    }

    /**
     * Reflects this view's own visibility only, not that of the palette or the mark container.
     */
    public boolean isContentShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showContent() {
        markContainer.setVisibility(VISIBLE);
        palette.setVisibility(VISIBLE);
    }

    /**
     * Shows the given pages, with one indicator dot for each.
     */
    public void showShareImages(List<ImageParams> images) {
        // Indicators are sized before the pages are added, so the flipper's first page report
        // finds the matching dot count.
        setIndicatorCount(images);
        setImages(images);
        setVisibility(VISIBLE);
    }

    //触摸帮组类
    public void initTouchHelper(Activity activity) {
        touchHelper = new ToolbarTouchHelper(activity, ScreenUtils.hasNavigationBar(activity));
        touchHelper.attachWithCallback(markToolbar, 0, new ToolbarTouchHelper.TouchCallback() {
            @Override
            public void onTouchUp(View target, MotionEvent ev) {

                // When a drag of the toolbar ends while marking is open, drawing is turned back
                // on.
                if (markToolbar.isOpenState()) {
                    palette.setEnableDraw(true);
                }
            }

            @Override
            public void onTouchMove(View target, MotionEvent ev) {

                // Moving the toolbar while marking is open turns drawing off until the finger
                // lifts, so the drag itself is not painted as a stroke.
                if (palette.isEnableDraw() && (markToolbar.isOpenState())) {
                    palette.setEnableDraw(false);
                }
            }

            @Override
            public void onTouchDown(View target, MotionEvent ev) {
                L.i(logTag, "onTouchDown");
            }
        });
    }

    /**
     * Compares against the toolbar's left/top/right/bottom on screen. Points on an edge
     * count as outside.
     */
    public boolean isTouchInsideMark(MotionEvent ev) {
        // Raw coordinates are screen-based, matching getLocationOnScreen; e.g. a toolbar at (100,
        // 200) sized 80 by 40 contains (150, 220) but not (100, 220), which lies on its left edge.
        float x = ev.getRawX();
        float y = ev.getRawY();
        int[] location = new int[2];
        markToolbar.getLocationOnScreen(location);
        int left = location[0];//获取距离左边的距离
        int top = location[1];
        int right = left + markToolbar.getWidth();//获取距离右边的距离
        int bottom = top + markToolbar.getHeight();
        if (x > left && x < right && y > top && y < bottom) {
            return true;
        } else {
            return false;
        }
    }

    public void receiveAnnotationLines(List<String> lines, final long sender) {

        //接收lines，调用annotationSync添加到画板上
        for (String json : lines) {
            // Each line is parsed and applied on its own, so a bad entry is logged and skipped
            // while the rest still apply.
            try {
                LineMessage lineMessage = JsonUtils.fromJson(json, LineMessage.class);
                annotationSync.onLineMessage(lineMessage);

                // After the line is applied, a receipt carrying its cid is sent through the
                // engine, scheduled by TaskTimer with the sender value.
                TaskTimer.schedule(sender, timeStamp -> {

                    ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).sendReceivedAnnotationMsg(lineMessage.getCid());
                });
            } catch (Exception e) {
                L.e(logTag, "receiveAnnotationLines error:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void setImages(List<ImageParams> images) {
        imageView.setImages(images);
        markToolbar.setToolbarType(1);
    }

    /**
     * Each call binds a new PaletteViewHelper joining toolbar and palette to this callback; the
     * same callback also receives page taps from initViews.
     */
    public void setShareListener(ShareCallback shareListener) {
        this.shareListener = shareListener;
        new PaletteViewHelper(palette).bindMarkToolbar(markToolbar, shareListener);
    }

    @Override
    public void onPageDisplayed() {
        // Runs each time the flipper's refresh loop reports a page, about every 100 ms while pages
        // are loaded, so a capture is made and pushed that often.
        Bitmap bitmap = BitmapUtil.convertView2BitmapByCanvas(markContainer);
        ShareImageManager.getInstance().pushBitmap(bitmap);
    }
}
