/*
 * Draws a row of page dots for a bound ViewPager and registers itself as that pager's page
 * listener. onPageScrolled tweens per-page radii into dotRadii and dotProgress. onPageSelected
 * records the current item and clears those maps. onDraw reads currentItem, the cached
 * dotPositions and dotRadii to place and size circles. getCalculatedWidth sizes the view and sets
 * visibleDotCount as a side effect. setTipVisible uses that width to center an external hint image
 * and tip layout, so setHintView, setTipLayout and setDisplayMetrics must be supplied before a
 * draw or selection reaches it.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.preferences.AppConfigPreference;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewPageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Starting value of visibleDotCount; getCalculatedWidth overwrites it on every call.
     */
    private static final int DEFAULT_VISIBLE_DOTS = 8;

    /**
     * Also used as the neighbour distance in updateDot, and doubled as the minimum page count
     * onDraw will draw for.
     */
    private static final int DEFAULT_SIDE_DOT_COUNT = 1;
    
    /**
     * Dot sizes here and below are in dp and are turned into whole pixels by dpToPx in initAttrs.
     */
    private static final float NORMAL_DOT_RADIUS_DP = 2.5f;
    
    private static final float SELECTED_DOT_RADIUS_DP = 3.5f;
    
    private static final float DOT_SPACING_DP = 8.5f;
    
    /**
     * Above this page count onDraw uses the windowed layout; it is also the cap for
     * visibleDotCount.
     */
    private static final int MAX_VISIBLE_DOTS = 8;

    private int visibleDotCount;

    private int sideDotCount;

    /**
     * Shapes how dots beyond the normal ring shrink in getDotRadius.
     */
    private DecelerateInterpolator scaleInterpolator = new DecelerateInterpolator();

    /**
     * Linear, so a dot's radius moves in direct proportion to scroll progress in updateDot and
     * updateCurrentDot.
     */
    private Interpolator radiusInterpolator = new LinearInterpolator();

    private Paint selectedPaint = new Paint();

    private Paint normalPaint = new Paint();

    private int selectedRadius;

    private int dotRadius;

    /**
     * Largest radius, in px from 3dp, that a dot beyond the normal ring can have.
     */
    private int dotScaleRange;

    private int dotSpacing;

    @ColorInt
    private int inactiveColor;

    @ColorInt
    private int activeColor;

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private LinearLayout tipLayout;

    private boolean attached;

    /**
     * Cached dot x-offsets, one per page at index times center spacing, kept sorted. Rebuilt when
     * the page count changes.
     */
    private List<Float> dotPositions = new ArrayList<>();

    /**
     * Holds the negated pager offset, so getDotOffset moves dots left as the pager moves right.
     */
    private float scrollOffset;

    private int scrollPosition;

    /**
     * Last ViewPager scroll state: 0 is idle and 2 is settling. onPageScrolled and both dot
     * updaters branch on it.
     */
    private int scrollState;

    private Handler handler = new Handler();

    /**
     * Animated radius per page index; onDraw falls back to dotRadius for pages with no entry.
     */
    private SparseArray<Float> dotRadii = new SparseArray<>();

    /**
     * Progress per page index; 1.0 marks a dot that has fully returned to normal size, so it is
     * skipped on later scroll callbacks.
     */
    private SparseArray<Float> dotProgress = new SparseArray<>();

    private boolean autoHide = true;

    private float lastTouchY;

    private float lastTouchX;

    /**
     * Page from the latest onPageSelected; updateCurrentDot grows only this dot unless settling or
     * forced.
     */
    private int selectedPosition;

    private int previousPosition;

    /**
     * Last selected page. onPageSelected copies it into scrollPosition before replacing it.
     */
    private int currentPosition;

    private float lastScrollProgress;

    /**
     * Page count that dotPositions was last built for.
     */
    private int lastItemCount;
    
    /**
     * Current page as this view tracks it; it picks the layout branch in onDraw and
     * getCalculatedWidth.
     */
    private int currentItem;
    
    private ImageView hintView;

    protected int defaultPosition = -1;
    
    /**
     * Set on the first onPageSelected and never reset in this class.
     */
    private boolean pageSelected;
    
    private JalrovikMeetingActivity activity;

    /**
     * Supplied by the caller and refilled from the activity window in setTipVisible when an
     * activity is set.
     */
    private DisplayMetrics displayMetrics;

    public ViewPageIndicator(Context context) {
        super(context, (AttributeSet) null);
        this.initAttrs(context, null);
    }
    
    public ViewPageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initAttrs(context, attrs);
    }

    public ViewPageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttrs(context, attrs);
    }

    private final Paint getPaintForOffset(float offset) {
        // Integer half spacing: with dotRadius 5 and spacing 17 the distance is 27, so offsets
        // under 13 get the selected paint.
        return Math.abs(offset) < (float) (this.getDistanceBetweenTheCenterOfTwoDots() / 2) ?
                this.selectedPaint : this.normalPaint;
    }

    private int getDistanceBetweenTheCenterOfTwoDots() {
        // Center-to-center distance, one dot diameter plus the gap; e.g. radius 5 and spacing 17
        // give 27px.
        return this.dotRadius * 2 + this.dotSpacing;
    }

    private float getDotOffset(int dotIndex) {
        // Position relative to scrollPosition. For index 7, scrollPosition 5, distance 27 and
        // scrollOffset -0.5: 2 × 27 = 54, plus 27 × -0.5, gives 40.5.
        float offset = (float) (dotIndex - this.scrollPosition) * (float) this.getDistanceBetweenTheCenterOfTwoDots();
        offset += (float) this.getDistanceBetweenTheCenterOfTwoDots() * this.scrollOffset;
        return offset;
    }

    private float getDotRadius(float dotOffset, int dotIndex) {
        // Three bands. Within half a spacing the dot gets the selected radius. Within
        // visibleDotCount/2 spacings it gets the normal radius. Beyond that, dotScaleRange is
        // scaled by the decelerate curve of how far the dot is from the edge limit. The edge limit
        // is (width − 20dp) / 2.01. E.g. visibleDotCount 5 and distance 27 give a 67.5px ring.
        float offset = Math.abs(dotOffset);
        float ringSize = (float) this.visibleDotCount / 2.0F * (float) this.getDistanceBetweenTheCenterOfTwoDots();
        if (offset < (float) (this.getDistanceBetweenTheCenterOfTwoDots() / 2)) {
            return this.selectedRadius;
        } else if (offset <= ringSize) {
            return (float) this.dotRadius;
        } else {
            // getCalculatedWidth also resets visibleDotCount here, after ringSize was already
            // computed from the earlier value.
            float ringClosenessRatio = (offset - ringSize) / ((float) (this.getCalculatedWidth() - dpToPx(20)) / 2.01F - ringSize);
            return (float) this.dotScaleRange * this.scaleInterpolator.getInterpolation(1.0F - ringClosenessRatio);
        }
    }

    private int getDotYCoordinate() {
        // The y-coordinate equals the selected radius, so the largest dot touches the top of the 2
        // × selectedRadius height set in onMeasure.
        return this.selectedRadius;
    }

    private final int getPagerItemCount() {
        // Expects a bound pager to have an adapter.
        return this.viewPager != null ? this.viewPager.getAdapter().getCount() : 0;
    }
    
    public boolean isPageSelected(){
        return this.pageSelected;
    }

    public void showTip() {
        // No hint is shown while the first page is current.
        if(this.currentItem != 0){
            setTipVisible(true);
        }
    }

    /**
     * 获取首页索引点的宽度，根据当前页和页数确定，同时更新可见点的数量;
     */
    public int getCalculatedWidth() {
        // Middle window: with currentItem above 4 and at least four more pages, 5 dots show. With
        // sideDotCount 1, distance 27 and radius 5 that is 6 × 27 + 10 + 20dp. Otherwise: 8 dots
        // at 8 or more pages, else count + 1; e.g. 3 pages give 4 dots and 3 × 27 + 10 + 6dp.
        int calculatedWidth = 0;
        if(this.currentItem > 4 && this.currentItem + 4 <= this.getPagerItemCount()){
            this.visibleDotCount = 5;
            calculatedWidth = (5 + this.sideDotCount * 2 - 1) * this.getDistanceBetweenTheCenterOfTwoDots() + this.dotRadius * 2 + dpToPx(20);
        }else{
            if (this.getPagerItemCount() >= MAX_VISIBLE_DOTS) {
                this.visibleDotCount = MAX_VISIBLE_DOTS;
            } else {
                this.visibleDotCount = this.getPagerItemCount() + 1;
            }
            calculatedWidth = (this.visibleDotCount - 1) * this.getDistanceBetweenTheCenterOfTwoDots() + this.dotRadius * 2 + dpToPx(6);
        }
        return calculatedWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps currentItem inside the page range by moving the pager to the last page.
        if(this.currentItem >= this.getPagerItemCount()){
            this.setCurrentItem(this.getPagerItemCount() - 1);
        }
        // More pages than fit: a windowed layout that changes with where currentItem sits.
        if (this.getPagerItemCount() > MAX_VISIBLE_DOTS) {
            // The position cache is rebuilt only when the page count differs from the one it was
            // built for.
            if (this.lastItemCount != this.getPagerItemCount()) {
                this.lastItemCount = this.getPagerItemCount();
                if(this.dotPositions != null){
                    this.dotPositions.clear();
                }
                // Each page gets index × spacing; the contains check skips repeats and the list is
                // kept sorted.
                for (int index = 0; index < this.getPagerItemCount(); index++) {
                    float yPosition = index * this.getDistanceBetweenTheCenterOfTwoDots();
                    if (this.dotPositions != null && !this.dotPositions.contains(yPosition)) {
                        this.dotPositions.add(yPosition);
                    }
                    if (this.dotPositions != null && this.dotPositions.size() > 0) {
                        Collections.sort(this.dotPositions);
                    }
                }
            }

            for (int index = 0; index < this.getPagerItemCount(); index++) {
                float x;
                Paint paint;
                float yPosition;
                // Near the start (currentItem ≤ 4) cached positions are used with the selected
                // paint on the matching index. Near the end the selection shifts by count − 8;
                // e.g. 12 pages with currentItem 10 highlight index 6. Otherwise getDotOffset
                // gives scrolling positions.
                if(this.dotPositions != null && this.dotPositions.size() > 0 && this.dotPositions.size() >= this.getPagerItemCount() && this.currentItem <= 4){
                    yPosition = this.dotPositions.get(index);
                    paint = index == this.currentItem ? this.selectedPaint : normalPaint;
                }else if(this.dotPositions != null && this.dotPositions.size() > 0 && this.dotPositions.size() >= this.getPagerItemCount() && this.currentItem + 3 >= this.getPagerItemCount()){
                    yPosition = this.dotPositions.get(index);
                    paint = index == this.currentItem - (this.getPagerItemCount() - MAX_VISIBLE_DOTS) ? this.selectedPaint : normalPaint;
                }else{
                    yPosition = getDotOffset(index);
                    paint = this.currentItem == index ? this.selectedPaint : normalPaint;
                }
                // Horizontal shift: 8dp at the start, half the view width plus 10dp in the middle
                // window, 6dp at the end.
                if(this.currentItem <= 4){
                    x = yPosition + dpToPx(8);
                }else if(this.currentItem + 3 < this.getPagerItemCount()){
                    x = yPosition + this.getWidth() / 2 + dpToPx(10);
                }else{
                    x = yPosition + dpToPx(6);
                }
                
                float y = (float) this.getDotYCoordinate();
                if(this.currentItem <= 4){
                    // A non-current first dot is not drawn; the hint image is shown in its place.
                    if(index == 0 && index != this.currentItem){
                        setTipVisible(true);
                    }else if(index == MAX_VISIBLE_DOTS - 1){
                        // The eighth dot is drawn at a fixed 4px radius.
                        canvas.drawCircle(x, y, (float) 4, paint);
                    }else{
                        // On page 0 radii are static; on other pages they come from the tweened
                        // dotRadii.
                        if(this.currentItem == 0){
                            canvas.drawCircle(x, y, index == this.currentItem ? (float) this.selectedRadius : (float) this.dotRadius, paint);
                        }else{
                            canvas.drawCircle(x, y, (Float) this.dotRadii.get(index, (float) this.dotRadius), paint);
                        }
                    }
                }else if(this.currentItem + 3 >= this.getPagerItemCount()){
                    if(index == 0 && index != this.currentItem){
                        setTipVisible(true);
                    }else if(index == 1){
                        // At the end window the second dot is fixed at 4px, and the rest read
                        // radii shifted by count − 8.
                        canvas.drawCircle(x, y, (float) 4, paint);
                    }else{
                        canvas.drawCircle(x, y, (Float) this.dotRadii.get(this.getPagerItemCount() - MAX_VISIBLE_DOTS + index, (float) this.dotRadius), paint);
                    }
                }else{
                    // Middle window: size comes from getDotRadius banding, not from the tweened
                    // map.
                    paint = this.currentItem == index ? this.selectedPaint : normalPaint;
                    canvas.drawCircle(x, y, this.getDotRadius(yPosition, index), paint);
                }
                
            }
            
        }else{
            // Fewer than two pages draws nothing.
            if(this.getPagerItemCount() < DEFAULT_SIDE_DOT_COUNT * 2){
                return;
            }
            // The cache is cleared when the count changes, unless the last count was exactly 8; it
            // is then refilled lazily in the loop below.
            if(this.lastItemCount != this.getPagerItemCount() && this.lastItemCount != MAX_VISIBLE_DOTS){
                this.lastItemCount = this.getPagerItemCount();
                if(this.dotPositions != null){
                    this.dotPositions.clear();
                }
            }
            
            for(int index = 0; index < this.getPagerItemCount(); index++){
                float x;
                Paint paint;
                float yPosition;
                // Cached positions are used only once they cover every page; until then each
                // position is computed and appended.
                if(this.dotPositions != null && this.dotPositions.size() > 0 && this.dotPositions.size() >= this.getPagerItemCount()){
                    yPosition = this.dotPositions.get(index);
                    paint = index == this.currentItem ? this.selectedPaint : normalPaint;
                }else{
                    yPosition = index * this.getDistanceBetweenTheCenterOfTwoDots();
                    paint = this.currentItem == index ? this.selectedPaint : normalPaint;    
                    if (this.dotPositions != null && !this.dotPositions.contains(yPosition)) {
                        this.dotPositions.add(yPosition);
                    }
                    if (this.dotPositions != null && this.dotPositions.size() > 0) {
                        Collections.sort(this.dotPositions);
                    }
                }
                x = yPosition + dpToPx(8);
                float y = (float) this.getDotYCoordinate();
                // Same rule as the windowed layout: the hint image replaces a non-current first
                // dot.
                if(index == 0 && index != this.currentItem){
                    setTipVisible(true);
                }else{
                    if(this.currentItem == 0){
                        canvas.drawCircle(x, y, index == this.currentItem ? (float) this.selectedRadius : (float) this.dotRadius, paint);
                    }else{
                        canvas.drawCircle(x, y, (Float) this.dotRadii.get(index, (float) this.dotRadius), paint);
                    }
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; height fits exactly one selected dot.
        int height = this.selectedRadius * 2;
        this.setMeasuredDimension(this.getCalculatedWidth(), height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onPageScrolled and updateDot can tell scrolling and settling apart.
        this.scrollState = state;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fractional page, e.g. position 2 with offset 0.25 gives 2.25. Direction comes from
        // comparing it with the previous value.
        float progress = (float)position + positionOffset;
        boolean progressForward = this.lastScrollProgress <= progress;
        boolean scrolledTwoPages = false;
        int nextPosition;
        if (this.scrollState != 0) {
            // A repeated value does nothing, not even forwarding to the external listener.
            if (progress == this.lastScrollProgress) {
                return;
            }

            nextPosition = position + 1;
            // An offset of 0 while moving forward means the pager has landed on position, so the
            // dot being left is position − 1.
            if (positionOffset == 0.0F && progressForward) {
                scrolledTwoPages = true;
                nextPosition = position - 1;
            }

            // Every dot other than the two in motion that has not finished is forced to normal
            // size.
            for(int index = 0; index < this.getPagerItemCount(); ++index) {
                if (index != position && index != nextPosition && (Float)this.dotProgress.get(index, 0.0F) != 1.0F) {
                    this.updateDot(index, 1.0F, progressForward, true);
                }
            }

            if (!scrolledTwoPages) {
                if (progressForward) {
                    // Forward: the leaving dot shrinks and the next dot grows by the offset. With
                    // selected 7, normal 5 and offset 0.25, the radii become 6.5 and 5.5.
                    this.updateDot(position, positionOffset, true, false);
                    this.updateCurrentDot(nextPosition, positionOffset, true, false);
                } else {
                    // Backward: mirrored, using 1 − offset so each dot still moves from start to
                    // end.
                    this.updateDot(nextPosition, 1.0F - positionOffset, false, false);
                    this.updateCurrentDot(position, 1.0F - positionOffset, false, false);
                }
            } else {
                this.updateDot(nextPosition, 1.0F - positionOffset, true, false);
                this.updateCurrentDot(position, 1.0F - positionOffset, true, false);
            }
        } else {
            // Idle: every dot but the selected one goes to normal size, and the selected dot goes
            // to full size.
            for(nextPosition = 0; nextPosition < this.getPagerItemCount(); ++nextPosition) {
                if (nextPosition != this.selectedPosition && (Float)this.dotProgress.get(nextPosition, 0.0F) != 1.0F) {
                    this.updateDot(nextPosition, 1.0F, false, true);
                }
            }

            this.updateCurrentDot(this.selectedPosition, 1.0F, false, true);
        }

        // Kept for the next call's direction and duplicate checks before redrawing.
        this.lastScrollProgress = progress;
        this.scrollPosition = position;
        this.scrollOffset = -1.0F * positionOffset;
        this.invalidate();
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // scrollPosition must take the previous page before currentPosition is replaced.
        this.pageSelected = true;
        this.currentItem = position;
        this.selectedPosition = position;
        this.scrollPosition = this.currentPosition;
        this.currentPosition = position;
        if(position == 0){
            setTipVisible(false);
        }
        // The tweened radii are dropped, so the next draw uses the defaults until new scroll
        // callbacks arrive.
        this.clearDots();
        this.invalidate();
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    public void setActivity(JalrovikMeetingActivity activity){
        this.activity = activity;
    }
    
    public void setCurrentItem(int item){
        // Throws without a bound pager; otherwise the pager moves first and then the item is
        // recorded.
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }else{
            this.viewPager.setCurrentItem(item);
            this.currentItem = item;
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
    
    private void initAttrs(Context context, AttributeSet attrs) {
        // Code defaults are set first; XML attributes, when given, override the counts and sizes
        // by styleable index. The two colors are always the fixed pair set here.
        this.visibleDotCount = DEFAULT_VISIBLE_DOTS;
        this.sideDotCount = DEFAULT_SIDE_DOT_COUNT;
        this.selectedRadius = this.dpToPx(SELECTED_DOT_RADIUS_DP);
        this.dotRadius = this.dpToPx(NORMAL_DOT_RADIUS_DP);
        this.dotSpacing = this.dpToPx(DOT_SPACING_DP);
        this.dotScaleRange = this.dpToPx(3.0F);
        this.inactiveColor = Color.parseColor("#99FFFFFF");
        this.activeColor = Color.parseColor("#FFFFFFFF");
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IndefinitePagerIndicator, 0, 0);
            this.visibleDotCount = typedArray.getInteger(1, DEFAULT_VISIBLE_DOTS);
            this.sideDotCount = typedArray.getInt(4, DEFAULT_SIDE_DOT_COUNT);
            this.dotRadius = typedArray.getDimensionPixelSize(2, this.dotRadius);
            this.selectedRadius = typedArray.getDimensionPixelSize(6, this.selectedRadius);
            this.dotSpacing = typedArray.getDimensionPixelSize(3, this.dotSpacing);
        }

        this.selectedPaint.setStyle(Paint.Style.FILL);
        this.selectedPaint.setColor(this.activeColor);
        this.selectedPaint.setAntiAlias(true);
        this.normalPaint.setStyle(Paint.Style.FILL);
        this.normalPaint.setColor(this.inactiveColor);
        this.normalPaint.setAntiAlias(true);
        // The TypedArray is recycled only when one was obtained, after all reads.
        if (typedArray != null) {
            typedArray.recycle();
        }

    }
    
    public void cancelHide() {
        // Removes a pending tip hide, so the tip stays until something else hides it.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideTipRunnable);
        }
    }
    

    private void updateDot(int position, float progress, boolean progressForward, boolean isFirst) {
        // Writes only for the previous position, while settling, for a direct neighbour of the
        // selection that has not finished, or when forced. The radius moves from selected to
        // normal; progress 0.5 with 7 and 5 gives 6.
        if (position == this.previousPosition || this.scrollState == 2 || (position == this.selectedPosition - DEFAULT_SIDE_DOT_COUNT || position == this.selectedPosition + DEFAULT_SIDE_DOT_COUNT) && (Float)this.dotProgress.get(position, 0.0F) != 1.0F || isFirst) {
            float radius = (float)this.selectedRadius + (float)(this.dotRadius - this.selectedRadius) * this.radiusInterpolator.getInterpolation(progress);
            this.dotRadii.put(position, radius);
            this.dotProgress.put(position, progress);
        }

    }

    private void updateCurrentDot(int position, float progress, boolean progressForward, boolean isFirst) {
        if (position == this.selectedPosition || this.scrollState == 2 || isFirst) {
            // The inverse of updateDot: it grows from normal to selected and stores 1 − progress,
            // so a fully grown dot records 0.
            float radius = (float)this.dotRadius + (float)(this.selectedRadius - this.dotRadius) * this.radiusInterpolator.getInterpolation(progress);
            this.dotRadii.put(position, radius);
            this.dotProgress.put(position, 1.0F - progress);
        }

    }

    public void clearDots() {
        if (this.dotRadii != null) {
            this.dotRadii.clear();
        }

        if (this.dotProgress != null) {
            this.dotProgress.clear();
        }

    }

    public final void setViewPager(@Nullable ViewPager viewPager) {
        // Unregisters from the old pager first, so that pager stops driving this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            this.viewPager.addOnPageChangeListener(this);
        }
        // Seeds currentPosition so the first selection has a previous page to copy.
        this.currentPosition = viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    private void setTipVisible(boolean isVisible){
        // Uses live window metrics when an activity is set; otherwise uses whatever
        // setDisplayMetrics supplied.
        if(this.activity != null){
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        }
        if(isVisible){
            // Requires hintView to be set. The margin centers on the indicator, (screen width −
            // indicator width) / 2, minus an offset; e.g. 1080 and 300 give 390 − 15dp. One model
            // string and some exact screen sizes use other offsets.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            // 针对部分机型的屏幕尺寸调整提示图标的位置
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
                if(Build.MODEL.equals("PAR-AL00")){
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 - dpToPx(30);
                }else if(this.displayMetrics.widthPixels == 1080 && (this.displayMetrics.heightPixels == 2130 || this.displayMetrics.heightPixels == 2029 || this.displayMetrics.heightPixels == 2131)){
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 + dpToPx(8);
                }else if(this.displayMetrics.widthPixels == 1200 && this.displayMetrics.heightPixels == 1824 ){
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 + dpToPx(9);
                }else if(this.displayMetrics.widthPixels == 1080 && this.displayMetrics.heightPixels == 2239){
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 - dpToPx(5);
                }else{
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 - dpToPx(15);
                }
            }else{
                if(this.displayMetrics.widthPixels == 1080 && this.displayMetrics.heightPixels == 2239){
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 - dpToPx(16);
                }else{
                    linearParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 - dpToPx(15);
                }
            }
            // A brief fade-in plays on the move from page 0 to page 1.
            if(this.scrollPosition == 0 && this.currentItem == 1){
                AlphaAnimation animation = new AlphaAnimation(0.75f, 1.0f);
                animation.setDuration(20);
                this.hintView.startAnimation(animation);
            }
            this.hintView.setLayoutParams(linearParams);
            this.hintView.setVisibility(View.VISIBLE);

            // The tip is shown only on page 1 while the stored per-user preference allows it. Each
            // call removes any pending hide and restarts the 3000 ms timer.
            if(this.tipLayout != null && this.currentItem == 1 && AppConfigPreference.getInstance().isShowIndexTip(UrlManager.getCurrentUserId())){
                RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) this.tipLayout.getLayoutParams();
                if(this.activity != null){
                    this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                }
                tipParams.leftMargin = (this.displayMetrics.widthPixels - getCalculatedWidth()) / 2 - dpToPx(51);
                this.tipLayout.setLayoutParams(tipParams);
                this.tipLayout.setVisibility(View.VISIBLE);
                this.handler.removeCallbacks(hideTipRunnable);
                this.handler.postDelayed(hideTipRunnable, 3000);
            }
        }else{
            // The hide path reads tipLayout without a null check.
            this.hintView.clearAnimation();
            this.hintView.setVisibility(View.GONE);
            this.tipLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 隐藏提示
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            // Stores false in the per-user tip preference, then hides the layout; it does nothing
            // when no tip layout was set.
            if (tipLayout != null) {
                AppConfigPreference.getInstance().setIndexTipShown(UrlManager.getCurrentUserId(), false);
                tipLayout.setVisibility(View.GONE);
            }
        }
    };
    
    private int dpToPx(float dp){
        // Uses system density and truncates; e.g. 3.5dp at density 3 is 10.5, which becomes 10px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density);
    }
    
    public void setHintView(ImageView view){
        this.hintView = view;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics){
        this.displayMetrics = displayMetrics;
    }

    public void setTipLayout(LinearLayout tipLayout){
        this.tipLayout = tipLayout;
    }

    /** The slide-left guide is the hint view shown beside the dots. */
    public boolean isGuideShowing() {
        // True only while a hint view is set and visible.
        return hintView != null && hintView.getVisibility() == View.VISIBLE;
    }

    public void dismissGuide() {
        // Both views are checked because setTipVisible(false) dereferences each of them.
        if (hintView != null && tipLayout != null) {
            setTipVisible(false);
        }
    }

    /** Places a showing guide again for the new screen size. */
    public void refreshLayout() {
        // showTip recomputes the margins from the current metrics, but skips page 0.
        if (isGuideShowing()) {
            showTip();
        }
    }
}
