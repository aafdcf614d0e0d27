/*
 * Shows a dismissible waiting-room bubble with a count message and two buttons. showText builds a
 * two-colour message from the count and shows the bubble unless the user dismissed it with the
 * secondary button; the close icon only hides it until the next count. The primary button hides
 * the bubble and calls the registered listener, and updateLayoutParams resizes the bubble for the
 * current orientation.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class WaitingRoomBubbleView extends RelativeLayout {
    private Context context;
    private boolean bubbleVisible;
    private RelativeLayout bubbleLayout;
    private TextView describeText;
    private TextView secondaryButton;
    private TextView primaryButton;
    private ImageView closeImage;
    private WaitingRoomBubbleListener listener;
    /**
     * Set only by the secondary button and never cleared here, so after that tap later counts
     * still change the text but keep the bubble hidden.
     */
    private boolean userDismissed;

    public void showText(String text) {
        if (describeText != null && !TextUtils.isEmpty(text)) {
            // text is expected to be the count; exactly "1" selects the singular suffix, and empty
            // or null text leaves the view unchanged.
            String lastText = "1".equals(text) ? context.getString(R.string.dialog_waiting_number_one) : context.getString(R.string.dialog_waiting_number);
            String totalText = text + lastText;
            SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#3876FF"));
            ForegroundColorSpan grainSpan = new ForegroundColorSpan(Color.parseColor("#E6393946"));
            // Worked example: text "12" with a 10-character suffix gives 12 characters in all; the
            // first span covers 0 to 2 and the second 2 to 11, so the last character gets neither
            // span.
            builder.setSpan(blueSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(grainSpan, text.length(), totalText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            describeText.setText(builder);
            if (userDismissed) return;
            setBubbleVisible(true);
        }
    }

    public boolean isBubbleVisible() {
        return bubbleVisible;
    }

    public void setBubbleVisible(boolean bubbleVisible) {
        this.bubbleVisible = bubbleVisible;
        setVisibility(bubbleVisible ? VISIBLE : GONE);
    }


    public TextView getTvDescribe() {
        return describeText;
    }

    public interface WaitingRoomBubbleListener {
        void onPrimaryClick();
    }

    public WaitingRoomBubbleView(Context context) {
        super(context);
        init(context);
    }

    public void setOnWaitingRoomBubbleListener(WaitingRoomBubbleListener listener) {
        this.listener = listener;
    }

    public WaitingRoomBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaitingRoomBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.item_waiting_room_bubble, this);
        bubbleLayout = findViewById(R.id.notification_bubble);
        describeText = findViewById(R.id.tv_describe);
        closeImage = findViewById(R.id.image_close);
        closeImage.setOnClickListener(view -> setBubbleVisible(false));
        secondaryButton = findViewById(R.id.dialog_secondary_button);
        secondaryButton.setOnClickListener(view -> {
            setBubbleVisible(false);
            userDismissed = true;
        });
        // The primary button's id comes from another module's R class, unlike the other views
        // here.
        primaryButton = findViewById(com.jalrovik.net.R.id.dialog_primary_button);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // setOnWaitingRoomBubbleListener must have been called before the first tap on this
        // button.
        primaryButton.setOnClickListener((v) -> {
            setBubbleVisible(false);
            listener.onPrimaryClick();
        });
    }

    /**
     * Landscape gives a fixed 345 by 87 dp bubble centred horizontally, and portrait gives a
     * full-width 87 dp bubble with 15 dp side margins; both use a 15 dp top margin. The params
     * object is edited in place, so a rule or margin set for one orientation stays after a switch.
     */
    public void updateLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) bubbleLayout.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = DensityUtils.dip2px(getContext(), 345);
            layoutParams.height = DensityUtils.dip2px(getContext(), 87);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dip2px(getContext(), 87);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        }
        bubbleLayout.setLayoutParams(layoutParams);
    }

}
