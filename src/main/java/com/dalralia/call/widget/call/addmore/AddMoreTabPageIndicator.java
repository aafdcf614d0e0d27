/*
 * Provides a horizontally scrolling tab bar for a ViewPager, with one equal-width TabView for each
 * page. setViewPager builds the tabs through notifyDataSetChanged and sets this bar as the pager's
 * page listener. The page callbacks then mark the selected tab, scroll the bar along with swipes,
 * and pass each event on to the listener given to setOnPageChangeListener. setCurrentItem throws
 * until a pager has been bound, and centring the selected tab is posted as a runnable, so it runs
 * after layout.
 */
package com.dalralia.call.widget.call.addmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.view.BadgeView;
import com.valvirex.android.view.PageIndicator;

/**
 * 添加更多列表页面TabLayout
 *
 */
public class AddMoreTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Passed to the bound ViewPager, which keeps this many pages on each side of the current one.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 3;
    private final LinearLayout tabContainer;
    private int selectedTabColor = 0xffff8466;
    private int indicatorColor = 0x23000000;
    /**
     * Interface for a callback when the selected tab has been reselected.
     */
    public interface OnTabReselectedListener {
        /**
         * Callback when the selected tab has been reselected.
         *
         * @param position Position of the reselected tab.
         */
        void onTabReselected(int position);
    }
    private int scrollPosition = 0;
    private float positionOffset = 0;
    private int tabPadding = 2;
    private int dividerWidth = 1;
    /**
     * Used as a raw pixel amount, unlike tabPadding and dividerWidth, which the constructor scales
     * by screen density.
     */
    private int tabScrollOffset = 52;
    /**
     * The last scroll target, kept so that repeated scroll requests to the same X do not start a
     * new smooth scroll.
     */
    private int lastScrollX = 0;
    private float density;
    private Paint paint;
    private int currentItem;
    /**
     * The posted centring runnable, if one is waiting; it is cleared when it runs and removed on
     * detach.
     */
    private Runnable pendingScroll;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabReselectedListener tabReselectedListener;
    /**
     * tab个数
     */
    private int tabCount;
    /**
     * The current pager index is read before the switch, so a click on the already selected tab
     * reaches the reselect listener.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            TabView curTab = (TabView) view;
            final int oldSelected = viewPager.getCurrentItem();
            final int newSelected = curTab.getIndex();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && tabReselectedListener != null) {
                tabReselectedListener.onTabReselected(newSelected);
            }
        }
    };


    public AddMoreTabPageIndicator(Context context) {
        this(context, null);
    }

    public AddMoreTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        tabContainer = new LinearLayout(getContext());
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.density = context.getResources().getDisplayMetrics().density;
        // The padding and divider width become pixels here; on a density of 3, the divider goes
        // from 1 to 3.
        tabPadding = (int) (tabPadding * density);
        dividerWidth = (int) (dividerWidth * density);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    private void addTab(CharSequence text, int position, int iconResId) {
        final TabView tab = new TabView(getContext());
        tab.index = position;
        tab.setFocusable(true);
        tab.setOnClickListener(tabClickListener);

        tab.setText(text);
        if (iconResId > 0) {
            tab.setIconResId(iconResId);
        }
        // Width 0 with weight 1 gives each tab an equal share of the container's width.
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            // A centring request made while detached is posted again once the view is attached to
            // a window.
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {

            return;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width makes the scroll view fill its viewport, so the weighted tabs stretch
        // across it; a width change then re-applies the current item so the selected tab is
        // centred again.
        final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth && viewPager != null) {

            setCurrentItem(currentItem);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            addTab(title, i, iconResId);
        }
        final int currItem = currentItem >= tabCount ? tabCount - 1 : currentItem;
        setCurrentItem(currItem);
        requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // When a swipe settles, the bar snaps to the current tab with no partial offset.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        scrollPosition = arg0;
        positionOffset = arg1;

        // The offset is the tab's width times the swipe fraction; for example, a 200px tab at 0.5
        // gives 100px past that tab's left edge.
        int xOffset = (int) (tabContainer.getChildAt(arg0).getWidth() * arg1);
        scrollToTab(arg0, xOffset);


        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The index is saved and pushed to the pager, then exactly one tab is marked as selected
        // and centred.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        viewPager.setCurrentItem(item);

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                centerTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Sets a listener that will be invoked when the selected tab is clicked again.
     *
     * @param listener Listener to set
     */
    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, and a previous pager loses this bar as its
        // listener.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // The bar takes over the pager's listener, so other code has to receive page events
        // through setOnPageChangeListener on this bar.
        viewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabCount == 0) {
            return;
        }

        // The target is the tab's left edge plus the swipe offset, pulled back by tabScrollOffset
        // except for tab 0 at rest, which stays flush left. For example, a tab with left edge 300
        // and offset 0 gives 248.
        int newScrollX = tabContainer.getChildAt(tabIndex).getLeft() + positionOffset;

        if (tabIndex > 0 || positionOffset > 0) {
            newScrollX -= tabScrollOffset;
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }
    }

    /**
     * Centring is posted so that widths are known after layout, and any earlier request is
     * cancelled first. For example, a 200px tab at left 400 in a 1000px bar gives 400 − (1000 −
     * 200) / 2 = 0.
     */
    private void centerTab(final int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new Runnable() {
            @Override
            public void run() {
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                pendingScroll = null;
            }
        };
        post(pendingScroll);
    }

    private class TabView extends RelativeLayout {
        private static final int UNSELECTED_COLOR = 0x99393946;
        private static final int SELECTED_COLOR = 0xff3876ff;
        private int index;
        private BadgeView badgeView = null;
        private Context context;
        private TextView textView;
        private ImageView dividerView;
        private ImageView badgeImage;

        public TabView(Context context) {
            super(context);
            this.context = context;
            inflate(context, R.layout.tab_bar_item_for_call_addmore, this);
            textView = findViewById(R.id.tab_bar_text_field);
            dividerView = findViewById(R.id.divider);
            badgeImage = findViewById(R.id.badge_field);
        }

        public ImageView getBadgeImage() {
            return this.badgeImage;
        }

        public TextView getTextView() {
            return this.textView;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            textView.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            // The divider spans the text width plus 100 pixels, or 0 while the text has not been
            // measured yet.
            dividerView.getLayoutParams().width = textView.getWidth() > 0 ? textView.getWidth() + 100 : 0;
            dividerView.setBackgroundColor(selected ? SELECTED_COLOR : 0x00f8f8f8);
            // Any selection change removes the compound drawables, including an icon set by
            // setIconResId.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        /**
         * Counts are clamped to 0..99, so 150 shows 99; the badge is created on first use and
         * hidden when the count is 0.
         */
        public void setBadgeCount(Context context, long newCount){

            if(newCount <= 0) {
                newCount = 0;
            }else{
                newCount = Math.max(0, Math.min(newCount, 99));
            }

            if(badgeView == null) {
                badgeView = new BadgeView(context, this.textView, false);
                badgeView.setBadgeMargin(0, 0);
                badgeView.setBadgePosition(2);
            }
            badgeView.setText(String.valueOf(newCount));
            if (newCount > 0) {
                badgeView.show();
            } else {
                badgeView.hide();
            }
        }

        public void setText(CharSequence text) {
            textView.setText(text);
        }

        public void setIconResId(int iconResId) {
            if (iconResId > 0) {
                Drawable drawableTop = getResources().getDrawable(iconResId);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
            }
        }

        public int getIndex() {
            return index;
        }
    }
}
