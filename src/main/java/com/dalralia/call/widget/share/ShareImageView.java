/*
 * Shows shared images as pages of a ViewFlipper, one inflated item per image, and moves between
 * them on horizontal flings. setImages decodes each file at its given size, rotates it when its
 * orientation is nonzero and keeps the bitmaps so release can recycle them. The incoming slide
 * animations update currentIndex with wraparound and report it through IndicatorListener. A
 * self-reposting runnable calls ImageDisplayListener about every 100 ms while a bitmap exists for
 * the displayed child, until release removes it.
 */
package com.dalralia.call.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.log.L;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.valvirex.android.R;
import com.dalralia.call.bean.ImageParams;
import com.jalrovik.util.image.BitmapUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareImageView extends ViewFlipper implements GestureDetector.OnGestureListener {
    private static final String logTag = ShareImageView.class.getSimpleName();

    /**
     * Minimum horizontal travel in pixels between a fling's down and up points; 150 pixels counts
     * as a swipe, 100 does not.
     */
    private static final int SWIPE_THRESHOLD = 120;

    private LayoutInflater inflater;
    private GestureDetector gestureDetector;
    /**
     * Changed only when an incoming slide ends, and kept within 0 to imageCount - 1 by wrapping.
     */
    private int currentIndex;
    private int imageCount;

    private Disposable timerDisposable;
    private Context context;
    private Runnable refreshRunnable;
    private ImageDisplayListener displayListener;

    private List<ImageParams> imageParams;
    /**
     * Gates the refresh loop's display callback; setImages and release both set it true.
     */
    private boolean autoPlaying;
    private List<Bitmap> bitmaps;

    private OnClickListener clickListener;
    private IndicatorListener indicatorListener;

    private Animation slideInLeft;
    private Animation slideOutLeft;
    private Animation slideInRight;
    private Animation slideOutRight;

    private boolean flipEnabled = true;

    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public ShareImageView(Context context) {
        this(context, null);
    }

    /**
     * Returning true lets GestureDetector go on to report flings and single taps for the gesture.
     */
    public boolean onDown(MotionEvent event) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!flipEnabled) {
            return false;
        }

        // Right-to-left swipe: e.g. down at x 400 and up at x 250 gives 150, above the threshold,
        // so the next page slides in from the right side with the left animations; velocity is not
        // checked.
        if ((e1.getX() - e2.getX()) > SWIPE_THRESHOLD) { // left
            setInAnimation(slideInLeft);
            setOutAnimation(slideOutLeft);
            showNext();
            return true;
        }

        // Left-to-right swipe, the mirror case, shows the previous page.
        if ((e1.getX() - e2.getX()) < -SWIPE_THRESHOLD) { // right
            setInAnimation(slideInRight);
            setOutAnimation(slideOutRight);
            showPrevious();
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }

        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With several pages the detector takes every event; with one page there is nothing to
        // flip, so normal View handling runs and a tap reaches the listener given to
        // super.setOnClickListener.
        if (getChildCount() > 1) {
            return gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void setCircleIndicatorListener(IndicatorListener listener) {
        this.indicatorListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Stored for onSingleTapUp, used when the gesture detector consumes touches, and also
        // passed to super for the single-page path.
        this.clickListener = clickListener;
        super.setOnClickListener(clickListener);
    }

    public void setShareImageEventListener(ImageDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        gestureDetector = new GestureDetector(getContext(), this);
        inflater = LayoutInflater.from(getContext());

        slideInLeft = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        slideOutLeft = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        slideInRight = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        slideOutRight = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);

        // Only the incoming animations carry listeners, so each flip changes currentIndex exactly
        // once.
        slideInLeft.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // With three pages, index 2 becomes 3 and wraps to 0.
                currentIndex++;
                if (currentIndex > imageCount - 1) {
                    currentIndex = 0;
                }

                if (indicatorListener != null) {
                    indicatorListener.onPageChanged(currentIndex);
                }
                post(refreshRunnable);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                requestLayout();

                post(refreshRunnable);

            }
        });

        slideInRight.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Index 0 becomes -1 and wraps to imageCount - 1, e.g. 2 for three pages.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = imageCount - 1;
                }
                if (indicatorListener != null) {
                    indicatorListener.onPageChanged(currentIndex);
                }
                post(refreshRunnable);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                requestLayout();
                post(refreshRunnable);
            }
        });

        refreshRunnable = () -> {
            // Several places post this runnable; removing pending copies first merges those posts
            // into one loop instead of stacking parallel ones.
            removeCallbacks(refreshRunnable);

            // The displayed child index must be below the bitmap count, so the report happens only
            // when that page has a decoded bitmap.
            if (autoPlaying && bitmaps != null && bitmaps.size() > getDisplayedChild()) {
                if (displayListener != null) {
                    displayListener.onPageDisplayed();
                }
            }
            // The runnable reposts itself, so the loop keeps running until release removes the
            // callback.
            postDelayed(refreshRunnable, 100);
        };
    }

    private void startTimer() {
        timerDisposable = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (autoPlaying && bitmaps != null && bitmaps.size() > getDisplayedChild()) {
                        if (displayListener != null) {
                            displayListener.onPageDisplayed();
                        }
                    }
                });
    }

    public void enableFlip() {
        flipEnabled = true;
    }

    public void release() {
        L.i(logTag, "release");
        // Page views are removed and the refresh loop is stopped before the bitmaps they showed
        // are recycled.
        removeAllViews();
        removeCallbacks(refreshRunnable);
        imageCount = 0;
        currentIndex = 0;
        autoPlaying = true;
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
        if (imageParams != null) {
            // imageParams holds the very list passed to setImages, so this empties the caller's
            // list as well.
            imageParams.clear();
        }
    }

    public void disableFlip() {
        flipEnabled = false;
    }

    public void setImages(List<ImageParams> imageParams) {
        this.imageParams = imageParams;
        currentIndex = 0;
        autoPlaying = true;
        // The list is made once and then appended to, and imageCount is taken from its whole size
        // after the loop.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        if (this.imageParams != null && this.imageParams.size() > 0) {
            for (ImageParams params : this.imageParams) {
                Log.d(logTag, params.toString());

                // Decoded at the width and height carried in params.
                Bitmap bitmap = BitmapUtil.convertFile2Bitmap(params.path, params.w, params.h);

                View childView = inflater.inflate(R.layout.call_shareimg_item, this, false);
                ImageView imageView = childView.findViewById(R.id.img_view_share);
                // For a nonzero orientation a rotated copy is kept and the decoded original
                // recycled, so bitmaps holds only what the ImageViews show.
                if (params.orientation != 0) {
                    //旋转bitmap
                    Matrix matrix = new Matrix();
                    matrix.setRotate(params.orientation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    bitmaps.add(rotatedBitmap);
                    imageView.setImageBitmap(rotatedBitmap);
                    bitmap.recycle();
                } else {
                    bitmaps.add(bitmap);
                    imageView.setImageBitmap(bitmap);
                }
                addView(childView);
            }
            imageCount = bitmaps.size();
        }

        // The refresh loop starts even for an empty or null list; the size check keeps it from
        // reporting then.
        post(refreshRunnable);
    }

    public interface IndicatorListener {
        /**
         * @param index start from 0
         */
        void onPageChanged(int index);
    }

    /**
     * Called on the main thread from the refresh loop, through the view's post queue.
     */
    public interface ImageDisplayListener {
        void onPageDisplayed();
    }
}
