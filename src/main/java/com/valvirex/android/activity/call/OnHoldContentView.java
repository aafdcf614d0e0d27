/*
 * A RelativeLayout that inflates layout_onhold_content into itself from each constructor, so it
 * works the same whether built in code or from XML.
 */
package com.valvirex.android.activity.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valvirex.android.R;

public class OnHoldContentView extends RelativeLayout {

    /**
     * Each constructor sets this before inflateContent reads it.
     */
    private Context context;

    public OnHoldContentView(Context context) {
        super(context);
        this.context = context;
        this.inflateContent();
    }

    public OnHoldContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflateContent();
    }

    public OnHoldContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflateContent();
    }

    public void inflateContent() {
        inflate(context, R.layout.layout_onhold_content, this);
    }


}
