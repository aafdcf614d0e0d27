/*
 * Data-binding adapters that fill list and header views: a rank badge that shows a medal drawable
 * for places one to three and a number otherwise, a relative "time ago" label for a praise
 * timestamp, a praised or unpraised icon, and an app bar height chosen from two flags. In every
 * branch each adapter writes the view's text, background, icon or height, so a rebound view does
 * not keep a value from its previous bind.
 */
package com.valvirex.android.binding;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.valvirex.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrovik.common.utils.DensityUtils;

public class ViewBindings {

    /**
     * Places 1 to 3 for other users get a gold, silver or bronze drawable with empty text. The
     * current user's own rank, and any rank outside 1 to 3, is shown as a number capped at "99+".
     * For example, rank 2 of another user shows the silver medal, rank 2 of oneself shows "2",
     * rank 0 shows "0" and rank 150 shows "99+".
     */
    @SuppressLint("SetTextI18n")
    @BindingAdapter({"rankNumber", "isMyself"})
    public static void setRankBadge(TextView rankTextView, Integer value, Boolean isMyself) {
        // A null rank clears both the text and any medal background from an earlier bind.
        if (value == null) {
            rankTextView.setText("");
            rankTextView.setBackground(null);
            return;
        }

        // Both are cleared because each branch below sets only one of them, text or background,
        // and the other must not keep its old value.
        rankTextView.setText("");
        rankTextView.setBackground(null);

        // isMyself is unboxed here, so the user's own row takes the numeric path even when it is
        // in the top three.
        if (value > 3 || value < 1 || isMyself) {
            if (value > 99) {
                rankTextView.setText("99+");
            } else {
                rankTextView.setText(Integer.toString(value));
            }
        } else {
            switch (value) {
                case 1:
                    rankTextView.setBackground(rankTextView.getContext().getResources().getDrawable(R.drawable.ic_rank_golden));
                    break;

                case 2:
                    rankTextView.setBackground(rankTextView.getContext().getResources().getDrawable(R.drawable.ic_rank_silver));
                    break;

                case 3:
                    rankTextView.setBackground(rankTextView.getContext().getResources().getDrawable(R.drawable.ic_rank_bronze));
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 点赞时间显示内容
     *
     * @param rankTextView 点赞时间view
     * @param praiseTime   点赞时间
     */
    @BindingAdapter("praiseTime")
    public static void setPraiseTime(TextView rankTextView, Long praiseTime) {
        // A null time clears whatever text the view already had.
        if (null == praiseTime) {
            rankTextView.setText("");
            return;
        }

        // Elapsed milliseconds since the praise. A timestamp in the future gives a negative value,
        // which falls into the first branch and shows the moment-ago string.
        long praiseTimeDuration = System.currentTimeMillis() - praiseTime;
        Resources resources = rankTextView.getContext().getResources();

        try {
            rankTextView.setText("");

            // Thresholds are one minute, one hour and one day, and each count is truncated by
            // integer division. For example, 150000 ms gives 150000 / 60000 = 2 minutes, and
            // 90000000 ms (25 hours) passes the day threshold and gives 1 day.
            if (praiseTimeDuration < 60 * 1000) {
                rankTextView.setText(resources.getString(R.string.vod_list_item_moment_ago));
            } else if (praiseTimeDuration < 60 * 60 * 1000) {
                rankTextView.setText(resources.getString(R.string.vod_list_item_minutes_ago, (praiseTimeDuration / (60 * 1000))));
            } else if (praiseTimeDuration < 24 * 60 * 60 * 1000) {
                rankTextView.setText(resources.getString(R.string.vod_list_item_hours_ago, (praiseTimeDuration / (60 * 60 * 1000))));
            } else {
                rankTextView.setText(resources.getString(R.string.vod_list_item_days_ago, (praiseTimeDuration / (24 * 60 * 60 * 1000))));
            }
        } catch (Exception e) {
            // Formatting failures are only printed, and the text stays empty from the reset above.
            e.printStackTrace();
        }
    }


    /**
     * A null value clears the image; true and false choose the praised or unpraised drawable.
     */
    @BindingAdapter("isPraised")
    public static void setPraisedIcon(ImageView imageView, Boolean viewGone, Boolean isPraised) {
        if (null == isPraised) {
            imageView.setImageDrawable(null);
        } else {
            if (isPraised) {
                imageView.setImageResource(R.drawable.ic_rank_praise);
            } else {
                imageView.setImageResource(R.drawable.ic_rank_unpraise);
            }
        }
    }

    /**
     * 摘要回答appbarlayout的高度
     */
    @BindingAdapter({"weekSummary", "newMessage"})
    public static void setSummaryHeight(AppBarLayout appBarLayout, Boolean weekSummary, boolean newMessage) {

        // Height in dp follows the number of true flags: both give 280, one gives 240 and neither
        // gives 170. DensityUtils.dip2px converts the value to pixels, and it is written into the
        // existing layout params.
        if (weekSummary && newMessage){
            appBarLayout.getLayoutParams().height = DensityUtils.dip2px(appBarLayout.getContext(), 280);
        } else if (weekSummary || newMessage){
            appBarLayout.getLayoutParams().height = DensityUtils.dip2px(appBarLayout.getContext(), 240);
        } else {
            appBarLayout.getLayoutParams().height = DensityUtils.dip2px(appBarLayout.getContext(), 170);
        }
        // Changing the layout params object in place does not lay the view out again by itself, so
        // a new layout pass is requested.
        appBarLayout.requestLayout();


    }
}
