/*
 * Binds one member row in a member search list. The avatar is loaded with Glide into a rounded
 * image. A default drawable replaces it when the avatar URL is empty or the load fails. The name
 * is shown next to it. The radio button is exposed through getCheckBox for the caller to manage,
 * and setData never reads or sets it.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.enity.ImMessage;
import com.jalrovik.net.util.StringUtils;

public class SearchMemberViewHolder extends MessageViewHolder<ImMessage.BodyBean.DataBean> {

    public static final String TAG = "SearchMemberViewHolder";
    private Context context;
    private RadioButton checkBox;
    /**
     * 参会人员头像
     */
    private RoundedImageView avatarView;
    /**
     * 参会人员姓名
     */
    private TextView nameView;
    private ImMessage.BodyBean.DataBean data2;

    /**
     * Lets the adapter set and read the selection state, which this holder does not track itself.
     */
    public RadioButton getCheckBox() {
        return checkBox;
    }

    public SearchMemberViewHolder(ViewGroup parentView, int layoutId) {
        super(parentView, layoutId);
        context = parentView.getContext();
        checkBox = itemView.findViewById(R.id.check_people);
        avatarView = itemView.findViewById(R.id.image_user_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
    }

    public SearchMemberViewHolder(View inflate) {
        super(inflate);
    }

    @Override
    public void setData(ImMessage.BodyBean.DataBean data) {
        super.setData(data);

        if (data != null) {
            // An empty URL first clears any Glide request still pending on this view. This keeps
            // an image loading for the item previously bound to this recycled holder from
            // overwriting the placeholder.
            if (StringUtils.isEmpty(data.getAvatar())) {
                Glide.with(context).clear(avatarView);
                avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
            } else {
                // Oval clipping is only switched on in this branch, so a placeholder set in the
                // other branch keeps whatever shape the view already had.
                avatarView.setOval(true);
                Glide.with(context)
                        .load(data.getAvatar())
                        .listener(
                                new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(
                                            @Nullable GlideException e,
                                            Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                                        // Shows the fallback drawable directly. Returning true
                                        // tells Glide the failure is handled, so it does not apply
                                        // its own error handling to the target.
                                        avatarView.setImageResource(
                                                R.drawable.ic_contact_detail_user_capture);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(
                                            Drawable resource,
                                            Object model,
                                            Target<Drawable> target,
                                            DataSource dataSource,
                                            boolean isFirstResource) {
                                        // Returning false lets Glide place the loaded drawable
                                        // into avatarView as usual.
                                        return false;
                                    }
                                })
                        .into(avatarView);
            }
            // The name is set whichever avatar branch ran; the Glide load itself completes later
            // and asynchronously.
            nameView.setText(data.getName());
        }
    }
}
