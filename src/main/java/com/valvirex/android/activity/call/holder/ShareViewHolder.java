/*
 * Finds the title and icon views of one share-menu row once, when the holder is created, so
 * binding can set them directly without looking them up again.
 */
package com.valvirex.android.activity.call.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

/**
 * One row of the in-call share menu (item_call_share): title and icon.
 */
public class ShareViewHolder extends RecyclerView.ViewHolder {

  public TextView titleText;
  public ImageView icon;

  public ShareViewHolder(@NonNull View itemView) {
    super(itemView);
    titleText = itemView.findViewById(R.id.call_share_item_title);
    icon = itemView.findViewById(R.id.call_share_item_icon);
  }
}
