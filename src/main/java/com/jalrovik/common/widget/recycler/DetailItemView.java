/*
 * A RelativeLayout row that inflates a title, content text, status icon and leading item icon into
 * itself, fills them from XML attributes at construction, and lets callers change each part
 * afterwards through paired resource-id and object setters. Visibility of the content, status icon
 * and item icon is kept apart from their values, so setting text or an image never shows a hidden
 * part.
 */
package com.jalrovik.common.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.jalrovik.common.R;

public class DetailItemView extends RelativeLayout {

    private TextView titleView;
    private ImageView statusIcon;
    private TextView contentView;
    private ImageView itemIcon;
    private View container;

    /**
     * Chains to the attribute constructor with null attrs, so all views are still created, and
     * content, status icon and item icon start hidden because their visibility attributes default
     * to false.
     */
    public DetailItemView(Context context) {
        this(context, null);
    }

    /**
     * Changes only the text; if contentVisible was false the new text stays hidden until
     * setContentVisible(true) is called.
     */
    public void setContent(@StringRes int resId) {
        contentView.setText(resId);
    }

    public void setItemIcon(@DrawableRes int  resId) {
        itemIcon.setImageResource(resId);
    }

    public void setStatusIcon(@DrawableRes int  resId) {
        statusIcon.setImageResource(resId);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemIcon(Drawable drawable) {
        itemIcon.setImageDrawable(drawable);
    }

    public void setItemIconVisible(boolean visible) {
        itemIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * container is the value returned by inflate, which is this view itself, so the listener is
     * set on the whole row.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    public void setStatusIcon(Drawable drawable) {
        statusIcon.setImageDrawable(drawable);
    }

    public void setStatusVisible(boolean visible) {
        statusIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public DetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // All attributes are read before inflation; a missing itemTitle or itemContent gives null,
        // which leaves the text empty, and a missing drawable gives null, which leaves the image
        // empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView);
        CharSequence title = typedArray.getText(R.styleable.DetailItemView_itemTitle);
        boolean contentVisible = typedArray.getBoolean(R.styleable.DetailItemView_contentVisible, false);
        CharSequence content = typedArray.getText(R.styleable.DetailItemView_itemContent);
        boolean statusVisible = typedArray.getBoolean(R.styleable.DetailItemView_statusVisible, false);
        Drawable statusIcon = typedArray.getDrawable(R.styleable.DetailItemView_statusIcon);
        boolean iconVisible = typedArray.getBoolean(R.styleable.DetailItemView_itemIconVisible, false);
        Drawable itemIcon = typedArray.getDrawable(R.styleable.DetailItemView_itemIcon);

        // Recycled as soon as the values are copied out, because a TypedArray must not be used
        // after recycle.
        typedArray.recycle();

        // With this as root, the layout's children are attached to this view and this is returned,
        // so the findViewById calls below search the row itself.
        container = inflate(context, R.layout.layout_detail_item, this);

        titleView = container.findViewById(R.id.detail_item_title_tv);
        this.statusIcon = container.findViewById(R.id.detail_item_status_iv);

        contentView = container.findViewById(R.id.detail_item_content_tv);
        this.itemIcon = container.findViewById(R.id.detail_item_icon_iv);

        titleView.setText(title);
        this.statusIcon.setVisibility(statusVisible ? VISIBLE : GONE);
        this.statusIcon.setImageDrawable(statusIcon);

        contentView.setVisibility(contentVisible ? VISIBLE : GONE);
        contentView.setText(content);

        this.itemIcon.setVisibility(iconVisible ? VISIBLE : GONE);
        this.itemIcon.setImageDrawable(itemIcon);

    }

}
