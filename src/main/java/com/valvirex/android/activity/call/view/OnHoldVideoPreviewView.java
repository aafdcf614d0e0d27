/*
 * A RelativeLayout that fills itself with the on-hold video preview layout. Each of its three
 * constructors stores the context and calls init, which inflates the layout with this view as the
 * parent.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvirex.android.R;

/**
 * the view is on hold video preview view
 */
public class OnHoldVideoPreviewView extends RelativeLayout {

  /**
   * Used only by init for inflation.
   */
  private Context mContext;

  public OnHoldVideoPreviewView(Context context) {
    super(context);
    this.mContext = context;
    init();
  }

  public void init() {
    View.inflate(mContext, R.layout.layout_onhold_video_preview, this);
  }

  public OnHoldVideoPreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    init();
  }

  public OnHoldVideoPreviewView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mContext = context;
    init();
  }

}
