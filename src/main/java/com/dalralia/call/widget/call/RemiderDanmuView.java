/*
 * Shows a small floating panel of messages in a RecyclerView, with a switch that expands or
 * collapses the list. Messages go in and out through DanmuAdapter via addDanmu, addDanmus and
 * clearDanmu. setExpanded shows or hides the list, restyles the switch and reports the new state
 * to the DanmuListener. setVisible shows the panel and, when it turns visible,
 * adjustLayoutByOrientation sizes it to a fixed 215 by 108 dp and sets its top margin from the
 * parent's size, which requires the parent to use RelativeLayout params.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.adapter.DanmuAdapter;
import com.valvirex.android.bean.DanmuInfo;
import com.jalrovik.common.utils.DensityUtils;

import java.util.List;

public class RemiderDanmuView extends LinearLayout {

    private final static String TAG = "DanmuView";

    /**
     * Requested visibility; setVisible uses it to relayout only on a change to visible.
     */
    private boolean visible;
    private DanmuAdapter adapter;
    private DanmuAdapter.DanmuListener danmuListener;
    private RecyclerView danmuList;
    private TextView switchView;
    /**
     * Only stored and returned here; callers decide what it means.
     */
    private boolean hasShowed;

    private boolean expanded;

    public RemiderDanmuView(Context context) {
        this(context, null);
    }

    public RemiderDanmuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemiderDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_danmu_view, this);
        switchView = findViewById(R.id.danmuSwitch);
        danmuList = findViewById(R.id.danmuList);
        adapter = new DanmuAdapter(getContext());
        danmuList.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Added and removed messages animate over 500 ms each.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        danmuList.setItemAnimator(itemAnimator);
        danmuList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A vertical divider using popup_item_divider is drawn between list rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.popup_item_divider));
        danmuList.addItemDecoration(itemDecoration);
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the expanded state and restyles the switch through setExpanded.
                setExpanded(!expanded);
            }
        });
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void adjustLayoutByOrientation() {
        int top = 0;
        int parentWidth = 0;
        int parentHeight = 0;
        // Width and height stay 0 when there is no parent or it has not been laid out yet.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The layout params must be RelativeLayout params, so this view has to sit in a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.width = getMaxWidth();
            layoutParams.height = getMaxHeight();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Puts the panel's bottom 5 dp above the shorter parent side; with a 2400 by 1080
            // parent, 324 px height and 15 px for 5 dp, top is 1080 - 324 - 15 = 741.
            top = Math.min(parentHeight, parentWidth) - layoutParams.height - DensityUtils.dp2px(5);
            layoutParams.topMargin = top;
            L.i(TAG, "layoutByOrientation, parentWidth : " + parentWidth + ", parentHeight : " + parentHeight + ", top : " + top);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Integer arithmetic runs left to right: with parentWidth 1080 and parentHeight 2200,
            // height is 540, width 540 * 9 / 16 = 303 then * 4 = 1212, and top = 1212 + (2200 -
            // 1212) / 2 = 1706.
            int height = parentWidth / 2;
            int width = height * 9 / 16 * 4;
            top = width + (parentHeight - width) / 2;
            L.i(TAG, "layoutByOrientation, parentWidth : " + parentWidth + ", parentHeight : " + parentHeight + ", top : " + top);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.width = getMaxWidth();
            layoutParams.height = getMaxHeight();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.topMargin = top;
        }
    }

    public void clearDanmu() {
        adapter.clear();
    }

    public int getDanmuCount() {
        return adapter.getItemCount();
    }

    /**
     * Fixed panel sizes in dp converted to pixels for the current density.
     */
    public int getMaxHeight() {
        return DensityUtils.dip2px(getContext(), 108);
    }

    public int getMaxWidth() {
        return DensityUtils.dip2px(getContext(), 215);
    }

    public int getSwitchHeight() {
        return DensityUtils.dip2px(getContext(), 50);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setDanmuListener(DanmuAdapter.DanmuListener listener) {
        this.danmuListener = listener;
        adapter.setDanmuListener(listener);
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    public void setVisible(boolean _visible) {
        L.i(TAG, "setVisible, setVisible : " + _visible);
        // The view's visibility is applied on every call, but the relayout runs only when the flag
        // changes to visible.
        setVisibility(_visible ? View.VISIBLE : View.GONE);
        if (visible == _visible) {
            return;
        }
        this.visible = _visible;
        if (visible) {
            adjustLayoutByOrientation();
        }
    }

    public void setExpanded(boolean expanded) {
        L.i(TAG, "expandDanmu : " + expanded);
        if (this.expanded != expanded) {
            this.expanded = expanded;
        }

        // The styling below is reapplied and the listener notified on every call, even when the
        // expanded state did not change.
        danmuList.setVisibility(this.expanded ? VISIBLE : GONE);
        if (this.expanded) {
            int dp7 = DensityUtils.dip2px(getContext(), 7);
            // LayoutParams resolves to LinearLayout.LayoutParams here, so the switch's params must
            // be of that type.
            LayoutParams layoutParams = (LayoutParams) switchView.getLayoutParams();
            // Expanded: 7 dp left margin, close icon and hide text; collapsed: 5 dp top margin,
            // expand icon and no text.
            layoutParams.setMargins(dp7, 0, 0, 0);
            switchView.setLayoutParams(layoutParams);
            switchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_danmu_close, 0, 0, 0);
            switchView.setText(R.string.danmu_switch_hide);
        } else {
            int dp5 = DensityUtils.dip2px(getContext(), 5);
            LayoutParams layoutParams = (LayoutParams) switchView.getLayoutParams();
            layoutParams.setMargins(0, dp5, 0, 0);
            switchView.setLayoutParams(layoutParams);
            switchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_danmu_expand, 0, 0, 0);
            switchView.setText("");
        }

        if (danmuListener != null) {
            // The listener gets the argument, which equals the field after the assignment above.
            danmuListener.onExpandedChanged(expanded);
        }
    }

    public boolean hasDanmu() {
        return adapter.hasDanmu();
    }

    public void addDanmus(List<DanmuInfo> danmuList) {
        adapter.addDanmus(danmuList);
    }

    public void addDanmu(DanmuInfo danmu) {
        adapter.addDanmu(danmu);
    }
}
