package com.valvirex.android.activity.call.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

/**
 * One row of the in-call "more" menu (item_call_more): title, icon, red tip dot and unread badge.
 */
public class CallMoreViewHolder extends RecyclerView.ViewHolder {

  public TextView titleText;
  public ImageView icon;
  public View redTip;
  public TextView badge;

  public CallMoreViewHolder(@NonNull View itemView) {
    super(itemView);
    titleText = itemView.findViewById(R.id.call_more_item_title);
    icon = itemView.findViewById(R.id.call_more_item_icon);
    redTip = itemView.findViewById(R.id.call_more_item_red_tip);
    badge = itemView.findViewById(R.id.call_more_item_badge);
  }
}
