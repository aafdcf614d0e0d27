package com.dalralia.call.widget.call.addmore.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public class AddMoreViewHolder extends RecyclerView.ViewHolder{

    public   RoundedImageView headImage;
    public TextView userName;


    /**
     * The name view's id comes from com.jalrovik.net.R, not the app's R. findViewById returns null
     * when an id is absent.
     */
    public AddMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        headImage = itemView.findViewById(R.id.head_img);
        userName = itemView.findViewById(com.jalrovik.net.R.id.tv_user_name);
    }
}
