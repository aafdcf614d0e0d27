/*
 * Draws a horizontal row of round dots, one per page, and paints the dot at the current index in a
 * highlight color. Colors, dot size and alignment come from XML attributes, while the count and
 * the current index are set from code. onDraw lays the dots out from those fields on every pass.
 * Changing the index posts a message to an internal handler, and the handler invalidates the view,
 * so the redraw goes through the handler's message queue rather than happening directly.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valvirex.android.R;

public class IndicatorView extends LinearLayout {

    // 正常圆点颜色
    private int normalColor = Color.rgb(0, 0, 0);
    // 选中圆点颜色
    private int selectedColor = Color.rgb(0, 0, 0);
    // 圆点大小
    private int dotSize = 0;
    // layout mode,0-居中,1-左对齐,2-右对齐
    private int layoutMode = 0;
    // 点个数
    private int indicatorCount = 0;
    // 当前指标下标
    private int currentIndex = 0;

    public IndicatorView(Context context) {
        super(context);
        // A LinearLayout, like other ViewGroups, skips onDraw by default. Clearing this flag lets
        // the dots be painted.
        setWillNotDraw(false);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.IndicatorView);
            // Indices 1, 2, 3 and 0 of the IndicatorView styleable give the normal color, the
            // selected color, the dot size in dp and the layout mode. Missing attributes fall back
            // to black, a size of zero and centered mode.
            normalColor = a.getColor(1, Color.rgb(0, 0, 0));
            selectedColor = a.getColor(2,
                    Color.rgb(0, 0, 0));
            dotSize = dip2px(context, a.getInt(3, 0));
            layoutMode = a.getInt(0, 0);
            a.recycle();
        }
    }

    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating. For example, 8 dp at
     * density 2.0 gives 16.5, stored as 16.
     */
    public int dip2px(Context context, int dip) {
        Context applicationContext = context.getApplicationContext();
        return (int) (dip * applicationContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 控制刷新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 18 is handled, and it becomes an invalidate. Other codes are
            // ignored.
            switch (msg.what){
                case 18:
                    invalidate();
                    break;
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();
        int halfDotWidth = dotSize;
        // Each dot takes dotSize plus a gap of dotSize, and the trailing gap is dropped. With
        // dotSize 10 and 3 dots the row width is 60 - 10 = 50.
        int indicatorWidth = 2 * dotSize * indicatorCount - halfDotWidth;
        Paint normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        if (indicatorCount > 0) {
            for (int i = 0; i < indicatorCount; i++) {
                if (i == currentIndex) {
                    normalPaint.setColor(selectedColor);
                } else {
                    normalPaint.setColor(normalColor);
                }
                // Mode 0 and any unknown mode center the row. With a width of 200 and a row of 50,
                // the offset is 75 and dots start at 75, 95 and 115. Mode 1 starts them at 0, 20
                // and 40. Mode 2 right-aligns them at 150, 170 and 190, so the last dot ends at
                // 200.
                int offset = (layoutWidth - indicatorWidth) / 2;
                int centers = i * 2 * dotSize;
                int start = offset + centers;
                switch (layoutMode) {
                    case 0:
                        start = offset + centers;
                        break;
                    case 1:
                        start = centers;
                        break;
                    case 2:
                        start = (layoutWidth - indicatorWidth) + centers;
                        break;
                }
                // Dots are centered vertically. A view 30 pixels high with 10-pixel dots puts each
                // top at 10.
                int top = (layoutHeight - dotSize) / 2;
                canvas.drawOval(new RectF(start, top, start + dotSize,
                                top + dotSize), normalPaint);
            }
        }
    }

    /**
     * 设置当前滑到哪一页了
     *
     */
    public void setCurrentIndicator(int index) {
        // The index is not range-checked. A value outside 0..count-1 leaves every dot in the
        // normal color.
        currentIndex = index;
        handler.sendEmptyMessage(18);
    }

    /**
     * 滑动页的总个数
     *
     * @param number
     */
    public void setIndicatorCount(int number) {
        // Only stores the count, which takes effect on the next draw.
        indicatorCount = number;
    }
}
