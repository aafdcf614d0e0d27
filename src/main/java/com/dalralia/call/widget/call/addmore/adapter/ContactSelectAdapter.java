/*
 * Binds one AddMoreDataModel per row of the add-more contact picker, each row showing a device
 * picture and a display name from the enterprise_contact_select layout. BaseListAdapter builds
 * rows through getLayoutId and createViewHolder and fills them through bindViewHolder.
 * bindViewHolder uses the model's origin device type to choose between loading the head image from
 * the picture URL and setting a fixed drawable. Every branch cancels pending imageLoader work on
 * the reused view before filling it, so a recycled row keeps only the picture chosen last.
 */
package com.dalralia.call.widget.call.addmore.adapter;

import android.content.Context;
import android.log.L;
import android.utils.imagecache.AvatarImageCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;

import com.valvirex.android.R;
import com.valvirex.android.business.IconType;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.dalralia.call.widget.call.addmore.holder.AddMoreViewHolder;
import com.jalrovik.common.adapter.BaseListAdapter;

import java.util.List;

public class ContactSelectAdapter extends BaseListAdapter<AddMoreDataModel, AddMoreViewHolder> {
    /**
     * Shared loader that draws the round picture for user devices from the picture URL.
     */
    private ImageLoader imageLoader;
    /**
     * Shared avatar cache, used only by the last branch, for device types that none of the
     * IconType checks match.
     */
    private AvatarImageCache imageHelper;

    public ContactSelectAdapter(Context context, List<AddMoreDataModel> dataList) {
        super(context, dataList);
        imageLoader = ImageLoader.getInstance();
        imageHelper = AvatarImageCache.getInstance();
    }
    //显示设备图像和姓名
    @Override
    protected int getLayoutId() {
        return R.layout.enterprise_contact_select;
    }

    @Override
    protected AddMoreViewHolder createViewHolder(View baseItemView) {
        return new AddMoreViewHolder(baseItemView);
    }

    @Override
    protected void bindViewHolder(AddMoreViewHolder holder, AddMoreDataModel model, int position) {
        // The row is always read again from dataList at position, which replaces the model
        // argument.
        model = dataList.get(position);
        // Icon for the origin device type. It is set directly for H.323, Bruce and TV box rows and
        // passed as the default drawable to both URL loaders.
        int src = IconType.getIcon(model.getOriginDeviceType());

        // Monitor devices always show the gray monitor image, drawn square, whatever their type.
        // Only user devices get a round, URL-loaded picture. H.323, Bruce and TV box types show
        // their fixed icon after both loaders are cancelled, so a late load cannot replace it on a
        // recycled row.
        if (model.isMonitorDevice()) {
            holder.headImage.setOval(false);
            this.imageLoader.cancelDisplay(holder.headImage);
            this.imageHelper.cancelDisplay(holder.headImage);
            holder.headImage.setImageResource(R.drawable.image_monitor_gray);
        } else if (IconType.isUser(model.getOriginDeviceType())) {
            holder.headImage.setOval(true);
            L.i("AddMoreSelectionAdapter", "model.getDeviceType()" + model.getPictureUrl());
            this.imageLoader.cancelDisplay(holder.headImage);
            this.imageHelper.cancelDisplay(holder.headImage);
            this.imageLoader.displayImage(model.getPictureUrl(), holder.headImage, src);
        } else if (IconType.isH323(model.getOriginDeviceType())) {
            holder.headImage.setOval(false);
            this.imageLoader.cancelDisplay(holder.headImage);
            this.imageHelper.cancelDisplay(holder.headImage);
            holder.headImage.setImageResource(src);
        } else if (IconType.isBruce(model.getOriginDeviceType())) {
            holder.headImage.setOval(false);
            this.imageLoader.cancelDisplay(holder.headImage);
            this.imageHelper.cancelDisplay(holder.headImage);
            holder.headImage.setImageResource(src);
        } else if (IconType.isTVBox(model.getOriginDeviceType())) {
            holder.headImage.setOval(false);
            this.imageLoader.cancelDisplay(holder.headImage);
            this.imageHelper.cancelDisplay(holder.headImage);
            holder.headImage.setImageResource(src);
        } else {
            holder.headImage.setOval(false);
            this.imageLoader.cancelDisplay(holder.headImage);
            // Other types load through the avatar cache, with the type icon given for both
            // drawable arguments. Only imageLoader is cancelled here, since imageHelper takes over
            // the view.
            this.imageHelper.displayImage(context, model.getPictureUrl(), holder.headImage, src, src);
        }

        //姓名
        holder.userName.setText(model.getDisplayName());
    }

}
